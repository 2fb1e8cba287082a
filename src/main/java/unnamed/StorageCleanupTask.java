package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.SDKHelper;

import java.io.File;

/**
 * Runs once per process when the photo cache is first used (SDKHelper.getPhotoCacheDirectory):
 * when the cache lives in external cache storage, the copy an earlier run left in internal cache
 * storage (used while external storage was missing) is deleted; then the cache is trimmed to its
 * size limit.
 */
public final class StorageCleanupTask implements Runnable {
    public final Context context;
    public final File cacheDir;
    public final boolean hasExternalDir;

    public StorageCleanupTask(Context context, File cacheDir, boolean hasExternalDir) {
        this.context = context;
        this.cacheDir = cacheDir;
        this.hasExternalDir = hasExternalDir;
    }

    @Override
    public void run() {
        try {
            File internalCache = context.getCacheDir();
            if (hasExternalDir && internalCache != null) {
                File stale = new File(internalCache, "photo_cache");
                if (!stale.getAbsolutePath().equals(cacheDir.getAbsolutePath())) {
                    FileStorageUtils.deleteRecursively(stale);
                }
            }
            SDKHelper.trimPhotoCache(context, 0L);
        } catch (Throwable t) {
            Logger.logError(null, t);
        }
    }
}
