/*
 * Forwards each state change to the owner's Handler as message 1 carrying the boxed boolean, so it
 * is handled on that Handler's thread.
 */
package unnamed;

import android.os.Handler;

public final class HandlerStateCallback implements StateListener {
    public final StateOwner stateOwner;

    public HandlerStateCallback(StateOwner stateOwner) {
        this.stateOwner = stateOwner;
    }

    @Override
    public final void onStateChanged(boolean state) {
        Handler handler = this.stateOwner.handler;
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(state)));
    }
}
