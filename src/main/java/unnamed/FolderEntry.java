package unnamed;

/**
 * A folder of a listing as the photo index stores it (DispatchTask6 kind 22): its row id in
 * photo_index, name and path, when it was seen, the scope it is listed in, its album (parent)
 * id and path, and key, the scope key of the folder's own contents.
 */
public final class FolderEntry {
    public final long id;
    public final String name;
    public final String path;
    public final Long timestamp;
    public final String scopeKey;
    public final String albumId;
    public final String parentPath;
    public final String key;

    public FolderEntry(long id, String name, String path, Long timestamp, String scopeKey, String albumId, String parentPath, String key) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.timestamp = timestamp;
        this.scopeKey = scopeKey;
        this.albumId = albumId;
        this.parentPath = parentPath;
        this.key = key;
    }
}
