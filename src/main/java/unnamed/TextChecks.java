package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's blank checks (kotlin.text.StringsKt) and the check that a text is not blank. */
public final class TextChecks {
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** A missing text (null, e.g. a setting never made) counts as blank. */
    public static boolean isNotBlank(CharSequence text) {
        return text != null && !StringsKt.isBlank(text);
    }

    public static void requireText(String text) {
        if (StringsKt.isBlank(text)) {
            throw new IllegalArgumentException("Text must not be blank.");
        }
    }
}
