package unnamed;

/** Reads a number stored in an image's data map as a number or as text. */
public final class ValueParsing {
    public static Long toLong(Object value) {
        return IntUtils.toLong(value);
    }
}
