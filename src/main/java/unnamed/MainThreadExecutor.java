/*
 * Runs each task in one of three ways, chosen by the kind byte fixed at construction. Kind 0 wraps
 * the task and hands it to another Executor, kind 1 posts it to the main handler of a
 * MainThreadExecutor2, and any other kind posts it to a TaskHandler.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor
{
    public final Object target;
    public final byte kind;

    public MainThreadExecutor()
    {
        kind = 2;
        target = new TaskHandler(Looper.getMainLooper(), (byte) 8);
        Looper.getMainLooper();
    }

    public MainThreadExecutor(Object object, byte kind)
    {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void execute(Runnable command)
    {
        // The cast on target depends on kind, so a target whose type does not match its kind
        // throws ClassCastException here.
        switch (kind)
        {
            case 0:
            ((Executor) target).execute(new RunnableWrapper(command, (byte) 0));
            return;
            
            case 1:
            ((MainThreadExecutor2) target).mainHandler.post(command);
            return;
            
            default:
            ((TaskHandler) target).post(command);
        }
    }
}
