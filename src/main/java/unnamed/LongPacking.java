/*
 * Moves an int into the upper 32 bits of a long: 1 becomes 4294967296, and -1 becomes
 * 0xFFFFFFFF00000000 after sign extension.
 */
package unnamed;

public abstract class LongPacking {
    public static final long shiftToHighBits(int value) {
        int code = KeyCode.UNKNOWN;
        return (long) value << 32;
    }
}
