/*
 * Holds a counter in a volatile field, and nextValue returns the value after incrementing.
 */
package unnamed;

public final class SequenceCounter {
    public volatile long value;

    public final boolean matches(long j) {
        return this.value == j;
    }

    public final long nextValue() {
        long j = this.value + 1;
        this.value = j;
        return j;
    }
}
