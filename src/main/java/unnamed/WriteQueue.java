package unnamed;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function0;

/**
 * The photo index's write queue: one background thread runs every database write in order. run,
 * submit and execute wait for the task's result (a task queued from the queue's own thread runs
 * at once); enqueue and post return at once. enqueueLatest keeps, per key, only the newest task
 * that has not started yet.
 */
public final class WriteQueue {
    public final ExecutorService executor;
    private final HashMap<String, Function0> latest = new HashMap<>();
    private volatile Thread thread;

    public WriteQueue() {
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread worker = new Thread(runnable, "photo-index-writes");
            worker.setDaemon(true);
            this.thread = worker;
            return worker;
        });
    }

    /** Runs task on the queue and returns its result; a failure is rethrown as it was thrown. */
    public final Object run(Function0 task) {
        if (Thread.currentThread() == this.thread) {
            return task.invoke();
        }
        Future<Object> future = this.executor.submit(task::invoke);
        try {
            return future.get();
        } catch (ExecutionException e) {
            throw rethrow(e.getCause());
        } catch (InterruptedException e) {
            future.cancel(true);
            Thread.currentThread().interrupt();
            throw rethrow(e);
        }
    }

    /** As run, but a task whose cancelled check is true when its turn comes is skipped: false. */
    public final Object run(Function0 cancelled, Function0 task) {
        return run(() -> Boolean.TRUE.equals(cancelled.invoke()) ? Boolean.FALSE : task.invoke());
    }

    public final Object submit(Function0 task) {
        return run(task);
    }

    public final Object execute(Function0 task) {
        return run(task);
    }

    public final void enqueue(Function0 task) {
        this.executor.execute(task::invoke);
    }

    public final void post(Function0 task) {
        enqueue(task);
    }

    /** Queued under key; tasks of one key run in the order queued. */
    public final void enqueue(String key, Function0 task) {
        enqueue(task);
    }

    /** Queued under key, replacing a task of the same key that has not started yet. */
    public final void enqueueLatest(String key, Function0 task) {
        synchronized (this.latest) {
            if (this.latest.put(key, task) != null) {
                return;
            }
        }
        this.executor.execute(() -> {
            Function0 next;
            synchronized (this.latest) {
                next = this.latest.remove(key);
            }
            if (next != null) {
                next.invoke();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
