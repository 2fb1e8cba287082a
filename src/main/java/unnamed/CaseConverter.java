/*
 * Static string helpers. Each lower-casing method applies only its first Locale and ignores the
 * third parameter. The other helpers either join a prefix, a number and a suffix, or fold a string
 * into a running hash.
 */
package unnamed;

import java.util.Locale;

/** Lower-casing and string building steps that the compiler outlined into shared methods. */
public final class CaseConverter {
    public static String lowercase(Locale locale, String text, Locale unused) {
        return text.toLowerCase(locale);
    }

    public static String lowerCase(Locale locale, String text, Locale unused) {
        return text.toLowerCase(locale);
    }

    public static String convertCase(Locale locale, String text, Locale unused) {
        return text.toLowerCase(locale);
    }

    public static String normalizeCase(Locale locale, String text, Locale unused) {
        return text.toLowerCase(locale);
    }

    /** The prefix, the text and the closing character (e.g. a `quoted` name). */
    public static String wrapWith(char c, String prefix, String text) {
        return prefix + text + c;
    }

    /**
     * For example, wrap(3, "id=", ";") gives "id=3;".
     */
    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String buildCodecName(int value, String prefix) {
        return prefix + value;
    }

    public static String formatMessage(int value, String prefix) {
        return prefix + value;
    }

    public static String formatMessage(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Changes the builder in place: name "size=", value 42 and next ", " append "size=42, ".
     */
    public static void appendLongField(StringBuilder builder, String name, long value, String next) {
        builder.append(name).append(value).append(next);
    }

    /**
     * Returns the whole builder's text, including anything it held before this append.
     */
    public static String appendValue(int value, String prefix, StringBuilder builder) {
        return builder.append(prefix).append(value).toString();
    }

    /** One step of a data class hash: (hash + text's hash) * multiplier, null text counting 0. */
    public static int addStringHash(int hash, String text, int multiplier) {
        // Example: hash 1, text "a" (hashCode 97) and multiplier 31 give (1 + 97) * 31 = 3038.
        return (hash + (text == null ? 0 : text.hashCode())) * multiplier;
    }

    public static int addHash(int hash, String text, int multiplier) {
        return addStringHash(hash, text, multiplier);
    }
}
