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

    /**
     * A copy of scope with some values replaced. Bit i of mask set keeps the scope's own value for
     * the i-th value (0 scopeKey ... 19 slideshowIdentitySourceSignature); a clear bit takes the
     * value given here. Values 0 and 16 to 19 are not given: their bits are always taken as set.
     */
    public static Scope2 copy(Scope2 scope, boolean favoritesMigrated, long lastIndexedAt, long generation, String parentJson, int indexVersion, String provider, Integer sourceType, String accountKey, String parentId, String remoteContainerId, String snapshotSignature, int photoCount, int folderCount, String slideshowSnapshotSignature, boolean slideshowComplete, int mask) {
        return new Scope2(scope.scopeKey,
                (mask & (1 << 1)) != 0 ? scope.favoritesMigrated : favoritesMigrated,
                (mask & (1 << 2)) != 0 ? scope.lastIndexedAt : lastIndexedAt,
                (mask & (1 << 3)) != 0 ? scope.generation : generation,
                (mask & (1 << 4)) != 0 ? scope.parentJson : parentJson,
                (mask & (1 << 5)) != 0 ? scope.indexVersion : indexVersion,
                (mask & (1 << 6)) != 0 ? scope.provider : provider,
                (mask & (1 << 7)) != 0 ? scope.sourceType : sourceType,
                (mask & (1 << 8)) != 0 ? scope.accountKey : accountKey,
                (mask & (1 << 9)) != 0 ? scope.parentId : parentId,
                (mask & (1 << 10)) != 0 ? scope.remoteContainerId : remoteContainerId,
                (mask & (1 << 11)) != 0 ? scope.snapshotSignature : snapshotSignature,
                (mask & (1 << 12)) != 0 ? scope.photoCount : photoCount,
                (mask & (1 << 13)) != 0 ? scope.folderCount : folderCount,
                (mask & (1 << 14)) != 0 ? scope.slideshowSnapshotSignature : slideshowSnapshotSignature,
                (mask & (1 << 15)) != 0 ? scope.slideshowComplete : slideshowComplete,
                scope.slideshowIdentities, scope.slideshowOrderSignature, scope.slideshowSettingsKey, scope.slideshowIdentitySourceSignature);
    }
}
