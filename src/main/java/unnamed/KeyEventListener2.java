package unnamed;

import android.view.KeyEvent;

/**
 * Forwards key events to optional handlers.
 */
public final class KeyEventListener2 extends BaseFragment implements KeyEventListener {
    public ft2 keyDownHandler;
    public ft2 keyUpHandler;

    @Override
    public final boolean onKeyDown(KeyEvent keyEvent) {
        ft2 function1 = this.keyDownHandler;
        // Returns false when no handler is set. Otherwise it returns the handler's Boolean result.
        return function1 != null ? ((Boolean) function1.invoke(new KeyEventWrapper(keyEvent))).booleanValue() : false;
    }

    @Override
    public final boolean onKeyUp(KeyEvent keyEvent) {
        ft2 function1 = this.keyUpHandler;
        return function1 != null ? ((Boolean) function1.invoke(new KeyEventWrapper(keyEvent))).booleanValue() : false;
    }
}
