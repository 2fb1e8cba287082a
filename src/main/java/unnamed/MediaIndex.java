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
}
