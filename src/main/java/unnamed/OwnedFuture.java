/*
 * Future tied to a BillingCallback. Result, waiting and listeners are delegated to a
 * CompleterFuture, while the callback is held only through a WeakReference so this future does not
 * keep it reachable. A cancel that returns true also clears the callback's tag and future and sets
 * its cancellationFuture to null.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class OwnedFuture implements ObservableFuture {
    public final CompleterFuture delegate = new CompleterFuture(this);
    public final WeakReference ownerRef;

    public OwnedFuture(BillingCallback data) {
        this.ownerRef = new WeakReference(data);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The owner is read before cancelling; if it has already been collected, only the delegate
        // is cancelled.
        BillingCallback data = (BillingCallback) this.ownerRef.get();
        boolean cancel = delegate.cancel(mayInterruptIfRunning);
        // Owner fields are reset only when the delegate's cancel returned true.
        if (cancel && data != null) {
            data.tag = null;
            data.future = null;
            data.cancellationFuture.set(null);
        }
        return cancel;
    }

    @Override
    public final Object get() throws InterruptedException {
        return delegate.get();
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean isCancelled() {
        // Cancellation is judged by the delegate's stored value being a CancellationResult, not by
        // a delegate method.
        return delegate.value instanceof CancellationResult;
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return delegate.get(j, timeUnit);
    }
}
