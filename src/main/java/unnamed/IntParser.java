/*
 * Static wrappers that pass straight to kotlin.text.StringsKt with the same arguments. Several
 * pairs, such as endsWith and endsWithText or the three equality methods, call the same function
 * and act identically. The replace variants always pass ignoreCase false.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's string tests and number parsing (kotlin.text.StringsKt) as compiled callers reach them. */
public final class IntParser {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean endsWithText(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean equalsText(String a, String b, boolean ignoreCase) {
        // StringsKt.equals accepts nulls: two nulls compare equal, and null never equals a
        // non-null string.
        return StringsKt.equals(a, b, ignoreCase);
    }

    public static boolean textEquals(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    public static boolean stringEquals(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue) {
        // Matches plain text, not a regex, and replaces every occurrence case-sensitively. For
        // example, replace("a.b.c", ".", "/") gives "a/b/c".
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String replace(String text, char oldChar, char newChar) {
        return StringsKt.replace(text, oldChar, newChar, false);
    }

    public static String replaceChar(String text, char oldChar, char newChar) {
        return StringsKt.replace(text, oldChar, newChar, false);
    }

    /** Removes the prefix when the text starts with it; the third argument is unused. */
    public static String removePrefix(String text, String prefix, String unused) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static Integer toIntOrNull(String text) {
        // Returns null for text that is not a base-10 integer or that overflows. For example,
        // "2147483648" gives null, not a wrapped value.
        return StringsKt.toIntOrNull(text);
    }

    public static Integer parseIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }

    public static Long parseLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }

    public static String decodeAscii(byte[] bytes) {
        // Each byte becomes one character; bytes outside ASCII decode to the replacement character
        // instead of throwing.
        return new String(bytes, java.nio.charset.StandardCharsets.US_ASCII);
    }
}
