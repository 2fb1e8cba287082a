/*
 * A merged, de-duplicated view of metadata keys from two Checks sources, treated as one sequence
 * in which positions below primary.size() belong to primary and the rest to secondary. The
 * constructor walks every combined position once and fills indices with one int per distinct key.
 * For a non-repeated duplicate, the later position replaces the earlier one. For a repeated key,
 * extra positions are recorded as high bits. forEach and size then work only over those count
 * slots, and getEntry maps a combined position back to its source.
 */
package unnamed;

import java.util.Set;

public final class MetadataTable extends AbstractMetadataSet {
    public final Checks primary;
    public final Checks secondary;
    public final int[] indices;
    public final int count;

    public MetadataTable(Checks src1, Checks src2) {
        this.primary = src1;
        this.secondary = src2;
        int totalSize = src1.size() + src2.size();
        // The cap is 28 because a slot keeps its first position in the low five bits and marks a
        // later position i at bit i + 4. The last position, 27, therefore lands on bit 31, the top
        // bit of an int.
        if (!(totalSize <= 28)) {
            Preconditions2.fail("metadata size too large");
            throw null;
        }
        this.indices = new int[totalSize];
        // This is the union of the bit fields of the keys seen so far. If OR-ing a key's bit
        // changes nothing, an equal key may already own a slot, so only then is the linear search
        // run. Equal bits alone are not enough, which is why equals is checked.
        long mask = 0;
        int count = 0;
        for (int i = 0; i < totalSize; i++) {
            MetadataKey entry = getEntry(i);
            long mask2 = mask | entry.bit;
            boolean merged = false;
            // A key whose bit was already seen may share the slot of an equal earlier key.
            if (mask2 == mask) {
                int j = 0;
                while (true) {
                    if (j < count) {
                        // Masking with 31 drops any repeat bits and recovers the slot's first
                        // position.
                        MetadataKey other = getEntry(indices[j] & 31);
                        if (entry.equals(other)) {
                            break;
                        }
                        j++;
                    } else {
                        // -1 means the bit was shared but no equal key exists, so the entry falls
                        // through and gets its own slot.
                        j = -1;
                        break;
                    }
                }
                if (j != -1) {
                    if (entry.repeated) {
                        // Repeated keys record further positions as bits above the low five index bits.
                        int[] iArr = this.indices;
                        // For example, a repeated key first at 2 and again at 5 ends up as 2 | 1
                        // << 9; bit 9 minus 4 gives back position 5.
                        iArr[j] |= (1 << (i + 4));
                    } else {
                        // The later occurrence wins for non-repeated keys, while the slot keeps
                        // the place where the key was first seen.
                        this.indices[j] = i;
                    }
                    merged = true;
                }
            }
            if (!merged) {
                indices[count] = i;
                count++;
            }
            mask = mask2;
        }
        this.count = count;
    }

    @Override
    public final void forEach(MetadataVisitor visitor, VisitOptions options) {
        int i = 0;
        while (i < count) {
            int idx = indices[i];
            // idx can carry repeat bits, so it is masked before looking up the key.
            MetadataKey entry = getEntry(idx & 31);
            if (!entry.repeated) {
                Checks src = primary;
                int lim1 = src.size();
                // A non-repeated slot holds a plain combined position. It is split between the two
                // sources in the same way as getEntry.
                if (idx >= lim1) {
                    idx -= lim1;
                    src = secondary;
                }
                Object value = src.valueAt(idx);
                Object cast = entry.type.cast(value);
                visitor.visit(entry, cast, options);
            } else {
                // Repeated keys receive a RepeatedValues view built from this table and the raw
                // idx, with its position bits intact.
                visitor.visitRepeated(entry, new RepeatedValues(this, entry, idx), options);
            }
            i++;
        }
    }

    @Override
    public final int size() {
        int visibleCount = count;
        return visibleCount;
    }

    @Override
    public final Set keySet() {
        return new MapView(this, (byte) 4);
    }

    /**
     * For example, with a primary of size 3, position 4 reads secondary.keyAt(1).
     */
    public final MetadataKey getEntry(int i) {
        Checks sourceA = this.primary;
        Checks sourceB = this.secondary;
        int sizeA = sourceA.size();
        if (i >= sizeA)
            return sourceB.keyAt(i - sizeA);
        return sourceA.keyAt(i);
    }
}
