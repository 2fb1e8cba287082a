/*
 * Fragment that forwards key-down and key-up events to optional function handlers, each event
 * wrapped in a KeyEventWrapper. With no handler set, the event is reported as not handled.
 */
package unnamed;

import android.view.KeyEvent;
import kotlin.jvm.functions.Function1;

public final class KeyEventListener2 extends BaseFragment implements KeyEventListener {
    public Function1 keyDownHandler;
    public Function1 keyUpHandler;

    @Override
    public final boolean onKeyDown(KeyEvent keyEvent) {
        Function1 function1 = this.keyDownHandler;
        return function1 != null ? ((Boolean) function1.invoke(new KeyEventWrapper(keyEvent))).booleanValue() : false;
    }

    @Override
    public final boolean onKeyUp(KeyEvent keyEvent) {
        Function1 function1 = this.keyUpHandler;
        return function1 != null ? ((Boolean) function1.invoke(new KeyEventWrapper(keyEvent))).booleanValue() : false;
    }
}
