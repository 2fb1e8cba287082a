package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Pools recycled segments per bucket. Each bucket is a linked stack in an AtomicReference, picked
 * by thread id.
 */
public abstract class SegmentPool {
    public static final int hashBucketCount;
    public static final AtomicReference[] hashBuckets;
    public static final BufferSegment EMPTY_SEGMENT = new BufferSegment(new byte[0], 0, 0, false);

    static {
        // Rounds down to a power of two so that id & (count - 1) picks a bucket. Example: 4 cores
        // gives highestOneBit(7) = 4 buckets.
        int iHighestOneBit = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);
        hashBucketCount = iHighestOneBit;
        AtomicReference[] atomicReferenceArr = new AtomicReference[iHighestOneBit];
        for (int i = 0; i < iHighestOneBit; i++) {
            atomicReferenceArr[i] = new AtomicReference();
        }
        hashBuckets = atomicReferenceArr;
    }

    public static final void recycle(BufferSegment bufferSegment) {
        // Only detached segments may be recycled. Shared segments are never pooled.
        if (bufferSegment.next == null && bufferSegment.prev == null) {
            if (bufferSegment.shared) {
                return;
            }
            int i = (int) (Thread.currentThread().getId() & (hashBucketCount - 1L));
            AtomicReference atomicReference = hashBuckets[i];
            BufferSegment bufferSegment2 = EMPTY_SEGMENT;
            // Swapping in EMPTY_SEGMENT marks the bucket as in use. If another thread already
            // holds it, this segment is simply dropped.
            BufferSegment bufferSegment3 = (BufferSegment) atomicReference.getAndSet(bufferSegment2);
            if (bufferSegment3 != bufferSegment2) {
                // The head's limit holds the pooled byte total. Each push adds 8192, and pushing
                // stops once the total reaches 65536.
                int i2 = bufferSegment3 != null ? bufferSegment3.limit : 0;
                if (i2 < 65536) {
                    int i3 = i2 + 8192;
                    bufferSegment.next = bufferSegment3;
                    bufferSegment.pos = 0;
                    bufferSegment.limit = i3;
                    atomicReference.set(bufferSegment);
                    return;
                }
                atomicReference.set(bufferSegment3);
                return;
            }
            return;
        }
        Preconditions2.fail("Failed requirement.");
    }

    public static final BufferSegment take() {
        int i = (int) (Thread.currentThread().getId() & (hashBucketCount - 1L));
        AtomicReference atomicReference = hashBuckets[i];
        BufferSegment bufferSegment = EMPTY_SEGMENT;
        BufferSegment bufferSegment2 = (BufferSegment) atomicReference.getAndSet(bufferSegment);
        // The bucket is busy, so allocate instead of waiting.
        if (bufferSegment2 == bufferSegment) {
            return new BufferSegment();
        }
        if (bufferSegment2 != null) {
            atomicReference.set(bufferSegment2.next);
            bufferSegment2.next = null;
            // limit was reused as the pool total, so it is reset before the segment is handed out.
            bufferSegment2.limit = 0;
            return bufferSegment2;
        }
        atomicReference.set(null);
        return new BufferSegment();
    }
}
