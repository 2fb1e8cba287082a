/*
 * Replaces every occurrence of oldValue, matching case exactly because ignoreCase is fixed to
 * false.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's String.replace (kotlin.text.StringsKt). */
public final class StringOps {
    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
