/*
 * Manages fixed 8192-byte segments in a circular doubly linked list, each holding readable bytes
 * from pos up to limit. Only segments made by the no-argument constructor own their array and
 * accept writes, while share() hands out non-owning views of the same array. writeTo appends bytes
 * from one segment onto an owning one.
 */
package unnamed;

public final class BufferSegment {
    public BufferSegment next;
    public BufferSegment prev;
    public final byte[] data;
    public final boolean owner;
    public boolean shared;
    public int pos;
    public int limit;

    public BufferSegment(byte[] data, int pos, int limit, boolean shared) {
        data.getClass();
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = false;
    }

    /**
     * Unlinks this segment and returns its successor, or null when it was the only segment in its
     * ring, with next pointing to itself.
     */
    public final BufferSegment remove() {
        BufferSegment next = this.next;
        if (next == this) {
            next = null;
        }
        BufferSegment previous = this.prev;
        previous.getClass();
        previous.next = this.next;
        BufferSegment following = this.next;
        following.getClass();
        following.prev = this.prev;
        this.next = null;
        this.prev = null;
        return next;
    }

    public final void insertAfter(BufferSegment segment) {
        segment.getClass();
        segment.prev = this;
        segment.next = this.next;
        BufferSegment following = this.next;
        following.getClass();
        following.prev = segment;
        this.next = segment;
    }

    /**
     * Marking this segment shared stops writeTo from compacting it, because the returned
     * non-owning view reads the same array with the same pos and limit.
     */
    public final BufferSegment share() {
        this.shared = true;
        return new BufferSegment(this.data, this.pos, this.limit, true);
    }

    public final void writeTo(BufferSegment sink, int byteCount) {
        sink.getClass();
        byte[] sinkData = sink.data;
        if (!sink.owner) {
            Preconditions2.fail("only owner can write");
            return;
        }
        int limit = sink.limit;
        int newLimit = limit + byteCount;
        // Example: sink pos 100, limit 8000 and byteCount 200 give 8200, which is past the array;
        // 8200 - 100 = 8100 fits, so the 7900 unread bytes move to index 0 and the copy starts at
        // 7900.
        if (newLimit > 8192) {
            if (sink.shared) {
                Guard.fail();
                return;
            }
            int sinkPos = sink.pos;
            if (newLimit - sinkPos > 8192) {
                Guard.fail();
                return;
            }
            // Move the sink's unread bytes to the front to make room
            ArrayUtils.copyRange(sinkData, 0, sinkData, sinkPos, limit);
            limit = sink.limit - sink.pos;
            sink.limit = limit;
            sink.pos = 0;
        }
        int pos = this.pos;
        ArrayUtils.copyRange(this.data, limit, sinkData, pos, pos + byteCount);
        sink.limit += byteCount;
        this.pos += byteCount;
    }

    public BufferSegment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }
}
