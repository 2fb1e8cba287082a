/*
 * Static wrapper passing text, suffix and ignoreCase straight to Kotlin's endsWith.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's endsWith (kotlin.text.StringsKt). */
public final class TextSuffixes {
    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
