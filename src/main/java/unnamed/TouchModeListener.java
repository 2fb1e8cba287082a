/*
 * Forwards touch-mode changes to the owner's L0 holder, writing an rm3 of 1 in touch mode and 2
 * otherwise.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class TouchModeListener implements ViewTreeObserver.OnTouchModeChangeListener {
    public final sd owner;

    public TouchModeListener(sd owner) {
        this.owner = owner;
    }

    @Override
    public final void onTouchModeChanged(boolean isInTouchMode) {
        tm3 inputModeManager = this.owner.L0;
        int state = isInTouchMode ? 1 : 2;
        inputModeManager.a.setValue(new rm3(state));
    }
}
