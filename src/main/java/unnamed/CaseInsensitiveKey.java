package unnamed;

public final class CaseInsensitiveKey {
    public final String text;
    public final int hash;

    public CaseInsensitiveKey(String str) {
        // Throws NullPointerException on a null string.
        str.getClass();
        this.text = str;
        int i = 0;
        // The hash is the usual 31-based polynomial over each character in lower case. For
        // example, "Ab" and "ab" both give 97 * 31 + 98 = 3105.
        for (int i2 = 0; i2 < str.length(); i2++) {
            i = (i * 31) + Character.toLowerCase(str.charAt(i2));
        }
        this.hash = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof CaseInsensitiveKey)) {
            return false;
        }
        String str = this.text;
        String str2 = ((CaseInsensitiveKey) obj).text;
        return str != null && str2 != null && str.equalsIgnoreCase(str2);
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
