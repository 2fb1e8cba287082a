/*
 * Expands the escape sequences of a printf-style message and finds its first real format
 * specifier, using a line separator chosen once at class load.
 */
package unnamed;

public abstract class FormatStrings {
    public static final String LINE_SEPARATOR;

    static {
        String str;
        try {
            // Only "\n", "\r" or "\r\n" is accepted; any other value, or a SecurityException while
            // reading the property, falls back to "\n".
            str = System.getProperty("line.separator");
            if (!str.matches("\\n|\\r(?:\\n)?")) {
                str = "\n";
            }
        } catch (SecurityException e) {
            str = "\n";
        }
        LINE_SEPARATOR = str;
    }

    /**
     * Copies message[i, i2) into the builder, turning "%%" into "%" and "%n" into LINE_SEPARATOR,
     * and copying other "%" sequences unchanged. For example, "a%%b%nc" becomes "a%b", the
     * separator, then "c".
     */
    public static void appendFormatted(int i, int i2, String message, StringBuilder stringBuilder) {
        int i3 = i;
        int i4 = i3;
        while (i4 < i2) {
            int i5 = i4 + 1;
            if (message.charAt(i4) != '%') {
                i4 = i5;
            } else {
                // A lone '%' at the end breaks out of the loop and is copied by the tail append
                // below.
                if (i5 == i2) {
                    break;
                }
                char charAt = message.charAt(i5);
                if (charAt == '%') {
                    // Appends up to and including the first '%' and then skips both characters,
                    // leaving one '%' in the output.
                    stringBuilder.append(message, i3, i5);
                    i3 = i4 + 2;
                    i4 = i3;
                } else if (charAt != 'n') {
                    i4 = i5;
                } else {
                    stringBuilder.append(message, i3, i4);
                    stringBuilder.append(LINE_SEPARATOR);
                    i3 = i4 + 2;
                    i4 = i3;
                }
            }
        }
        if (i3 < i2) {
            stringBuilder.append(message, i3, i2);
        }
    }

    /**
     * Returns the position of the first '%' at or after index that is not part of "%%" or "%n", or
     * -1 if there is none. For example, "x%%y%d" skips the pair at 1 and returns 4, while "ab%"
     * throws for its trailing '%'.
     */
    public static int indexOfSpecifier(int index, String message) {
        while (index < message.length()) {
            int i = index + 1;
            if (message.charAt(index) != '%') {
                index = i;
            } else {
                if (i >= message.length()) {
                    throw LogFormatException.atIndex(index, "trailing unquoted '%' character", message);
                }
                char charAt = message.charAt(i);
                if (charAt != '%' && charAt != 'n') {
                    return index;
                }
                index += 2;
            }
        }
        return -1;
    }
}
