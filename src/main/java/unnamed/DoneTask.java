/*
 * Creates a task that is attached to a parent job and records once, at construction, whether it or
 * any ancestor reported done. The ancestors are found by reading each task's handle field through
 * Unsafe and following LinkNode links to their jobs. The recorded flag is final and answers isDone
 * from then on, while cancel completes the task with Unit.
 */
package unnamed;

import sun.misc.Unsafe;
import kotlin.Unit;

public class DoneTask extends TaskBase {
    public final boolean done;

    public DoneTask(CoroutineJob coroutineJob) {
        super(true);
        attachParent(coroutineJob);
        Unsafe unsafe = UnsafeHolder.UNSAFE;
        long offset = TaskBase.HANDLE_OFFSET;
        // The handle is read with a volatile load at HANDLE_OFFSET, so the attachment made just
        // above is visible; a handle that is not a LinkNode means no parent to check.
        Object handle = unsafe.getObjectVolatile(this, offset);
        LinkNode linkNode = null;
        if (handle instanceof LinkNode) {
            linkNode = (LinkNode) handle;
        }
        if (linkNode != null) {
            TaskBase task = linkNode.getJob();
            // Walks up the parent chain until a task reports done
            while (true) {
                if (task.isDone()) {
                    this.done = true;
                    return;
                }
                Object parentHandle = UnsafeHolder.UNSAFE.getObjectVolatile(task, offset);
                LinkNode parentNode = null;
                if (parentHandle instanceof LinkNode) {
                    parentNode = (LinkNode) parentHandle;
                }
                // The walk stops at the first task whose handle is not a LinkNode, and done stays
                // false.
                if (parentNode == null) {
                    break;
                }
                task = parentNode.getJob();
            }
        }
        this.done = false;
    }

    @Override
    public final boolean isDone() {
        return this.done;
    }

    @Override
    public final boolean isTerminal() {
        return true;
    }

    public final void cancel() {
        completeWith(Unit.INSTANCE);
    }
}
