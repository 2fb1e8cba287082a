/*
 * Static helpers. One group stores a compact integer table as byte[], short[] or int[], chosen by
 * size, and reads and writes it through one entry API. The others merge bits, format decimals for
 * the locale, title-case text and strip quotes.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public abstract class HashTableUtils {
    /**
     * Size must be a power of two from 2 to 2^30; otherwise Preconditions2.fail is called, and
     * null is returned if it comes back. The element type is the narrowest whose unsigned range
     * covers 0..size-1, so 256 gives byte[], 512 gives short[] and 131072 gives int[].
     */
    public static Object newArrayOfSize(int size) {
        if (size < 2 || size > 0x40000000 || Integer.highestOneBit(size) != size) {
            Preconditions2.fail(CaseConverter.formatMessage(size, "must be power of 2 between 2^1 and 2^30: "));
            return null;
        }
        if (size <= 256) {
            return new byte[size];
        } else if (size <= 65536) {
            return new short[size];
        } else {
            return new int[size];
        }
    }

    /**
     * Takes the bits under mask from b and the rest from a. For a=0b1100, b=0b1010 and mask=0b0110
     * the result is 0b1010.
     */
    public static int mergeBits(int a, int b, int mask) {
        return (a & ~mask) | (b & mask);
    }

    /**
     * Bit 1 of flags forces five decimals. Precision 3 builds the pattern 0.###, so 3.14159 prints
     * 3.142 and 1.5 prints 1.5 with no trailing zeros. The separator comes from the default
     * locale.
     */
    public static String formatDecimal(double value, int precision, int flags) {
        if ((flags & 1) != 0) {
            precision = 5;
        }
        Locale locale = Locale.getDefault();
        locale.getClass();
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        StringBuilder pattern = new StringBuilder("0");
        if (precision > 0) {
            pattern.append('.');
            int n = 0;
            while (n < precision) {
                pattern.append('#');
                ++n;
            }
        }
        String patternString = pattern.toString();
        DecimalFormat decimalFormat = new DecimalFormat(patternString, symbols);
        String string = decimalFormat.format(value);
        string.getClass();
        return string;
    }

    /**
     * Byte and short entries are masked so they read back unsigned: a stored 200 returns 200, not
     * -56. Any other table type is cast to int[].
     */
    public static int readEntry(int index, Object table) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[index] & 0xFF;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[index] & 0xFFFF;
        }
        return ((int[]) table)[index];
    }

    public static void writeEntry(int index, int value, Object table) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
            return;
        }
        if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
            return;
        }
        ((int[]) table)[index] = value;
    }

    /**
     * Letters at the start, or after a space, hyphen, apostrophe, slash or underscore, go through
     * FeatureFlags3.capitalizeChar, and other letters are lowercased. Any other non-letter clears
     * the flag, so in 1st or (ab the letter that follows is lowercased.
     */
    public static String toTitleCase(String input) {
        Locale locale = Locale.getDefault();
        locale.getClass();
        Set<Character> setOf = ArrayUtils.setOf(new Character[]{' ', '-', '\'', '/', '_'});
        if (input.length() == 0) {
            return input;
        }
        StringBuilder sb = new StringBuilder(input.length());
        boolean prevIsDelim = true;
        int i = 0;
        int length = input.length();
        while (i < length) {
            char c = input.charAt(i);
            if (prevIsDelim && Character.isLetter(c)) {
                sb.append(FeatureFlags3.capitalizeChar(c, locale));
                prevIsDelim = false;
            } else if (Character.isLetter(c)) {
                String s = String.valueOf(c);
                s = s.toLowerCase(locale);
                s.getClass();
                sb.append(s);
            } else {
                sb.append(c);
                prevIsDelim = setOf.contains(c);
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * Strips one pair of matching single or double quotes. 'abc' becomes abc and '' becomes empty.
     * 'abc" and one-character strings are returned unchanged.
     */
    public static String stripMatchingQuotes(String str) {
        Map mapOf = MapsKt.mapOf(new Pair('\'', '\''), new Pair('\"', '\"'));
        if (str.length() != 0 && str.length() >= 2) {
            Character firstChar = StringUtils.firstChar(str);
            Character obj = (Character) mapOf.get(firstChar);
            if (obj != null) {
                char endChar = obj;
                if (StringUtils.lastChar(str) == endChar) {
                    str = StringsKt.dropLast(StringsKt.drop(str, 1), 1);
                }
            }
        }
        return str;
    }
}
