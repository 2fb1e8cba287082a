/*
 * Static wrappers that let Java call Kotlin's string matching; each passes its arguments straight
 * through, and ignoreCase selects case-insensitive comparison.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's startsWith and contains (kotlin.text.StringsKt). */
public final class TextMatching {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
