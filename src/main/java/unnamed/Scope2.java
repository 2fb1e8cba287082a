package unnamed;

/**
 * A row of photo_index_scope: one indexed folder or album (scope), when and at which version it
 * was indexed, its counts and signatures, and the slideshow order saved for it.
 */
public final class Scope2 {
    public final String scopeKey;
    public final boolean favoritesMigrated;
    public final long lastIndexedAt;
    public final long generation;
    public final String parentJson;
    public final int indexVersion;
    public final String provider;
    public final Integer sourceType;
    public final String accountKey;
    public final String parentId;
    public final String remoteContainerId;
    public final String snapshotSignature;
    public final int photoCount;
    public final int folderCount;
    public final String slideshowSnapshotSignature;
    public final boolean slideshowComplete;
    public final byte[] slideshowIdentities;
    public final String slideshowOrderSignature;
    public final String slideshowSettingsKey;
    public final String slideshowIdentitySourceSignature;

    public Scope2(String scopeKey, boolean favoritesMigrated, long lastIndexedAt, long generation, String parentJson, int indexVersion, String provider, Integer sourceType, String accountKey, String parentId, String remoteContainerId, String snapshotSignature, int photoCount, int folderCount, String slideshowSnapshotSignature, boolean slideshowComplete, byte[] slideshowIdentities, String slideshowOrderSignature, String slideshowSettingsKey, String slideshowIdentitySourceSignature) {
        this.scopeKey = scopeKey;
        this.favoritesMigrated = favoritesMigrated;
        this.lastIndexedAt = lastIndexedAt;
        this.generation = generation;
        this.parentJson = parentJson;
        this.indexVersion = indexVersion;
        this.provider = provider;
        this.sourceType = sourceType;
        this.accountKey = accountKey;
        this.parentId = parentId;
        this.remoteContainerId = remoteContainerId;
        this.snapshotSignature = snapshotSignature;
        this.photoCount = photoCount;
        this.folderCount = folderCount;
        this.slideshowSnapshotSignature = slideshowSnapshotSignature;
        this.slideshowComplete = slideshowComplete;
        this.slideshowIdentities = slideshowIdentities;
        this.slideshowOrderSignature = slideshowOrderSignature;
        this.slideshowSettingsKey = slideshowSettingsKey;
        this.slideshowIdentitySourceSignature = slideshowIdentitySourceSignature;
    }

    /**
     * A new scope row with its source parts, as the indexer writes it before the first listing:
     * not migrated, never indexed, generation 0, index version 0, no counts or signatures. The
     * mask names the values taken from the defaults; only the given ones are read.
     */
    public Scope2(String scopeKey, String provider, Integer sourceType, String accountKey, String parentId, String remoteContainerId, int mask) {
        this(scopeKey, false, 0L, 0L, null, 0, provider, sourceType, accountKey, parentId, remoteContainerId, null, 0, 0, null, false, null, null, null, null);
    }
}
