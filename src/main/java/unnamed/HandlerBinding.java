/*
 * Pairs a Handler with a BindingListener and carries a mutable pending flag that starts false and
 * is never changed by this class.
 */
package unnamed;

import android.os.Handler;

public final class HandlerBinding {
    public final Handler handler;
    public final BindingListener listener;
    public boolean pending;

    public HandlerBinding(Handler handler, BindingListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
