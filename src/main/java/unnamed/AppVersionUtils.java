/*
 * Reads the running package's version code from the package manager and returns it as text, or an
 * empty string after logging when the package cannot be found.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public abstract class AppVersionUtils {
    public static final TypedHolder LOGGER = new TypedHolder("CommonUtils", (byte)20);

    public static String getAppVersion(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        }
        catch(PackageManager.NameNotFoundException e) {
            String message = "Exception thrown when trying to get app version " + e.toString();
            TypedHolder logger = AppVersionUtils.LOGGER;
            // Level 6 is Log.ERROR; the check uses the holder's primary value as the tag, but the
            // message is sent under a fixed tag with the optional secondary prefix.
            if(Log.isLoggable(((String)logger.primary), 6)) {
                String prefix = (String)logger.secondary;
                Log.e("CommonUtils", (prefix == null ? message : prefix.concat(message)));
            }
            return "";
        }
    }
}
