/*
 * Maps int keys to object values in an open-addressed table whose control bytes, one per slot, are
 * packed into long words and read eight at a time. A key's scrambled hash gives a probe start and
 * a 7-bit tag kept in the slot's control byte. findSlot matches tags against stored keys, or
 * claims a free slot found by findEmptySlot. Bytes 128 and 254 mark empty and deleted slots, bytes
 * below 128 occupied ones, and 255 the sentinel at index mask, followed by cloned bytes so a group
 * read near the end wraps. When growthLeft runs out, findSlot rehashes in place or grows through
 * allocate.
 */
package unnamed;

import java.util.Arrays;

public final class IntObjectHashMap extends SwissTableBase {

    /**
     * Empty slots that may still be claimed before findSlot must rehash or grow; reusing a deleted
     * slot does not lower it and remove does not raise it.
     */
    public int growthLeft;

    public IntObjectHashMap() {
        // Delegates with a requested capacity of 6, which capacityFor and allocate turn into the
        // real table size.
        this(6);
    }

    public IntObjectHashMap(int capacity) {
        // The fields point at the shared empty arrays until allocate replaces them below.
        this.controlBytes = SwissTableMath.EMPTY_CONTROL;
        this.keys = EmptyArrays2.emptyInts;
        this.values = AppUtils2.EMPTY_OBJECTS;
        // Only negative values are rejected; zero passes through to capacityFor.
        if (capacity < 0) {
            Preconditions2.fail("Capacity must be a positive value.");
            throw null;
        }
        allocate(SwissTableMath.capacityFor(capacity));
    }

    /**
     * Resets every control word to the value allocate fills with, restores the sentinel and nulls
     * the values; keys are left in place because lookups only compare keys in slots whose control
     * byte matches the tag.
     */
    public final void clear() {
        this.size = 0;
        long[] jArr = this.controlBytes;
        // The shared empty control array has no slots and is left untouched.
        if (jArr != SwissTableMath.EMPTY_CONTROL) {
            ArrayHelpers.fill(jArr, -9187201950435737472L);
            long[] jArr2 = this.controlBytes;
            int i = this.mask;
            int i2 = i >> 3;
            long word = jArr2[i2];
            // Mark the sentinel control byte that follows the last slot.
            long sentinel = 255L << ((i & 7) << 3);
            jArr2[i2] = word & ~sentinel | sentinel;
        }
        Object[] values = this.values;
        ArrayHelpers.fillRange(0, this.mask, null, values);
        // size is zero here, so growthLeft returns to the full growth limit of the current mask.
        this.growthLeft = SwissTableMath.growthLimit(this.mask) - size;
    }

    /**
     * findSlot may rehash or grow before returning, so the key and value are written only once the
     * slot index is final.
     */
    public final void put(int key, Object value) {
        int findSlot = findSlot(key);
        this.keys[findSlot] = key;
        this.values[findSlot] = value;
    }

    /**
     * Replaces all arrays with an empty table: mask doubles as the slot count and the sentinel
     * index and is at least 7 for a positive capacity, or 0 otherwise. Existing entries are
     * dropped, so a caller that keeps them must hold the old arrays first, as the grow path in
     * findSlot does.
     */
    public final void allocate(int capacity) {
        int jMax;
        if (capacity > 0) {
            jMax = Math.max(7, SwissTableMath.tableSize(capacity));
        } else {
            jMax = 0;
        }
        this.mask = jMax;
        long[] control;
        if (jMax == 0) {
            control = SwissTableMath.EMPTY_CONTROL;
        } else {
            // Room for mask slots, one sentinel and seven cloned bytes, rounded up to whole longs;
            // e.g. mask 7 gives (7 + 15) & ~7 = 16 bytes, 2 words, and mask 15 gives 3 words.
            int words = (jMax + 15 & ~7) >> 3;
            control = new long[words];
            Arrays.fill(control, 0, words, -9187201950435737472L);
        }
        this.controlBytes = control;
        // The sentinel byte sits at index mask, e.g. byte 7 of word 0 for mask 7.
        int i4 = jMax >> 3;
        long word = control[i4];
        long sentinel = 255L << ((jMax & 7) << 3);
        control[i4] = word & ~sentinel | sentinel;
        // size is kept, so when growing, the entries reinserted afterwards are already deducted
        // from growthLeft.
        this.growthLeft = SwissTableMath.growthLimit(this.mask) - size;
        this.keys = new int[jMax];
        this.values = new Object[jMax];
    }

