package unnamed;

/**
 * String joining shared by many callers (as the compiler's string templates would build it).
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** The parts in order; a null part reads "null", as in a string template. */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
