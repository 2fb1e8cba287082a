/*
 * Buffers sample bytes in a singly linked chain of nodes, each covering an absolute byte range
 * from startPosition up to endPosition. preAppend gives the write node backing memory on demand
 * and reports how many bytes fit. The static read helpers walk forward from a given node, skipping
 * nodes that end at or before the position and stepping on at each boundary. readSampleData parses
 * optional encryption and length-prefixed supplemental headers before copying the payload.
 * discardTo and freeNodes hand allocations back to the allocator's pool under its lock; head,
 * readNode and writeNode all start on one node at position 0.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

public final class SampleDataQueue {
   public final SampleAllocator allocator;
   public final int allocationLength;
   public final ByteSource temporaryBufferHolder;
   public AllocationNode head;
   public AllocationNode readNode;
   public AllocationNode writeNode;
   public long writePosition;

   /**
    * Copies length bytes from absolute position into target across node boundaries. It returns the
    * node where reading stopped so the next read needn't rescan from head. Example: with
    * 65536-byte nodes, 10 bytes at 65530 take 6 from the first node and 4 from the next.
    */
   public static AllocationNode readToBuffer(AllocationNode node, long position, ByteBuffer target, int length) {
      // Skips whole nodes that lie before position; the chain from node must reach past position.
      while(position >= node.endPosition) {
         node = (AllocationNode)node.next;
      }

      while(length > 0) {
         int toCopy = Math.min(length, (int)(node.endPosition - position));
         SizedBytes allocation = (SizedBytes)node.allocation;
         // The array offset is the distance from the node start plus the allocation's own offset
         // into its data array.
         target.put(allocation.data, (int)(position - node.startPosition) + allocation.offset, toCopy);
         length -= toCopy;
         position += (long)toCopy;
         // Stepping on at an exact boundary makes the returned node the one holding the next
         // unread byte.
         if (position == node.endPosition) {
            node = (AllocationNode)node.next;
         }
      }

      return node;
   }

   /**
    * Same walk as readToBuffer but into a byte array filled from index 0; length - remaining is
    * the write offset.
    */
   public static AllocationNode readToArray(AllocationNode node, long position, byte[] target, int length) {
      while(position >= node.endPosition) {
         node = (AllocationNode)node.next;
      }

      int remaining = length;
      while(remaining > 0) {
         int toCopy = Math.min(remaining, (int)(node.endPosition - position));
         SizedBytes allocation = (SizedBytes)node.allocation;
         System.arraycopy(allocation.data, (int)(position - node.startPosition) + allocation.offset, target, length - remaining, toCopy);
         remaining -= toCopy;
         position += (long)toCopy;
         if (position == node.endPosition) {
            node = (AllocationNode)node.next;
         }
      }

      return node;
   }

   public static AllocationNode readSampleData(AllocationNode node, DecoderInputBuffer buffer, SampleReadInfo extras, ByteSource scratch) {
      // When this flag is set, the sample carries an encryption header (signal byte, IV, optional
      // subsample map) that is parsed before the payload.
      if (buffer.hasFlag(1073741824)) {
         long offset = extras.position;
         int subsampleCount = 1;
         scratch.reserve(1);
         AllocationNode afterSignal = readToArray(node, offset, scratch.data, 1);
         long cursor = offset + 1L;
         byte[] scratchData = scratch.data;
         int index = 0;
         byte signalByte = scratchData[0];
         int subsampleEncryption;
         // With the high bit set, a subsample map follows the IV. Otherwise the rest of the sample
         // is treated as a single encrypted subsample.
         if ((signalByte & 0x80) != 0) {
            subsampleEncryption = 1;
         } else {
            subsampleEncryption = 0;
         }

         // The low seven bits of the signal byte hold the IV size.
         int ivSize = signalByte & 0x7f;
         CryptoInfoHolder2 cryptoInfo = buffer.cryptoInfo;
         byte[] iv = cryptoInfo.iv;
         // The 16-byte IV array is reused and zeroed, so a short IV is zero-padded: ivSize 8
         // leaves bytes 8-15 at 0.
         if (iv == null) {
            cryptoInfo.iv = new byte[16];
         } else {
            Arrays.fill(iv, (byte)0);
         }

         node = readToArray(afterSignal, cursor, cryptoInfo.iv, ivSize);
         long position = cursor + ivSize;
         if (subsampleEncryption != 0) {
            scratch.reserve(2);
            node = readToArray(node, position, scratch.data, 2);
            position += 2L;
            // A two-byte count read from the stream replaces the default of one subsample.
            subsampleCount = scratch.readUnsignedShort();
         }

         int[] clearBytes = cryptoInfo.clearBytes;
         // Existing arrays are reused when they are long enough, so they may be longer than
         // subsampleCount.
         if (clearBytes == null || clearBytes.length < subsampleCount) {
            clearBytes = new int[subsampleCount];
         }

         int[] encryptedBytes = cryptoInfo.encryptedBytes;
         if (encryptedBytes == null || encryptedBytes.length < subsampleCount) {
            encryptedBytes = new int[subsampleCount];
         }

         if (subsampleEncryption != 0) {
            // Each subsample entry is an unsigned short followed by an int.
            int subsampleDataLength = subsampleCount * 6;
            scratch.reserve(subsampleDataLength);
            node = readToArray(node, position, scratch.data, subsampleDataLength);
            position += (long)subsampleDataLength;
            // Rewinds scratch so parsing starts at the first entry; for example, 3 subsamples
            // occupy 18 bytes read as three short/int pairs.
            scratch.setPosition(0);

            for(; index < subsampleCount; ++index) {
               clearBytes[index] = scratch.readUnsignedShort();
               encryptedBytes[index] = scratch.readInt();
            }
         } else {
            clearBytes[0] = 0;
            // With no map, everything after the header is encrypted. Example: size 1000 minus 1
            // signal byte and 8 IV bytes gives 991.
            encryptedBytes[0] = extras.size - (int)(position - extras.position);
         }

         TrackEncryption encryption = (TrackEncryption)extras.trackEncryption;
         byte[] key = encryption.defaultKey;
         byte[] ivData = cryptoInfo.iv;
         int mode = encryption.cryptoMode;
         int encryptBlocks = encryption.patternEncryptBlocks;
         int skipBlocks = encryption.patternSkipBlocks;
         cryptoInfo.subSampleCount = subsampleCount;
         cryptoInfo.clearBytes = clearBytes;
         cryptoInfo.encryptedBytes = encryptedBytes;
         cryptoInfo.key = key;
         cryptoInfo.iv = ivData;
         cryptoInfo.mode = mode;
         cryptoInfo.encryptBlocks = encryptBlocks;
         cryptoInfo.skipBlocks = skipBlocks;
         // The same values are mirrored into the platform MediaCodec.CryptoInfo; the arrays are
         // shared by reference, not copied.
         MediaCodec.CryptoInfo frameworkInfo = cryptoInfo.frameworkInfo;
         frameworkInfo.numSubSamples = subsampleCount;
         frameworkInfo.numBytesOfClearData = clearBytes;
         frameworkInfo.numBytesOfEncryptedData = encryptedBytes;
         frameworkInfo.key = key;
         frameworkInfo.iv = ivData;
         frameworkInfo.mode = mode;
         // The pattern is set only on API 24 and above, where MediaCodec.CryptoInfo supports
         // encryption patterns.
         if (Build.VERSION.SDK_INT >= 24) {
            PatternHolder patternHolder = cryptoInfo.patternHolder;
            patternHolder.setPattern(encryptBlocks, skipBlocks);
         }

         // Moves extras past the header so the reads below start at the payload; bytesRead counts
         // the signal byte, the IV and any map.
         long start = extras.position;
         int bytesRead = (int)(position - start);
         extras.position = start + bytesRead;
         extras.size -= bytesRead;
      }

      // This flag marks a sample whose main data follows a 4-byte length and is itself followed by
      // supplemental data that fills the rest of the sample.
      if (buffer.hasFlag(268435456)) {
         scratch.reserve(4);
         AllocationNode afterLength = readToArray(node, extras.position, scratch.data, 4);
         int sampleSize = scratch.readInt();
         extras.position += 4L;
         extras.size -= 4;
         buffer.ensureCapacity(sampleSize);
         AllocationNode afterData = readToBuffer(afterLength, extras.position, buffer.data, sampleSize);
         extras.position += (long)sampleSize;
         // Example: extras.size 110 becomes 106 after the prefix; with sampleSize 100, the
         // supplemental part is 6 bytes.
         int remainingSize = extras.size - sampleSize;
         extras.size = remainingSize;
         Buffer supplementalData = buffer.supplementalData;
         // Reuses the supplemental buffer if it has room, clearing it so writing starts at 0;
         // otherwise allocates one of exactly the needed size.
         if (supplementalData != null && supplementalData.capacity() >= remainingSize) {
            ((Buffer)buffer.supplementalData).clear();
         } else {
            buffer.supplementalData = ByteBuffer.allocate(remainingSize);
         }

         return readToBuffer(afterData, extras.position, buffer.supplementalData, extras.size);
      }

      // Plain samples copy all of extras.size into buffer.data. extras is not advanced on this
      // path, nor after the supplemental read.
      buffer.ensureCapacity(extras.size);
      return readToBuffer(node, extras.position, buffer.data, extras.size);
   }

   /**
    * Frees each node ending at or before absolutePosition and advances head; -1 discards nothing.
    * Example: with 65536-byte nodes, discardTo(70000) frees only the first node, because the
    * second ends at 131072.
    */
   public final void discardTo(long absolutePosition) {
      if (absolutePosition == -1L) {
         return;
      }

      while(true) {
         AllocationNode node = this.head;
         if (absolutePosition < node.endPosition) {
            // Moves readNode up to the new head so it never points at a freed node.
            if (this.readNode.startPosition < node.startPosition) {
               this.readNode = node;
            }

            return;
         }

         SampleAllocator allocator = this.allocator;
         SizedBytes allocation = (SizedBytes)node.allocation;
         // Release and untracking run under the allocator's monitor, the same lock that preAppend
         // and freeNodes take.
         synchronized(allocator) {
            ((AllocatorStats)allocator.stats).pool.release(allocation);
            allocator.untrack(allocation);
         }

         // Unlinks the freed node so it no longer holds its allocation or the rest of the chain.
         AllocationNode released = this.head;
         released.allocation = null;
         AllocationNode next = (AllocationNode)released.next;
         released.next = null;
         this.head = next;
      }
   }

   /**
    * Returns the allocations of node and each following node that still has one, stopping at the
    * first node without an allocation; a node without one is a no-op. Only the first node's links
    * are cleared afterwards.
    */
   public final void freeNodes(AllocationNode node) {
      if ((SizedBytes)node.allocation == null) {
         return;
      }

      SampleAllocator allocator = this.allocator;
      synchronized(allocator) {
         ((AllocatorStats)allocator.stats).pool.releaseNodes(node);
         AllocationNode current = node;
         while(current != null) {
            SizedBytes allocation = (SizedBytes)current.allocation;
            allocator.untrack(allocation);
            current = (AllocationNode)current.next;
            if (current != null && (SizedBytes)current.allocation != null) {
               continue;
            }

            current = null;
         }
      }

      node.allocation = null;
      node.next = null;
   }

   /**
    * On first use of the write node, takes an allocation from the pool and appends an empty node
    * after it. It then returns how many of length bytes fit before the node's end: writePosition
    * 65000, end 65536 and length 1000 give 536.
    */
   public final int preAppend(int length) {
      AllocationNode writeNode = this.writeNode;
      if ((SizedBytes)writeNode.allocation == null) {
         SampleAllocator allocator = this.allocator;
         SizedBytes allocation;
         synchronized(allocator) {
            allocation = ((AllocatorStats)allocator.stats).pool.allocate();
            ((HashMap)allocator.owners).put(allocation, (AllocationOwner)allocator.owner);
            AllocationListener listener = (AllocationListener)((AllocatorStats)allocator.stats).listeners.get((AllocationOwner)allocator.owner);
            if (listener != null) {
               listener.onAllocated();
            }
         }

         // The new tail starts where the write node ends, spans allocationLength bytes and has no
         // backing memory yet.
         AllocationNode next = new AllocationNode(this.writeNode.endPosition, this.allocationLength);
         writeNode.allocation = allocation;
         writeNode.next = next;
      }

      return Math.min(length, (int)(this.writeNode.endPosition - this.writePosition));
   }

   /**
    * Begins with a single empty node at position 0, shared by head, readNode and writeNode; each
    * node covers 65536 bytes.
    */
   public SampleDataQueue(SampleAllocator allocator) {
      this.allocator = allocator;
      this.allocationLength = 65536;
      this.temporaryBufferHolder = new ByteSource(32);
      AllocationNode node = new AllocationNode(0L, this.allocationLength);
      this.head = node;
      this.readNode = node;
      this.writeNode = node;
   }
}
