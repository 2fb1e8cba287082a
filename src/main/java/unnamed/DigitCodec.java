/*
 * Helpers for a base-36 digit scheme whose prefix "xn--" is held as a UTF-8 byte string:
 * encodeDigit maps 0..25 to 'a'..'z' and 26..35 to '0'..'9'.
 */
package unnamed;

public abstract class DigitCodec {
    public static final Item delimiterPrefix;

    static {
        Item item = Item.EMPTY;
        delimiterPrefix = MultiModeHelper.fromUtf8("xn--");
    }

    public static int computeThreshold(boolean z, int i, int i2) {
        // Example: z false, i 1000, i2 1 gives 500 + 500 = 1000; one loop step gives 28 and adds
        // 36; 28*36/66 = 15, so the result is 51.
        int i3 = z ? i / 700 : i / 2;
        int i4 = i3 + (i3 / i2);
        int i5 = 0;
        while (i4 > 455) {
            i4 /= 35;
            i5 += 36;
        }
        return ((i4 * 36) / (i4 + 38)) + i5;
    }

    public static int encodeDigit(int i) {
        if (i < 26) {
            return i + 97;
        }
        if (i < 36) {
            return i + 22;
        }
        Guard.failWith(i, "unexpected digit: ");
        return 0;
    }
}
