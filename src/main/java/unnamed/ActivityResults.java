/*
 * Logging helpers that turn Activity result codes into readable names and run reflection checks,
 * logging under the ReflectionGuard tag when a check fails.
 */
package unnamed;

import android.util.Log;
import kotlin.jvm.functions.Function0;

public abstract class ActivityResults {
    /**
     * -1 maps to RESULT_OK and 0 to RESULT_CANCELED; any other code, such as 5, comes back as its
     * decimal text.
     */
    public static String resultToString(int i) {
        if (i != -1) {
            if (i == 0) {
                return "RESULT_CANCELED";
            }
            return String.valueOf(i);
        }
        return "RESULT_OK";
    }

    /**
     * Returns the action's Boolean. A false result logs the message as is. ClassNotFoundException
     * and NoSuchMethodException log it with a prefix naming the exception and yield false, while
     * other throwables propagate.
     */
    public static final boolean checkReflection(String message, Function0 action) {
        try {
            // invoke() may throw these without declaring them; the never-taken throws let the catch clauses compile
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            boolean booleanValue = ((Boolean) action.invoke()).booleanValue();
            if (!booleanValue) {
                Log.e("ReflectionGuard", message);
            }
            return booleanValue;
        } catch (ClassNotFoundException e) {
            Log.e("ReflectionGuard", "ClassNotFound: ".concat(message));
            return false;
        } catch (NoSuchMethodException e) {
            Log.e("ReflectionGuard", "NoSuchMethod: ".concat(message));
            return false;
        }
    }
}
