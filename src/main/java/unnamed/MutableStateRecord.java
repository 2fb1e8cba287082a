/*
 * Snapshot record holding an immutable list and two version counters; assign copies all three
 * fields from another record under the shared SyncLocks lock, and create starts a record for a new
 * snapshot id that shares the same list.
 */
package unnamed;

public final class MutableStateRecord extends tf7 {
    public AbstractImmutableList value;
    public int version;
    public int readVersion;

    public MutableStateRecord(long snapshotId, AbstractImmutableList value) {
        super(snapshotId);
        this.value = value;
    }

    @Override
    public final void assign(tf7 record) {
        synchronized (SyncLocks.lock) {
            MutableStateRecord mutableStateRecord = (MutableStateRecord) record;
            this.value = mutableStateRecord.value;
            this.version = mutableStateRecord.version;
            this.readVersion = mutableStateRecord.readVersion;
        }
    }

    @Override
    public final tf7 create(long snapshotId) {
        // Versions are not carried over, so the new record starts at 0 for both counters.
        return new MutableStateRecord(snapshotId, this.value);
    }
}
