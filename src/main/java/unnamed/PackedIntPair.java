/*
 * Holds two 32-bit ints packed into one long, the first in the high half and the second in the low
 * half. Static add, subtract, equality and formatting work directly on the raw long.
 */
package unnamed;

public final class PackedIntPair {
    public final long packedValue;

    public PackedIntPair(long j) {
        this.packedValue = j;
    }

    public static final boolean areEqual(long j, long j2) {
        return j == j2;
    }

    public static String formatPacked(long j) {
        StringBuilder sb = new StringBuilder("(");
        sb.append((int) (j >> 32));
        sb.append(", ");
        return FormatUtils.appendPair(sb, (int) (4294967295L & j), ')');
    }

    /**
     * Each half is subtracted as an int, so it wraps on overflow without borrowing from the other
     * half. For example, (1, 0) minus (0, 1) gives (1, -1), with the low half 0xFFFFFFFF.
     */
    public static final long subtract(long j, long j2) {
        return (((long) ((((int) (4294967295L & j)) - ((int) (4294967295L & j2))) & 4294967295L)) & 4294967295L) | (((long) (((int) (j >> 32)) - ((int) (j2 >> 32)))) << 32);
    }

    public static final long add(long j, long j2) {
        return ((((long) (((int) (j >> 32)) + ((int) (j2 >> 32)))) << 32) & -4294967296L) | ((((long) (((int) (j & 4294967295L)) + ((int) (j2 & 4294967295L)))) << 0) & 4294967295L);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof PackedIntPair) && this.packedValue == ((PackedIntPair) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        long j = this.packedValue;
        return (int) (j ^ (j >>> 32));
    }

    @Override
    public final String toString() {
        return formatPacked(this.packedValue);
    }
}
