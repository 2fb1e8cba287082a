/*
 * Validates a scope's cached slideshow record in AppDatabase and, if it still matches the current
 * signature and settings, turns it into SlideshowRows. The scope row is checked first for version,
 * completeness, counts and signature. Folders are then loaded and their count compared to the
 * stored count. Identities are resolved while the IDENTITIES phase is timed. A null identity
 * result is classified by comparing the same inputs again. Checks stop at the first failure, and
 * later steps rely on the ones before them having passed.
 */
package unnamed;

import com.bravazo.sharedlibrary.SlideshowInspectionMetrics;
import com.bravazo.sharedlibrary.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Ref;

/**
 * Returns SlideshowRows, or null after storing a short failure code in failureReason.element.
 */
public final class SlideshowIdentityTask implements Callable {
    public final AppDatabase database;
    public final AccountRef scope;
    public final String signature;
    /**
     * Written only on failure paths; on success it keeps whatever value it had before the call.
     */
    public final Ref.ObjectRef failureReason;
    /**
     * Caps how many identities are requested, as min(photoCount, maxCount). For example,
     * photoCount 500 and maxCount 200 request 200.
     */
    public final int maxCount;
    public final String settings;
    public final String fallbackSource;

    public SlideshowIdentityTask(AppDatabase database, AccountRef scope, String signature,
                                 Ref.ObjectRef failureReason, int maxCount, String settings, String fallbackSource) {
        this.database = database;
        this.scope = scope;
        this.signature = signature;
        this.failureReason = failureReason;
        this.maxCount = maxCount;
        this.settings = settings;
        this.fallbackSource = fallbackSource;
    }

    @Override
    public final Object call() {
        int fetchCount = this.maxCount;
        String currentSettings = this.settings;
        SlideshowInspectionMetrics.Phase phase = SlideshowInspectionMetrics.Phase.IDENTITIES;

        SlideshowScopeDao slideshowDao = database.slideshowScopeDao();
        String scopeId = scope.scopeKey;
        Scope2 scopeState = slideshowDao.getSlideshowForScope(scopeId);

        if (scopeState == null) {
            failureReason.element = "scopeMissing";
            return null;
        }

        int folderCount = scopeState.folderCount;
        int photoCount = scopeState.photoCount;
        int indexVersion = scopeState.indexVersion;
        String currentSignature = this.signature;

        String resultError = null;
        // The first failing check decides the code. For example, version 4 but not complete gives
        // "incomplete" even if the signature also differs.
        if (indexVersion != 4) {
            resultError = "indexVersion";
        } else if (!scopeState.slideshowComplete) {
            resultError = "incomplete";
        } else if (photoCount < 0 || folderCount < 0) {
            resultError = "invalidCounts";
        } else if (currentSignature == null) {
            resultError = "signatureMissing";
        } else if (!currentSignature.equals(scopeState.slideshowSnapshotSignature)) {
            resultError = "signatureMismatch";
        }

        if (resultError != null) {
            failureReason.element = resultError;
            return null;
        } else {
            List folders;
            // A folder count of zero skips the database query entirely.
            if (folderCount == 0) {
                folders = EmptyList.INSTANCE;
            } else {
                DatabaseTask2 task = new DatabaseTask2(scopeId, (byte) 20);
                // Runs the folder query against the database and blocks until it returns.
                folders = (List) AnalyticsLogger.performBlocking(database, true, false, task);
            }

            // A folder list of a different size than the stored count means the cached record is
            // out of date.
            if (folders.size() != folderCount) {
                failureReason.element = "folderCount";
                return null;
            } else {
                long startTime = MetricsTimer.startTimer();
                long[] identities;
                try {
                    identities = IdentityResolver.resolve(scopeState.slideshowIdentities, Math.min(photoCount, fetchCount),
                            scopeState.slideshowIdentitySourceSignature, currentSignature, scopeState.slideshowSettingsKey,
                            currentSettings, scopeState.slideshowOrderSignature);
                } finally {
                    // Recorded in finally, so the phase time is logged even if resolve throws.
                    MetricsTimer.recordPhase(phase, startTime);
                }

                if (identities == null) {
                    String reason;
                    // The reason is found by checking, in order, for missing identities, a
                    // differing source signature and a differing settings key, with
                    // identityInvalid as the fallback.
                    if (scopeState.slideshowIdentities == null) {
                        reason = "identityMissing";
                    } else if (!AppUtils.equalsNullable(scopeState.slideshowIdentitySourceSignature, currentSignature)) {
                        reason = "identitySource";
                    } else if (!AppUtils.equalsNullable(scopeState.slideshowSettingsKey, currentSettings)) {
                        reason = "identitySettings";
                    } else {
                        reason = "identityInvalid";
                    }
                    failureReason.element = reason;
                    return null;
                } else {
                    int medianDepth = 0;
                    // The extra median query runs only when no identities came back even though
                    // photos exist; otherwise medianDepth stays 0.
                    if (identities.length == 0 && photoCount > 0) {
                        DatabaseTask2 medianTask = new DatabaseTask2(scopeId, (byte) 12);
                        Object medianResult = AnalyticsLogger.performBlocking(database, true, false, medianTask);
                        Number medianNumber = (Number) medianResult;
                        medianDepth = medianNumber.intValue();
                    }

                    int itemCount = scopeState.photoCount;
                    int folderTotal = scopeState.folderCount;
                    String snapshotSig = scopeState.snapshotSignature;
                    if (snapshotSig == null) {
                        // A null currentSignature already returned earlier, so a missing stored
                        // snapshot signature is replaced by fallbackSource here.
                        if (currentSignature != null) {
                            snapshotSig = fallbackSource;
                        } else {
                            snapshotSig = null;
                        }
                    }

                    Iterable iterable = folders;
                    // Collects each folder's itemJson in the order the query returned the folders.
                    ArrayList extracted = new ArrayList(ListUtils.capacityFor(iterable, 10));
                    for(Object obj : iterable) {
                        FolderItemRef ref = (FolderItemRef)obj;
                        String folderJson = ref.itemJson;
                        extracted.add(folderJson);
                    }

                    String orderSig = scopeState.slideshowOrderSignature;
                    // Fails with a NullPointerException if the order signature is null, before any
                    // SlideshowRows is built.
                    orderSig.getClass();
                    return new SlideshowRows(itemCount, folderTotal, snapshotSig, extracted,
                            identities, orderSig, medianDepth);
                }
            }
        }
    }
}
