/*
 * Recycles ByteBuffers in 1024-byte size classes, with separate pools for direct and heap buffers.
 * poolType 1 keeps ConcurrentLinkedQueues in concurrent maps keyed by slot count, which release
 * fills on demand. Any other type builds 64 fixed buckets from 1 KiB to 64 KiB, each with its own
 * queue. acquire polls the matching pool, or allocates a fresh buffer rounded up to its class when
 * the pool is empty; release clears a buffer and queues it for reuse.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ByteBufferPool {

    public final byte poolType;
    private static final int MIN_SIZE;
   /**
    * Each holds a ConcurrentHashMap or a LoadFormat array depending on poolType; Serializable is
    * the type common to both, so every use casts.
    */
   public final Serializable directPools;
   public final Serializable heapPools;

    public ByteBufferPool(byte poolType) {
        this.poolType = poolType;
        switch(poolType) {
            case 1:
                directPools = new java.util.concurrent.ConcurrentHashMap();
                heapPools = new java.util.concurrent.ConcurrentHashMap();
                break;

            default:
                int MAX_BUCKETS = 64; // 1024 * 64 = 64kb
                directPools = new LoadFormat[MAX_BUCKETS];
                heapPools = new LoadFormat[MAX_BUCKETS];
                int size = 0;
                // Bucket i gets size (i + 1) * MIN_SIZE, so index 0 is 1024 and index 63 is 65536.
                for (int i = 0; i < ((LoadFormat[]) directPools).length; ++i) {
                    size += MIN_SIZE;
                    ((LoadFormat[]) directPools)[i] = new LoadFormat(size);
                    ((LoadFormat[]) heapPools)[i] = new LoadFormat(size);
                }
                break;
        }

    }

    static {
        MIN_SIZE = 1024;
    }

    public LoadFormat findBucket(int size, boolean direct) {
        LoadFormat bucket;
        // Maps a size to bucket (size - 1) / 1024: sizes 1 to 1024 give 0, 1025 gives 1 and 65536
        // gives 63. Non-positive sizes and anything above 65536 get null.
        if(size <= 0) {
            bucket = null;
        } else {
            // Only the length of directPools is checked, since both arrays are created with the
            // same length.
            LoadFormat[] buckets = (LoadFormat[])this.directPools;
            int index = (size - 1) / 1024;
            if(index >= buckets.length) {
                bucket = null;
            } else if(direct) {
                bucket = buckets[index];
            } else {
                bucket = ((LoadFormat[])this.heapPools)[index];
            }
        }

        return bucket;
    }

    public final ByteBuffer acquire(int size, boolean direct) {
        switch (this.poolType) {

            case 0:
                ByteBuffer buffer = null;
                LoadFormat item = this.findBucket(size, direct);
                if (item != null) {
                    buffer = (ByteBuffer)((ConcurrentLinkedQueue)item.queue).poll();
                }

                if(buffer == null) {
                    if (item != null) {
                        // Rounding the allocation up to the bucket size lets release later file it
                        // back into the same bucket; for example, a 1500-byte request allocates
                        // 2048.
                        size = item.size;
                    }

                    if(direct) {
                        byte[] digits = BufferUtils.HEX_DIGITS;
                        // A fresh direct buffer gets limit 0, so it reads as empty until filled.
                        buffer = ByteBuffer.allocateDirect(size);
                        ((Buffer)buffer).limit(0);
                    } else {
                        buffer = BufferUtils.allocateEmptyBuffer(size);
                    }
                }
                return buffer;

            default:
                // The slot is size / 1024 rounded up: 1500 gives 2 and allocates 2048, while 0
                // gives slot 0 and a zero-capacity buffer.
                int slot = (size / 1024);
                if (size % 1024 > 0) slot++;

                Queue queue;
                if (direct) {
                    // get(slot) autoboxes to Integer, matching the keys release inserts. acquire
                    // never creates queues, so a class with no earlier release always allocates.
                    queue = (Queue)((ConcurrentHashMap)this.directPools).get(slot);
                } else {
                    queue = (Queue)((ConcurrentHashMap)this.heapPools).get(slot);
                }

                ByteBuffer pooled = null;
                if (queue != null) {
                    pooled = (ByteBuffer)queue.poll();
                }

                if(pooled == null) {
                    size = slot * 1024;
                    if(direct) {
                        byte[] digits = BufferUtils.HEX_DIGITS;
                        pooled = ByteBuffer.allocateDirect(size);
                        ((Buffer)pooled).limit(0);

                    } else {
                        pooled = BufferUtils.allocateEmptyBuffer(size);
                    }
                }

                // Unlike poolType 0, this branch clears the buffer on acquire as well as on
                // release.
                BufferUtils.clearBuffer(pooled);
                return pooled;
        }
    }

   public final void release(ByteBuffer buffer) {
       switch (this.poolType) {

           case 0:
               if (buffer != null) {
                   // Capacity picks the bucket, so buffers over 64 KiB or of zero capacity are
                   // dropped rather than pooled.
                   LoadFormat bucket = this.findBucket(buffer.capacity(), buffer.isDirect());
                   if (bucket != null) {
                       BufferUtils.clearBuffer(buffer);
                       ((ConcurrentLinkedQueue) bucket.queue).offer(buffer);
                   }
               }
               break;

           default:
               if (buffer != null) {
                   int capacity = buffer.capacity();
                   int slot = capacity / 1024;
                   if (capacity % 1024 > 0) slot++;

                   Queue queue;
                   if (buffer.isDirect()) {
                       ConcurrentHashMap directMap = (ConcurrentHashMap)this.directPools;
                       queue = (Queue)directMap.get(Integer.valueOf(slot));
                       if (queue == null) {
                           queue = new ConcurrentLinkedQueue<>();
                           // putIfAbsent keeps whichever queue another thread registered first, so
                           // concurrent releases for one slot share a single queue.
                           Queue existing = (Queue)directMap.putIfAbsent(Integer.valueOf(slot), queue);
                           if (existing != null) queue = existing;
                       }
                   } else {
                       ConcurrentHashMap heapMap = (ConcurrentHashMap)this.heapPools;
                       queue = (Queue)heapMap.get(Integer.valueOf(slot));
                       if (queue == null) {
                           queue = new ConcurrentLinkedQueue<>();
                           Queue existing = (Queue)heapMap.putIfAbsent(Integer.valueOf(slot), queue);
                           if (existing != null) queue = existing;
                       }
                   }

                   BufferUtils.clearBuffer(buffer);
                   queue.offer(buffer);
               }
        }
   }

}
