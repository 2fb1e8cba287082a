/*
 * Runs submitted tasks one after another on a delegate executor, keeping a FIFO queue and the
 * currently dispatched task. The constructor sets mode, which fixes both the wrapper placed around
 * each task and how the delegate is cast when dispatching. execute enqueues the task and calls
 * scheduleNext only when nothing is active. scheduleNext polls the head, records it as active and
 * hands it to the delegate. Every shown update of the queue and of active happens under lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
   /**
    * Set to the task last polled; it becomes null when scheduleNext finds the queue empty, and
    * only then does execute start dispatching again.
    */
   public Runnable active;
   public final byte mode;
   public final Executor delegate;
   public final ArrayDeque tasks;
   public final Object lock;

   public SerialExecutor(Executor delegate) {
      this.mode = 2;
      this.delegate = delegate;
      this.tasks = new ArrayDeque();
      this.lock = new Object();
   }

   public SerialExecutor(ExecutorService delegate) {
      this.mode = 1;
      this.delegate = delegate;
      this.tasks = new ArrayDeque();
      this.lock = new Object();
   }

   public SerialExecutor(BackgroundExecutor delegate) {
      this.mode = 0;
      this.lock = new Object();
      this.tasks = new ArrayDeque();
      this.delegate = delegate;
   }

   private final void enqueueRunnable(Runnable runnable) {
      synchronized(this.lock) {
         // Each wrapper receives this executor along with the task.
         this.tasks.add(new DelayedTask2(this, runnable, (byte)1));
         if (this.active == null) {
            this.scheduleNext();
         }
      }
   }

   private final void enqueueWrapped(Runnable runnable) {
      synchronized(this.lock) {
         this.tasks.add(new WrappedRunnable(this, runnable, (byte)2));
         if (this.active == null) {
            this.scheduleNext();
         }
      }
   }

   private final void runNext() {
      synchronized(this.lock) {
         Runnable next = (Runnable)this.tasks.poll();
         this.active = next;
         // With an empty queue, active becomes null and nothing is dispatched, so the next execute
         // restarts the chain.
         if (next != null) {
            ((BackgroundExecutor)this.delegate).execute(next);
         }
      }
   }

   // Takes the next queued task, if any, and hands it to the delegate.
   public final void scheduleNext() {
      switch (this.mode) {
         case 0:
            this.runNext();
            return;
         case 1: synchronized(this.lock) {
            Runnable next = (Runnable)this.tasks.poll();
            this.active = next;
            if (next != null) {
               ((ExecutorService)this.delegate).execute(next);
            }

            return;
         }
         default:
            synchronized(this.lock) {
               Runnable next = (Runnable)this.tasks.poll();
               this.active = next;
               if (next != null) {
                  this.delegate.execute(next);
               }
            }

            return;
      }
   }

   @Override
   public final void execute(Runnable runnable) {
      switch (this.mode) {
         case 0:
            this.enqueueRunnable(runnable);
            return;
         case 1:
            this.enqueueWrapped(runnable);
            return;
         default:
            synchronized(this.lock) {
               // Mode 2 uses offer, and ChainedRunnable takes the task first and the executor
               // second, the reverse of the other two wrappers.
               this.tasks.offer(new ChainedRunnable(runnable, this, (byte) 2));
               if (this.active == null) {
                  this.scheduleNext();
               }
            }

            return;
      }
   }
}
