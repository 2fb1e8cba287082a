/*
 * Turns a future into a suspending call. A future that is already done is read directly. Otherwise
 * a waiter is resumed by a listener added to the future, and a cancel handler built from the
 * holder and the future is set on the waiter before it waits.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public abstract class FutureAwaiter {

    // Returns the value at once when the future is done, otherwise suspends until it completes
    public static final Object awaitFuture(ClosableResource future, ResultHolder holder, Callback6 continuation) {
        Object result;
        try {
            if (!future.isDone()) {
                ResultWaiter waiter = new ResultWaiter(1, AppUtils2.intercepted(continuation));
                waiter.prepare();
                future.addListener(new DispatchRunnable4(future, waiter, (byte) 19), uv1.INSTANCE);
                waiter.setCancelHandler(new SwitchingCallbackLibraryCopy(holder, future, (byte) 5));
                result = waiter.awaitResult();
                return result;
            }
            // get() is retried after each interrupt so the finished value is still returned. The
            // interrupt status is restored afterwards, or before any other failure is rethrown.
            int interrupted = 0;
            while (true) {
                try {
                    result = future.get();
                    break;
                } catch (InterruptedException e) {
                    interrupted = 1;
                } catch (Throwable throwable) {
                    if (interrupted != 0) {
                        Thread.currentThread().interrupt();
                    }
                    throw throwable;
                }
            }
            if (interrupted == 0) {
                return result;
            }
            Thread.currentThread().interrupt();
            return result;
        } catch (ExecutionException e2) {
            Throwable cause = e2.getCause();
            throw sneakyThrow(cause);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final String logTag = Logger4.makeTag("WorkerWrapper");
}
