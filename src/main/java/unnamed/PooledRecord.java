package unnamed;

public final class PooledRecord {
    public static final ObjectPool POOL = new ObjectPool(20);
    public int flags;
    public ItemInfo firstInfo;
    public ItemInfo secondInfo;

    // Reuses a pooled instance when one is available.
    public static PooledRecord obtain() {
        PooledRecord record = (PooledRecord) POOL.acquire();
        return record == null ? new PooledRecord() : record;
    }
}
