package unnamed;

import android.app.Activity;
import android.os.Looper;

/** String building steps that the compiler outlined into shared methods. */
public final class StringUtils2 {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinWith(String a, String b, String c) {
        return a + b + c;
    }

    public static StringBuilder newBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static String buildWithInt(int value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendAndBuild(int value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }

    public static String buildWithStrings(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    /**
     * True when the caller runs off the main thread, so a view of the activity must be changed
     * through runOnUiThread.
     */
    public static boolean needsUiThread(Activity activity) {
        return Looper.myLooper() != Looper.getMainLooper();
    }
}
