package unnamed;

import com.bravazo.skyfolio.operations.ImageRepository;

/**
 * Kind 1: ImageRepository's hook on the bitmap cache; when the cache is rebuilt, the repository
 * drops the thumbnail entries and cover mappings that pointed into the old cache.
 */
public final class PaywallRefreshRunnable implements Runnable {
    public final byte kind;

    public PaywallRefreshRunnable(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            onBitmapCacheCreated();
        }
    }

    private static void onBitmapCacheCreated() {
        synchronized (ImageRepository.sThumbnailLock) {
            ImageRepository.sThumbnailCache.clear();
        }
        ImageRepository.invalidateCache();
    }
}
