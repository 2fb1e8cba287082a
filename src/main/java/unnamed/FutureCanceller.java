/*
 * A Kotlin callback that takes a Throwable, sets the caller's shared cancelled and done flags, and
 * cancels whatever Future futureRef currently holds, interrupting it if it is running. The kind
 * byte selects a branch, and both branches run the same steps.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FutureCanceller implements Function1 {

    public final byte kind;

    public final AtomicBoolean cancelled;

    public final AtomicBoolean done;

    public final AtomicReference futureRef;

    public FutureCanceller(AtomicBoolean cancelled, AtomicBoolean done, AtomicReference futureRef, byte kind) {
        this.kind = kind;
        this.cancelled = cancelled;
        this.done = done;
        this.futureRef = futureRef;
    }

    @Override
    public final Object invoke(Object obj) {
        switch(this.kind) {
            case 0: {
                Throwable th = (Throwable) obj;
                this.cancelled.set(true);
                this.done.set(true);
                // getAndSet(null) hands the Future to only one caller, so concurrent calls cancel
                // it at most once. The flags are already set before the Future is taken.
                Future future = (Future) this.futureRef.getAndSet(null);
                if (future != null) {
                    future.cancel(true);
                }
                break;
            }
            default:
                Throwable cause = (Throwable) obj;
                this.cancelled.set(true);
                this.done.set(true);
                Future pendingFuture = (Future) this.futureRef.getAndSet(null);
                if (pendingFuture != null) {
                    pendingFuture.cancel(true);
                }
        }
        // Returns Unit to satisfy Function1.
        return Unit.INSTANCE;
    }
}
