/*
 * Holds a long count tagged with a stamp, for stamped state records.
 */
package unnamed;

public final class CountingState extends StateRecord {
    public long count;

    public CountingState(long stamp, long count) {
        super(stamp);
        this.count = count;
    }

    /**
     * The other record must be a CountingState, or the cast fails.
     */
    @Override
    public final void copyFrom(StateRecord other) {
        this.count = ((CountingState) other).count;
    }

    /**
     * Leaves this record unchanged and returns a new one carrying the same count.
     */
    @Override
    public final StateRecord withStamp(long stamp) {
        return new CountingState(stamp, this.count);
    }
}
