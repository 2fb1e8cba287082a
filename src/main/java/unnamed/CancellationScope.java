package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.LinkedHashSet;
import java.util.function.BooleanSupplier;

/**
 * The stop rule of one upload (for auto upload: sync cancelled, network rule failed or auto
 * upload switched off; none for a manual upload). It is checked between steps and on every read
 * of the source; once it holds, cancelled is set, the registered in-flight calls are cancelled and
 * an InterruptedIOException ends the step.
 */
public final class CancellationScope implements AutoCloseable {
    public final BooleanSupplier condition;
    public final LinkedHashSet<Runnable> cancellers = new LinkedHashSet<Runnable>();
    public volatile boolean cancelled;
    public volatile boolean closed;

    public CancellationScope(BooleanSupplier condition) {
        this.condition = condition;
    }

    public final void throwIfCancelled() throws InterruptedIOException {
        if (!this.cancelled && !this.closed && this.condition != null && this.condition.getAsBoolean()) {
            cancel();
        }
        if (this.cancelled) {
            throw new InterruptedIOException("Upload cancelled");
        }
    }

    public final void cancel() {
        Runnable[] pending;
        synchronized (this.cancellers) {
            this.cancelled = true;
            pending = this.cancellers.toArray(new Runnable[0]);
        }
        for (Runnable canceller : pending) {
            canceller.run();
        }
    }

    public final CancellableInputStream wrap(InputStream in) {
        return new CancellableInputStream(in, this);
    }

    /** canceller runs if the scope is cancelled before the returned registration is closed. */
    public final AutoCloseable register(final Runnable canceller) {
        boolean alreadyCancelled;
        synchronized (this.cancellers) {
            this.cancellers.add(canceller);
            alreadyCancelled = this.cancelled;
        }
        if (alreadyCancelled) {
            canceller.run();
        }
        return new AutoCloseable() {
            @Override
            public void close() {
                synchronized (cancellers) {
                    cancellers.remove(canceller);
                }
            }
        };
    }

    @Override
    public final void close() {
        this.closed = true;
        synchronized (this.cancellers) {
            this.cancellers.clear();
        }
    }
}
