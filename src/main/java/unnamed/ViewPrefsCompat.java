/*
 * API-level fallbacks for EdgeEffect plus readers of the video and slide background preferences.
 * getVideoBackground returns only "photo", "black" or "ambient" and migrates the older boolean key
 * on first read; both is-checks build on it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;
import android.widget.EdgeEffect;

public abstract class ViewPrefsCompat {
    public static float getDistance(EdgeEffect edgeEffect) {
        return Build.VERSION.SDK_INT >= 31 ? edgeEffect.getDistance() : 0.0f;
    }

    public static String getVideoBackground(SharedPreferences prefs) {
        String background;
        if (prefs.contains("videoBackground")) {
            background = prefs.getString("videoBackground", "photo");
            // An unknown stored string is read as "photo" but left as stored.
            if (!"black".equals(background) && !"ambient".equals(background)) {
                background = "photo";
            }
        } else {
            // Migrate the old boolean setting to the string setting.
            if (prefs.contains("videoUsePhotoBackground")) {
				// An old true maps to "photo" and false to "black"; writing the new key and
				// removing the old one means later reads take the first branch.
				background = prefs.getBoolean("videoUsePhotoBackground", true) ? "photo" : "black";
				prefs.edit().putString("videoBackground", background).remove("videoUsePhotoBackground").apply();
				return background;
			}

            background = "photo";
        }

        return background;
    }

    public static boolean isAmbientBackground(SharedPreferences prefs) {
        return "ambient".equals(getVideoBackground(prefs));
    }

    public static boolean isDarkBackground(SharedPreferences prefs, boolean forSlideshow) {
        boolean result;
        String background;
        // Non-slideshow callers always read "slideBackground", and the slideshow does too once
        // "new_overscan_settings" is true; a missing key defaults to black, which counts as dark.
        if (!forSlideshow || prefs.getBoolean("new_overscan_settings", false)) {
			background = prefs.getString("slideBackground", "black");
		} else {
			background = prefs.getString("slideshowBackground", "black");
		}
        result = !"black".equals(background) && !"blur_dark".equals(background) && !"muted_dark".equals(background) ? false : true;
        return result;
    }

    public static boolean isPhotoBackground(SharedPreferences prefs) {
        return "photo".equals(getVideoBackground(prefs));
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        }
        // Before API 31 the pull goes through onPull and the whole delta is returned as consumed.
        edgeEffect.onPull(deltaDistance, displacement);
        return deltaDistance;
    }

    public static void migrateVideoBackground(SharedPreferences oldPrefs, SharedPreferences.Editor editor) {
        // Only prefs with neither key get "ambient", and only once the caller applies or commits
        // the editor.
        if (!oldPrefs.contains("videoBackground") && !oldPrefs.contains("videoUsePhotoBackground")) {
            editor.putString("videoBackground", "ambient");
        }
    }
}
