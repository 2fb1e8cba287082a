/*
 * Base for nodes registered on a job: it holds the owning job and declares the cancellation hook
 * that subclasses implement. dispose detaches the node in one of two ways. If the job's state is
 * this very node, it compare-and-swaps that state to Sentinel.INSTANCE. If the state is an
 * incomplete object with a child list, it reads the next link through preserveIntrinsicType, swaps
 * that link for the next node's NodeMarker and calls finishRemove on that node. job must be
 * assigned before dispose, toString or getJob runs.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class JobNode extends NodeList implements Disposable2, Incomplete {
    /**
     * Set after construction; getJob throws while it is still null.
     */
    public TaskBase job;

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final NodeListRef getChildList() {
        return null;
    }

    @Override
    public final void dispose() {
        TaskBase taskBase = getJob();
        while (true) {
            Object state = taskBase.getState();
            if (!(state instanceof JobNode)) {
                if (state instanceof Incomplete && ((Incomplete) state).getChildList() != null) {
                    while (true) {
                        Object next = preserveIntrinsicType();
                        // A NodeMarker as the next link ends dispose without further change, as
                        // does a link back to this node.
                        if (next instanceof NodeMarker) {
                            return;
                        }
                        if (next == this) {
                            NodeList nodeList = (NodeList) next;
                            return;
                        }
                        next.getClass();
                        NodeList nodeList = (NodeList) next;
                        Unsafe unsafe = UnsafeHolder.UNSAFE;
                        long markerOffset = NodeList.MARKER_OFFSET;
                        NodeMarker marker = (NodeMarker) unsafe.getObjectVolatile(nodeList, markerOffset);
                        // The next node's marker is created only when its slot is empty, and it is
                        // stored there so later passes reuse it.
                        if (marker == null) {
                            marker = new NodeMarker(nodeList);
                            unsafe.putObjectVolatile(nodeList, markerOffset, marker);
                        }
                        Unsafe unsafe2;
                        long stateOffset;
                        do {
                            unsafe2 = UnsafeHolder.UNSAFE;
                            stateOffset = NodeList.STATE_OFFSET;
                            // Retries only while this node's link still equals the next node read
                            // above. If the link changed, the inner loop reads the new link and
                            // decides again.
                            if (unsafe2.compareAndSwapObject(this, stateOffset, next, marker)) {
                                nodeList.finishRemove();
                                return;
                            }
                        } while (unsafe2.getObjectVolatile(this, stateOffset) == next);
                    }
                }
                return;
            }
            // Another node holds the job's state, so dispose ends without changing anything.
            if (state != this) {
                break;
            }
            Unsafe unsafe3;
            long jobStateOffset;
            do {
                unsafe3 = UnsafeHolder.UNSAFE;
                jobStateOffset = TaskBase.STATE_OFFSET;
                // The swap retries while the job's state is still this node. Once the state
                // changes, the outer loop reads it again.
                if (unsafe3.compareAndSwapObject(taskBase, jobStateOffset, state, Sentinel.INSTANCE)) {
                    return;
                }
            } while (unsafe3.getObjectVolatile(taskBase, jobStateOffset) == state);
        }
    }

    public final TaskBase getJob() {
        TaskBase taskBase = this.job;
        if (taskBase == null) {
            // An unset job fails here instead of returning null.
            AppUtils.throwUninitialized("job");
            throw null;
        }
        return taskBase;
    }

    /**
     * Subclasses return true to handle child cancellation; ChildJobNode does so.
     */
    public boolean handlesChildCancel() {
        return false;
    }

    @Override
    public final String toString() {
        // Formats as the simple class name, '@', the identity hex, then "[job@" and the job's
        // identity hex. Because it calls getJob, it throws while job is unset.
        return AttributeTables.getSimpleClassName(this) + '@' + AttributeTables.identityHexString(this) + "[job@" + AttributeTables.identityHexString(getJob()) + ']';
    }

    public abstract void onCancelled(Throwable th);
}