    /**
     * Returns the slot holding key, or writes the key's tag into a free slot and returns that,
     * leaving the caller to store key and value; size and growthLeft change only on insertion.
     */
    public final int findSlot(int key) {
        // hash1 (upper 25 bits) picks the probe start and hash2 (low 7 bits) is the tag, at most
        // 127, so it never reads as empty, deleted or sentinel.
        int scrambled = key * -862048943;
        int hash = scrambled ^ scrambled << 16;
        int hash1 = hash >>> 7;
        int hash2 = hash & 0x7f;
        int mask = this.mask;
        int probe = hash1 & mask;
        int step = 0;
        while (true) {
            long[] control = this.controlBytes;
            // Reads the eight control bytes starting at probe into one long, taking the high bytes
            // from the next word; the mask from -shift >> 63 is zero when shift is 0, because a
            // Java shift by 64 leaves the word unchanged instead of clearing it. Example: probe 13
            // gives word 1, shift 40, bytes 13..15 from word 1 and 16..20 from word 2.
            int word = probe >> 3;
            int shift = (probe & 7) << 3;
            long low = control[word] >>> shift;
            long group = -(long) shift >> 63 & control[word + 1] << 64 - shift | low;
            long tag = hash2;
            long matches = group ^ tag * 72340172838076673L;
            // Flags in each byte's high bit the group bytes that may hold the tag; each candidate
            // is confirmed by comparing its stored key, and bits &= bits - 1 drops the lowest flag
            // per pass.
            for (long bits = ~matches & matches - 72340172838076673L & 0x8080808080808080L; bits != 0L; bits &= bits - 1L) {
                // The byte index is trailing zeros / 8, and masking wraps past the table end, e.g.
                // probe 14, byte 3, mask 15 gives slot 1.
                int slot = probe + (Long.numberOfTrailingZeros(bits) >> 3) & mask;
                if (this.keys[slot] == key) {
                    return slot;
                }
            }
            // An empty slot in the group means the key is absent: insert it.
            if ((~group << 6 & group & 0x8080808080808080L) != 0L) {
                // findEmptySlot restarts at the probe start and returns the first empty or deleted
                // slot, which may lie before the empty slot just seen.
                int target = findEmptySlot(hash1);
                // Room is needed only when no growth is left and the target is not a deleted slot;
                // reusing a 254 byte does not change the count of non-empty bytes.
                if (this.growthLeft == 0 && (this.controlBytes[target >> 3] >> ((target & 7) << 3) & 0xffL) != 254L) {
                    int capacity = this.mask;
                    // Rehash in place when occupancy is low enough, otherwise grow the table.
                    if (capacity > 8 && Long.compare(this.size * 32L ^ 0x8000000000000000L, capacity * 25L ^ 0x8000000000000000L) <= 0) {
                        long[] jArr = this.controlBytes;
                        int i5 = this.mask;
                        int[] iArr = this.keys;
                        Object[] objArr = this.values;
                        int words = i5 + 7 >> 3;
                        // One word at a time, bytes with the high bit set (empty, deleted,
                        // sentinel) become empty 128 and occupied bytes become 254, marking them
                        // as entries still to be placed.
                        for (int i6 = 0; i6 < words; i6++) {
                            long j5 = jArr[i6] & 0x8080808080808080L;
                            jArr[i6] = 0xfefefefefefefefeL & ~j5 + (j5 >>> 7);
                        }
                        int lastIndex = ArrayHelpers.lastIndex(jArr);
                        int beforeLast = lastIndex - 1;
                        // Restores the sentinel as the top byte of the next-to-last word and
                        // copies word 0 into the last word to refresh the clones; e.g. for mask 15
                        // the sentinel is byte 15 and bytes 16..23 mirror slots 0..7.
                        jArr[beforeLast] = jArr[beforeLast] & 0xffffffffffffffL | 0xff00000000000000L;
                        jArr[lastIndex] = jArr[0];
                        int i7 = 0;
                        while (i7 != i5) {
                            int slotWord = i7 >> 3;
                            long slotValue = jArr[slotWord];
                            int slotShift = (i7 & 7) << 3;
                            long j6 = slotValue >> slotShift & 0xffL;
                            // Only bytes marked 254 still need placing; empty slots and entries
                            // already placed with a tag are skipped.
                            if (j6 == 128L || j6 != 254L) {
                                i7++;
                                continue;
                            }
                            int rescrambled = iArr[i7] * -862048943;
                            int rehash = rescrambled ^ rescrambled << 16;
                            int hash3 = rehash >>> 7;
                            int iFindEmptySlot = findEmptySlot(hash3);
                            int mask3 = hash3 & i5;
                            // If the new slot falls in the same eight-slot probe group, counted
                            // from the key's probe start, as the current slot, lookups reach both
                            // at the same step, so only the tag is written. Example: mask 31,
                            // start 5, current 9, new 11 are both in group 0.
                            if ((iFindEmptySlot - mask3 & i5) / 8 == (i7 - mask3 & i5) / 8) {
                                jArr[slotWord] = (long) (rehash & 0x7f) << slotShift | jArr[slotWord] & ~(255L << slotShift);
                                // Rewrites the cloned word from word 0 with its top byte set to
                                // 128, since writes in the first slots change what the clones must
                                // hold.
                                jArr[jArr.length - 1] = jArr[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                i7++;
                                continue;
                            }
                            int emptyWord = iFindEmptySlot >> 3;
                            long emptyValue = jArr[emptyWord];
                            int emptyShift = (iFindEmptySlot & 7) << 3;
                            // The target is empty: the entry moves there and its old slot becomes
                            // empty.
                            if ((emptyValue >> emptyShift & 0xffL) == 128L) {
                                jArr[emptyWord] = emptyValue & ~(255L << emptyShift) | (long) (rehash & 0x7f) << emptyShift;
                                jArr[slotWord] = jArr[slotWord] & ~(255L << slotShift) | 128L << slotShift;
                                iArr[iFindEmptySlot] = iArr[i7];
                                iArr[i7] = 0;
                                objArr[iFindEmptySlot] = objArr[i7];
                                objArr[i7] = null;
                            } else {
                                // The target holds another entry still marked 254: the two are
                                // swapped, the target gets the moved tag, and i7 steps back so the
                                // entry swapped into i7 is placed on the next pass.
                                jArr[emptyWord] = (long) (rehash & 0x7f) << emptyShift | emptyValue & ~(255L << emptyShift);
                                int i9 = iArr[iFindEmptySlot];
                                iArr[iFindEmptySlot] = iArr[i7];
                                iArr[i7] = i9;
                                Object obj = objArr[iFindEmptySlot];
                                objArr[iFindEmptySlot] = objArr[i7];
                                objArr[i7] = obj;
                                i7--;
                            }
                            jArr[jArr.length - 1] = jArr[0] & 0xffffffffffffffL | 0x8000000000000000L;
                            i7++;
                        }
                        // All deleted markers were turned back into empty bytes, so growth is
                        // recomputed from the limit.
                        this.growthLeft = SwissTableMath.growthLimit(this.mask) - this.size;
                    } else {
                        // Grows by keeping the old arrays and mask, letting allocate install a
                        // larger empty table, then reinserting.
                        int iCapacityAfterRehash = SwissTableMath.rehashCapacity(this.mask);
                        long[] jArr3 = this.controlBytes;
                        int[] iArr2 = this.keys;
                        Object[] objArr2 = this.values;
                        int i10 = this.mask;
                        allocate(iCapacityAfterRehash);
                        long[] jArr4 = this.controlBytes;
                        int[] iArr3 = this.keys;
                        Object[] objArr3 = this.values;
                        int i11 = this.mask;
                        for (int i12 = 0; i12 < i10; i12++) {
                            // Bytes below 128 are occupied slots; each entry is placed by hash
                            // alone without key comparison, as keys in the old table are distinct.
                            if ((jArr3[i12 >> 3] >> ((i12 & 7) << 3) & 0xffL) < 128L) {
                                int i13 = iArr2[i12];
                                int movedScrambled = i13 * -862048943;
                                int movedHash = movedScrambled ^ movedScrambled << 16;
                                int iFindEmptySlot2 = findEmptySlot(movedHash >>> 7);
                                int newWord = iFindEmptySlot2 >> 3;
                                int newShift = (iFindEmptySlot2 & 7) << 3;
                                // Writes the tag into its word and into the word holding the
                                // clone; e.g. with mask 15, slot 2 maps to (2 - 7 & 15) + 7 >> 3 =
                                // word 2, and slot 10 to its own word 1.
                                jArr4[(iFindEmptySlot2 - 7 & i11) + (i11 & 7) >> 3] = jArr4[newWord] = jArr4[newWord] & ~(255L << newShift)
                                        | (long) (movedHash & 0x7f) << newShift;
                                iArr3[iFindEmptySlot2] = i13;
                                objArr3[iFindEmptySlot2] = objArr2[i12];
                            }
                        }
                    }
                    // The layout changed, so the free slot for this key is searched again.
                    target = findEmptySlot(hash1);
                }
                this.size++;
                int growth = this.growthLeft;
                long[] jArr5 = this.controlBytes;
                int targetWord = target >> 3;
                long targetValue = jArr5[targetWord];
                int targetShift = (target & 7) << 3;
                // growthLeft drops only when an empty byte is claimed.
                this.growthLeft = growth - ((targetValue >> targetShift & 0xffL) == 128L ? 1 : 0);
                int i16 = this.mask;
                // Also update the cloned control bytes at the end of the table.
                jArr5[(target - 7 & i16) + (i16 & 7) >> 3] = jArr5[targetWord] = targetValue & ~(255L << targetShift) | tag << targetShift;
                return target;
            }
            // Each step jumps 8 slots further than the last, e.g. mask 31 from 5 visits 13, 29,
            // then 21.
            step += 8;
            probe = probe + step & mask;
        }
    }

    /**
     * Returns the first empty or deleted slot along the same probe sequence as findSlot, probing
     * until one is found.
     */
    public final int findEmptySlot(int hash1) {
        int mask = this.mask;
        int probe = hash1 & mask;
        int step = 0;
        while (true) {
            long[] control = this.controlBytes;
            int word = probe >> 3;
            int shift = (probe & 7) << 3;
            long low = control[word] >>> shift;
            long group = control[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            // Flags bytes with the high bit set and the lowest bit clear, matching 128 and 254 but
            // neither the 255 sentinel nor occupied tags.
            long j = group & ~group << 7 & 0x8080808080808080L;
            if (j != 0L) {
                return probe + (Long.numberOfTrailingZeros(j) >> 3) & mask;
            }
            step += 8;
            probe = probe + step & mask;
        }
    }

    /**
     * Looks the key up like findSlot; on a hit marks the slot 254, lowers size, clears the value
     * and returns the old one while leaving the key in place; returns null when an empty byte ends
     * the search, the same result as a stored null value.
     */
    public final Object remove(int key) {
        int scrambled = -862048943 * key;
        int hash = scrambled ^ scrambled << 16;
        int hash2 = hash & 0x7f;
        int mask = this.mask;
        int probe = hash >>> 7 & mask;
        int step = 0;
        while (true) {
            long[] control = this.controlBytes;
            int word = probe >> 3;
            int shift = (probe & 7) << 3;
            long low = control[word] >>> shift;
            long group = control[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            long j = hash2 * 72340172838076673L ^ group;
            long j3 = ~j & j - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int iNumberOfTrailingZeros;
                if (j3 != 0L) {
                    iNumberOfTrailingZeros = (Long.numberOfTrailingZeros(j3) >> 3) + probe & mask;
                    if (this.keys[iNumberOfTrailingZeros] != key) {
                        j3 &= j3 - 1L;
                        continue;
                    }
                } else {
                    // Only an empty byte ends the search; deleted bytes keep the probe going,
                    // since the key may sit beyond them.
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        step += 8;
                        probe = probe + step & mask;
                        break;
                    }
                    iNumberOfTrailingZeros = -1;
                }
                if (iNumberOfTrailingZeros >= 0) {
                    this.size--;
                    long[] jArr = this.controlBytes;
                    int i3 = this.mask;
                    int slotWord = iNumberOfTrailingZeros >> 3;
                    int slotShift = (iNumberOfTrailingZeros & 7) << 3;
                    // Mark the slot as deleted.
                    jArr[(iNumberOfTrailingZeros - 7 & i3) + (i3 & 7) >> 3] = jArr[slotWord] = jArr[slotWord] & ~(255L << slotShift) | 254L << slotShift;
                    Object[] objArr = this.values;
                    Object obj = objArr[iNumberOfTrailingZeros];
                    objArr[iNumberOfTrailingZeros] = null;
                    return obj;
                }
                return null;
            }
        }
    }
}
