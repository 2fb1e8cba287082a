/*
 * Hands a stored task and callback to the delegate of an Executor2, wrapped in a TaskRunnable2
 * whose mode byte is chosen from this object's own mode.
 */
package unnamed;

public final class ExecutorDispatchTask implements Runnable
{
    public final byte mode;
    public final Executor2 executor;
    public final Runnable task;
    public final Callback3 callback;

    public ExecutorDispatchTask(Executor2 executor, Runnable task, Callback3 callback, byte mode)
    {
        this.mode = mode;
        this.executor = executor;
        this.task = task;
        this.callback = callback;
    }

    @SuppressWarnings("CodeBlock2Expr")
    @Override
    public final void run()
    {
        // The mode is remapped, not passed through: 0 stays 0, 1 becomes 2, and every other value,
        // for example 5 or -1, becomes 1. The three branches differ only in that byte.
        switch (this.mode)
        {
            case 0:
                final Runnable task = this.task;
                final Callback3 callback = this.callback;
                final Executor2 executor = this.executor;
                executor.delegate.execute(new TaskRunnable2(task, callback, (byte) 0));
                break;

            case 1:
                final Runnable task2 = this.task;
                final Callback3 callback2 = this.callback;
                final Executor2 executor2 = this.executor;
                executor2.delegate.execute(new TaskRunnable2(task2, callback2, (byte) 2));
                break;

            default:
                final Runnable task3 = this.task;
                final Callback3 callback3 = this.callback;
                final Executor2 executor3 = this.executor;
                executor3.delegate.execute(new TaskRunnable2(task3, callback3, (byte) 1));
                break;
        }
    }
}
