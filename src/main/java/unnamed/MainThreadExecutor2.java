/*
 * Pairs an executor-backed coroutine dispatcher with a Handler on the main looper. A
 * HandlerExecutor that receives this object serves as the notifier.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor2 {
    public final WrappedExecutor executor;
    public final Coroutine dispatcher;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Field initializers run before the constructor body, so the notifier is built while executor
     * and dispatcher are still null.
     */
    public final HandlerExecutor notifier = new HandlerExecutor(this, (byte) 1);

    public MainThreadExecutor2(ExecutorService executorService) {
        this.executor = new WrappedExecutor(executorService);
        // The dispatcher wraps the same WrappedExecutor, so coroutines dispatched on it run on the
        // supplied ExecutorService.
        this.dispatcher = SharedUtils.asCoroutineDispatcher(this.executor);
    }
}
