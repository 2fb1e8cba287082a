/*
 * Executor wrapper that forwards each runnable to a delegate. When the delegate throws a
 * RuntimeException, such as a rejection, it reports the exception before rethrowing it.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class GuardedExecutor implements Executor {
    public final Executor delegate;
    public final ThreadChecker checker;
    public final Callback3 callback;
    public final lp7 completion;

    public GuardedExecutor(Executor executor, ThreadChecker threadChecker, Callback3 callback3, lp7 completionSource) {
        this.delegate = executor;
        this.checker = threadChecker;
        this.callback = callback3;
        this.completion = completionSource;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        Executor executor = this.delegate;
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            // The checker task's l() result picks the report: true calls callback.onFatal and
            // false passes the exception to completion.a. The exception is rethrown in both cases.
            if (((cwa) this.checker.task).l()) {
                this.callback.onFatal();
            } else {
                this.completion.a(e);
            }
            throw e;
        }
    }
}
