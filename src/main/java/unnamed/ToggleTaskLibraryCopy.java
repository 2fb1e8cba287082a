/*
 * A Runnable whose kind picks one of three actions. Kind 3, from the ToggleTarget constructor,
 * falls to the default branch: it stores a new default data-collection flag on the target's
 * ConsentManager, logs when that default was already set, and then updates the target. Kind 1
 * steps a NumberPicker and reposts itself, so it repeats. Kind 0 clears the enabled flag.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.media3.ui.AspectRatioFrameLayout;

import com.takisoft.datetimepicker.widget.NumberPicker;

import java.util.Objects;

public final class ToggleTaskLibraryCopy implements Runnable
{
    /**
     * Any kind other than 0 or 1 takes the consent branch, so the ViewGroup constructor must pass
     * 0 or 1 to avoid a cast failure there.
     */
    public final byte kind;
    public final Object target;
    /**
     * Not final because kind 0 clears it. The ViewGroup constructor leaves it false, so kind 1
     * passes false to the picker's step.
     */
    public boolean enabled;
    
    public ToggleTaskLibraryCopy(final ToggleTarget toggleTarget, final boolean enabled) {
        this.kind = 3;
        this.enabled = enabled;
        Objects.requireNonNull(toggleTarget);
        this.target = toggleTarget;
    }
    
    public ToggleTaskLibraryCopy(final ViewGroup viewGroup, final byte kind) {
        this.kind = kind;
        this.target = viewGroup;
    }
    
    @Override
    public final void run() {
        final byte kind = this.kind;
        switch (kind) {
            default: {
                final ToggleTarget toggleTarget = (ToggleTarget)this.target;
                final ConsentManager consentManager = (ConsentManager)toggleTarget.host;
                final boolean wasEnabled = consentManager.isDataCollectionEnabled();
                // A null stored default counts as false, so the first call with false is logged as
                // already set.
                final boolean previousDefault = consentManager.defaultDataCollection != null && (boolean)consentManager.defaultDataCollection;
                consentManager.defaultDataCollection = this.enabled;
                // A repeated value is only logged; the new default is still stored and the update
                // still runs.
                if (previousDefault == this.enabled) {
                    final Clock clock = consentManager.clock;
                    ConsentManager.checkInitialized(clock);
                    clock.stateLogger.logValue(this.enabled, "Default data collection state already set to");
                }
                if (consentManager.isDataCollectionEnabled() == wasEnabled || consentManager.isDataCollectionEnabled() != (consentManager.defaultDataCollection != null && (boolean)consentManager.defaultDataCollection)) {
                    final Clock clock = consentManager.clock;
                    ConsentManager.checkInitialized(clock);
                    clock.mismatchLogger.logValues(this.enabled, wasEnabled, "Default data collection is different than actual status");
                }
                toggleTarget.update();
                return;
            }
            case 1: {
                final NumberPicker numberPicker = (NumberPicker)this.target;
                final boolean increment = this.enabled;
                final PickerFormatter formatter = NumberPicker.E0;
                numberPicker.a(increment);
                // The runnable posts itself again after the picker's delay t, so stepping repeats
                // until it is removed from the view's queue.
                numberPicker.postDelayed(this, numberPicker.t);
                return;
            }
            case 0: {
                this.enabled = false;
                final int ignored = AspectRatioFrameLayout.d;
                return;
            }
        }
    }
}
