/*
 * Input held by a Dispatcher. cancel detaches it and, when it is the dispatcher queue's current
 * input in state -1, completes the pending work and marks the state machine DONE. With no
 * dispatcher attached, cancel reports an illegal-state error instead.
 */
package unnamed;

public abstract class Cancellable {
    public Dispatcher dispatcher;
    public boolean cancelled;

    public void onStateChanged(boolean active) {
    }

    public final void cancel() {
        if (this.dispatcher != null) {
            if (!this.cancelled) {
                Dispatcher dispatcher = this.dispatcher;
                dispatcher.removeInput(this, null);
            }
            TaskQueue2 queue = this.dispatcher.queue;
            InsetsListener listener = this.dispatcher.listener;
            // The queue is reset to state 0, with no current input and no task, before the task
            // runs or, if no task can be obtained, the listener's callback runnable runs.
            if (equals(queue.current)) {
                if (-1 == queue.state) {
                    Task2 task = queue.task;
                    if (task == null) {
                        task = queue.obtainTask(-1);
                    }
                    queue.task = null;
                    queue.state = 0;
                    queue.current = null;
                    if (task == null) {
                        ((CallbackHandler) listener.callback).runnable.run();
                    } else {
                        task.execute();
                    }
                    queue.stateMachine.update(null, CancelState.DONE);
                }
            }
            this.cancelled = false;
            return;
        }
        Preconditions2.throwIllegalState("This input is not added to any dispatcher.");
    }
}
