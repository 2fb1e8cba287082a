package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class HashTableUtils {
    /**
     * The size must be a power of two from 2 to 2^30. The element type is the narrowest that fits:
     * byte[] up to 256, short[] up to 65536, int[] above that. Example: 4 gives byte[4], 512 gives
     * short[512], and 3 is rejected.
     */
    public static Object newArrayOfSize(int size) {
        if (size < 2 || size > 0x40000000 || Integer.highestOneBit(size) != size) {
            Preconditions2.fail(CaseConverter.formatMessage(size, "must be power of 2 between 2^1 and 2^30: "));
            // null is returned only if fail does not throw.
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
     * This takes the bits outside mask from a and the bits inside mask from b. Example: a=0xAB12,
     * b=0x0034, mask=0xFF gives 0xAB34.
     */
    public static int mergeBits(int a, int b, int mask) {
        return (a & ~mask) | (b & mask);
    }

    /**
     * This unlinks the entry that matches key, and also value when valueTable is non-null, then
     * returns its 0-based slot, or -1 when no entry matches. Buckets hold 1-based slot numbers,
     * with 0 meaning empty. Each chainedTable word keeps the hash bits above mask and the next
     * 1-based link within mask. The freed slot's key and value are left in place.
     */
    public static int removeFromChain(Object key, Object value, int mask, Object table, int[] chainedTable, Object[] keyTable, Object[] valueTable) {
        int hash = AnalyticsLogger.hashOf(key);
        int index = hash & mask;
        int prev = -1;
        int next = readEntry(index, table);
        if (next == 0) {
            return -1;
        }
        int hashPrefix = hash & ~mask;
        while (true) {
            int nextIndex = next - 1;
            int entry = chainedTable[nextIndex];
            // Stored high hash bits are compared first, so equals() runs only when the prefixes
            // agree.
            if ((entry & ~mask) != hashPrefix || !ObjectEquality.isEqual(key, keyTable[nextIndex]) || (valueTable != null && !ObjectEquality.isEqual(value, valueTable[nextIndex]))) {
                next = entry & mask;
                if (next == 0) {
                    return -1;
                }
                prev = nextIndex;
            } else {
                next = entry & mask;
                // Removing the head rewrites the bucket itself. Otherwise only the predecessor's
                // link bits change, and mergeBits keeps its hash bits.
                if (prev == -1) {
                    writeEntry(index, next, table);
                    return nextIndex;
                } else {
                    chainedTable[prev] = mergeBits(chainedTable[prev], next, mask);
                    return nextIndex;
                }
            }
        }
    }

    /**
     * Bit 1 of flags forces 5 decimals. The '#' digits drop trailing zeros and the default locale
     * supplies the separators. Example: 3.14159 with precision 2 gives "3.14", 2.0 gives "2", and
     * precision 0 or less gives whole numbers only.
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
     * Entries are read unsigned, so a stored byte 0xFF reads as 255, not -1.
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

    /**
     * Values are narrowed by cast, so the caller must keep them within the array's element width.
     */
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
     * A letter that starts the string or follows a space, hyphen, apostrophe, slash or underscore
     * goes through FeatureFlags3.toUpperCase. Every other letter is lowercased. Any other
     * non-letter, such as a digit, ends the word, so in "3RD" the letters become "rd". An empty
     * input is returned as is.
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
     * This strips one outer pair only when both ends hold the same quote kind. "'x'" and "\"x\""
     * qualify, while "'x\"" and strings shorter than 2 characters are returned unchanged.
     */
    public static String stripMatchingQuotes(String str) {
        Map mapOf = MapUtils.mapOf(new Attribute('\'', '\''), new Attribute('\"', '\"'));
        if (str.length() != 0 && str.length() >= 2) {
            Character firstChar = StringUtils.firstChar(str);
            Character obj = (Character) mapOf.get(firstChar);
            if (obj != null) {
                char endChar = obj;
                if (StringUtils.lastChar(str) == endChar) {
                    str = CaseConverter.stripChars(1, str, 1);
                }
            }
        }
        return str;
    }
}
