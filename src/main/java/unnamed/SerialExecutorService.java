/*
 * An ExecutorService over a fixed pool with one thread per processor, able to run some tasks
 * inline on the calling thread. When the calling thread already has a deque in runningTasks,
 * execute queues the task there and drains it in order instead of using the pool. Without a deque,
 * or when the deque already holds two tasks, the task is wrapped in a TaskRunnable and handed to
 * the pool. The submit, invokeAll and invokeAny methods, shutdown and status checks all go
 * straight to the pool. close shuts the pool down and blocks until it terminates.
 */
package unnamed;

import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SerialExecutorService implements ExecutorService, AutoCloseable
{
    /**
     * Per-thread deque of tasks being run inline. A thread that has no deque stored here always
     * hands its tasks to the pool.
     */
    public static final ThreadLocal runningTasks;
    public final ThreadPoolExecutor executor;
    
    @Override
    public final boolean awaitTermination(final long n, final TimeUnit timeUnit) throws InterruptedException {
        return this.executor.awaitTermination(n, timeUnit);
    }
    
    @Override
    public final void close() {
        // As ExecutorService.close: shut down and wait for the tasks; an interrupt while waiting
        // stops them and is passed on.
        shutdown();
        boolean interrupted = false;
        while (!isTerminated()) {
            try {
                // The one-day wait repeats until termination. Only the first interrupt calls
                // shutdownNow; later interrupts are absorbed, and the thread's interrupt flag is
                // set again once the loop ends.
                awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
    
    @Override
    public final void execute(final Runnable runnable) {
        final ThreadLocal runningTasks = SerialExecutorService.runningTasks;
        final Deque deque = (Deque)runningTasks.get();
        // Trace: with an empty deque, A is added and run. If A calls execute(B), B is added (size
        // 2) and the call returns, so B runs after A instead of recursively inside it. If A then
        // calls execute(C), the size is already 2, so C goes to the pool.
        if (deque != null && deque.size() <= 1) {
            // runs the task inline on the current thread, draining tasks queued meanwhile
            deque.add(runnable);
            if (deque.size() > 1) {
                return;
            }
            Runnable runnable2 = runnable;
            do {
                runnable2.run();
                // The finished task is removed only after run returns, which is what lets a nested
                // execute see size 1 and queue behind it.
                deque.removeFirst();
                runnable2 = (Runnable)deque.peekFirst();
            } while (runnable2 != null);
        }
        else {
            this.executor.execute(new TaskRunnable(runnable, (byte) 1));
        }
    }
    
    @Override
    public final List invokeAll(final Collection collection) throws InterruptedException {
        return this.executor.invokeAll(collection);
    }
    
    @Override
    public final List invokeAll(final Collection collection, final long n, final TimeUnit timeUnit) throws InterruptedException {
        return this.executor.invokeAll(collection, n, timeUnit);
    }
    
    @Override
    public final Object invokeAny(final Collection collection) throws InterruptedException, ExecutionException {
        return this.executor.invokeAny(collection);
    }
    
    @Override
    public final Object invokeAny(final Collection collection, final long n, final TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.executor.invokeAny(collection, n, timeUnit);
    }
    
    @Override
    public final boolean isShutdown() {
        return this.executor.isShutdown();
    }
    
    @Override
    public final boolean isTerminated() {
        return this.executor.isTerminated();
    }
    
    @Override
    public final void shutdown() {
        this.executor.shutdown();
    }
    
    @Override
    public final List shutdownNow() {
        return this.executor.shutdownNow();
    }
    
    @Override
    public final Future submit(final Runnable runnable) {
        // This path bypasses the inline deque and the TaskRunnable wrapper.
        return this.executor.submit(runnable);
    }
    
    @Override
    public final Future submit(final Callable callable) {
        return this.executor.submit(callable);
    }
    
    @Override
    public final Future submit(final Runnable runnable, final Object o) {
        return this.executor.submit(runnable, o);
    }
    
    @Override
    public final String toString() {
        return this.executor.toString();
    }
    
    public SerialExecutorService() {
        // Core and maximum sizes are both the processor count, so eight processors give at most
        // eight threads. The unbounded queue holds any extra tasks, and allowCoreThreadTimeOut
        // lets idle threads end after 60 seconds.
        final int availableProcessors = Runtime.getRuntime().availableProcessors();
        (this.executor = new ThreadPoolExecutor(availableProcessors, availableProcessors, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory4(Executors.defaultThreadFactory(), (byte)1))).allowCoreThreadTimeOut(true);
    }
    
    static {
        runningTasks = new ThreadLocal();
    }
}
