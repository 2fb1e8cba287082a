/*
 * Shared singleton handle whose dispose does nothing. It reports no parent job and returns false
 * from childCancelled, so it never accepts a child's cancellation.
 */
package unnamed;

public final class NonDisposableHandle implements Disposable2, Slot {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final boolean childCancelled(Throwable throwable) {
        return false;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final CoroutineJob getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
