/*
 * Static accessors for network-related flags in SharedPreferences. They first migrate the
 * "uploadWifi" key from the older "wifi" key, so upload and sync settings can differ after the
 * first read.
 */
package unnamed;

import android.content.SharedPreferences;

public abstract class NetworkPrefs {

    public static void migrateUploadWifi(SharedPreferences sharedPreferences) {
        // Runs once per preference file: after "uploadWifi" exists, later calls write nothing. The
        // copied value defaults to true when "wifi" is also absent.
        if (!sharedPreferences.contains("uploadWifi")) {
            sharedPreferences.edit().putBoolean("uploadWifi", sharedPreferences.getBoolean("wifi", true)).apply();
        }
    }

    public static boolean isSyncEnabled(SharedPreferences sharedPreferences) {
        migrateUploadWifi(sharedPreferences);
        boolean synchronize = sharedPreferences.getBoolean("synchronize", false);
        boolean autoUpload = sharedPreferences.getBoolean("autoupload", false);
        // True only when at least one feature is on and every enabled feature has its own Wi-Fi
        // flag set. For example, synchronize=true with wifi=false gives false.
        return (synchronize || autoUpload) && (!synchronize || sharedPreferences.getBoolean("wifi", true)) && (!autoUpload || isUploadWifiOnly(sharedPreferences));
    }

    public static boolean isUploadWifiOnly(SharedPreferences sharedPreferences) {
        migrateUploadWifi(sharedPreferences);
        return sharedPreferences.getBoolean("uploadWifi", sharedPreferences.getBoolean("wifi", true));
    }

    public static boolean isWifiOnly(SharedPreferences sharedPreferences) {
        // Reads "wifi" directly, without migrating "uploadWifi" first.
        return sharedPreferences.getBoolean("wifi", true);
    }
}
