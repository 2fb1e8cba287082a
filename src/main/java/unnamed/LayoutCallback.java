/*
 * Returns the wide-layout flag recorded by the settings screen it holds; LayoutChangeListener
 * recreates the activity when its current reading differs.
 */
package unnamed;

import com.bravazo.sharedlibrary.settings.KenBurnsSettingsActivity;
import com.bravazo.sharedlibrary.settings.VideoSettingsActivity;

import kotlin.jvm.functions.Function0;

/** Kind 0: whether the video (or Ken Burns) settings were built with the wide layout. */
public final class LayoutCallback implements Function0 {
    public final Object activity;
    public final byte kind;

    public LayoutCallback(VideoSettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public LayoutCallback(KenBurnsSettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Either constructor may have filled the field, so the class is tested at run time;
        // anything else is read as a video settings screen.
        if (this.activity instanceof KenBurnsSettingsActivity) {
            return ((KenBurnsSettingsActivity) this.activity).isWide;
        }
        return ((VideoSettingsActivity) this.activity).isLargeScreen;
    }
}
