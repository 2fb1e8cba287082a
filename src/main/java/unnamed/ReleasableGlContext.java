/*
 * Runs tasks on one executor whose worker thread is the result of an initial task, and tears the
 * executor down once. enqueue wraps each task in a ReleaseTask and submits it under the lock.
 * release marks the context released, submits a final ReleaseTask, shuts down the executor and
 * waits up to RELEASE_TIMEOUT_MS. The released flag is shared by all three methods: once set,
 * silent tasks are dropped and onError stops reporting, so only the first failure reaches the
 * listener.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public final class ReleasableGlContext {
  /**
   * 5000 ms on slow devices, else 500 ms; bounds both the wait for the worker thread and the wait
   * for shutdown.
   */
  public static final long RELEASE_TIMEOUT_MS = BuildFlags.isSlowDevice() ? 5000L : 500L;

  public final ExecutorService executor;
  public final Future initFuture;
  public final ErrorReporter listener;

  public final Object lock;
  public final ArrayDeque<Request3> pendingTasks;

  public boolean released;


  public ReleasableGlContext(final ExecutorService executor, final ErrorReporter listener) {
    this.executor = executor;
    initFuture = executor.submit(new AccountFactory((byte) 1));
    this.listener = listener;
    lock = new Object();
    pendingTasks = new ArrayDeque<>();
  }


  public boolean isOnWorkerThread() throws InterruptedException {
    try {
      // Blocks until the initial task yields the worker Thread, at most the timeout; a timeout or
      // failure goes to onError and counts as not on the worker.
      final Thread workerThread = (Thread) initFuture.get(RELEASE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
      return Thread.currentThread() == workerThread;
    } catch (final InterruptedException e) {
      throw e;
    } catch (final Exception e) {
      onError(e);
      return false;
    }
  }

  public void assertOnWorkerThread() {
    try {
      ListUtils.checkState(isOnWorkerThread());
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      onError(e);
    }
  }

  public void release(final ReleasableResource resource) throws InterruptedException {
    // Must run off the worker thread; awaiting termination from the worker would wait on itself
    // until the timeout.
    ListUtils.checkState(!isOnWorkerThread());
    synchronized (lock) {
      released = true;
      pendingTasks.clear();
    }
    executor.submit(new ReleaseTask((byte) 2, this, resource, false));
    executor.shutdown();
    final boolean terminated = executor.awaitTermination(RELEASE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    if (!terminated) {
      listener.target.onError(new RuntimeFailure("Release timed out. OpenGL resources may not be cleaned up properly."));
    }
  }

  public void enqueue(final Request3 task, final boolean silentIfReleased) {
    RejectedExecutionException error = null;
    synchronized (lock) {
      // Only tasks flagged silentIfReleased are dropped after release; others are still submitted,
      // and a rejection from the shut-down executor goes to onError.
      if (released && silentIfReleased) {
        return;
      }
      try {
        executor.submit(new ReleaseTask((byte) 2, this, task, silentIfReleased));
      } catch (final RejectedExecutionException e) {
        error = e;
      }
    }
    // The rejection is reported after the lock is released.
    if (error != null) {
      onError(error);
    }
  }

  public void onError(final Exception error) {
    synchronized (lock) {
      if (released) {
        return;
      }
      released = true;
    }
    listener.target.onError(RuntimeFailure.fromException(error, -9223372036854775807L));
  }
}
