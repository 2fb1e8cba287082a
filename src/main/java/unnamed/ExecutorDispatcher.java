/*
 * Runs coroutine work on a wrapped Executor. Dispatch goes to the executor, and on rejection the
 * context is cancelled and the task moves to BackgroundDispatcher. Delays use the executor's own
 * scheduler when it is a ScheduledExecutorService; otherwise DefaultDelay handles them. Two
 * dispatchers are equal exactly when they wrap the same executor instance.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.CoroutineContext;

public final class ExecutorDispatcher extends ExecutorDispatcherBase implements DelaySupport {
   public final Executor executor;

   public ExecutorDispatcher(Executor executor) {
      this.executor = executor;

      // Let a scheduled pool drop cancelled tasks, where the method is available
      try {
         ScheduledThreadPoolExecutor pool;
         if(executor instanceof ScheduledThreadPoolExecutor) {
            pool = (ScheduledThreadPoolExecutor)executor;
         } else {
            pool = null;
         }

         if(pool != null) {
            Method method = ConcurrentHelper.removeOnCancelMethod;
            if(method != null) {
               // The catch below swallows any failure here, so a missing method or a failed
               // reflective call never stops construction.
               method.invoke(pool, Boolean.TRUE);
            }
         }
      } catch(Throwable ignored) {
      }
   }

   @Override
   public final void resumeAfterDelay(long delayMillis, ResumableContinuation continuation) {
      Executor executor = this.executor;
      ScheduledFuture future = null;
      ScheduledExecutorService service;
      if(executor instanceof ScheduledExecutorService) {
         service = (ScheduledExecutorService)executor;
      } else {
         service = null;
      }

      if(service != null) {
         MultiTaskRunnable task = new MultiTaskRunnable(this, continuation, (byte)11);
         CoroutineContext context = continuation.context;
         try {
            future = service.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
         } catch(RejectedExecutionException e) {
            // A rejection leaves future null, so control falls through to the DefaultDelay
            // fallback after the context is cancelled.
            ContextCancellation.cancel(context, Cancellations.create("The task was rejected", e));
         }
      }

      if(future != null) {
         // The handler links the continuation's cancellation to the scheduled future; the early
         // return keeps the fallback from scheduling a second resume.
         continuation.onCancel(new FutureCanceller(future, (byte)0));
         return;
      }

      // Reached when the executor cannot schedule, or rejected the task, so the delay is still
      // honoured.
      DefaultDelay.instance.resumeAfterDelay(delayMillis, continuation);
   }

   @Override
   public final void dispatch(CoroutineContext context, Runnable runnable) {
      try {
         this.executor.execute(runnable);
      } catch(RejectedExecutionException e) {
         ContextCancellation.cancel(context, Cancellations.create("The task was rejected", e));
         // The runnable still runs, on the background dispatcher, so the rejected task is not
         // dropped.
         BackgroundDispatcher.instance.dispatch(context, runnable);
      }
   }

   @Override
   public final void close() {
      Executor executor = this.executor;
      ExecutorService service;
      if(executor instanceof ExecutorService) {
         service = (ExecutorService)executor;
      } else {
         service = null;
      }

      if(service != null) {
         // Only an ExecutorService can be shut down; for a plain Executor, close does nothing.
         service.shutdown();
      }
   }

   @Override
   public final boolean equals(Object other) {
      // Equality compares the wrapped executors by reference, not with their own equals.
      return other instanceof ExecutorDispatcher && ((ExecutorDispatcher)other).executor == this.executor;
   }

   @Override
   public final Disposable2 runAfterDelay(long delayMillis, Runnable runnable, CoroutineContext context) {
      Executor executor = this.executor;
      ScheduledFuture future = null;
      ScheduledExecutorService service;
      if(executor instanceof ScheduledExecutorService) {
         service = (ScheduledExecutorService)executor;
      } else {
         service = null;
      }

      if(service != null) {
         try {
            future = service.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
         } catch(RejectedExecutionException e) {
            ContextCancellation.cancel(context, Cancellations.create("The task was rejected", e));
         }
      }

      if(future != null) {
         // Returns a handle for the scheduled task; a rejected task falls through to DefaultDelay
         // below.
         return new FutureHandle(future);
      }

      return DefaultDelay.instance.runAfterDelay(delayMillis, runnable, context);
   }

   @Override
   public final int hashCode() {
      // The identity hash matches the reference comparison in equals.
      return System.identityHashCode(this.executor);
   }

   @Override
   public final String toString() {
      return this.executor.toString();
   }
}
