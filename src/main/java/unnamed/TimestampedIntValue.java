/*
 * StateRecord holding one int: copyAt makes a copy with the same value under a new snapshot id,
 * and copyFrom overwrites the value from another record, which must be a TimestampedIntValue.
 */
package unnamed;

public final class TimestampedIntValue extends StateRecord {
    public int value;
    
    public TimestampedIntValue(long snapshotId, int value) {
        super(snapshotId);
        this.value = value;
    }
    
    @Override
    public StateRecord copyAt(long snapshotId) {
        return new TimestampedIntValue(snapshotId, this.value);
    }
    
    @Override
    public void copyFrom(StateRecord other) {
        TimestampedIntValue source = (TimestampedIntValue)other;
        this.value = source.value;
    }
}
