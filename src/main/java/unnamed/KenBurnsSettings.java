package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.KenBurnsConfig;

/**
 * The Ken Burns motion of one slide, read from the slideshow settings: the preset
 * (kenBurnsPreset), and for the "custom" preset the motion, direction, amount, focus and long
 * slide choices of KenBurnsSettingsActivity.
 */
public final class KenBurnsSettings {
    /** Flipped by each ALTERNATE slide, so that zoom in and zoom out take turns. */
    public static boolean alternateToggle = false;

    public KenBurnsConfig.Motion motion = KenBurnsConfig.Motion.PAN_AND_ZOOM;
    public KenBurnsConfig.Direction direction = KenBurnsConfig.Direction.AUTOMATIC;
    public KenBurnsConfig.Focus focus = KenBurnsConfig.Focus.FACES;
    /** "back_and_forth" long slides: the motion reverses after a pause at each end. */
    public boolean hasPause = false;
    /** "hold" long slides: the motion lasts the slide interval, then the last frame holds. */
    public boolean intervalBased = true;
    public float minScale = 1.1f;
    public float maxScale = 1.3f;
    public float zoomFactor = 0.5f;
    public float panFraction = 0.08f;

    /** The slideshowAnimation value "kenburns" selects the Ken Burns motion. */
    public static boolean isKenBurns(String animation) {
        return "kenburns".equals(animation);
    }

    public static boolean isKenBurnsEffect(String animation) {
        return isKenBurns(animation);
    }

    public static boolean isValid(String animation) {
        return isKenBurns(animation);
    }

    /** Only the Ken Burns setting moves inside a slide; the other settings are page transitions. */
    public static boolean isAnimated(String animation) {
        return isKenBurns(animation);
    }

    public static KenBurnsSettings getConfig(Context context, String animation) {
        return load(context, animation);
    }

    public static KenBurnsSettings load(Context context, String animation) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        KenBurnsSettings settings = new KenBurnsSettings();
        String preset = prefs.getString("kenBurnsPreset", "automatic");
        if ("gentle".equals(preset)) {
            settings.motion = KenBurnsConfig.Motion.ZOOM_ONLY;
            settings.minScale = 1.05f;
            settings.maxScale = 1.15f;
        } else if ("pan_zoom".equals(preset)) {
            settings.focus = KenBurnsConfig.Focus.RANDOM;
            settings.panFraction = 0.12f;
        } else if ("custom".equals(preset)) {
            settings.motion = "zoom_only".equals(prefs.getString("kenBurnsMotion", "pan_zoom"))
                    ? KenBurnsConfig.Motion.ZOOM_ONLY : KenBurnsConfig.Motion.PAN_AND_ZOOM;
            String direction = prefs.getString("kenBurnsDirection", "automatic");
            settings.direction = "zoom_in".equals(direction) ? KenBurnsConfig.Direction.ZOOM_IN
                    : "zoom_out".equals(direction) ? KenBurnsConfig.Direction.ZOOM_OUT
                    : "alternate".equals(direction) ? KenBurnsConfig.Direction.ALTERNATE
                    : KenBurnsConfig.Direction.AUTOMATIC;
            String amount = prefs.getString("kenBurnsAmount", "standard");
            if ("subtle".equals(amount)) {
                settings.minScale = 1.05f;
                settings.maxScale = 1.15f;
                settings.panFraction = 0.04f;
            } else if ("strong".equals(amount)) {
                settings.minScale = 1.25f;
                settings.maxScale = 1.5f;
                settings.panFraction = 0.15f;
            }
            String focus = prefs.getString("kenBurnsFocus", "faces");
            settings.focus = "center".equals(focus) ? KenBurnsConfig.Focus.CENTER
                    : "random".equals(focus) ? KenBurnsConfig.Focus.RANDOM : KenBurnsConfig.Focus.FACES;
            boolean backAndForth = "back_and_forth".equals(prefs.getString("kenBurnsLongSlides", "hold"));
            settings.hasPause = backAndForth;
            settings.intervalBased = !backAndForth;
        }
        return settings;
    }
}
