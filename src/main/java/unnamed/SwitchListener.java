package unnamed;

import android.widget.CompoundButton;

import com.bravazo.sharedlibrary.settings.BaseSlideshowSettingsActivity;

/**
 * The switch of one slideshow settings row (kind 1 when the row is built, kind 0 when it is
 * reattached after a refused change): saves the new state through applySwitchState.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseSlideshowSettingsActivity activity;
    public final String key;
    public final byte kind;

    public SwitchListener(BaseSlideshowSettingsActivity activity, String key, byte kind) {
        this.activity = activity;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.applySwitchState(key, checked);
    }
}
