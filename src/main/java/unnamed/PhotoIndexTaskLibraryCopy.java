package unnamed;

/**
 * Library copy (a cache store's timestamp write, R8-merged into PhotoIndexTask as its kind 0): no
 * app code calls it; it stays left out of the build.
 */
public abstract class PhotoIndexTaskLibraryCopy {
    public static final Object putTimestamp(Object obj, long timestamp) {
        ((CacheTransaction) obj).putLong(CacheStore.KEY, timestamp);
        return null;
    }
}
