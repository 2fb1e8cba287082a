/*
 * Small static helpers that map 1-based int codes to names or bytes, test bits, mix hashes and
 * build strings.
 */
package unnamed;

public abstract class StaticHelpers {
    public static StringBuilder concatFields(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    public static String httpMethodName(int code) {
        if (code == 1) {
            return "GET";
        }
        if (code == 2) {
            return "POST";
        }
        // Codes other than 1 and 2 throw a NullPointerException, whereas httpMethodLabel returns
        // the text "null" for them.
        throw null;
    }

    public static String registrationStatusName(int code) {
        // Codes outside 1 to 5 return the text "null" rather than throwing.
        return code != 1 ? code != 2 ? code != 3 ? code != 4 ? code != 5 ? "null" : "REGISTER_ERROR" : "REGISTERED" : "UNREGISTERED" : "NOT_GENERATED" : "ATTEMPT_MIGRATION";
    }

    public static String httpMethodLabel(int code) {
        return code != 1 ? code != 2 ? "null" : "POST" : "GET";
    }

    public static int combineFlags(int i, int i2, int i3, int i4) {
        // Bit 128 is always set, whatever the inputs.
        return i | i2 | i3 | 128 | i4;
    }

    /**
     * Maps codes 1 to 4 onto 0 to 3; any other code throws a NullPointerException.
     */
    public static byte toByteCode(int code) {
        if (code == 1) {
            return 0;
        }
        if (code == 2) {
            return 1;
        }
        if (code == 3) {
            return 2;
        }
        if (code == 4) {
            return 3;
        }
        throw null;
    }

    public static String eventTypeName(int code) {
        if (code == 1) {
            return "events";
        }
        if (code == 2) {
            return "people";
        }
        if (code == 3) {
            return "anonymous_people";
        }
        if (code == 4) {
            return "groups";
        }
        throw null;
    }

    public static boolean isFlagSet(int i, boolean z) {
        // Only the low three bits count: 4 always matches, and 3 matches only when z is true.
        return (i & 7) == 4 || (z && (i & 7) == 3);
    }

    public static int rotateHash(int i, int i2, int i3, int i4, int i5) {
        int i6 = i + i2 + i3;
        // Rotates the sum left by i4 bits, then adds i5. An i4 of 0 leaves the sum unchanged,
        // because Java masks a shift of 32 to 0.
        return ((i6 << i4) | (i6 >>> (32 - i4))) + i5;
    }

    public static int hashLong(long value) {
        // Gives the same value as Long.hashCode.
        return (int) (value ^ (value >>> 32));
    }

    public static int hashBoolean(boolean value) {
        // Uses the same constants as Boolean.hashCode.
        return value ? 1231 : 1237;
    }

    public static String appendLongAndToString(long value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
