/*
 * Compare-and-set and get-and-clear operations on futures, done by locking the future object
 * itself. Each compare uses reference equality and succeeds only if the current field is the
 * expected object. The set methods write without locking.
 */
package unnamed;

public final class SynchronizedAtomicHelper extends UnsafeFutureBase {
   @Override
   public final boolean casTail(FutureBase future, WaiterNode expect, WaiterNode update) {
      // Locking the future means every locked method on the same future is mutually exclusive.
      synchronized (future) {
         if (future.tail != expect) {
            return false;
         }

         future.tail = update;
         return true;
      }
   }

   @Override
   public final boolean casHead(FutureNode future, FutureState expect, FutureState update) {
      synchronized (future) {
         if (future.head != expect) {
            return false;
         }

         future.head = update;
         return true;
      }
   }

   @Override
   public final boolean casValue(FutureBase value, Object expect, Object initial) {
      synchronized (value) {
         // The expected value is compared by reference (!=), not with equals.
         if (value.value != expect) {
            return false;
         }

         value.value = initial;
         return true;
      }
   }

   @Override
   public final void setNext(WaiterNode future, WaiterNode value) {
      // A plain write with no lock, so other threads may not see it unless a later locked step
      // publishes it.
      future.next = value;
   }

   @Override
   public final void setThread(WaiterNode future, Thread value) {
      future.thread = value;
   }

   @Override
   public final FutureState getAndClearHead(FutureNode future) {
      FutureState tombstone = FutureState.TOMBSTONE;
      synchronized (future) {
         FutureState state = future.head;
         // The tombstone is written only once. The first call returns the old head, and every
         // later call returns the tombstone.
         if (state != tombstone) {
            future.head = tombstone;
         }

         return state;
      }
   }

   @Override
   public final WaiterNode getAndClearTail(FutureNode future) {
      WaiterNode tombstone = WaiterNode.TOMBSTONE;
      synchronized (future) {
         WaiterNode state = future.tail;
         // Like getAndClearHead, repeated calls return the tombstone after the first swap.
         if (state != tombstone) {
            future.tail = tombstone;
         }

         return state;
      }
   }
}
