/*
 * Runs one of three actions against a shared QueuedDispatcher: clearing its pending actions,
 * counting a pass and signalling when work is waiting, or reporting idle when nothing is queued.
 * The kind given at construction picks the action.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

public final class QueueTask implements WorkItem {
    public final byte kind;
    public final QueuedDispatcher dispatcher;

    public QueueTask(QueuedDispatcher queuedDispatcher, byte b) {
        this.kind = b;
        this.dispatcher = queuedDispatcher;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 discards every pending action.
                this.dispatcher.pendingActions.clear();
                break;
            case 1:
                // The count is incremented before the check, so it is non-zero unless it wrapped
                // from -1. QueueGate is signalled only when an action is queued; element() would
                // throw on an empty queue, so the emptiness check must come first.
                this.dispatcher.pendingCount++;
                LinkedBlockingQueue linkedBlockingQueue = this.dispatcher.pendingActions;
                if (!linkedBlockingQueue.isEmpty() && this.dispatcher.pendingCount != 0) {
                    linkedBlockingQueue.element().getClass();
                    QueueGate.signal();
                }
                break;
            default:
                // Any other kind reports idle only when the queue is empty, first to the
                // dispatcher's state and then to IdleNotifier.
                if (this.dispatcher.pendingActions.isEmpty()) {
                    DispatchState state = this.dispatcher.state;
                    state.getClass();
                    state.onIdle();
                    IdleNotifier.notifyIdle();
                }
                break;
        }
    }
}
