/*
 * Runs one of five deferred tasks chosen by taskType, with a receiver and up to four arguments
 * stored as untyped fields that each case casts back. Case 0 styles an activity's system bars.
 * Case 1 turns a customer-info result into a website purchase check result and passes it to a
 * callback. Case 2 either starts a background task or opens a URL in the browser. Case 3 merges
 * stored favorite flags into incoming photo-index rows and writes folder records. Case 4 records
 * upload progress. The constructor arguments must match the casts of the chosen case, or run
 * throws ClassCastException.
 */
package unnamed;

import com.bravazo.skyfolio.UploadingActivity;
import com.bravazo.skyfolio.data.UploadData;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.WebsitePurchaseCheck;
import com.bravazo.sharedlibrary.WebsitePurchaseExpectation;
import com.bravazo.sharedlibrary.WebsitePurchaseSnapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import android.app.Activity;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; a value outside 0 to 4 makes run do nothing.
     */
    public final byte taskType;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * Positional order is the receiver, then four arguments, then the kind; unused slots are
     * passed as null.
     */
    public DispatchRunnable(Object target, Object arg1, Object arg2, Object arg3, Object arg4, byte taskType) {
        this.taskType = taskType;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    /** Kind 4: an upload reached progress percent; its row on the upload queue tab is redrawn. */
    public DispatchRunnable(UploadProgressHolder holder, int progress, byte taskType) {
        this(holder, Integer.valueOf(progress), null, null, null, taskType);
    }

    /**
     * Stores the percent on the UploadData held by the holder. Only an UploadingActivity listener
     * is asked to refresh its list; other listeners see just the updated field.
     */
    private static void onUploadProgress(UploadProgressHolder holder, int progress) {
        UploadData data = (UploadData) holder.value;
        data.m_progress = progress;
        if (data.progressListener instanceof UploadingActivity) {
            ((UploadingActivity) data.progressListener).refreshList();
        }
    }

    public final void run() {
        byte taskType = this.taskType;
        Object arg4 = this.arg4;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object target = this.target;
        switch (taskType) {
            case 0:
                SystemBarStyler styler = (SystemBarStyler) target;
                BarStyle startEntry = (BarStyle) arg1;
                BarStyle endEntry = (BarStyle) arg2;
                Activity activity = (Activity) arg3;
                View view = (View) arg4;
                Window window$ui_release = activity.getWindow();
                // Each style's keylines function is evaluated against the view's resources to
                // decide whether that bar is dark. Both results, status bar first, go to the
                // styler with the window and view.
                boolean booleanValue = ((Boolean) startEntry.keylines.invoke(view.getResources())).booleanValue();
                boolean booleanValue2 = ((Boolean) endEntry.keylines.invoke(view.getResources())).booleanValue();
                styler.applyStyle(startEntry, endEntry, window$ui_release, view, booleanValue, booleanValue2);
                return;
            case 1:
                WebsitePurchaseExpectation expectation = (WebsitePurchaseExpectation) target;
                IAPActivity activity2 = (IAPActivity) arg1;
                Function1 callback = (Function1) arg2;
                PurchasesError error = (PurchasesError) arg3;
                CustomerInfo customerInfo = (CustomerInfo) arg4;
                Purchases.Companion companion = Purchases.Companion;
                // The check is valid only if Purchases is configured, its current app user ID
                // equals the expected one (a null-tolerant comparison), and the user registered
                // for this activity equals it too.
                boolean userMatches = companion.isConfigured() && AppUtils.equalsNullable(companion.getSharedInstance().getAppUserID(), expectation.getAppUserId()) && IapManager.getRegisteredUser(activity2).equals(expectation.getAppUserId());
                // An error, missing customer info or a user mismatch gives ERROR. Otherwise the
                // standard and business entitlement snapshots are tested against the expectation:
                // CONFIRMED when met, PENDING when not.
                WebsitePurchaseCheck.Result websitePurchaseCheck$Result = (error != null || customerInfo == null || !userMatches) ? WebsitePurchaseCheck.Result.ERROR : expectation.isMetBy(new WebsitePurchaseSnapshot(EntitlementSnapshots.forEntitlement("entitlement_standard", customerInfo), EntitlementSnapshots.forEntitlement("entitlement_business", customerInfo))) ? WebsitePurchaseCheck.Result.CONFIRMED : WebsitePurchaseCheck.Result.PENDING;
                callback.invoke(websitePurchaseCheck$Result);
                return;
            case 2:
                IAPActivity activity3 = (IAPActivity) target;
                AlertDialog2 alertDialog2 = (AlertDialog2) arg1;
                Ref.ObjectRef bitmapHolder = (Ref.ObjectRef) arg2;
                String str = (String) arg3;
                String str2 = (String) arg4;
                // On TV or tablet devices, or when the no_browser preference is true, a new
                // non-daemon thread is started at once to run DeferredTask, and no browser is
                // opened.
                if (MultiModeHelper.isTvOrTablet(activity3) || PreferenceManager.getDefaultSharedPreferences(activity3).getBoolean("no_browser", false)) {
                    ThreadsKt.thread(true, false, null, null, -1, new DeferredTask(bitmapHolder, str, activity3, alertDialog2, str2, (byte) 1));
                    return;
                }
                // A failure to dismiss the dialog is swallowed so the browser launch still
                // happens.
                try {
                    alertDialog2.dismiss();
                } catch (Throwable ignored) {
                }
                // The flag is set before launching. The URL comes from bitmapHolder's element, not
                // from the two string arguments.
                activity3.browserLaunched = true;
                Object obj = bitmapHolder.element;
                MultiModeHelper.openUrlInBrowser(activity3, (String) obj);
                return;
            case 3:
                CacheDao cacheDao = (CacheDao) target;
                AccountRef accountRef = (AccountRef) arg1;
                ArrayList rows = (ArrayList) arg2;
                TransactionHost transactionProvider = (TransactionHost) arg3;
                Map positions = (Map) arg4;
                // Photo rows supply the IDs for the favorite query, and folder rows supply the
                // asset keys for the folder queries.
                String scopeKey = accountRef.scopeKey;
                ArrayList photoRows = new ArrayList();
                Iterator photoIterator = rows.iterator();
                while (photoIterator.hasNext()) {
                    Object photoCandidate = photoIterator.next();
                    if (AppUtils.equalsNullable(((PhotoIndexRow) photoCandidate).itemType, "photo")) {
                        photoRows.add(photoCandidate);
                    }
                }
                ArrayList photoIdList = new ArrayList(ListUtils.sizeOrDefault(photoRows, 10));
                Iterator photoRowIterator = photoRows.iterator();
                while (photoRowIterator.hasNext()) {
                    photoIdList.add(((PhotoIndexRow) photoRowIterator.next()).photoId);
                }
                // Passing the IDs through a mutable set drops duplicates before the placeholders
                // are counted.
                List photoIds = CollectionUtils.toList(CollectionUtils.toMutableSet(photoIdList));
                CacheDao progressHost = cacheDao;
                StringBuilder builder = new StringBuilder();
                builder.append("SELECT photo_id, item_type, favorite FROM photo_index WHERE scope_key = ? AND photo_id IN (");
                // One placeholder is appended per distinct ID, so the count matches the bound ID
                // list.
                IntCompare.appendPlaceholders(photoIds.size(), builder);
                String photoQuery = builder.append(")").toString();
                // Returns the stored item type, photo ID and favorite flag for these photos,
                // limited to the account's scope key.
                List<FavoriteRow> photoFavoriteStatesForUserScope = (List) AnalyticsLogger.performBlocking(progressHost.database, true, false, new PhotoIndexQuery((byte) 0, photoQuery, scopeKey, photoIds));
                ArrayList folderRows = new ArrayList();
                Iterator folderIterator = rows.iterator();
                while (folderIterator.hasNext()) {
                    Object folderCandidate = folderIterator.next();
                    if (AppUtils.equalsNullable(((PhotoIndexRow) folderCandidate).itemType, "folder")) {
                        folderRows.add(folderCandidate);
                    }
                }
                ArrayList folderKeyList = new ArrayList(ListUtils.sizeOrDefault(folderRows, 10));
                Iterator folderRowIterator = folderRows.iterator();
                while (folderRowIterator.hasNext()) {
                    folderKeyList.add(((PhotoIndexRow) folderRowIterator.next()).assetKey);
                }
                List folderKeys = CollectionUtils.toList(CollectionUtils.toMutableSet(folderKeyList));
                Set favoriteFolderKeys;
                // With no folder keys the query is skipped and no folder counts as favorite.
                if (folderKeys.isEmpty()) {
                    favoriteFolderKeys = SetsKt.emptySet();
                } else {
                    TransactionHost folderHost = transactionProvider;
                    StringBuilder folderBuilder = new StringBuilder();
                    folderBuilder.append("SELECT asset_key FROM photo_index_folder WHERE asset_key IN (");
                    IntCompare.appendPlaceholders(folderKeys.size(), folderBuilder);
                    // Only asset keys whose folder entry has favorite = 1 come back; they are
                    // collected into a set for the membership checks below.
                    String folderQuery = folderBuilder.append(") AND favorite = 1").toString();
                    favoriteFolderKeys = CollectionUtils.toSet((Iterable) (List) AnalyticsLogger.performBlocking(folderHost.database, true, false, new FolderIndexQuery(folderQuery, folderKeys, (byte) 1)));
                }
                Iterable iterable = photoFavoriteStatesForUserScope;
                int capacity = MapUtils.mapCapacity(ListUtils.sizeOrDefault(iterable, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                Iterator favoriteIterator = iterable.iterator();
                while (favoriteIterator.hasNext()) {
                    FavoriteRow favoriteRow = (FavoriteRow) favoriteIterator.next();
                    // Keys are compositeKey(itemType, photoId), so the same ID under two item
                    // types stays distinct; a later duplicate key overwrites an earlier one.
                    linkedHashMap.put(PhotoIndexSync.compositeKey(favoriteRow.itemType, favoriteRow.photoId), favoriteRow.favorite);
                }
                ArrayList mergedRows = new ArrayList(ListUtils.sizeOrDefault(rows, 10));
                Iterator rowIterator = rows.iterator();
                while (rowIterator.hasNext()) {
                    PhotoIndexRow row = (PhotoIndexRow) rowIterator.next();
                    Boolean favorite = (Boolean) linkedHashMap.get(PhotoIndexSync.compositeKey(row.itemType, row.photoId));
                    // A row ends up favorite if its stored flag is TRUE, or it is a folder whose
                    // asset key is a favorite folder, or no stored flag exists and the incoming
                    // row was already favorite. Example: an incoming photo marked true with a
                    // stored false becomes false.
                    mergedRows.add(PhotoIndexSync.withFavorite(row, (AppUtils.equalsNullable(favorite, Boolean.TRUE) || (AppUtils.equalsNullable(row.itemType, "folder") && favoriteFolderKeys.contains(row.assetKey))) || (favorite == null && row.favorite)));
                }
                ArrayList mergedPhotoRows = new ArrayList();
                Iterator mergedIterator = mergedRows.iterator();
                while (mergedIterator.hasNext()) {
                    Object mergedCandidate = mergedIterator.next();
                    if (AppUtils.equalsNullable(((PhotoIndexRow) mergedCandidate).itemType, "photo")) {
                        mergedPhotoRows.add(mergedCandidate);
                    }
                }
                // All merged photo rows go to ActionDispatcher in one call, which is skipped when
                // there are none.
                if (!mergedPhotoRows.isEmpty()) {
                    new ActionDispatcher(cacheDao, (byte) 23).invoke(mergedPhotoRows);
                }
                Map folderRecords;
                if (folderKeys.isEmpty()) {
                    folderRecords = MapsKt.emptyMap();
                } else {
                    // Existing folder records are indexed by asset key; a folder without a stored
                    // record gets null from the lookup below, and that null is passed to
                    // toFolderRecord.
                    Iterable<FolderRecord> records = (Iterable) transactionProvider.getFolderRecords(folderKeys);
                    int recordCapacity = MapUtils.mapCapacity(ListUtils.sizeOrDefault(records, 10));
                    if (recordCapacity < 16) {
                        recordCapacity = 16;
                    }
                    folderRecords = new LinkedHashMap(recordCapacity);
                    for (FolderRecord folderRecord : records) {
                        folderRecords.put(folderRecord.assetKey, folderRecord);
                    }
                }
                ArrayList mergedFolderRows = new ArrayList();
                Iterator mergedFolderIterator = mergedRows.iterator();
                while (mergedFolderIterator.hasNext()) {
                    Object mergedFolderCandidate = mergedFolderIterator.next();
                    if (AppUtils.equalsNullable(((PhotoIndexRow) mergedFolderCandidate).itemType, "folder")) {
                        mergedFolderRows.add(mergedFolderCandidate);
                    }
                }
                Iterator folderOverlayIterator = mergedFolderRows.iterator();
                while (folderOverlayIterator.hasNext()) {
                    PhotoIndexRow folderRow = (PhotoIndexRow) folderOverlayIterator.next();
                    FolderRecord buildOverlayState = PhotoIndexSync.toFolderRecord(folderRow, (FolderRecord) folderRecords.get(folderRow.assetKey));
                    TransactionHost transactionHost = transactionProvider;
                    // Each folder makes two separate performBlocking writes, first the folder
                    // record and then the summary record.
                    AnalyticsLogger.performBlocking(transactionHost.database, false, true, new ConfigLambda(transactionHost, buildOverlayState, (byte) 3));
                    // The position comes from the caller's positions map under the same composite
                    // key; a missing entry is passed as -1.
                    Integer position = (Integer) positions.get(PhotoIndexSync.compositeKey(folderRow.itemType, folderRow.photoId));
                    SummaryRecord summaryRecord = PhotoIndexSync.toSummaryRecord(folderRow, position == null ? -1 : position.intValue());
                    AnalyticsLogger.performBlocking(transactionHost.database, false, true, new ConfigLambda(transactionHost, summaryRecord, (byte) 2));
                    // Folders whose scope key does not already start with the folder-favorite-v1|
                    // prefix get their selection updated to the scope key derived from their asset
                    // key.
                    if (!IntParser.startsWith(folderRow.scopeKey, "folder-favorite-v1|", false)) {
                        String folderKey = folderRow.assetKey;
                        transactionHost.updateSelection(folderKey, PhotoIndexSync.folderFavoriteScopeKey(folderKey));
                    }
                }
                return;
            case 4:
                // The argument is the boxed percent stored by the three-argument constructor.
                onUploadProgress((UploadProgressHolder) target, ((Integer) arg1).intValue());
                return;
        }
    }

    /** A system bar's style (library-internal to the paywall's edge-to-edge set-up): whether it is dark, per resources. */
    public static final class BarStyle {
        public Function1 keylines;
    }

    /** Applies the status and navigation bar styles to a window (library-internal). */
    public interface SystemBarStyler {
        /**
         * Both booleans are computed by run from each style's keylines on the view's resources.
         */
        void applyStyle(BarStyle statusBar, BarStyle navigationBar, Window window, View view, boolean statusBarDark, boolean navigationBarDark);
    }
}
