/*
 * Builds a 128-entry table from ASCII code to digit value: '0' to '9' map to 0 to 9, both letter
 * cases map to 10 to 35, and every other code maps to -1, so 'f' and 'F' both give 15.
 */
package unnamed;

import java.util.Arrays;

public abstract class DigitTable {
    public static final byte[] DIGIT_VALUES;

    static {
        byte[] values = new byte[128];
        Arrays.fill(values, (byte) -1);
        int letter = 0;
        for (int digit = 0; digit < 10; digit++) {
            values[digit + 48] = (byte) digit;
        }
        while (letter < 26) {
            int letterValue = letter + 10;
            values[letter + 65] = (byte) letterValue;
            values[letter + 97] = (byte) letterValue;
            letter++;
        }
        DIGIT_VALUES = values;
    }
}
