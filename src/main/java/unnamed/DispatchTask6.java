/*
 * Runs one of several unrelated background or main-thread jobs, chosen by the byte in kind, with
 * the three Object slots cast to whatever that job needs. The jobs cover database updates, Amazon
 * in-app purchase user lookup and its hand-off to RevenueCat, restore-purchase results, EXIF date
 * lookup, local media deletion, metadata scan rescheduling, music source listing, photo search
 * completion and swipe-dismiss results. Many jobs hand work on: database tasks go through
 * AnalyticsLogger.performBlocking, and results meant for the UI are posted to a main-looper
 * Handler or to an executor. The caller must pair each kind with slot values of the types its
 * branch casts to, or run throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.CacheFetchPolicy;
import com.revenuecat.purchases.Purchases;
import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.sharedlibrary.LocalMediaDeleter;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.MetadataScanner;
import com.bravazo.sharedlibrary.MusicNetworkUtils;
import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.sharedlibrary.database.AppDatabase;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;

import kotlin.jvm.internal.Ref;

import java.util.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One Runnable class stands for many small tasks, so the meaning of first, second and third
 * changes with kind and is only visible inside the matching case of run.
 */
public final class DispatchTask6 implements Runnable {
    /**
     * Selects the branch in run; any value with no case of its own, such as 0, 1, 3, 4, 5, 7, 15
     * or 16, falls to the default swipe-dismiss branch, which expects a Function0, a
     * SwipeDismissListener and a View.
     */
    public final byte kind;
    /**
     * Untyped slots; each case casts them itself, and the slot order differs between cases, for
     * example case 8 reads the request id from first while case 9 reads the Context from first.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run() {
        byte kind = this.kind;
        // Only case 11 assigns this; it stays null everywhere else, so case 9 logs the text "null"
        // when the response itself is null.
        Object result = null;
        // Loop index used only by the key-collecting loop in case 22.
        int i = 0;
        switch (kind) {
            case 2:
                // Runs DaoTask kind 16 on the filter dao's database first, then DatabaseTask2 kind
                // 8 keyed by the entry's imageId on the metadata scan dao; both calls block, so
                // the second starts only after the first returns.
                FilterResolver filterDao = (FilterResolver) this.first;
                FilterEntry filterEntry = (FilterEntry) this.second;
                AppDatabase filterDatabase = (AppDatabase) this.third;
                AnalyticsLogger.performBlocking(filterDao.database, false, true, new DaoTask(filterDao, filterEntry, (byte) 16));
                MetadataScanDao filterStateDao = filterDatabase.metadataScanDao();
                String filterKey = filterEntry.imageId;
                AnalyticsLogger.performBlocking(filterStateDao.database, false, true, new DatabaseTask2(filterKey, (byte) 8));
                return;
            case 6:
                GalleryActivity galleryActivity = (GalleryActivity) this.first;
                AlbumImageLoader imageLoader = (AlbumImageLoader) this.second;
                TaskRunnable4 loadTask = (TaskRunnable4) this.third;
                List galleryItems = GalleryActivity.pendingRestoreImages;
                // Skips everything when the loader's future was cancelled or the activity is
                // finishing or destroyed, so a load that outlived its screen never touches the
                // views.
                if (!imageLoader.future.isCancelled() && !galleryActivity.isFinishing() && !galleryActivity.isDestroyed()) {
                    loadTask.run();
                    GalleryPagerView gridView = galleryActivity.pager;
                    if (gridView != null && gridView.getAdapter() != null) {
                        // Cleared to -1 only after loadTask has run and the pager has an adapter;
                        // if the pager or its adapter is still null, this code leaves the index as
                        // it was.
                        galleryActivity.pendingSelectionIndex = -1;
                    }
                }
                return;
            case 8:
                // Timeout path of the Amazon user lookup: the fallback to Google Play with reason
                // "timeout" happens only when completeAmazonLookup returns true for this request
                // id and time, so a lookup the response in case 9 already completed does not fall
                // back again.
                RequestId amazonRequestId = (RequestId) this.first;
                Long timeoutRequestTime = (Long) this.second;
                Context timeoutContext = (Context) this.third;
                IapManager timeoutHelper = IapManager2.helper;
                if (IapManager.completeAmazonLookup(amazonRequestId, timeoutRequestTime)) {
                    IapManager.fallbackToGooglePlay(timeoutContext, "timeout");
                }
                return;
            case 9:
                // Unlike case 8, the Context is in first and the request time in second here.
                Long requestTime = (Long) this.second;
                Context context = (Context) this.first;
                UserDataResponse userDataResponse = (UserDataResponse) this.third;
                IapManager iapManager = IapManager2.helper;
                long requestTimeMillis = requestTime;
                Logger6.log("IAP on user data: " + userDataResponse);
                // A null response passes a null request id; a false result is treated as a stale
                // response and ends the branch after logging.
                if (!IapManager.completeAmazonLookup(userDataResponse != null ? userDataResponse.getRequestId() : null, requestTimeMillis)) {
                    Logger6.log("IAP ignoring stale Amazon user response " + String.valueOf(userDataResponse != null ? userDataResponse.getRequestId() : result));
                    return;
                }
                UserData userData = userDataResponse != null ? userDataResponse.getUserData() : null;
                UserDataResponse.RequestStatus requestStatus = userDataResponse != null ? userDataResponse.getRequestStatus() : null;
                UserDataResponse.RequestStatus successStatus = UserDataResponse.RequestStatus.SUCCESSFUL;
                // The failure reason is picked in order: null response, then a non-successful
                // status, then missing user data; for example a FAILED status gives the message
                // "FAILED response" from the enum name.
                if (requestStatus != successStatus || userData == null) {
                    String message;
                    if (userDataResponse == null) {
                        message = "null response";
                    } else if (userDataResponse.getRequestStatus() != successStatus) {
                        message = userDataResponse.getRequestStatus() + " response";
                    } else if (userData == null) {
                        message = "successful response without user data";
                    } else {
                        message = "successful response with blank user ID";
                    }
                    IapManager.fallbackToGooglePlay(context, message);
                    return;
                }
                String userId = userData.getUserId();
                // A successful response can still carry a blank user id, which is checked
                // separately and also falls back to Google Play.
                if (StringUtils.isBlank(userId)) {
                    IapManager.fallbackToGooglePlay(context, "successful response with blank user ID");
                    return;
                }
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("iap_register_amazon", null);
                // Reset to false on a usable Amazon user; the outer catch below sets it back to
                // true if even the anonymous fallback fails.
                IapManager2.upgradeShown = false;
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // Marks a Google Play step as pending only when an earlier anonymous fallback was
                // recorded and the user already has a standard, business or subscription
                // entitlement.
                if (defaultSharedPreferences.getBoolean("amazon_anonymous_fallback", false) && (IapManager.isStandardOnly(context) || IapManager.hasBusinessEntitlement(context) || IapManager.isSubscribed(context))) {
                    IapManager2.googlePlayPending = true;
                }
                // The same user id is written under both amazon_store_user_id and
                // iap_registered_user, the two keys the catch path below reads back, together with
                // marketplace and country code, in a single apply.
                defaultSharedPreferences.edit().putBoolean("is_amazon_user", true).putString("amazon_store_user_id", userData.getUserId()).putString("iap_registered_user", userData.getUserId()).putString("amazon_marketplace", userData.getMarketplace()).putString("amazon_country_code", userData.getCountryCode()).apply();
                try {
                    String amazonUserId = userData.getUserId();
                    // The hand-off passes true here, while the cached-id retry below passes false.
                    IapManager.logInGooglePlayUser(context, amazonUserId, true);
                    return;
                } catch (Throwable handoffError) {
                    Logger6.logError("IAP unable to hand Amazon user to RevenueCat", handoffError);
                    try {
                        if (IapManager.isStandardOnly(context) || IapManager.hasBusinessEntitlement(context) || IapManager.isSubscribed(context)) {
                            IapManager2.googlePlayPending = true;
                        }
                        SharedPreferences fallbackPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        // Lookup order: amazon_store_user_id first; if it is null or blank,
                        // iap_registered_user is used, but only when is_amazon_user is true, and a
                        // blank value there also counts as none.
                        String cachedUserId = fallbackPreferences.getString("amazon_store_user_id", null);
                        if (cachedUserId == null || StringUtils.isBlank(cachedUserId)) {
                            if (fallbackPreferences.getBoolean("is_amazon_user", false)) {
                                IapManager cachedHelper = IapManager2.helper;
                                String iapRegisteredUser = fallbackPreferences.getString("iap_registered_user", null);
                                cachedUserId = (iapRegisteredUser == null || StringUtils.isBlank(iapRegisteredUser)) ? null : iapRegisteredUser;
                            } else {
                                cachedUserId = null;
                            }
                        }
                        if (cachedUserId != null && !StringUtils.isBlank(cachedUserId)) {
                            Logger6.log("IAP using cached Amazon store user after handoff exception");
                            IapManager.logInGooglePlayUser(context, cachedUserId, false);
                            return;
                        }
                        Logger6.log("IAP configuring anonymous Amazon RevenueCat user after handoff exception");
                        // Records the anonymous fallback so that the check near the top of this
                        // case sees it on a later successful response.
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("amazon_anonymous_fallback", true).apply();
                        // Configures RevenueCat with no user id, then reads the app user id it
                        // assigned and requests customer info with CACHED_OR_FETCHED, passing that
                        // id to a DlnaWizardCallback of kind 24.
                        IapManager.configureRevenueCat(context, null);
                        Purchases.Companion companion = Purchases.Companion;
                        String appUserID = companion.getSharedInstance().getAppUserID();
                        companion.getSharedInstance().getCustomerInfo(CacheFetchPolicy.CACHED_OR_FETCHED, new DlnaWizardCallback((byte) 24, context, appUserID, false));
                        return;
                    } catch (Throwable configureError) {
                        IapManager2.upgradeShown = true;
                        Logger6.logError("IAP unable to configure RevenueCat after Amazon handoff exception", configureError);
                        return;
                    }
                }
            case 10:
                Ref.BooleanRef restoreCancelled = (Ref.BooleanRef) this.first;
                IAPActivity iAPActivity = (IAPActivity) this.second;
                AlertDialog2 progressDialog = (AlertDialog2) this.third;
                int requestCode = IAPActivity.RESTORE_REQUEST_CODE;
                // Does nothing if the user cancelled the restore while it was pending or the
                // activity is no longer alive.
                if (restoreCancelled.element || iAPActivity.isFinishing() || iAPActivity.isDestroyed()) {
                    return;
                }
                try {
                    // Dismissed only when still showing, so a dialog the user closed is not
                    // dismissed twice.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    IapManager entitledHelper = IapManager2.helper;
                    // Users who are entitled and not on a trial get an "already entitled" dialog
                    // instead of a restore; trial users go on to the restore step.
                    if (IapManager.isEntitled(iAPActivity) && !IapManager.isOnTrial(iAPActivity)) {
                        AlertBuilder alertBuilder = new AlertBuilder(iAPActivity);
                        alertBuilder.setTitle(R.string.iap_already_entitled_title);
                        alertBuilder.setMessage(R.string.iap_already_entitled_body);
                        alertBuilder.setPositiveButton(2131952985);
                        alertBuilder.cancelable = true;
                        alertBuilder.canceledOnTouchOutside = true;
                        alertBuilder.onPositive = new RestoreClickListener(iAPActivity, (byte) 9);
                        AlertDialog2 entitledDialog = new AlertDialog2(alertBuilder);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.sizeDialog(entitledDialog);
                        entitledDialog.show();
                        return;
                    }
                    boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
                    // On an Amazon alias only the iap_show_restore_amazon flag matters, otherwise
                    // only iap_show_restore_google_play; for example, not Amazon with the Google
                    // Play flag off skips the restore and shows the no-items message below.
                    if ((!WebLinkHelper.isAmazonAlias || FeatureFlags.isEnabled("iap_show_restore_amazon")) && (WebLinkHelper.isAmazonAlias || FeatureFlags.isEnabled("iap_show_restore_google_play"))) {
                        iAPActivity.restorePurchases();
                        return;
                    }
                    FirebaseAnalytics restoreAnalytics = AnalyticsHolder.analytics;
                    AnalyticsLogger.logEvent("iap_restore_failed", null);
                    String restoreMessage = iAPActivity.getResources().getString(R.string.restore_no_items);
                    // TV and tablet layouts get the longer no-items text.
                    if (MultiModeHelper.isTvOrTablet(iAPActivity)) {
                        restoreMessage = iAPActivity.getResources().getString(R.string.restore_no_items_info);
                    }
                    MultiModeHelper.showAlertDialog(iAPActivity, "", restoreMessage, null);
                    return;
                } catch (Throwable restoreError) {
                    return;
                }
            case 11:
                // Fills in a missing date-taken value from EXIF metadata, then always posts the
                // outcome to the main thread, even when it is null.
                Context metadataContext = (Context) this.first;
                HashMap metadata = (HashMap) this.second;
                SearchResultUpdater searchResultUpdater = (SearchResultUpdater) this.third;
                try {
                    // loadMetadata works on a shallow copy, so the caller's map keeps its original
                    // entries whether or not the lookup succeeds.
                    if (MediaStoreHelper2.isDateTakenUnset(metadata) && !MediaStoreHelper2.isTaskCancelled(null)) {
                        HashMap metadataCopy = new HashMap(metadata);
                        MediaStoreHelper2.loadMetadata(metadataContext, metadataCopy, null);
                        if (!MediaStoreHelper2.isTaskCancelled(null)) {
                            String imageContentUri = LocalMediaUtils.imageContentUri;
                            Number dateTaken = IntUtils.toNumber(metadataCopy.get("date_taken_exif"));
                            // Only a positive EXIF date is used; a missing, zero or negative value
                            // leaves result null.
                            if (dateTaken != null && dateTaken.longValue() > 0L) {
                                result = dateTaken;
                            }
                        }
                    }
                } catch (Throwable metadataError) {
                    Logger6.logError(null, metadataError);
                }
                // Posted after both the success and the error path, so searchResultUpdater always
                // receives exactly one DelayedTask2 of kind 29 from this run.
                new Handler(Looper.getMainLooper()).post(new DelayedTask2(searchResultUpdater, result, (byte) 29));
                return;
            case 12:
                Activity activity = (Activity) this.first;
                PendingDeletion deleteRequest = (PendingDeletion) this.second;
                DeferredAction deferredAction = (DeferredAction) this.third;
                LocalMediaDeleter localMediaDeleter = LocalMediaDeleter.INSTANCE;
                // Deletion and its follow-up are handed to LocalMediaDeleter with the activity and
                // the deferred action.
                LocalMediaDeleter.delete(activity, deleteRequest, deferredAction);
                return;
            case 13:
                BaseActivity baseActivity = (BaseActivity) this.first;
                PendingDeletion folderDeleteRequest = (PendingDeletion) this.second;
                Runnable completion = (Runnable) this.third;
                LocalMediaDeleter folderDeleter = LocalMediaDeleter.INSTANCE;
                // Finishes the deletion flow through LocalMediaDeleter, passing the completion
                // Runnable along.
                LocalMediaDeleter.finishAfterDeletion(baseActivity, folderDeleteRequest, completion);
                return;
            case 14:
                Ref.BooleanRef folderRemoved = (Ref.BooleanRef) this.first;
                Activity toastActivity = (Activity) this.second;
                Runnable afterDelete = (Runnable) this.third;
                // The toast shows when folderRemoved.element is true. afterDelete runs either way.
                if (folderRemoved.element) {
                    LocalMediaDeleter toastDeleter = LocalMediaDeleter.INSTANCE;
                    LocalMediaDeleter.showToast(toastActivity, "The folder still contains other files or could not be removed from storage.");
                }
                afterDelete.run();
                return;
            case 17:
                Context scanContext = (Context) this.first;
                Context previousContext = (Context) this.second;
                ScanConfig configSnapshot = (ScanConfig) this.third;
                // Cleared first, so a new delayed scan can be scheduled even when the gate turns
                // out to be closed and nothing else happens.
                MetadataScanner.delayedScanScheduled.set(false);
                if (MetadataScanner.gate.isOpen()) {
                    Context targetContext = scanContext;
                    // The stored application context wins over the one passed in when it is set.
                    Context appContext = MetadataScanner.appContext;
                    if (appContext != null) {
                        targetContext = appContext;
                    }
                    // The context check compares references, so any other Context object, or a
                    // config no longer equal to the snapshot, triggers a reset and an immediate
                    // scan with zero delay.
                    if (targetContext != previousContext || !MetadataScanner.createConfig(targetContext).equals(configSnapshot)) {
                        MetadataScanner.resetRequested.set(true);
                        MetadataScanner.scheduleScan(targetContext, 0L);
                    }
                    // While the gate is open, a delayed scan is scheduled whether or not an
                    // immediate one was.
                    MetadataScanner.scheduleDelayedScan(targetContext);
                    return;
                }
                return;
            case 18:
                String source = (String) this.first;
                Context sourceContext = (Context) this.second;
                CachedCustomerInfo cachedCustomerInfo = (CachedCustomerInfo) this.third;
                // Listing runs on the calling thread; both the result and any error are delivered
                // through this main-thread handler.
                Handler mainHandler = MusicUtils.mainHandler;
                try {
                    // Hash codes of "smb", "dlna" and "local"
                    int sourceHash = source.hashCode();
                    List devices;
                    // The switch on hashCode is always followed by equals, so another string with
                    // the same hash falls through to EmptyList.INSTANCE like any unknown source.
                    if (sourceHash != 113992) {
                        if (sourceHash != 3086395) {
                            if (sourceHash == 103145323 && source.equals("local")) {
                                devices = MusicUtils.loadTracks(sourceContext);
                            } else {
                                devices = EmptyList.INSTANCE;
                            }
                        } else if (source.equals("dlna")) {
                            devices = MusicNetworkUtils.listDlnaMusic(sourceContext, MusicUtils.loadLocation(sourceContext, "dlna"));
                        } else {
                            devices = EmptyList.INSTANCE;
                        }
                    } else if (source.equals("smb")) {
                        devices = MusicNetworkUtils.listSmbMusic(sourceContext, MusicUtils.loadLocation(sourceContext, "smb"));
                    } else {
                        devices = EmptyList.INSTANCE;
                    }
                    // An unknown source still posts success with an empty list; for example "ftp"
                    // ends as EmptyList.INSTANCE passed to TaskRunnable4 kind 10.
                    mainHandler.post(new TaskRunnable4(cachedCustomerInfo, devices, (byte) 10));
                } catch (Throwable deviceError) {
                    // Any error, including one from loadLocation, goes to DispatchTask on the main
                    // thread instead of propagating.
                    mainHandler.post(new DispatchTask(cachedCustomerInfo, deviceError));
                }
                return;
            case 19:
                Ref.ObjectRef cancelFlag = (Ref.ObjectRef) this.first;
                List results = (List) this.second;
                PhotoSearchRequest photoSearchRequest = (PhotoSearchRequest) this.third;
                // Completion of a photo search: nothing happens if the cancel flag was set.
                if (!((AtomicBoolean) cancelFlag.element).get()) {
                    PhotoSearchActivity searchActivity = photoSearchRequest.activity;
                    long searchId = photoSearchRequest.searchId;
                    boolean includeHidden = photoSearchRequest.includeHidden;
                    int filterAll = PhotoSearchActivity.FILTER_ALL;
                    // A searchId different from the activity's current one means a newer search
                    // has started, so these results are dropped, as they are when the activity is
                    // gone or finishing.
                    if (searchActivity.destroyed || searchId != searchActivity.searchId || searchActivity.isFinishing()) {
                        return;
                    }
                    searchActivity.clearProgress(false);
                    searchActivity.searchTask = null;
                    // An empty result list is applied directly as null; otherwise a SearchJob is
                    // submitted and its future kept in pendingFuture.
                    if (results.isEmpty()) {
                        searchActivity.applyResults(searchId, null, includeHidden);
                        return;
                    } else {
                        searchActivity.pendingFuture = searchActivity.executor.submit(new SearchJob(results, searchActivity, searchId, includeHidden));
                        return;
                    }
                }
                return;
            case 20:
                AppDatabase appDatabase = (AppDatabase) this.first;
                String sourceKey = (String) this.second;
                String targetKey = (String) this.third;
                // Runs five blocking database tasks in a fixed order: KeyedDatabaseTask kinds 2,
                // 4, 5 and 6 with both keys on the cache dao, a TransactionHost, the slideshow
                // scope dao and the service host, then DatabaseTask2 kind 4 with only targetKey on
                // the metadata scan dao.
                CacheDao cacheDao = appDatabase.cacheDao();
                CacheDao progressHost = cacheDao;
                AnalyticsLogger.performBlocking(progressHost.database, false, true, new KeyedDatabaseTask(sourceKey, targetKey, (byte) 2));
                TransactionHost transactionHost = new TransactionHost(appDatabase);
                AnalyticsLogger.performBlocking(transactionHost.database, false, true, new KeyedDatabaseTask(sourceKey, targetKey, (byte) 4));
                SlideshowScopeDao slideshowScopeDao = appDatabase.slideshowScopeDao();
                AnalyticsLogger.performBlocking(slideshowScopeDao.database, false, true, new KeyedDatabaseTask(sourceKey, targetKey, (byte) 5));
                ServiceHost serviceHost = appDatabase.serviceHost();
                AnalyticsLogger.performBlocking(serviceHost.database, false, true, new KeyedDatabaseTask(sourceKey, targetKey, (byte) 6));
                MetadataScanDao photoDao = appDatabase.metadataScanDao();
                AnalyticsLogger.performBlocking(photoDao.database, false, true, new DatabaseTask2(targetKey, (byte) 4));
                return;
            case 21:
                SlideshowScopeDao slideshowDao = (SlideshowScopeDao) this.first;
                AccountRef albumInfo = (AccountRef) this.second;
                Scope2 scope = (Scope2) this.third;
                // The scope key is used for a blocking PhotoIndexQuery kind 5 whose result is read
                // as a count.
                String albumId = albumInfo.scopeKey;
                AppDatabase databaseHolder = slideshowDao.database;
                // Only a count of zero rewrites the scope, by copying it and storing the copy
                // through ConfigLambda kind 4; any other count leaves it unchanged.
                if (((Number) AnalyticsLogger.performBlocking(databaseHolder, false, true, new PhotoIndexQuery(albumId, (byte) 5))).intValue() == 0) {
                    Scope2 updatedScope = Scope2.copy(scope, false, 0L, 0L, null, 0, null, null, null, null, null, null, 0, 0, null, false, 1048543);
                    AnalyticsLogger.performBlocking(databaseHolder, false, true, new ConfigLambda(slideshowDao, updatedScope, (byte) 4));
                    return;
                }
                return;
            case 22:
                ArrayList folders = (ArrayList) this.first;
                AppDatabase folderDatabase = (AppDatabase) this.second;
                CacheDao folderDao = (CacheDao) this.third;
                // First pass upserts each folder with its own blocking call, one per entry in list
                // order.
                int folderCount = folders.size();
                int folderIndex = 0;
                while (folderIndex < folderCount) {
                    Object item = folders.get(folderIndex);
                    folderIndex++;
                    FolderEntry folderEntry = (FolderEntry) item;
                    long folderId = folderEntry.id;
                    String folderName = folderEntry.name;
                    String folderPath = folderEntry.path;
                    Long time = folderEntry.timestamp;
                    // Unboxing the timestamp throws NullPointerException for a folder whose
                    // timestamp is null, which stops the loop part way.
                    long timestamp = time;
                    String scopeKey = folderEntry.scopeKey;
                    String folderAlbumId = folderEntry.albumId;
                    String parentPath = folderEntry.parentPath;
                    CacheDao folderHost = folderDao;
                    AnalyticsLogger.performBlocking(folderHost.database, false, true, new FolderUpsert(timestamp, scopeKey, folderAlbumId, parentPath, folderId, folderName, folderPath));
                }
                SlideshowScopeDao scopeDao = folderDatabase.slideshowScopeDao();
                // Second pass collects each folder's key for the slideshow clear.
                ArrayList folderKeys = new ArrayList(ListUtils.capacityFor(folders, 10));
                int keyCount = folders.size();
                while (i < keyCount) {
                    Object keyItem = folders.get(i);
                    i++;
                    folderKeys.add(((FolderEntry) keyItem).key);
                }
                // Keys are deduplicated and sorted before the clear, so keys b, a, b become a, b.
                scopeDao.clearSlideshowForScopes(CollectionsKt.sorted(CollectionUtils.distinctValues(folderKeys)));
                return;
            default:
                Function0 invokable = (Function0) this.first;
                SwipeDismissListener swipeDismissListener = (SwipeDismissListener) this.second;
                View view = (View) this.third;
                // The function's Boolean result is unboxed, so a null return throws
                // NullPointerException.
                boolean handled = ((Boolean) invokable.invoke()).booleanValue();
                // animating is cleared before the result is acted on, whether or not the view is
                // animated back.
                swipeDismissListener.animating = false;
                if (!handled) {
                    // A false result animates the view back to its place; a true result leaves it
                    // where it is.
                    swipeDismissListener.animateBack(view, true);
                    return;
                }
                return;
        }
    }

    /**
     * kind comes last in the argument list although it is stored first; the slots are stored as
     * given, with no type checks until run casts them.
     */
    public DispatchTask6(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
