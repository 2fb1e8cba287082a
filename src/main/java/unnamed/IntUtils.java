package unnamed;

import kotlin.text.StringsKt;

/** Reads a number from an image's or album's data map, where it may be stored as a number or as text. */
public final class IntUtils {
    public static Long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            return StringsKt.toLongOrNull((String) value);
        }
        return null;
    }

    public static Long toLongOrNull(Object value) {
        return toLong(value);
    }

    public static Integer toInteger(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            return StringsKt.toIntOrNull((String) value);
        }
        return null;
    }

    public static Integer toInt(Object value) {
        return toInteger(value);
    }

    public static Number toNumber(Object value) {
        return toLong(value);
    }
}
