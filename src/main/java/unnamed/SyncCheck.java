package unnamed;

import java.util.function.BooleanSupplier;

/**
 * One hold on SyncLockHolder: the transfer kinds it covers (flags: 1 offline, 2 upload), the
 * status label it shows on the status screen, and its cancel source. Closing it releases the
 * hold. It is revoked when the lock is stopped for its kinds or its cancel source reports true.
 */
public final class SyncCheck implements AutoCloseable {
    public final SyncLockHolder holder;
    public final int flags;
    public final BooleanSupplier cancel;
    public final Thread owner;
    public volatile String label;
    public volatile boolean revoked;
    public boolean closed;

    public SyncCheck(SyncLockHolder holder, int flags, BooleanSupplier cancel) {
        this.holder = holder;
        this.flags = flags;
        this.cancel = cancel;
        this.owner = Thread.currentThread();
    }

    public final boolean isRevoked() {
        return this.revoked || this.cancel.getAsBoolean();
    }

    public final boolean isCancelled() {
        return isRevoked();
    }

    @Override
    public final void close() {
        this.holder.release(this);
    }
}
