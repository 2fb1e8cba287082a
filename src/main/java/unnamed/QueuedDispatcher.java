/*
 * Wraps a ReleasableGlContext, held as the base value, and turns the lifecycle callbacks into
 * QueueTasks on it. onStop, onStart and onPause enqueue kinds 0, 1 and 2. setState stores a new
 * ShaderEffect and resets pendingCount to 0. The pendingActions queue and counter are shared with
 * the tasks that receive this object.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

public final class QueuedDispatcher extends ValueBox {
   public final LinkedBlockingQueue pendingActions = new LinkedBlockingQueue();
   public int pendingCount;
   public ShaderEffect state;

   public QueuedDispatcher(TypedHolder2 session, ReleasableGlContext window) {
      // Only the window is kept; the session argument is not stored.
      super(window);
   }

   @Override
   public final void onStart() {
      ReleasableGlContext window = (ReleasableGlContext)this.value;
      QueueTask task = new QueueTask(this, (byte)1);
      window.enqueue(task, true);
   }

   @Override
   public final void onStop() {
      ReleasableGlContext window = (ReleasableGlContext)this.value;
      QueueTask task = new QueueTask(this, (byte)0);
      window.enqueue(task, true);
   }

   @Override
   public final void setState(ShaderEffect reward) {
      this.pendingCount = 0;
      this.state = reward;
   }

   @Override
   public final void onPause() {
      ReleasableGlContext window = (ReleasableGlContext)this.value;
      QueueTask task = new QueueTask(this, (byte)2);
      window.enqueue(task, true);
   }
}
