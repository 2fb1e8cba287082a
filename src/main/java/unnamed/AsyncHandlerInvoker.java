/*
 * Wraps another handler invoker so that each call is handed to an executor as a runnable. The call
 * is not run directly on the caller's thread. The constructor reuses the wrapped invoker's context
 * and reads the executor from it under the "bus.handlers.async-executor" key.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class AsyncHandlerInvoker extends AbstractBackend implements EventHandlerInvoker {
    public final EventHandlerInvoker delegate;
    public final ExecutorService asyncExecutor;

    public AsyncHandlerInvoker(EventHandlerInvoker eventBus) {
        // The wrapped invoker must also be an AbstractBackend whose cache is a HandlerContext, or
        // these casts throw ClassCastException.
        super((HandlerContext)((AbstractBackend)eventBus).cache);
        delegate = eventBus;
        asyncExecutor = (ExecutorService)((AnalyticsClient)((HandlerContext)((AbstractBackend)eventBus).cache).analytics).get("bus.handlers.async-executor");
    }

    @Override
    public final void invoke(Object object, Object object2, EventDispatcher eventDispatcher) {
        // The runnable receives this wrapper and all three arguments; when it runs is up to the
        // executor.
        DetectionRunnable runnable = new DetectionRunnable(this, object, object2, eventDispatcher, (byte) 0);
        asyncExecutor.execute(runnable);
    }
}
