/*
 * Lets a job's cancellation interrupt the thread that created this node, and lets that thread mark
 * its work finished so no interrupt can arrive afterwards. onCancel and run race on one int state
 * changed by Unsafe compare-and-swap; each first tries to move it out of running, and whichever
 * succeeds decides the outcome. run must be called on the captured thread, since it clears the
 * current thread's interrupt flag.
 */
package unnamed;

import sun.misc.Unsafe;

// State: 0 = running, 1 = finished, 2 = interrupting, 3 = interrupted.
public final class InterruptibleTask extends JobNode {
    /**
     * Offset of _state$volatile, found once so every volatile read and compare-and-swap targets
     * the same field.
     */
    public static final long STATE_OFFSET;
    private volatile int _state$volatile;
    public Disposable2 disposable;
    /**
     * Captured at construction, so the node must be created on the thread that cancellation should
     * interrupt.
     */
    public final Thread task = Thread.currentThread();

    static {
        try {
            // A failure to find the field is rethrown unchecked from the static initializer.
            STATE_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(InterruptibleTask.class.getDeclaredField("_state$volatile"));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Always throws, so the throw null after each call is never reached.
     */
    public static void illegalState(int i) {
        throw new IllegalStateException(("Illegal state " + i).toString());
    }

    @Override
    public final boolean isOnCancelling() {
        return true;
    }

    @Override
    public final void onCancel(Throwable th) {
        Unsafe unsafe;
        long offset;
        int intVolatile;
        do {
            unsafe = UnsafeHolder.UNSAFE;
            offset = STATE_OFFSET;
            intVolatile = unsafe.getIntVolatile(this, offset);
            // Any other valid state means run already finished or another cancel already won, so
            // nothing is left to do.
            if (intVolatile != 0) {
                if (intVolatile != 1 && intVolatile != 2 && intVolatile != 3) {
                    illegalState(intVolatile);
                    throw null;
                }
                return;
            }
        } while (!unsafe.compareAndSwapInt(this, STATE_OFFSET, intVolatile, 2));
        // State 2 is held during the interrupt so run spins instead of clearing the flag before
        // the interrupt lands; writing 3 then releases it.
        this.task.interrupt();
        unsafe.putIntVolatile(this, offset, 3);
    }

    public final void run() {
        while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long offset = STATE_OFFSET;
            int intVolatile = unsafe.getIntVolatile(this, offset);
            if (intVolatile != 0) {
                // State 2 means onCancel is between its compare-and-swap and writing 3, so the
                // loop retries.
                if (intVolatile != 2) {
                    // State 1 here means run was already called once, which is reported as an
                    // illegal state.
                    if (intVolatile != 3) {
                        illegalState(intVolatile);
                        throw null;
                    }
                    // Clears the interrupt that cancellation delivered, so it does not leak into
                    // later work on this thread.
                    Thread.interrupted();
                    return;
                }
                // an interrupt is in progress; wait for it to finish
                continue;
            }
            // Winning the swap to 1 means onCancel can no longer interrupt; only then is the
            // disposable released.
            if (unsafe.compareAndSwapInt(this, offset, intVolatile, 1)) {
                Disposable2 disposable2 = this.disposable;
                if (disposable2 != null) {
                    disposable2.dispose();
                }
                return;
            }
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
