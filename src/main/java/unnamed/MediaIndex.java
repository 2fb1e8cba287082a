package unnamed;

import java.util.HashSet;

/**
 * What the device's media store holds, read once by MediaStoreHelper.loadIndex: the media ids (as
 * decimal strings), the bucket ids, and every folder path that holds media or an ancestor of one.
 */
public final class MediaIndex {
    public final HashSet<String> ids;
    public final HashSet<String> buckets;
    public final HashSet<String> folders;

    public MediaIndex(HashSet<String> ids, HashSet<String> buckets, HashSet<String> folders) {
        this.ids = ids;
        this.buckets = buckets;
        this.folders = folders;
    }

    /**
     * Whether the device still holds the local item: a folder by its bucket id or its path, any
     * other item by its media id.
     */
    public boolean exists(java.util.Map item) {
        if ("folder".equals(item.get("type"))) {
            Object bucket = item.get("bucket");
            Object path = item.get("path");
            return bucket != null && this.buckets.contains(String.valueOf(bucket))
                    || path != null && this.folders.contains(String.valueOf(path));
        }
        Object id = item.get("id");
        return id != null && this.ids.contains(String.valueOf(id));
    }
}
