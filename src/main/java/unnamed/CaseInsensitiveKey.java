/*
 * String key that compares and hashes without regard to letter case, for use in hash-based maps
 * and sets. The hash is computed once in the constructor.
 */
package unnamed;

public final class CaseInsensitiveKey {
    public final String text;
    public final int hash;

    public CaseInsensitiveKey(String value) {
        // Throws NullPointerException on null, so text is never null.
        value.getClass();
        this.text = value;
        int hashValue = 0;
        // Same formula as String.hashCode, but on lower-cased chars: for "Ab" and "aB" the hash is
        // 97 * 31 + 98 = 3105.
        for (int index = 0; index < value.length(); index++) {
            hashValue = (hashValue * 31) + Character.toLowerCase(value.charAt(index));
        }
        this.hash = hashValue;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (!(other instanceof CaseInsensitiveKey)) {
            return false;
        }
        String ownText = this.text;
        String otherText = ((CaseInsensitiveKey) other).text;
        // Matches the key's use of case-insensitive comparison, so "Ab" equals "aB".
        return ownText != null && otherText != null && ownText.equalsIgnoreCase(otherText);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.hash;
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.text;
    }
}
