/*
 * A node in a doubly linked chain of byte buffers, each holding the readable range data[pos,
 * limit) of an array of at most 8192 bytes. A segment can hand out non-owning copies that view the
 * same array, and a counter records how many exist. writeTo moves bytes from this segment into an
 * owning sink, first shifting the sink's unread bytes to the front when the tail has too little
 * room.
 */
package unnamed;

public final class kr6 {
   /**
    * pos advances as bytes are consumed and limit as they are written; the array itself is never
    * replaced.
    */
   public final byte[] data;
   public int pos;
   public int limit;
   /**
    * Only an owner segment accepts writes through writeTo; copies made by share are created with
    * owner false.
    */
   public boolean owner;
   public kr6 next;
   public kr6 prev;
   /**
    * Created lazily by share and shared by the original and every copy; its count is incremented
    * for each copy made.
    */
   public SharedCounter shared;

   public kr6() {
      this.data = new byte[8192];
      this.owner = true;
      this.shared = null;
   }

   public kr6(byte[] data, int pos, int limit, SharedCounter shared) {
      this.data = data;
      this.pos = pos;
      this.limit = limit;
      this.shared = shared;
      this.owner = false;
   }

   public final int size() {
      return this.limit - this.pos;
   }

   /**
    * index is relative to pos; there is no check against limit, only the array's own bounds check.
    */
   public final byte byteAt(int index) {
      byte[] data = this.data;
      int offset = this.pos + index;
      return data[offset];
   }

   /**
    * Joins the neighbours to each other, clears both links, and returns the former next segment,
    * or null at the tail.
    */
   public final kr6 unlink() {
      kr6 next = this.next;
      kr6 prev = this.prev;
      if(prev != null) {
         prev.getClass();
         prev.next = this.next;
      }

      kr6 following = this.next;
      if(following != null) {
         following.getClass();
         following.prev = this.prev;
      }

      this.next = null;
      this.prev = null;
      return next;
   }

   /**
    * Inserts segment directly after this one and fixes the back link of the old successor.
    */
   public final void push(kr6 segment) {
      segment.getClass();
      segment.prev = this;
      segment.next = this.next;
      if(this.next != null) {
         this.next.prev = segment;
      }

      this.next = segment;
   }

   public final kr6 share() {
      SharedCounter counter = this.shared;
      if(counter == null) {
         // Reads the pool head so the pool is initialised before the first shared copy.
         kr6 head = SegmentPool2.head;
         counter = new SharedCounter();
         this.shared = counter;
      }

      int pos = this.pos;
      int limit = this.limit;
      SharedCounter.updater.incrementAndGet(counter);
      // The copy covers the current pos to limit range of the same array, so later writes to the
      // owner past this limit are not visible in it.
      return new kr6(this.data, pos, limit, counter);
   }

   public final void writeTo(kr6 sink, int byteCount) {
      sink.getClass();
      if(sink.owner) {
         int sinkLimit = sink.limit;
         boolean isShared = false;
         if(sinkLimit + byteCount > 8192) {
            SharedCounter counter = sink.shared;
            // Compacting would move bytes that shared copies still view, so a positive count sends
            // the call to Guard.fail instead.
            if(counter != null && counter.count > 0) {
               isShared = true;
            }

            if(isShared) {
               Guard.fail();
               return;
            }

            int limit = sink.limit;
            int pos = sink.pos;
            // For example, with sink pos 5000, limit 8000 and byteCount 1000, 9000 exceeds 8192,
            // but 4000 bytes fit. The sink is compacted to pos 0 and limit 3000, and the write
            // then lands at 3000 to 4000.
            if(limit + byteCount - pos > 8192) {
               Guard.fail();
               return;
            }

            // Moves the unread bytes of the sink to the front to make room.
            byte[] source = sink.data;
            byte[] target = sink.data;
            int start = sink.pos;
            int end = sink.limit;
            ArrayUtils.copyRange(source, 0, target, start, end);
            sink.limit = sink.limit - sink.pos;
            sink.pos = 0;
         }

         byte[] source = this.data;
         byte[] target = sink.data;
         int destinationOffset = sink.limit;
         int start = this.pos;
         // Copies this segment's bytes from pos to pos + byteCount into the sink starting at its
         // limit, then advances both ends so the bytes count as moved.
         ArrayUtils.copyRange(source, destinationOffset, target, start, start + byteCount);
         sink.limit += byteCount;
         this.pos += byteCount;
      } else {
         StateChecks.fail("only owner can write");
      }
   }
}
