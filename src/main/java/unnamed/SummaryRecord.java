package unnamed;

/**
 * A row of photo_index_folder_membership: a folder listed in one scope, at its position in the
 * source's listing, with the generation and time it was last seen there.
 */
public final class SummaryRecord {
    public final long rowId;
    public final String scopeKey;
    public final String assetKey;
    public final String parentId;
    public final String parentName;
    public final boolean present;
    public final long generation;
    public final int sourcePosition;
    public final long lastSeenAt;

    public SummaryRecord(long rowId, String scopeKey, String assetKey, String parentId, String parentName, boolean present,
                         long generation, int sourcePosition, long lastSeenAt) {
        this.rowId = rowId;
        this.scopeKey = scopeKey;
        this.assetKey = assetKey;
        this.parentId = parentId;
        this.parentName = parentName;
        this.present = present;
        this.generation = generation;
        this.sourcePosition = sourcePosition;
        this.lastSeenAt = lastSeenAt;
    }
}
