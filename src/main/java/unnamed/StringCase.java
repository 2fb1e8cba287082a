package unnamed;

import java.util.Locale;

/** Kotlin's String.lowercase(locale) as the compiler outlined it. */
public final class StringCase {
    public static String lower(Locale locale, String text, Locale unused) {
        return text.toLowerCase(locale);
    }
}
