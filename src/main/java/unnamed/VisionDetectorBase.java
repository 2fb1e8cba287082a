/*
 * Base for vision detectors that share a ResourceManager. Construction adds one to refCount and
 * starts rm.run on the given executor with a new cancellation token. close runs its work once: it
 * cancels that token and queues a MultiTaskRunnable on the manager's task queue.
 */
package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class VisionDetectorBase implements Closeable, VisionDetector {
    public static final TypedHolder LOGGER = new TypedHolder("MobileVisionBase", (byte) 20);
    public final AtomicBoolean closed;
    public final ResourceManager resourceManager;
    public final Callback3 cancellationToken;
    public final Executor executor;

    @Override
    @LifecycleHook(LifecycleEvent.ON_DESTROY)
    public synchronized void close() {
        // getAndSet makes every close after the first a no-op.
        if (!this.closed.getAndSet(true)) {
            Callback3 token = this.cancellationToken;
            token.cancel();
            ResourceManager manager = this.resourceManager;
            Executor exec = this.executor;
            // checkState is given whether refCount is above zero. The constructor's increment is
            // what makes it so for this detector.
            boolean hasOutstandingTasks = manager.refCount.get() > 0;
            Checks.checkState(hasOutstandingTasks);
            lp7 tcs = new lp7();
            MultiTaskRunnable task = new MultiTaskRunnable(manager, tcs, (byte) 28);
            manager.taskQueue.enqueue(task, exec);
        }
    }

    public VisionDetectorBase(ResourceManager rm, Executor executorService) {
        super();
        this.closed = new AtomicBoolean(false);
        this.resourceManager = rm;
        Callback3 c = new Callback3((byte) 8);
        this.cancellationToken = c;
        this.executor = executorService;
        rm.refCount.incrementAndGet();
        // The token handed to run is the payload of the same Callback3 that close cancels.
        CancelToken source = (CancelToken) c.payload;
        rm.run(executorService, InitCallables.DEFAULT, source).j(LockScreenState.listener);
    }
}
