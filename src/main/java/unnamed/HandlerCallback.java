package unnamed;

import android.os.Handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A licence observer's (LifecycleTrigger's) use of its main-looper Handler: kind 0 posts the
 * observer's check, kind 1 drops it again.
 */
public final class HandlerCallback implements Function1 {
    public final Handler handler;
    public final byte kind;

    public HandlerCallback(Handler handler, byte kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object runnable) {
        if (kind == 0) {
            handler.post((Runnable) runnable);
        } else {
            handler.removeCallbacks((Runnable) runnable);
        }
        return Unit.INSTANCE;
    }
}
