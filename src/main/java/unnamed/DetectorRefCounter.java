package unnamed;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.bravazo.sharedlibrary.PurchaseEntitlementSnapshot;

public abstract class DetectorRefCounter {

    /**
     * Each call must be paired with releaseDetector. Acquiring clears closing, which cancels a
     * pending close. The detector is created lazily under the lock.
     */
    public static FaceDetectorApi acquireDetector() {
        FaceDetectorClient detector;
        synchronized (FaceExtractor.lock) {
            FaceExtractor.closing = false;
            FaceExtractor.detectorUsers = FaceExtractor.detectorUsers + 1;
            detector = FaceExtractor.detector;
            if (detector == null) {
                DetectorOptions options = FaceExtractor.detectorOptions;
                FaceDetectorFactory factory = (FaceDetectorFactory) ComponentContext.getInstance().get(FaceDetectorFactory.class);
                detector = FaceExtractor.detector = new FaceDetectorClient(
                        (FaceDetectorTask) factory.taskMap.get(options), factory.executorSelector);
            }
        }
        return detector;
    }

    /**
     * Returns null when there is no entitlement with that id. The expiration time is null when the
     * entitlement has no expiration date.
     */
    public static final PurchaseEntitlementSnapshot getEntitlementSnapshot(String entitlementId, CustomerInfo info) {
        EntitlementInfo entitlement = info.getEntitlements().get(entitlementId);
        PurchaseEntitlementSnapshot s = null;
        if (entitlement != null) {

            s =  new PurchaseEntitlementSnapshot(
                    entitlement.isActive(),
                    entitlement.getProductIdentifier(),
                    entitlement.getLatestPurchaseDate().getTime(),
                            (entitlement.getExpirationDate() != null) ? entitlement.getExpirationDate().getTime() : null
            );
        }
        return s;

    }

    /**
     * The count is clamped at zero, so an extra release cannot push it negative. The detector is
     * dropped only when no users remain and a close was requested.
     */
    public static void releaseDetector() {
        ManagedDetector oldDetectorApi;
        synchronized (FaceExtractor.lock) {
            FaceExtractor.detectorUsers = FaceExtractor.detectorUsers - 1;
            if (FaceExtractor.detectorUsers < 0) {
                FaceExtractor.detectorUsers = 0;
            }

            if (FaceExtractor.detectorUsers == 0 && FaceExtractor.closing) {
                oldDetectorApi = FaceExtractor.detector;
                FaceExtractor.detector = null;
                FaceExtractor.closing = false;
            } else {
                oldDetectorApi = null;
            }
        }

        // Close outside the lock
        ManagedDetector detectorApi = oldDetectorApi;
        if (detectorApi != null) {
            // Close failures are logged and swallowed, so release never throws.
            try {
                detectorApi.close();
            } catch (Throwable e) {
                Logger6.error("Unable to close face detector", e);
            }
        }
    }
}
