/*
 * Immutable holder filled by PhotoIndexSync.toFolderRecord and written by
 * FolderWriteAction.writeFolderRecord, whose insert binds these fields in declaration order, one
 * per column.
 */
package unnamed;

/**
 * A row of photo_index_folder: one folder seen in any indexed listing, kept once per asset key;
 * photo_index_folder_membership says in which scopes it is listed.
 */
public final class FolderRecord {
    /**
     * An id of 0 marks a record not stored yet: the insert turns it into NULL through nullif so
     * the database assigns a new folder_id, while any other id replaces that row.
     */
    public final long id;
    public final String assetKey;
    public final String provider;
    public final int sourceType;
    /**
     * accountKey through mediaType may be null and are then bound as SQL NULL; assetKey, provider,
     * itemText and searchText are bound as text with no null check.
     */
    public final String accountKey;
    public final String sourceKey;
    public final String remoteContainerId;
    public final String photoId;
    public final String itemJson;
    public final String itemPath;
    public final String filename;
    public final String displayName;
    public final String description;
    public final String tagsText;
    public final String mediaType;
    public final String itemText;
    public final String searchText;
    /**
     * Stored as 1 or 0.
     */
    public final boolean favorite;
    public final long lastSeenAt;

    public FolderRecord(long id, String assetKey, String provider, int sourceType, String accountKey, String sourceKey,
                        String remoteContainerId, String photoId, String itemJson, String itemPath, String filename,
                        String displayName, String description, String tagsText, String mediaType, String itemText,
                        String searchText, boolean favorite, long lastSeenAt) {
        this.id = id;
        this.assetKey = assetKey;
        this.provider = provider;
        this.sourceType = sourceType;
        this.accountKey = accountKey;
        this.sourceKey = sourceKey;
        this.remoteContainerId = remoteContainerId;
        this.photoId = photoId;
        this.itemJson = itemJson;
        this.itemPath = itemPath;
        this.filename = filename;
        this.displayName = displayName;
        this.description = description;
        this.tagsText = tagsText;
        this.mediaType = mediaType;
        this.itemText = itemText;
        this.searchText = searchText;
        this.favorite = favorite;
        this.lastSeenAt = lastSeenAt;
    }
}
