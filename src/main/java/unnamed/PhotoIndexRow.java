/*
 * Holds one index row as an immutable value: all 34 fields are final and are set once by the
 * single constructor. The constructor copies each argument straight across, with no checks,
 * defaults or derived values. Derived fields such as searchText or sortDate are stored exactly as
 * passed, so nothing here keeps them consistent with the fields they come from.
 */
package unnamed;

/**
 * A row of photo_index: one photo, video or folder seen in an indexed scope, with the texts the
 * search matches (file name, item text, metadata text such as the date, place text) and its
 * sort date.
 */
public final class PhotoIndexRow {
    public final long rowId;
    public final String scopeKey;
    public final String assetKey;
    public final String metadataId;
    public final String provider;
    public final int sourceType;
    public final String accountKey;
    public final String sourceKey;
    public final String parentId;
    public final String parentName;
    public final String remoteContainerId;
    public final String photoId;
    public final String itemType;
    public final String itemJson;
    public final String itemPath;
    public final String filename;
    public final String displayName;
    public final String description;
    public final String tagsText;
    public final String mediaType;
    public final boolean isVideo;
    /**
     * Boxed, so it can hold null; sortDate below is a primitive long and cannot, which makes it
     * the field that always carries an ordering value.
     */
    public final Long dateTaken;
    public final long sortDate;
    /**
     * Width and height are boxed Integers, and either may be null independently; reading one as an
     * int without a check throws NullPointerException.
     */
    public final Integer width;
    public final Integer height;
    public final String orientation;
    public final String itemText;
    public final String metadataText;
    public final String locationText;
    public final String searchText;
    public final boolean favorite;
    public final boolean present;
    public final long generation;
    public final long lastSeenAt;

    /**
     * Arguments are positional, with long runs of String parameters, so swapping two of them
     * compiles without warning and stores text in the wrong field; the order matches the field
     * declarations above.
     */
    public PhotoIndexRow(long rowId, String scopeKey, String assetKey, String metadataId, String provider, int sourceType, String accountKey, String sourceKey, String parentId, String parentName, String remoteContainerId, String photoId, String itemType, String itemJson, String itemPath, String filename, String displayName, String description, String tagsText, String mediaType, boolean isVideo, Long dateTaken, long sortDate, Integer width, Integer height, String orientation, String itemText, String metadataText, String locationText, String searchText, boolean favorite, boolean present, long generation, long lastSeenAt) {
        this.rowId = rowId;
        this.scopeKey = scopeKey;
        this.assetKey = assetKey;
        this.metadataId = metadataId;
        this.provider = provider;
        this.sourceType = sourceType;
        this.accountKey = accountKey;
        this.sourceKey = sourceKey;
        this.parentId = parentId;
        this.parentName = parentName;
        this.remoteContainerId = remoteContainerId;
        this.photoId = photoId;
        this.itemType = itemType;
        this.itemJson = itemJson;
        this.itemPath = itemPath;
        this.filename = filename;
        this.displayName = displayName;
        this.description = description;
        this.tagsText = tagsText;
        this.mediaType = mediaType;
        this.isVideo = isVideo;
        this.dateTaken = dateTaken;
        this.sortDate = sortDate;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.itemText = itemText;
        this.metadataText = metadataText;
        this.locationText = locationText;
        this.searchText = searchText;
        this.favorite = favorite;
        this.present = present;
        this.generation = generation;
        this.lastSeenAt = lastSeenAt;
    }
}
