package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The gallery's gesture and TV-button actions: what double tap, swipe up/down and the remote's
 * up/centre/down buttons do (values of GalleryActionValues), with their defaults.
 */
public final class PreferenceReader {
    public static final String[] KEYS = {"doubleTap", "gallerySwipeUp", "gallerySwipeDown", "galleryTvUpButton", "galleryTvCenterButton", "galleryTvDownButton"};
    public static final String[] DEFAULTS = {"zoom", "show_info", "close_photo", "show_menu", "start_slideshow", "next_photo"};

    private PreferenceReader() {
    }

    /** Stores the default of each action not set yet, so the display settings list shows it. */
    public static void initPreferences(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < KEYS.length; i++) {
            if (!prefs.contains(KEYS[i]))
                editor.putString(KEYS[i], DEFAULTS[i]);
        }
        editor.apply();
    }

    /** The action stored for a gesture key, or its default. */
    public static String getString(Context context, String key) {
        String fallback = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key))
                fallback = DEFAULTS[i];
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, fallback);
    }

    public static String getAction(Context context, String key) {
        return getString(context, key);
    }
}
