package unnamed;

import com.bravazo.sharedlibrary.IAP;
import com.bravazo.skyfolio.operations.ImageRepository;

/**
 * Runnable whose work is chosen by kind. Kind 0 runs on the main thread after IapManager stored new
 * entitlements: every registered IAP.EntitlementUpdateListener (IapManager2.listeners) is told.
 * Kind 1: ImageRepository's hook on the bitmap cache; when the cache is rebuilt, the repository
 * drops the thumbnail entries and cover mappings that pointed into the old cache.
 */
public final class PaywallRefreshRunnable implements Runnable {
    public final byte kind;

    public PaywallRefreshRunnable(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            refreshEntitlementListeners();
        } else if (kind == 1) {
            onBitmapCacheCreated();
        }
    }

    private void refreshEntitlementListeners() {
        // A copy-on-write set: a listener may remove itself while being told.
        for (Object listener : IapManager2.listeners) {
            ((IAP.EntitlementUpdateListener) listener).reset();
        }
    }

    private static void onBitmapCacheCreated() {
        synchronized (ImageRepository.sThumbnailLock) {
            ImageRepository.sThumbnailCache.clear();
        }
        ImageRepository.invalidateCache();
    }
}
