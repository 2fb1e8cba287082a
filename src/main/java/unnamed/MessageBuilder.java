package unnamed;

/**
 * Small string and hash steps shared by the app's value classes (hashCode and toString of
 * ScanFailure and SlideshowRows, video poster limit messages, UPnP thread names).
 */
public abstract class MessageBuilder {
    /** One hash step of a data class: (hash + text.hashCode()) * multiplier. */
    public static int mixHash(int hash, String text, int multiplier) {
        return (hash + text.hashCode()) * multiplier;
    }

    public static void appendParts(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /** prefix, number, suffix: ("limit (", 10, " bytes)") gives "limit (10 bytes)". */
    public static String joinWithNumber(String prefix, long number, String suffix) {
        return prefix + number + suffix;
    }

    public static String joinWithCount(int count, String prefix, String suffix) {
        return prefix + count + suffix;
    }

    /** The prefix followed by the number: (3, "jupnp-") gives "jupnp-3". */
    public static String withPrefix(int number, String prefix) {
        return prefix + number;
    }
}
