/*
 * Forwards to Kotlin's string library, fixing arguments that callers never vary.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's string functions (kotlin.text.StringsKt). */
public final class StringExtensions {
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /**
     * When the delimiter is missing, the whole text comes back: ("a=b", "=") gives "b", ("ab",
     * "=") gives "ab".
     */
    public static String substringAfter(String text, String delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }

    /**
     * Removes every trailing copy: ("path///", '/') gives "path".
     */
    public static String trimEnd(String text, char c) {
        return StringsKt.trimEnd(text, new char[]{c});
    }

    /**
     * Null for text that is not a valid long, including out-of-range numbers.
     */
    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
