/*
 * Value type for a UUID string. The "uuid:" prefix is stripped when parsing and added back in
 * toString, and equality and hashing use only the bare string.
 */
package unnamed;

public final class Uuid {
    public final String uuid;

    public Uuid(String str) {
        this.uuid = str;
    }

    /**
     * The prefix check is case-sensitive. parse("uuid:abc") and parse("abc") both store "abc", so
     * they are equal and both print as "uuid:abc".
     */
    public static Uuid parse(String str) {
        if (str.startsWith("uuid:")) {
            str = str.substring(5);
        }
        return new Uuid(str);
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof Uuid)) {
            return false;
        }
        return this.uuid.equals(((Uuid) obj).uuid);
    }

    public final int hashCode() {
        return this.uuid.hashCode();
    }

    public final String toString() {
        return StringBuilders.concat("uuid:", this.uuid);
    }
}
