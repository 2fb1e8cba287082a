/*
 * Kotlin three-argument function that opens a settings activity. It takes the calling activity and
 * a title and subtitle, and returns Unit. The variant byte picks the screen: 0 crop-to-fill, 3
 * slide background, 4 slideshow animation, and every other value the slideshow animation speed
 * screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.bravazo.sharedlibrary.settings.CropToFillSettingsActivity;
import com.bravazo.sharedlibrary.settings.SlideBackgroundSettingsActivity;
import com.bravazo.sharedlibrary.settings.SlideshowAnimationSettingsActivity;
import com.bravazo.sharedlibrary.settings.SlideshowAnimationSpeedSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Three-argument function whose meaning is picked by variant. Variants 0, 3, 4 and default open a
 * settings screen and return Unit. The retry decisions once merged in as variants 1 and 2 are in
 * SettingsLauncherLibraryCopy.
 */
public final class SettingsLauncher implements Function3 {
    /**
     * Any value other than 0, 3 or 4 falls to the default branch, so 1 and 2 also open the
     * animation speed screen.
     */
    public final byte variant;

    public SettingsLauncher(byte variant) {
        this.variant = variant;
    }

    /**
     * The first argument must be an Activity and the other two CharSequences, or the casts throw
     * ClassCastException. Each branch builds an explicit Intent for its settings class, copies the
     * title and subtitle under the shared TITLE and SUBTITLE extra keys, and starts it from the
     * given activity. Returning Unit.INSTANCE gives Kotlin callers the expected Unit result.
     */
    @Override
    public final Object invoke(Object activityObject, Object titleObject, Object subtitleObject) {
        switch (this.variant) {
            case 0: {
                Activity activity = (Activity) activityObject;
                CharSequence title = (CharSequence) titleObject;
                CharSequence subtitle = (CharSequence) subtitleObject;
                Intent intent = new Intent(activity, CropToFillSettingsActivity.class);
                intent.putExtra("com.bravazo.sharedlibrary.settings.TITLE", title);
                intent.putExtra("com.bravazo.sharedlibrary.settings.SUBTITLE", subtitle);
                activity.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 3: {
                Activity activity = (Activity) activityObject;
                CharSequence title = (CharSequence) titleObject;
                CharSequence subtitle = (CharSequence) subtitleObject;
                Intent intent = new Intent(activity, SlideBackgroundSettingsActivity.class);
                intent.putExtra("com.bravazo.sharedlibrary.settings.TITLE", title);
                intent.putExtra("com.bravazo.sharedlibrary.settings.SUBTITLE", subtitle);
                activity.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 4: {
                Activity activity = (Activity) activityObject;
                CharSequence title = (CharSequence) titleObject;
                CharSequence subtitle = (CharSequence) subtitleObject;
                Intent intent = new Intent(activity, SlideshowAnimationSettingsActivity.class);
                intent.putExtra("com.bravazo.sharedlibrary.settings.TITLE", title);
                intent.putExtra("com.bravazo.sharedlibrary.settings.SUBTITLE", subtitle);
                activity.startActivity(intent);
                return Unit.INSTANCE;
            }
            default: {
                Activity activity = (Activity) activityObject;
                CharSequence title = (CharSequence) titleObject;
                CharSequence subtitle = (CharSequence) subtitleObject;
                Intent intent = new Intent(activity, SlideshowAnimationSpeedSettingsActivity.class);
                intent.putExtra("com.bravazo.sharedlibrary.settings.TITLE", title);
                intent.putExtra("com.bravazo.sharedlibrary.settings.SUBTITLE", subtitle);
                activity.startActivity(intent);
                return Unit.INSTANCE;
            }
        }
    }

}
