/*
 * Keeps one shared face detector in FaceExtractor, with a reference count, and converts purchase
 * entitlements into snapshots. acquireDetector and releaseDetector must be called in pairs.
 */
package unnamed;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.bravazo.sharedlibrary.PurchaseEntitlementSnapshot;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

public abstract class DetectorRefCounter {

    public static FaceDetector acquireDetector() {
        FaceDetector detector;
        synchronized (FaceExtractor.lock) {
            // A new user cancels any pending close request. The count is increased inside the same
            // lock that release uses.
            FaceExtractor.closing = false;
            FaceExtractor.detectorUsers = FaceExtractor.detectorUsers + 1;
            detector = FaceExtractor.detector;
            if (detector == null) {
                FaceDetectorOptions options = FaceExtractor.detectorOptions;
                // Created lazily from the shared options and stored, so later acquirers reuse the
                // same instance.
                detector = FaceExtractor.detector = FaceDetection.getClient(options);
            }
        }
        return detector;
    }

    /**
     * Looks up the entitlement by id and returns null when the customer info has none under that
     * id. The expiration time is null when the entitlement has no expiration date.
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

    public static void releaseDetector() {
        FaceDetector oldDetectorApi;
        synchronized (FaceExtractor.lock) {
            FaceExtractor.detectorUsers = FaceExtractor.detectorUsers - 1;
            // The count is clamped so that an unmatched release cannot drive it below zero.
            if (FaceExtractor.detectorUsers < 0) {
                FaceExtractor.detectorUsers = 0;
            }

            // The detector is only detached when the last user leaves while a close was requested.
            // For example, going from 2 users to 1 keeps the detector, and going from 1 user to 0
            // with closing set detaches it.
            if (FaceExtractor.detectorUsers == 0 && FaceExtractor.closing) {
                oldDetectorApi = FaceExtractor.detector;
                FaceExtractor.detector = null;
                FaceExtractor.closing = false;
            } else {
                oldDetectorApi = null;
            }
        }

        // Close outside the lock
        FaceDetector detectorApi = oldDetectorApi;
        // The close happens after the lock is released, so a slow or failing close does not block
        // acquirers. Any error is logged and not rethrown.
        if (detectorApi != null) {
            try {
                detectorApi.close();
            } catch (Throwable e) {
                Logger6.error("Unable to close face detector", e);
            }
        }
    }
}
