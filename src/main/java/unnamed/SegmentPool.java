/*
 * Keeps free lists of BufferSegment objects so buffers can be reused instead of allocated. A
 * thread picks one of a power-of-two number of buckets from its thread id; recycle pushes a
 * detached, unshared segment onto that bucket's list, and take pops one, or makes a new segment
 * when the list is empty or busy. A bucket is claimed by swapping in EMPTY_SEGMENT, so a thread
 * that finds that marker bypasses the pool rather than waiting.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {
    public static final int hashBucketCount;
    public static final AtomicReference[] hashBuckets;
    public static final BufferSegment EMPTY_SEGMENT = new BufferSegment(new byte[0], 0, 0, false);

    static {
        // Rounds 2 * CPUs - 1 down to a power of two, so masking a thread id with count - 1 picks
        // a valid bucket: 4 CPUs give 7 and then 4 buckets, and one CPU gives 1 bucket.
        int bucketCount = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);
        hashBucketCount = bucketCount;
        AtomicReference[] buckets = new AtomicReference[bucketCount];
        for (int i = 0; i < bucketCount; i++) {
            buckets[i] = new AtomicReference();
        }
        hashBuckets = buckets;
    }

    public static final void recycle(BufferSegment segment) {
        if (segment.next == null && segment.prev == null) {
            // Shared segments are never pooled.
            if (segment.shared) {
                return;
            }
            int bucketIndex = (int) (Thread.currentThread().getId() & (hashBucketCount - 1L));
            AtomicReference bucket = hashBuckets[bucketIndex];
            BufferSegment inUse = EMPTY_SEGMENT;
            BufferSegment head = (BufferSegment) bucket.getAndSet(inUse);
            if (head != inUse) {
                // The head's limit holds the byte total of the whole list, counting 8192 per
                // segment; pushing is allowed while that total is below 65536, so a bucket holds
                // at most 8 segments, and a full bucket gets its old head back while the new
                // segment is dropped.
                int pooledBytes = head != null ? head.limit : 0;
                if (pooledBytes < 65536) {
                    int newPooledBytes = pooledBytes + 8192;
                    segment.next = head;
                    segment.pos = 0;
                    segment.limit = newPooledBytes;
                    bucket.set(segment);
                    return;
                }
                bucket.set(head);
                return;
            }
            // Another thread holds the bucket, so the segment is not pooled.
            return;
        }
        // Only segments unlinked from both neighbors may be recycled; anything else goes to
        // Preconditions2.fail.
        Preconditions2.fail("Failed requirement.");
    }

    public static final BufferSegment take() {
        int bucketIndex = (int) (Thread.currentThread().getId() & (hashBucketCount - 1L));
        AtomicReference bucket = hashBuckets[bucketIndex];
        BufferSegment inUse = EMPTY_SEGMENT;
        BufferSegment head = (BufferSegment) bucket.getAndSet(inUse);
        // The bucket is claimed by another thread, so a new segment is made instead.
        if (head == inUse) {
            return new BufferSegment();
        }
        if (head != null) {
            bucket.set(head.next);
            head.next = null;
            // limit held the list's running byte total, so it is reset before the segment is
            // handed out as empty.
            head.limit = 0;
            return head;
        }
        // The bucket was empty; putting null back releases the claim.
        bucket.set(null);
        return new BufferSegment();
    }
}
