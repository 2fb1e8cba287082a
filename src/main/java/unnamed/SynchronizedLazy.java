/*
 * Holds a Provider that may not be set yet, and lets handlers subscribe before it is. subscribe
 * gives the value to the handler at once if it is no longer UNINITIALIZED. Otherwise the handler
 * is chained onto pending under the object's lock. get calls get on whatever value holds at that
 * moment.
 */
package unnamed;

public final class SynchronizedLazy implements Provider {
   public static final gc4 INITIAL_HANDLER = new gc4((byte)5);
   public static final my0 UNINITIALIZED = new my0((byte)5);
   public DeferredHandler pending;
   public volatile Provider value;

   public SynchronizedLazy(gc4 pending, Provider value) {
      this.pending = pending;
      this.value = value;
   }

   public final void subscribe(DeferredHandler handler) {
      // Fast path without the lock. Because value is volatile, this read sees the latest write.
      Provider current = this.value;
      my0 empty = UNINITIALIZED;
      if (current != empty) {
         handler.handle(current);
         return;
      }

      Provider latest;
      Provider toRun;
      synchronized(this) {
         // The value is read again under the lock, because it may have been set between the first
         // check and acquiring the lock.
         latest = this.value;
         if (latest != empty) {
            toRun = latest;
         } else {
            DeferredHandler previous = this.pending;
            // Chain the new handler after the ones already waiting
            this.pending = new iy0(previous, handler, (byte)4);
            toRun = null;
         }
      }

      // The handler runs after the lock is released, so handler code here never executes while
      // holding this object's monitor.
      if (toRun != null) {
         handler.handle(latest);
      }
   }

   @Override
   public Object get() {
      return this.value.get();
   }
}
