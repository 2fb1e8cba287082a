/*
 * Immutable value pairing matched text with its MatchRange; equality, hashing and toString all use
 * both fields.
 */
package unnamed;

public final class MatchGroup {
    public final String value;
    public final MatchRange range;

    public MatchGroup(String value, MatchRange range) {
        this.value = value;
        this.range = range;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MatchGroup) {
                MatchGroup matchGroup = (MatchGroup) obj;
                // Both fields are dereferenced here, so equals and hashCode need a non-null value
                // and range.
                if (!this.value.equals(matchGroup.value) || !this.range.equals(matchGroup.range)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the value hash times 31 plus the range hash, consistent with equals over the
        // same two fields.
        return this.range.hashCode() + (this.value.hashCode() * 31);
    }

    public final String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
    }
}
