/*
 * Immutable 128-bit identifier held as two longs. It compares the high half first and the low half
 * only on a tie, and prints in the hyphenated 8-4-4-4-12 hex form.
 */
package unnamed;

import java.io.Serializable;

public final class Uuid2 implements Comparable, Serializable {

    public static final Uuid2 NIL;

    public final long mostSignificantBits;
    public final long leastSignificantBits;

    static {
        NIL = new Uuid2(0L, 0L);
    }

    public Uuid2(long mostSigBits, long leastSigBits) {
        mostSignificantBits = mostSigBits;
        leastSignificantBits = leastSigBits;
    }

    public final int compareTo(Object other) {
        // A non-Uuid2 argument throws ClassCastException, and getClass() throws
        // NullPointerException for null.
        Uuid2 uuid = ((Uuid2) other);
        uuid.getClass();
        if (mostSignificantBits != uuid.mostSignificantBits)
            return MiscHelpersKt.compareUnsigned(mostSignificantBits, uuid.mostSignificantBits);
        return MiscHelpersKt.compareUnsigned(leastSignificantBits, uuid.leastSignificantBits);
    }

    public final boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof Uuid2))
            return false;
        Uuid2 that = (Uuid2) object;
        if (mostSignificantBits == that.mostSignificantBits && leastSignificantBits == that.leastSignificantBits)
            return true;
        else
            return false;
    }

    public final int hashCode() {
        // XOR of the two halves, so equal values hash equally and swapping the halves gives the
        // same hash.
        return StaticHelpers.hashLong(mostSignificantBits ^ leastSignificantBits);
    }

    public final String toString() {
        // 36 bytes: ASCII 45 ('-') at 8, 13, 18 and 23; the high half fills 0–7, 9–12 and 14–17,
        // and the low half fills 19–22 and 24–35.
        byte[] digits = new byte[36];
        HexEncoder.encodeLong(mostSignificantBits, digits, 0, 0, 4);
        digits[8] = 45;
        HexEncoder.encodeLong(mostSignificantBits, digits, 9, 4, 6);
        digits[13] = 45;
        HexEncoder.encodeLong(mostSignificantBits, digits, 14, 6, 8);
        digits[18] = 45;
        HexEncoder.encodeLong(leastSignificantBits, digits, 19, 0, 2);
        digits[23] = 45;
        HexEncoder.encodeLong(leastSignificantBits, digits, 24, 2, 8);

        return IntParser.decodeAscii(digits);
    }
}
