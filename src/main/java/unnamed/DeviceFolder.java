package unnamed;

/**
 * A device folder chosen for deletion: its album id ("local2.album.<bucket>"), its MediaStore
 * bucket id, and its absolute path, or null when only the bucket id is known.
 */
public final class DeviceFolder {
    public final String id;
    public final String bucketId;
    public final String path;

    public DeviceFolder(String id, String bucketId, String path) {
        this.id = id;
        this.bucketId = bucketId;
        this.path = path;
    }
}
