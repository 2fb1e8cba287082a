/*
 * Adapts a KeyEventHost to SuperKeyEventDispatcher: each superDispatchKeyEvent call is forwarded
 * to the host's dispatchSuper, and its result is returned unchanged.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyDispatcher implements SuperKeyEventDispatcher {
    public final KeyEventHost delegate;

    public KeyDispatcher(KeyEventHost keyEventHost) {
        this.delegate = keyEventHost;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return this.delegate.dispatchSuper(keyEvent);
    }
}
