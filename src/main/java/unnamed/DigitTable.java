package unnamed;

import java.util.Arrays;

/**
 * Indexed by ASCII code below 128. '0'-'9' give 0-9, letters of either case give 10-35, and
 * everything else gives -1; for example, 'f' gives 15.
 */
public abstract class DigitTable {
    public static final byte[] DIGIT_VALUES;

    static {
        byte[] bArr = new byte[128];
        Arrays.fill(bArr, (byte) -1);
        int i = 0;
        for (int i2 = 0; i2 < 10; i2++) {
            bArr[i2 + 48] = (byte) i2;
        }
        while (i < 26) {
            int i3 = i + 10;
            bArr[i + 65] = (byte) i3;
            bArr[i + 97] = (byte) i3;
            i++;
        }
        DIGIT_VALUES = bArr;
    }
}
