/*
 * Links a cancellable continuation to a job, so that cancelling the job cancels the continuation
 * with a cause resolved from that job. For a continuation that has already completed, onCancelled
 * first loops on its Node state. A PENDING state is swapped for the cause, which ends the method.
 * A Throwable state ends it at once. Any other state is swapped through casState before going on.
 * The continuation is then cancelled, and dispatched only if it has not completed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ChildJobNode extends JobNode {
    public final CancellableContinuation continuation;

    public ChildJobNode(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final boolean handlesChildCancel() {
        return true;
    }

    @Override
    public final void onCancelled(Throwable th) {
        TaskBase job = getJob();
        CancellableContinuation cancellableContinuation = this.continuation;
        Throwable p1 = cancellableContinuation.resolve(job);
        if (cancellableContinuation.isCompleted()) {
            Node node = (Node) cancellableContinuation.state;
            AtomicReferenceFieldUpdater updater = Node.UPDATER;
            // After each failed swap the state is read again as a volatile value, so a concurrent
            // change is seen before the next decision.
            while (true) {
                Object obj = UnsafeHolder.UNSAFE.getObjectVolatile(node, Node.STATE_OFFSET);
                if (AppUtils.equalsNullable(obj, CoroutineDispatch.PENDING)) {
                    if (DispatchedOps.casCancel(node, p1)) {
                        return;
                    }
                } else {
                    if (obj instanceof Throwable) {
                        return;
                    }
                    if (DispatchedOps.casState(node, obj)) {
                        break;
                    }
                }
            }
        }
        cancellableContinuation.cancelWith(p1);
        if (!cancellableContinuation.isCompleted()) {
            cancellableContinuation.dispatch();
        }
    }
}
