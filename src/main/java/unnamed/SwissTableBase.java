package unnamed;

/**
 * Open addressing hash map from int keys to values.
 * <p>
 * Slots are tracked by control bytes packed eight to a long; a control byte below 128 marks a
 * full slot and holds the low seven bits of the key's hash.
 */
public abstract class SwissTableBase {

    /**
     * Determines if an integer is present in the Map.
     *
     * @param key Integer key to check for presence
     * @return True if the specified key is present, or false otherwise
     */
    public final boolean containsKey(int key) {
        // Scramble the key bits into a hash
        int hash = key * 0xCC9E2D51;
        // The low seven bits become h2, stored in a full slot's control byte. The bits from 7 up
        // choose the starting slot.
        hash ^= hash << 16;

        byte h2 = (byte) (hash & 0x7f);
        int mask = this.mask;
        // Masking keeps pos inside the table and wraps probes past the last slot back to 0.
        int pos = (hash >>> 7) & mask;

        // Check for a match in locations that have the same H2 hash code pattern
        for (int stride = 0; ; pos = (pos + stride) & mask) {
            // Read eight control bytes starting at pos, spanning two longs when unaligned
            int shift = (pos & 7) << 3;
            // Java masks a long shift count to six bits, so shifting by 64 equals shifting by 0.
            // When shift is 0 the mask zeroes the second term, which would otherwise OR in the
            // whole next long.
            long group = (controlBytes[pos >> 3] >>> shift)
                    | ((controlBytes[(pos >> 3) + 1] << (64 - shift)) & (-(long) shift >> 63));
            // XOR turns bytes equal to h2 into zero, and the subtract-and-mask step sets the top
            // bit of each zero byte. A borrow can also flag a neighbouring byte, so every
            // candidate is confirmed against keys.
            long match = ((group ^ ONES * h2) - ONES) & ~(group ^ ONES * h2) & MSBS;

            while (match != 0) {
                // Trailing zeros divided by 8 give the byte index inside the group, wrapped back
                // into range by the mask.
                int matchPos = (pos + (Long.numberOfTrailingZeros(match) >> 3)) & mask;
                if (keys[matchPos] == key) {
                    return true;
                }
                // Clears the lowest set bit to move to the next candidate.
                match &= match - 1;
            }
            // A control byte with bit 7 set and bit 1 clear ends the probe, so the key is reported
            // absent.
            if ((group & ~(group << 6) & MSBS) != 0) {
                return false;
            }
            // The stride grows by 8, so probes start at offsets 0, 8, 24, 48 and so on from the
            // first position.
            stride += 8;
        }
    }

    /**
     * Returns the value associated with the specified key in the Map.
     *
     * @param key Integer key with associated value to return
     * @return Value associated with the specified key, or null if it could not be found
     */
    public final Object getValue(int key) {
        // Scramble the key bits into a hash
        int hash = key * 0xCC9E2D51;
        hash ^= hash << 16;

        byte h2 = (byte) (hash & 0x7f);
        int mask = this.mask;
        int pos = (hash >>> 7) & mask;

        // Check for a match in locations that have the same H2 hash code pattern
        for (int stride = 0; ; pos = (pos + stride) & mask) {
            // Read eight control bytes starting at pos, spanning two longs when unaligned
            int shift = (pos & 7) << 3;
            long group = (controlBytes[pos >> 3] >>> shift)
                    | ((controlBytes[(pos >> 3) + 1] << (64 - shift)) & (-(long) shift >> 63));
            long match = ((group ^ ONES * h2) - ONES) & ~(group ^ ONES * h2) & MSBS;

            while (match != 0) {
                int matchPos = (pos + (Long.numberOfTrailingZeros(match) >> 3)) & mask;
                if (keys[matchPos] == key) {
                    return values[matchPos];
                }
                match &= match - 1;
            }
            if ((group & ~(group << 6) & MSBS) != 0) {
                return null;
            }
            stride += 8;
        }
    }

    /**
     * Must equal the number of full slots. equals compares it first, and toString uses it to place
     * commas.
     */
    public int size;

    public long[] controlBytes;
    public int mask;

    public int[] keys;
    public Object[] values;

    // Bit patterns
    private static final long ONES = 0x0101010101010101L;
    private static final long MSBS = 0x8080808080808080L;

