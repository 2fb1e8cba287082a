/*
 * Gathers static helpers that share no state, plus two abstract methods for subclasses to
 * implement. The preference helpers read the default SharedPreferences of the activity passed in.
 * buildSummaryText calls buildMetaFieldsText to list up to three enabled slideshow options,
 * getJobTitle turns the stored user_job value into display text, and applyJobDefaults writes
 * display defaults for that same job value. The other helpers work only on their arguments:
 * closing a resource while keeping a pending exception, clamping numbers to a range, cutting class
 * names into log tags, mapping java.util.logging levels to Android priorities and building a Cast
 * category string.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.View;

import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.sharedlibrary.WizardActivity;

import com.bravazo.skyfolio.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

/**
 * Static helpers: closing a resource with an exception in flight, clamping values, Android log
 * tags and priorities, the Cast category name and the setup wizard's job texts and defaults; and
 * the view-lookup base that fragment and activity view finders extend.
 */
public abstract class AbstractParcelCodec {

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The unchecked cast is erased at run time, so the original throwable is thrown unchanged.
        // At the call site T is inferred as RuntimeException, so the compiler asks for no throws
        // clause. The RuntimeException return type lets callers write "throw rethrow(th)", which
        // tells flow analysis that the method ends there.
        throw (T) th;
    }

    public abstract View findViewById(int i);

    public abstract boolean hasCapability();

    /**
     * Closes the resource in a way that depends on whether an exception is already in flight (e).
     * A null closeable does nothing.
     */
    public static final void closeWithSuppression(AutoCloseable closeable, Throwable e) {
        try {
            if (closeable != null) {
                // With no pending exception, a failure while closing is not swallowed. It reaches
                // the outer catch and is rethrown unchecked.
                if (e == null) {
                    if (closeable instanceof AutoCloseable) {
                        closeable.close();
                        return;
                    }
                    if (closeable instanceof ExecutorService) {
                        ((ExecutorService) closeable).shutdown();
                        return;
                    }
                    if (closeable instanceof TypedArray) {
                        ((TypedArray) closeable).recycle();
                        return;
                    }
                    if (closeable instanceof MediaMetadataRetriever) {
                        ((MediaMetadataRetriever) closeable).release();
                        return;
                    }
                    if (closeable instanceof MediaDrm) {
                        ((MediaDrm) closeable).release();
                        return;
                    }
                    if (closeable instanceof DrmManagerClient) {
                        ((DrmManagerClient) closeable).release();
                        return;
                    }
                    if (closeable instanceof ContentProviderClient) {
                        ((ContentProviderClient) closeable).release();
                        return;
                    }
                    throw new IllegalArgumentException();
                }
                // With a pending exception, a failure while closing is attached to e as suppressed
                // instead of replacing it. The caller can then still throw e with the close
                // failure kept alongside it.
                try {
                    closeable.close();
                    return;
                } catch (Throwable closeException) {
                    AppUtils.addSuppressedCompat(e, closeException);
                    return;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Turns a class name into a tag of at most 23 characters. Tags of 23 characters or fewer pass
     * through unchanged.
     */
    public static String shortenLogTag(String tag) {
        if (tag.length() > 23) {
            int length = tag.length();
            int start = -1;
            // Scans backwards for the last '.' or '$', so package and outer-class prefixes are
            // dropped. If neither is found, start stays -1 and the increment on the next step
            // makes it 0, keeping the whole string.
            for (int i = length - 1; i >= 0; i--) {
                char ch = tag.charAt(i);
                if (ch == '.' || ch == '$') {
                    start = i;
                    break;
                }
            }
            start++;
            tag = tag.substring(start);
        }
        String textA = "".concat(tag);
        // Example: "a.b.SomeVeryLongClassNameForLogging" (35 chars) is cut after index 3 to
        // "SomeVeryLongClassNameForLogging" (31 chars), then truncated to
        // "SomeVeryLongClassNameFo".
        return textA.substring(0, Math.min(textA.length(), 23));
    }

    /**
     * Adds one resource line per enabled preference, in a fixed order, and returns as soon as
     * three lines are collected. length counts the lines added so far. Example: with sleep,
     * startOnBootNew and slideshowMetaLocation all on, the third line triggers the return, so
     * slideshowMetaTitle is never read.
     */
    public static String buildMetaFieldsText(IAPActivity activity) {
        Resources resources = activity.getResources();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String text = "";
        int length;
        if (prefs.getBoolean("sleep", false)) {
            text = StringBuilders.join("", resources.getString(R.string.sleep_enabled), "\n");
            length = 1;
        } else {
            length = 0;
        }
        if (prefs.getBoolean("startOnBootNew", false)) {
            text = StringBuilders.join(text, resources.getString(R.string.start_at_boot_enabled), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        // rotatetv is read as a string defaulting to "0" and tested against "0" through
        // IntParser.startsWith. The rotate line is added only when that test returns false.
        if (!IntParser.startsWith(prefs.getString("rotatetv", "0"), "0", false)) {
            text = StringBuilders.join(text, resources.getString(R.string.rotate_screen_enabled), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        if (prefs.getBoolean("slideshowMetaLocation", false)) {
            text = StringBuilders.join(text, resources.getString(R.string.meta_location), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaDateTaken", false)) {
            text = StringBuilders.join(text, resources.getString(R.string.meta_date_taken), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaTimeTaken", false)) {
            text = StringBuilders.join(text, resources.getString(R.string.meta_time_taken), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaTitle", false)) {
            text = StringBuilders.join(text, resources.getString(R.string.meta_title), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaDescription", false)) {
            text = StringBuilders.join(text, resources.getString(R.string.meta_description), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaTags", false)) {
            text = StringBuilders.join(text, resources.getString(R.string.meta_tags), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaCamera", false)) {
            text = StringBuilders.join(text, resources.getString(R.string.meta_camera), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaLens", false)) {
            text = StringBuilders.join(text, resources.getString(R.string.meta_lens), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMetaISOCombined", false)) {
            text = StringBuilders.join(text, resources.getString(R.string.meta_iso), "\n");
            length = length + 1;
            if (length >= 3) {
                return text;
            }
        }
        // This branch tests length + 1 without storing it. The map check that follows can
        // therefore still add a line when fewer than three came before.
        if (prefs.getBoolean("slideshowMetaCopyright", false)) {
            text = StringBuilders.join(text, resources.getString(R.string.meta_copyright), "\n");
            if (length + 1 >= 3) {
                return text;
            }
        }
        if (prefs.getBoolean("slideshowMap", false)) {
            return StringBuilders.join(text, resources.getString(R.string.meta_map), "\n");
        }
        return text;
    }

    /**
     * All four coerceIn methods share the same rule. A range with minimum above maximum throws,
     * and a range with minimum equal to maximum always returns that bound. Example:
     * coerceInInt(15, 0, 10) returns 10 and coerceInInt(-3, 0, 10) returns 0.
     */
    public static double coerceInDouble(double value, double minimumValue, double maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        // A NaN value fails both comparisons, so NaN is returned as is.
        return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
    }

    public static float coerceInFloat(float value, float minimumValue, float maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
    }

    public static int coerceInInt(int value, int minimumValue, int maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
    }

    public static long coerceInLong(long value, long minimumValue, long maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
        }
        return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
    }

    /**
     * Returns the android.util.Log constants ERROR (6), WARN (5), INFO (4), DEBUG (3) and VERBOSE
     * (2), testing from the most severe level down. A level between two standard ones maps to the
     * lower one. Example: CONFIG (700) is below INFO (800) but at least FINE (500), so it yields
     * 3; FINER (400) yields 2.
     */
    public static int toAndroidLogPriority(Level level) {
        int intValue = level.intValue();
        if (intValue >= Level.SEVERE.intValue()) {
            return 6;
        }
        if (intValue >= Level.WARNING.intValue()) {
            return 5;
        }
        if (intValue >= Level.INFO.intValue()) {
            return 4;
        }
        return intValue >= Level.FINE.intValue() ? 3 : 2;
    }

    public static String castCategoryName() {
        String sb = null;
        StringBuilder builder = new StringBuilder("com.google.android.gms.cast.CATEGORY_CAST/");
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps the upper-casing the same whatever the device locale, so the pattern
        // check does not depend on language settings.
        String applicationId = "00000000".toUpperCase(locale);
        // The pattern accepts one or more upper-case hex digits. Any other ID is logged and null
        // is returned, so callers must handle a null result.
        if (applicationId.matches("[A-F0-9]+")) {
            return StringBuilders.appendSuffix(builder, applicationId, "///ALLOW_IPV6");
        }
        Preconditions2.logError("Invalid application ID: 00000000");
        return sb;
    }

    /**
     * Maps the stored user_job value to display text. The default value, slideshow_personal, and
     * any unrecognised value both produce the default job text. That text, like the browse text,
     * is chosen by whether MultiModeHelper.isTvOrTablet reports a TV or tablet.
     */
    public static String getJobTitle(IAPActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String job = prefs.getString("user_job", "slideshow_personal");
        if (AppUtils.equalsNullable(job, "slideshow_personal")) {
            boolean amazonBuild = WebLinkHelper.isAmazonBuild;
            return MultiModeHelper.isTvOrTablet(activity) ? activity.getString(R.string.job_default_tv) : activity.getString(R.string.job_default_phone);
        }
        if (AppUtils.equalsNullable(job, "slideshow_signage")) {
            return activity.getString(R.string.job_signage);
        }
        if (AppUtils.equalsNullable(job, "slideshow_presentation")) {
            return activity.getString(R.string.job_presentation);
        }
        if (AppUtils.equalsNullable(job, "browse")) {
            boolean amazonBuild = WebLinkHelper.isAmazonBuild;
            return MultiModeHelper.isTvOrTablet(activity) ? activity.getString(R.string.job_slideshow_tv) : activity.getString(R.string.job_slideshow_phone);
        }
        if (AppUtils.equalsNullable(job, "cast")) {
            return activity.getString(R.string.job_cast);
        }
        if (AppUtils.equalsNullable(job, "offline")) {
            return activity.getString(R.string.job_offline);
        }
        if (AppUtils.equalsNullable(job, "upload")) {
            return activity.getString(R.string.job_upload);
        }
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        return MultiModeHelper.isTvOrTablet(activity) ? activity.getString(R.string.job_default_tv) : activity.getString(R.string.job_default_phone);
    }

    /**
     * The header goes first when asked for, then either the trimmed option list or the "none"
     * text, then a newline and the footer.
     */
    public static String buildSummaryText(IAPActivity activity, boolean includeHeader) {
        String text;
        if (includeHeader) {
            text = StringBuilders.withNewline(activity.getResources().getString(R.string.current_settings_header), "\n");
        } else {
            text = "";
        }
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        // Trimming removes the newline joined after the last option line, and it turns a list with
        // no enabled options into an empty string, which selects the "none" text on the next step.
        String metaText = StringUtils.trim(buildMetaFieldsText(activity)).toString();
        String line = metaText.length() == 0 ? StringBuilders.concatText(text, activity.getResources().getString(R.string.current_settings_none)) : text.concat(metaText);
        return StringBuilders.join(line, "\n", activity.getResources().getString(R.string.current_settings_footer));
    }

    /**
     * Writes display defaults for the chosen job. Only the keys listed in each branch are changed;
     * for example, signage and presentation leave both background keys as they were. An
     * unrecognised job value writes nothing.
     */
    public static void applyJobDefaults(WizardActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        String jobValue = prefs.getString("user_job", "slideshow_personal");
        if (AppUtils.equalsNullable(jobValue, "slideshow_personal")) {
            editor.putString("cropToFill", "size");
            editor.putString("slideBackground", "blur");
            editor.putString("slideshowBackground", "blur");
            editor.putBoolean("slideshowMuteVideos", false);
        } else if (AppUtils.equalsNullable(jobValue, "slideshow_signage")) {
            editor.putBoolean("slideshowMuteVideos", true);
            editor.putString("cropToFill", "never");
        } else if (AppUtils.equalsNullable(jobValue, "slideshow_presentation")) {
            editor.putBoolean("slideshowMuteVideos", false);
            editor.putString("cropToFill", "never");
        } else if (AppUtils.equalsNullable(jobValue, "browse")) {
            editor.putString("cropToFill", "size");
            editor.putString("slideBackground", "blur");
            editor.putString("slideshowBackground", "blur");
        } else if (AppUtils.equalsNullable(jobValue, "cast")) {
            editor.putString("slideBackground", "black");
            editor.putString("cropToFill", "never");
        } else if (AppUtils.equalsNullable(jobValue, "offline")) {
            editor.putString("cropToFill", "size");
            editor.putString("slideBackground", "blur");
            editor.putString("slideshowBackground", "blur");
        } else if (AppUtils.equalsNullable(jobValue, "upload")) {
            editor.putString("cropToFill", "size");
            editor.putString("slideBackground", "blur");
            editor.putString("slideshowBackground", "blur");
        }
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so a read right after this call already sees the new values.
        editor.apply();
    }
}
