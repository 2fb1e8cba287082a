package unnamed;

/**
 * Kind-byte runnable around a task. Kind 0 (BackgroundWorkManager's scheduler): a failing task
 * is logged, so it never ends the single background thread with an uncaught error. Other kinds
 * run the task as it is.
 */
public final class RunnableWrapper implements Runnable {
    public final Runnable task;
    public final byte kind;

    public RunnableWrapper(Runnable task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            try {
                this.task.run();
            }
            catch (Throwable t) {
                AppLog.error("Background task failed", t);
            }
            return;
        }
        this.task.run();
    }
}