    /**
     * Determines if this Map is equal to another object.
     * Equality is true if the other object is also of type {@link SwissTableBase}
     * and their entries are equal.
     *
     * @param obj Object to be checked for equality
     * @return True if both objects are equal
     */
    @Override
    public final boolean equals(Object obj) {
        // Check for the same object
        if (obj == this) return true;

        // Check for the same type
        if (!(obj instanceof SwissTableBase))
            return false;

        SwissTableBase that = (SwissTableBase) obj;

        // Check for the same size
        if (that.size != size) return false;

        int[] k = keys;
        Object[] v = values;

        final long[] ctrl = controlBytes;
        for (int i = 0, len = ctrl.length - 2; i <= len; i++) {
            long bytes = ctrl[i];
            // Skip groups whose bytes are all empty or deleted
            if (((~bytes << 7) & bytes & MSBS) == MSBS) {
                if (i == len) {
                    break;
                } else
                    continue;
            }
            // n is 8 for every long except the last one walked, where i == len gives n = 7. The
            // final long in the array is never walked.
            int n = 8 - (~(i - len) >>> 31);
            for (int j = 0; j < n; j++) {
                // A control byte below 128 marks a full slot.
                if ((bytes & 0xffL) < 128L) {
                    int o = (i << 3) + j;

                    // Check for equality
                    int key = k[o];
                    Object value = v[o];
                    if (value == null) {
                        // getValue returns null both for a missing key and for a stored null, so
                        // containsKey tells the two apart.
                        if (that.getValue(key) != null || !that.containsKey(key))
                            return false;
                    } else if (!value.equals(that.getValue(key)))
                        return false;
                }
                // The sign-extended shift is harmless because only the low byte is ever read.
                bytes >>= 8;
            }
            if (n != 8) break;
        }
        return true;
    }

    /**
     * Calculates the sum hash code of this Map.
     *
     * @return Sum hash code of the internal elements
     */
    @Override
    public final int hashCode() {
        int h = 0;
        int[] k = keys;
        Object[] v = values;

        final long[] ctrl = controlBytes;
        for (int i = 0, len = ctrl.length - 2; i <= len; i++) {
            long bytes = ctrl[i];
            // Skip groups whose bytes are all empty or deleted
            if (((~bytes << 7) & bytes & MSBS) == MSBS) {
                if (i == len) {
                    break;
                } else
                    continue;
            }
            int n = 8 - (~(i - len) >>> 31);
            for (int j = 0; j < n; j++) {
                if ((bytes & 0xffL) < 128L) {
                    int o = (i << 3) + j;

                    // Calculate hash
                    int key = k[o];
                    Object value = v[o];
                    // Summing per entry makes the result independent of slot order, which equals
                    // also ignores.
                    h += key ^ (value == null ? 0 : value.hashCode());
                }
                bytes >>= 8;
            }
            if (n != 8) break;
        }
        return h;
    }

    /**
     * Returns a string representation of this Map.
     *
     * @return String representation of this Map.
     */
    @Override
    public final String toString() {
        if (size == 0) return "{}";

        StringBuilder sb = new StringBuilder("{");
        int[] k = keys;
        Object[] v = values;
        int count = 0;

        final long[] ctrl = controlBytes;
        for (int i = 0, len = ctrl.length - 2; i <= len; i++) {
            long bytes = ctrl[i];
            // Skip groups whose bytes are all empty or deleted
            if (((~bytes << 7) & bytes & MSBS) == MSBS) {
                if (i == len) {
                    break;
                } else
                    continue;
            }
            int n = 8 - (~(i - len) >>> 31);
            for (int j = 0; j < n; j++) {
                if ((bytes & 0xffL) < 128L) {
                    int o = (i << 3) + j;
                    // Append the key=value pair to the string output
                    int key = k[o];
                    Object value = v[o];
                    // A map holding itself prints "(this)" instead of recursing without end.
                    sb.append(key).append("=").append(value == this ? "(this)" : value);
                    ++count;

                    // Add a comma if the length is not yet reached
                    if (count < size) sb.append(", ");
                }
                bytes >>= 8;
            }
            if (n != 8) break;
        }
        // Append closing curly brace
        return sb.append('}').toString();
    }

}
