/*
 * Mutable holder of one int count with value semantics: two counters are equal exactly when their
 * counts match.
 */
package unnamed;

public final class DeltaCounter {
    public int count;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        else if (!(other instanceof DeltaCounter)) {
            return false;
        }
        else {
            DeltaCounter obj = (DeltaCounter)other;

            return this.count == obj.count;
        }
    }

    @Override
    public int hashCode() {
        // Hashing the raw count keeps equal counters in the same bucket. Changing count while
        // stored in a hash set strands the entry.
        int hash = this.count;

        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeltaCounter(count=");
        sb.append(this.count);
        sb.append(')');
        return sb.toString();
    }
}
