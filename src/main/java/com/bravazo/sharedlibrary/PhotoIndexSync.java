/*
 * Keeps a local photo index database in step with folder listings, one scope per listing, and
 * reads slideshow data back from it. indexItems builds one row per listed item by merging the item
 * map with the rows already stored and with the cached image metadata. It hands the scope and the
 * row batches, in order, to the shared writeQueue and then records the list signature in
 * scopeSignatures. enqueueUpdateIfChanged compares against those signatures to skip unchanged
 * listings, and onUserChanged clears them. Other helpers compute SHA-256 signatures of list
 * content and order, convert JSON to maps, build full-text queries, merge favorite rows and import
 * favorites.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.database.AppDatabase;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionDispatcher;
import unnamed.CacheDao;
import unnamed.IdentitySaveTask;
import unnamed.MapUtils;
import unnamed.KeyComparator;
import unnamed.DispatchingTask;
import unnamed.AlbumLock;
import unnamed.PhotoIndexQuery;
import unnamed.ListSyncAction;
import unnamed.LocationUtils;
import unnamed.StringUtils;
import unnamed.RowQueryCallable;
import unnamed.ArrayUtils;
import unnamed.RecentlyViewedFolder;
import unnamed.DefaultValueSupplier;
import unnamed.LongArrayCodec;
import unnamed.DeferredTask;
import unnamed.LocalMediaContext;
import unnamed.NetBiosLookupTask;
import unnamed.FolderWriteAction;
import unnamed.MediaHelper;
import unnamed.MetricsTimer;
import unnamed.DatabaseWriteAction;
import unnamed.SlideshowSummary;
import unnamed.LocationCacheEntry;
import unnamed.IntParser;
import unnamed.SortKeyComparator;
import unnamed.CollectionUtils;
import unnamed.StringBuilders;
import unnamed.CacheRegistry;
import unnamed.SlideshowRows;
import unnamed.ListUtils;
import unnamed.FolderRecord;
import unnamed.Scope2;
import unnamed.AppUtils;
import unnamed.ResetAction;
import unnamed.AlbumViewUtils;
import unnamed.FeatureFlags3;
import unnamed.SlideshowScopeDao;
import unnamed.CollectionUtils2;
import unnamed.SharedUtils;
import unnamed.AnalyticsLogger;
import unnamed.DispatchingAction;
import unnamed.Logger6;
import unnamed.TaskRunnable4;
import unnamed.SummaryRecord;
import unnamed.IntCompare;
import unnamed.AppStateUtil;
import unnamed.PhotoIndexFields;
import unnamed.AccountRef;
import unnamed.WriteQueue;
import unnamed.TextCharsets;
import unnamed.CaseConverter;
import unnamed.DatabaseSyncTask;
import unnamed.CatalogLoader;
import unnamed.SlideshowIdentityTask;
import unnamed.DatabaseTask2;
import unnamed.FilterEntry;
import unnamed.NormalizedLocation;
import unnamed.PhotoIndexRow;
import unnamed.FilterResolver;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Ref;
import kotlin.text.Regex;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class PhotoIndexSync {
    /**
     * Shared by every write path in this class: enqueueWrite runs tasks on its executor, per-scope
     * work goes through enqueue or enqueueLatest keyed by scope key, and indexItems passes each of
     * its steps to run.
     */
    public static final WriteQueue writeQueue = new WriteQueue();

    /**
     * The last list signature that indexItems recorded for each scope key, with a null signature
     * stored as "". enqueueUpdateIfChanged returns early on a match, and onUserChanged empties the
     * map so every scope is queued again.
     */
    public static final ConcurrentHashMap<String, String> scopeSignatures = new ConcurrentHashMap<>();

    public static final AtomicBoolean syncStarted = new AtomicBoolean(false);

    public static final ConcurrentHashMap.KeySetView<String, Boolean> pendingKeys = ConcurrentHashMap.newKeySet();

    public static final Object lock = new Object();

    public static volatile String currentUserKey;

    /**
     * The asset key is built on the caller's thread. Only the application context and the key
     * reach the queued task, so the work that runs later does not hold the caller's context.
     */
    public static final void refreshSnapshotSignature(Context context, HashMap<String, Object> album) {
        Context applicationContext = context.getApplicationContext();
        String key = SharedUtils.buildAssetKey(applicationContext, album);
        enqueueWrite(new NetBiosLookupTask(applicationContext, key, (byte) 1));
    }

    public static final void enqueueSlideshowUpdate(Context context, String slideshowKey, HashMap<String, Object> album) {
        Context applicationContext = context.getApplicationContext();
        // A copy, so puts or removes that the caller makes on its map after this call do not reach
        // the queued task.
        HashMap<String, Object> albumCopy = new HashMap<>(album);
        enqueueWrite(new DatabaseSyncTask(applicationContext, albumCopy, slideshowKey, (byte) 2));
    }

    /**
     * The stored "currentUser" preference is read before the task is queued, so the task gets the
     * value as it was at this moment, together with the new and previous user and the package
     * name.
     */
    public static final void onUserChanged(Context context, String user, String previousUser) {
        Context applicationContext = context.getApplicationContext();
        String packageName = applicationContext.getPackageName();
        String storedUser = PreferenceManager.getDefaultSharedPreferences(applicationContext.getApplicationContext()).getString("currentUser", null);
        // With the signatures cleared, the next enqueueUpdateIfChanged for any scope queues its
        // listing again instead of returning early.
        scopeSignatures.clear();
        enqueueWrite(new DeferredTask(applicationContext, packageName, storedUser, user, previousUser, (byte) 4));
    }

    /**
     * Returns null at once when MediaHelper.hasNoLocalType accepts the album. Otherwise it runs
     * the identity task under database.runInTransaction and parses every folder JSON string into a
     * map. The DATABASE and FOLDERS phases are timed separately, and an outcome label plus a
     * success flag are recorded on every exit path. Any Throwable is logged, and null is returned.
     */
    public static final SlideshowSummary inspectSlideshow(Context context, HashMap<String, Object> album, String sortKey, int itemLimit) {
        SlideshowInspectionMetrics.Phase phase = SlideshowInspectionMetrics.Phase.DATABASE;
        SlideshowInspectionMetrics.Phase phase2 = SlideshowInspectionMetrics.Phase.FOLDERS;
        String tag = LocalMediaUtils.TAG;
        if (MediaHelper.hasNoLocalType(album)) {
            return null;
        }
        Context applicationContext = context.getApplicationContext();
        HashMap<String, Object> albumCopy = new HashMap<>(album);
        // Holds the outcome label, starting at "error". The identity task receives this same
        // holder, so the label recorded at the end is whatever was last stored in it, here or
        // there.
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        objectRef.element = "error";
        boolean succeeded = false;
        SlideshowSummary slideshowSummary = null;
        try {
            AccountRef account = SharedUtils.buildScopeKey(applicationContext, albumCopy);
            String parentId = account.parentId;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            // Both snapshot signatures are per-parent preferences read as
            // "imageSnapshotSignature_<parentId>" and "slideshowSnapshotSignature_<parentId>".
            // Either one may be null when nothing has been stored for that parent.
            String imageSnapshotSignature = prefs.getString("imageSnapshotSignature_".concat(parentId), null);
            String slideshowSnapshotSignature = prefs.getString("slideshowSnapshotSignature_".concat(parentId), null);
            AppDatabase database = AppDatabase.DATABASE_HOLDER.getDatabase(applicationContext);
            long metricsStart = MetricsTimer.startTimer();
            SlideshowRows rows;
            try {
                SlideshowIdentityTask identityTask = new SlideshowIdentityTask(database, account, imageSnapshotSignature, objectRef, itemLimit, sortKey, slideshowSnapshotSignature);
                // The finally around this call records the DATABASE phase time even when the
                // transaction throws.
                rows = (SlideshowRows) database.runInTransaction(new DispatchingAction(identityTask, (byte) 10)::invoke);
            } finally {
                MetricsTimer.recordPhase(phase, metricsStart);
            }
            // Null rows leave slideshowSummary null, so the outcome is recorded as unsuccessful
            // under whatever label the holder carries.
            if (rows != null) {
                long[] itemIds = rows.getIdentities();
                long metricsStart2 = MetricsTimer.startTimer();
                ArrayList userFolders;
                boolean folderJsonMissing = false;
                try {
                    Iterable userFoldersJson = rows.getFolderJson();
                    userFolders = new ArrayList<>(ListUtils.collectionSizeOrDefault(userFoldersJson, 10));
                    for (Object element : userFoldersJson) {
                        String folderJson = (String) element;
                        // A single null entry abandons the whole summary rather than returning a
                        // partial folder list, and the label becomes "folderJsonMissing".
                        if (folderJson == null) {
                            objectRef.element = "folderJsonMissing";
                            folderJsonMissing = true;
                            break;
                        }
                        userFolders.add(jsonToMap(new JSONObject(folderJson)));
                    }
                } finally {
                    MetricsTimer.recordPhase(phase2, metricsStart2);
                }
                if (!folderJsonMissing) {
                    succeeded = true;
                    // requireNonNull makes a missing image snapshot preference throw here. For
                    // example, if no "imageSnapshotSignature_<parentId>" was ever stored,
                    // getString returned null, the catch below logs it, and the method returns
                    // null under the "error" label.
                    slideshowSummary = new SlideshowSummary(itemIds.length, rows.getPhotoCount(), rows.getFolderCount(), userFolders, itemIds, Objects.requireNonNull(rows.getSnapshotSignature()), sortKey, Objects.requireNonNull(imageSnapshotSignature), rows.getOrderSignature(), rows.getSourceVideoCount());
                }
            }
        } catch (Throwable th) {
            // The outcome is recorded in a finally, so it is still counted if logging itself
            // throws.
            try {
                objectRef.element = "error";
                Logger6.logError(null, th);
            } finally {
                MetricsTimer.recordOutcome((String) objectRef.element, succeeded);
            }
            return null;
        }
        // Normal exit: success is counted only when a summary was actually built.
        MetricsTimer.recordOutcome((String) objectRef.element, slideshowSummary != null);
        return slideshowSummary;
    }

    /**
     * Stores the item order of a slideshow for the album's scope. Each reason for skipping (no
     * source signature, no order signature, ids that cannot be encoded) bumps its own counter and
     * returns. The finally records the IDENTITY_WRITE phase on every path, including early returns
     * and errors.
     */
    public static final void writeSlideshowIdentity(Context context, HashMap<String, Object> album, String slideshowKey, long[] itemIds, String orderSignature) {
        SlideshowInspectionMetrics.Phase phase = SlideshowInspectionMetrics.Phase.IDENTITY_WRITE;
        long metricsStart = MetricsTimer.startTimer();
        try {
            Object signatureValue = album.get("slideshowIdentitySourceSignature");
            String sourceSignature;
            // Only a String counts as a source signature. A value of any other type is treated the
            // same as a missing one.
            if (signatureValue instanceof String) {
                sourceSignature = (String) signatureValue;
            } else {
                sourceSignature = null;
            }
            if (sourceSignature == null) {
                MetricsTimer.recordCount(1L, "identitySkippedNoSource");
                return;
            }
            if (orderSignature == null) {
                MetricsTimer.recordCount(1L, "identitySkippedNoOrder");
                return;
            }
            // LongArrayCodec may return null, which is counted as an encoding skip rather than
            // raised.
            byte[] longsToBytes = LongArrayCodec.encode(itemIds);
            if (longsToBytes == null) {
                MetricsTimer.recordCount(1L, "identitySkippedEncoding");
                return;
            }
            Context applicationContext = context.getApplicationContext();
            try {
                AccountRef account = SharedUtils.buildScopeKey(applicationContext, album);
                // When the timer start is 0 the second clock read is skipped and 0 is passed along
                // with the task.
                long nanoTime = metricsStart != 0L ? System.nanoTime() : 0L;
                // Queued under the scope key, so this write is ordered with the other work the
                // queue keeps under the same key.
                writeQueue.enqueue(account.scopeKey, new IdentitySaveTask(metricsStart, account, nanoTime, applicationContext, sourceSignature, slideshowKey, orderSignature, longsToBytes));
                MetricsTimer.recordCount(1L, "identityQueued");
            } catch (Throwable th) {
                MetricsTimer.recordCount(1L, "identityWriteErrors");
                Logger6.logError(null, th);
            }
        } finally {
            MetricsTimer.recordPhase(phase, metricsStart);
        }
    }

    public static void enqueueUpdateIfChanged(LocalMediaContext localMediaContext, HashMap<String, Object> album, ArrayList<HashMap<String, Object>> items, String listSignature, String orderSignature) {
        HashMap<String, Object> hm = new HashMap<>(album);
        AccountRef account = SharedUtils.buildScopeKey(localMediaContext, hm);
        String scopeKey = account.scopeKey;
        // A null signature is compared as "", which matches what indexItems stores for null.
        // Example: after a listing indexed with a null signature, a second call with null returns
        // here without queueing anything.
        String signature = listSignature == null ? "" : listSignature;
        // scopeSignatures changes only when indexItems finishes, so repeated calls made before the
        // queued action completes still reach enqueueLatest.
        if (AppUtils.areEqual(scopeSignatures.get(scopeKey), signature)) {
            return;
        }
        List itemsSnapshot = CollectionUtils.toList(items);
        ListSyncAction listSyncAction = new ListSyncAction(account, signature, localMediaContext, hm, itemsSnapshot, listSignature, orderSignature);
        writeQueue.enqueueLatest(scopeKey, listSyncAction);
    }

    /**
     * Same queueing as enqueueUpdateIfChanged but without the signature check, so the update is
     * always handed to enqueueLatest for the scope.
     */
    public static void enqueueListUpdate(LocalMediaContext localMediaContext, HashMap<String, Object> album, ArrayList<HashMap<String, Object>> items, String listSignature, String orderSignature) {
        HashMap<String, Object> hm = new HashMap<>(album);
        String scopeKey = SharedUtils.buildScopeKey(localMediaContext, hm).scopeKey;
        List itemsSnapshot = CollectionUtils.toList(items);
        DeferredTask task = new DeferredTask(localMediaContext, hm, itemsSnapshot, listSignature, orderSignature);
        writeQueue.enqueueLatest(scopeKey, task);
    }

    /**
     * Looks the ids up in chunks of at most 500, with one blocking read per chunk. For example,
     * 1200 ids become reads of 500, 500 and 200. Ids with no row are dropped, so the result can be
     * shorter than the input, and it follows the input order.
     */
    public static ArrayList loadMetadataByImageIds(AppDatabase database, List imageIds) {
        List chunks = CollectionUtils.chunked((Iterable) imageIds, 500);
        ArrayList results = new ArrayList<>();
        int size = chunks.size();
        int index = 0;
        while (index < size) {
            Object element = chunks.get(index);
            index++;
            List chunk = (List) element;
            FilterResolver metadataDao = database.filterResolver();
            // Each id of the chunk is looked up in the same read.
            CollectionUtils2.addAll(results, (Iterable) (List) AnalyticsLogger.performBlocking(metadataDao.database, true, false, (Function1) connection -> {
                ArrayList rows = new ArrayList();
                for (Object imageId : chunk) {
                    Object row = new DatabaseTask2((String) imageId, metadataDao).invoke(connection);
                    if (row != null) {
                        rows.add(row);
                    }
                }
                return rows;
            }));
        }
        return results;
    }

    /**
     * With an existing row, the text, path, filename and display name come from the folder, and
     * each falls back to the existing value when the folder's value is blank or null. The item
     * JSON is always taken from the folder, and the search text is replaced by the item text
     * alone. Without an existing row, the row id is the folder's id negated, matching "-m.row_id"
     * in indexItems' membership query. toSummaryRecord reverses it: folder 42 becomes row -42,
     * which becomes record 42.
     */
    public static PhotoIndexRow toFolderRow(RecentlyViewedFolder folder, PhotoIndexRow existing) {
        if (existing != null) {
            String title = folder.getItemText();
            String itemText = StringUtils.isBlank(title) ? existing.itemText : title;
            String itemJson = folder.getFolderJson();
            String itemPath = folder.getItemPath();
            String resolvedItemPath = itemPath == null ? existing.itemPath : itemPath;
            String filename = folder.getFilename();
            String resolvedFilename = filename == null ? existing.filename : filename;
            String displayName = folder.getDisplayName();
            return new PhotoIndexRow(existing.rowId, existing.scopeKey, existing.assetKey, existing.metadataId, existing.provider,
                    existing.sourceType, existing.accountKey, existing.sourceKey, existing.parentId, existing.parentName,
                    existing.remoteContainerId, existing.photoId, existing.itemType, itemJson, resolvedItemPath, resolvedFilename,
                    displayName == null ? existing.displayName : displayName, existing.description, existing.tagsText,
                    existing.mediaType, existing.isVideo, existing.dateTaken, existing.sortDate, existing.width, existing.height,
                    existing.orientation, itemText, existing.metadataText, existing.locationText, itemText, existing.favorite,
                    existing.present, existing.generation, folder.getViewedAt());
        }
        // The folder's own id is its listing's parent id. Folders sort before every dated row.
        return new PhotoIndexRow(-folder.getRowId(), folder.getScopeKey(), folder.getAssetKey(), null, folder.getProvider(),
                folder.getSourceType(), folder.getAccountKey(), folder.getSourceKey(), folder.getParentId(),
                folder.getParentName(), folder.getRemoteContainerId(), folder.getParentId(), "folder", folder.getFolderJson(),
                folder.getItemPath(), folder.getFilename(), folder.getDisplayName(), null, null, null, false, null,
                Long.MIN_VALUE, null, null, null, folder.getItemText(), "", null, folder.getItemText(), false, true, 0L,
                folder.getViewedAt());
    }

    /**
     * Coordinates come from the metadata, or are both null when there is none. A location cache
     * hit for those coordinates in the current locale supplies the short label, and
     * PhotoIndexFields.resolveLocation combines it with the item map. The fallback is used only
     * when that yields null. In indexItems the fallback is the stored row's location text.
     */
    public static String resolveLocationText(AppDatabase database, HashMap map, FilterEntry metadata, String fallback) {
        String cachedText = null;
        NormalizedLocation location = LocationUtils.normalizeCoordinates(metadata != null ? metadata.latitude : null,
                metadata != null ? metadata.longitude : null);
        if (location != null) {
            LocationCacheEntry entry = database.locationCacheDao().find(
                    LocationUtils.formatCoordinates(location.getLatitude(), location.getLongitude()), currentLocaleKey());
            if (entry != null) {
                cachedText = entry.shortLabel;
            }
        }
        String resolved = PhotoIndexFields.resolveLocation(cachedText, map);
        if (resolved == null) {
            return fallback;
        }
        return resolved;
    }

    /**
     * The NUL separator keeps pairs apart that plain concatenation would merge. For example,
     * ("photo","a") gives "photo\0a", and ("ab","c") and ("a","bc") stay distinct unless a part
     * itself contains NUL. indexItems keys rows and positions by (item type, id) with this.
     */
    public static String compositeKey(String first, String second) {
        return StringBuilders.concat(first, "\0", second);
    }

    /**
     * Blocks the calling thread until the query completes on the IO dispatcher. An
     * InterruptedException is rethrown through sneakyThrow, so callers see it unchecked.
     */
    public static Object runCancellableQuery(Function1 query) {
        try {
            return BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> query.invoke(continuation));
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Hashes the visible item order: "folderup" entries are dropped, and each remaining item's id
     * is its first non-blank, trimmed value from id, filepath, path or url, where the text "null"
     * counts as blank. If any visible item yields no id the method returns null, and a digest
     * failure also returns null. Example: ids "a","b" hash the bytes of '[', count 2, 'I', "a",
     * 'I', "b", ']'.
     */
    public static String encodeItemOrder(ArrayList items) {
        ArrayList visibleItems = new ArrayList<>();
        int size = items.size();
        int writeIndex = 0;
        int index = 0;
        while (index < size) {
            Object element = items.get(index);
            index++;
            if (!isFolderUp((HashMap) element)) {
                visibleItems.add(element);
            }
        }
        ArrayList ids = new ArrayList<>();
        int visibleCount = visibleItems.size();
        int visibleIndex = 0;
        while (true) {
            String id = null;
            if (visibleIndex >= visibleCount) {
                break;
            }
            Object element = visibleItems.get(visibleIndex);
            visibleIndex++;
            HashMap item = (HashMap) element;
            String tag = LocalMediaUtils.TAG;
            String[] keys = {"id", "filepath", "path", "url"};
            for (int keyIndex = 0; keyIndex < 4; keyIndex++) {
                Object value = item.get(keys[keyIndex]);
                if (value != null) {
                    String trimmed = StringUtils.trim(value.toString()).toString();
                    if (trimmed.length() > 0 && !trimmed.equals("null")) {
                        id = trimmed;
                        break;
                    }
                }
            }
            if (id != null) {
                ids.add(id);
            }
        }
        // Equal sizes mean every visible item produced an id. Otherwise no order signature is
        // produced at all.
        if (ids.size() == visibleItems.size()) {
            try {
                // framed as '[' <count> then 'I' <id> per item, closed by ']'
                MessageDigest buffer = MessageDigest.getInstance("SHA-256");
                buffer.update((byte) 91);
                FeatureFlags3.writeInt(buffer, ids.size());
                int idCount = ids.size();
                while (writeIndex < idCount) {
                    Object id = ids.get(writeIndex);
                    writeIndex++;
                    buffer.update((byte) 73);
                    FeatureFlags3.writeValue(buffer, id);
                }
                buffer.update((byte) 93);
                return FeatureFlags3.toHexString(buffer.digest());
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Writes the UTF-8 length as four big-endian bytes and then the bytes themselves. Null and ""
     * hash identically. Example: "ab" adds 00 00 00 02 'a' 'b', and a 300-byte value is prefixed
     * 00 00 01 2C.
     */
    public static void updateDigest(MessageDigest digest, String value) {
        byte[] bytes = (value == null ? "" : value).getBytes(TextCharsets.UTF_8);
        // length prefix keeps adjacent fields from running together
        digest.update((byte) (bytes.length >>> 24));
        digest.update((byte) (bytes.length >>> 16));
        digest.update((byte) (bytes.length >>> 8));
        digest.update((byte) bytes.length);
        digest.update(bytes);
    }

    /**
     * Builds the minimal item map, holding only id and local_type. Only local type 1 also gets
     * connection parameters filled in by SmbConnections.fillConnectionParams.
     */
    public static HashMap newLocalItemMap(LocalMediaContext localMediaContext, String id, int localType) {
        HashMap map = new HashMap<>();
        String tag = LocalMediaUtils.TAG;
        map.put("id", id);
        map.put("local_type", localType);
        if (localType == 1) {
            Semaphore semaphore = AlbumLock.semaphore;
            SmbConnections.fillConnectionParams(localMediaContext, map);
        }
        return map;
    }

    /**
     * Content signature of the visible listing. "folderup" entries are excluded, so adding or
     * removing one leaves the result unchanged. For each item in list order it hashes, each
     * length-prefixed, the media type, the id, the item text, the item path and the remote id. The
     * result is 64 lowercase hex characters, and any Throwable is rethrown unchecked.
     */
    public static String computeListSignature(ArrayList items) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            ArrayList visibleItems = new ArrayList<>();
            int size = items.size();
            int index = 0;
            while (index < size) {
                Object element = items.get(index);
                index++;
                if (!isFolderUp((HashMap) element)) {
                    visibleItems.add(element);
                }
            }
            int visibleCount = visibleItems.size();
            int visibleIndex = 0;
            while (visibleIndex < visibleCount) {
                Object element = visibleItems.get(visibleIndex);
                visibleIndex++;
                HashMap item = (HashMap) element;
                updateDigest(digest, SharedUtils.getMediaType(item));
                String tag = LocalMediaUtils.TAG;
                updateDigest(digest, SharedUtils.firstNonEmptyValue(item, "id", "filepath", "path", "url"));
                updateDigest(digest, PhotoIndexFields.itemText(null, item));
                updateDigest(digest, PhotoIndexFields.itemPath(item));
                updateDigest(digest, SharedUtils.firstNonEmptyValue(item, "remoteId", "driveId"));
            }
            StringBuilder builder = new StringBuilder(64);
            byte[] hash = digest.digest();
            // High nibble first, then low. For example, the byte 0xA7 becomes "a7".
            for (byte b : hash) {
                builder.append("0123456789abcdef".charAt((b & 0xff) >>> 4));
                builder.append("0123456789abcdef".charAt(b & 0xf));
            }
            return builder.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** The media item a local row's JSON describes, as a map (id, type, bucket, path ...). */
    public static HashMap parseMediaRef(JSONObject json) {
        // Goes through the string form of the JSON and PhotoSearchActivity.jsonToMap rather than
        // through this class's own jsonToMap.
        return PhotoSearchActivity.jsonToMap(json.toString());
    }

    /**
     * Example: "en_US". With no country set, getCountry returns "" and the key becomes "en_".
     */
    public static String currentLocaleKey() {
        Locale locale = Locale.getDefault();
        return StringBuilders.concat(locale.getLanguage(), "_", locale.getCountry());
    }

    /**
     * The reset runs only when a locale was stored before and differs from the current one. The
     * very first call just records the locale. Example: stored "en_US" with current "de_DE" runs
     * ResetAction on the cache database, then stores "de_DE". Unchanged locales write nothing.
     */
    public static void resetLocationsIfLocaleChanged(Context context, CacheDao cacheDao) {
        String localeKey = currentLocaleKey();
        SharedPreferences sharedPreferences = context.getSharedPreferences("photo_index_preferences", 0);
        String storedLocale = sharedPreferences.getString("location_locale", null);
        if (storedLocale != null && !storedLocale.equals(localeKey)) {
            AnalyticsLogger.performBlocking((cacheDao).database, false, true, new ResetAction((byte) 20));
        }
        if (!AppUtils.areEqual(storedLocale, localeKey)) {
            sharedPreferences.edit().putString("location_locale", localeKey).apply();
        }
    }

    /**
     * Runs the task on the write queue's executor. Any Throwable is logged and swallowed there, so
     * a failing task neither propagates into the executor thread nor reaches the caller.
     */
    public static void enqueueWrite(Function0 task) {
        writeQueue.executor.execute(() -> {
            try {
                task.invoke();
            } catch (Throwable e) {
                Logger6.logError(null, e);
            }
        });
    }

    /**
     * Chooses which row represents an asset: the first present row in a scope other than
     * current's, else the first present row, else the last row, else current itself when rows is
     * empty. The favorite flag is OR-ed across all rows and current. Example: rows [A absent
     * favorite, B present same scope] with current not favorite gives B with favorite true.
     */
    public static PhotoIndexRow mergeFavoriteRows(List rows, PhotoIndexRow current) {
        PhotoIndexRow chosen = current;
        Iterable iterable = (Iterable) rows;
        boolean anyFavorite = false;
        // The scan is skipped for an empty collection, leaving anyFavorite false so only current's
        // own flag counts.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (Object row : iterable) {
                if (((PhotoIndexRow) row).favorite) {
                    anyFavorite = true;
                    break;
                }
            }
        }
        PhotoIndexRow presentElsewhere = null;
        for (Object row : iterable) {
            PhotoIndexRow candidate = (PhotoIndexRow) row;
            if (candidate.present && !AppUtils.areEqual(candidate.scopeKey, current.scopeKey)) {
                presentElsewhere = candidate;
                break;
            }
        }
        if (presentElsewhere == null) {
            PhotoIndexRow presentRow = null;
            for (Object row : iterable) {
                if (((PhotoIndexRow) row).present) {
                    presentRow = (PhotoIndexRow) row;
                    break;
                }
            }
            if (presentRow == null) {
                PhotoIndexRow lastRow = (PhotoIndexRow) CollectionUtils.lastOrNull(rows);
                if (lastRow != null) {
                    chosen = lastRow;
                }
            } else {
                chosen = presentRow;
            }
        } else {
            chosen = presentElsewhere;
        }
        return withFavorite(chosen, anyFavorite || current.favorite);
    }

    /**
     * A new record gets id 0 and an existing one keeps its id. Favorite is OR-ed, so a record that
     * is already favorite stays favorite even when the row is not.
     */
    public static FolderRecord toFolderRecord(PhotoIndexRow row, FolderRecord existing) {
        return new FolderRecord(existing != null ? existing.id : 0L, row.assetKey, row.provider, row.sourceType,
                row.accountKey, row.sourceKey, row.remoteContainerId, row.photoId, row.itemJson, row.itemPath,
                row.filename, row.displayName, row.description, row.tagsText, row.mediaType, row.itemText,
                row.searchText, existing != null && existing.favorite || row.favorite, row.lastSeenAt);
    }

    /**
     * Returns null when the map has no id, filepath, path or url. Each favorite folder gets a
     * scope of its own derived from its asset key. The row is present, has generation 0, sorts
     * with the minimum sort date and is stamped with the current time.
     */
    public static PhotoIndexRow buildFolderFavoriteRow(Context context, HashMap map, boolean favorite) {
        AccountRef account = SharedUtils.buildScopeKey(context, map);
        String tag = LocalMediaUtils.TAG;
        String id = SharedUtils.firstNonEmptyValue(map, "id", "filepath", "path", "url");
        if (id == null) {
            return null;
        }
        String assetKey = account.assetKey(id, "folder");
        String itemText = PhotoIndexFields.itemText(null, map);
        return new PhotoIndexRow(0L, folderFavoriteScopeKey(assetKey), assetKey, null, account.provider, account.sourceType,
                account.accountKey, account.sourceKey, account.parentId, account.parentName, account.remoteContainerId,
                id, "folder", toJson(map), PhotoIndexFields.itemPath(map), PhotoIndexFields.filename(map),
                PhotoIndexFields.displayName(map), null, null, null, false, null, Long.MIN_VALUE, null, null, null,
                itemText, "", null, itemText, favorite, true, 0L, System.currentTimeMillis());
    }

    public static String folderFavoriteScopeKey(String assetKey) {
        // The queries pick favorite-folder scopes by the prefix "folder-favorite-v1|".
        return StringBuilders.concat("folder-favorite-v1", "|", assetKey);
    }

    /**
     * Only negative row ids, which folder rows carry as negated membership ids, are turned back
     * into a positive id. Example: -42 becomes 42, while 17 or 0 becomes 0.
     */
    public static SummaryRecord toSummaryRecord(PhotoIndexRow row, int position) {
        long rowId = row.rowId;
        return new SummaryRecord(rowId < 0L ? -rowId : 0L, row.scopeKey, row.assetKey, row.parentId, row.parentName,
                row.present, row.generation, position, row.lastSeenAt);
    }

    /**
     * Splits the trimmed text on runs of whitespace, doubles every double quote inside a word, and
     * joins the quoted prefix terms with " AND ". Example: sun "set becomes "sun*" AND """set*".
     * Blank input gives no terms and returns null.
     */
    public static String buildFtsQuery(String text) {
        String trimmed = StringUtils.trim(text).toString();
        Object terms;
        if (trimmed != null) {
            Regex whitespace = new Regex("\s+");
            int index = 0;
            Iterable parts = (Iterable) whitespace.split(trimmed, 0);
            ArrayList nonEmptyParts = new ArrayList<>();
            for (Object part : parts) {
                if (((String) part).length() > 0) {
                    nonEmptyParts.add(part);
                }
            }
            ArrayList quotedTerms = new ArrayList<>(ListUtils.collectionSizeOrDefault(nonEmptyParts, 10));
            terms = quotedTerms;
            int size = nonEmptyParts.size();
            while (index < size) {
                Object part = nonEmptyParts.get(index);
                index++;
                // each word becomes a quoted FTS prefix term
                quotedTerms.add("\"" + IntParser.replace((String) part, "\"", "\"\"") + "*\"");
            }
        } else {
            terms = null;
        }
        if (terms == null) {
            terms = EmptyList.INSTANCE;
        }
        if (((Collection) terms).isEmpty()) {
            terms = null;
        }
        if (terms != null) {
            return CollectionUtils.joinToString((Iterable) terms, " AND ", null, null, null, 62);
        }
        return null;
    }

    /**
     * Indexes one listing into the scope. The generation is generationOverride when given, else
     * the stored scope's generation plus one. The stored rows are loaded, either only those for
     * the listed ids when partialUpdate is set or all of them, and keyed by type and id. Rows are
     * then rebuilt in batches of 100 and each batch is written through the queue. Finally the
     * scope record is written, the signature is stored, and the scope's CacheRegistry entry is
     * removed. A cancelled run returns between batches and skips the scope write and the
     * signature.
     */
    public static void indexItems(Context context, HashMap map, List items, boolean complete, String listSignature,
            String orderSignature, boolean partialUpdate, Long generationOverride, Function0 isCancelled) {
        AccountRef account = SharedUtils.buildScopeKey(context, map);
        String parentId = account.parentId;
        String provider = account.provider;
        int sourceType = account.sourceType;
        AppDatabase database = AppDatabase.DATABASE_HOLDER.getDatabase(context);
        CacheDao cacheDao = database.cacheDao();
        CacheDao membershipDao = database.cacheDao();
        SlideshowScopeDao scopeDao = database.slideshowScopeDao();
        // Run through the queue before any row is read, so it completes ahead of the lookups
        // below.
        DispatchingTask localeTask = new DispatchingTask(context, cacheDao, (byte) 15);
        WriteQueue queue = writeQueue;
        queue.run(localeTask);
        String scopeKey = account.scopeKey;
        Scope2 scope = scopeDao.getSlideshowForScope(scopeKey);
        long generation;
        if (generationOverride != null) {
            generation = generationOverride;
        } else {
            // Example: a stored generation of 7 gives 8. With no stored scope the generation is 1.
            generation = (scope != null ? scope.generation : 0L) + 1L;
        }
        List listedIds;
        // For a partial update only the "id" key is consulted, and an item whose id is blank or
        // the text "null" adds nothing to the lookup list.
        if (partialUpdate) {
            ArrayList ids = new ArrayList<>();
            listedIds = ids;
            for (HashMap item : (Iterable<HashMap>) items) {
                String tag = LocalMediaUtils.TAG;
                String[] keys = {"id"};
                Object value = item.get(keys[0]);
                String id;
                if (value == null || (id = StringUtils.trim(value.toString()).toString()).length() <= 0 || id.equals("null")) {
                    id = null;
                }
                if (id != null) {
                    ids.add(id);
                }
            }
        } else {
            listedIds = EmptyList.INSTANCE;
        }
        List existingRows;
        if (partialUpdate) {
            Collection cachedRows = (Collection) findByPhotoIds(cacheDao, scopeKey, listedIds);
            CacheDao membership = membershipDao;
            StringBuilder builder = new StringBuilder();
            // Folder rows are read into the same row shape as photo_index rows. The row id is the
            // negated membership row id, item_type is 'folder', sort_date is the minimum long, and
            // the texts are left empty, so the existing-row map can hold both kinds.
            builder.append("SELECT -m.row_id AS row_id, m.scope_key AS scope_key, f.asset_key AS asset_key, NULL AS metadata_id, f.provider AS provider, f.source_type AS source_type, f.account_key AS account_key, f.source_key AS source_key, m.parent_id AS parent_id, m.parent_name AS parent_name, f.remote_container_id AS remote_container_id, f.photo_id AS photo_id, 'folder' AS item_type, f.item_json AS item_json, f.item_path AS item_path, f.filename AS filename, f.display_name AS display_name, f.description AS description, f.tags_text AS tags_text, f.media_type AS media_type, 0 AS is_video, NULL AS date_taken, -9223372036854775808 AS sort_date, NULL AS width, NULL AS height, NULL AS orientation, f.item_text AS item_text, '' AS metadata_text, NULL AS location_text, f.search_text AS search_text, f.favorite AS favorite, m.present AS present, m.generation AS generation, m.last_seen_at AS last_seen_at FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE m.scope_key = ? AND f.photo_id IN (");
            IntCompare.appendPlaceholders(listedIds.size(), builder);
            String sql = builder.append(")").toString();
            // Folder rows are appended after the photo_index rows, so when both produce the same
            // key in the map below, the folder row is the one kept.
            existingRows = CollectionUtils.plus(cachedRows, (Iterable) (List) AnalyticsLogger.performBlocking(membership.database, true, false, new RowQueryCallable(sql, scopeKey, listedIds, (byte) 1)));
        } else {
            CacheDao cache = cacheDao;
            Collection cachedRows = (Collection) (List) AnalyticsLogger.performBlocking(cache.database, true, false, new PhotoIndexQuery(scopeKey, (byte) 0));
            CacheDao membership = membershipDao;
            existingRows = CollectionUtils.plus(cachedRows, (Iterable) (List) AnalyticsLogger.performBlocking(membership.database, true, false, new PhotoIndexQuery(scopeKey, (byte) 2)));
        }
        int existingCapacity = MapUtils.mapCapacity(ListUtils.collectionSizeOrDefault(existingRows, 10));
        int existingInitialCapacity = existingCapacity < 16 ? 16 : existingCapacity;
        LinkedHashMap existingByKey = new LinkedHashMap<>(existingInitialCapacity);
        int existingCount = existingRows.size();
        int existingIndex = 0;
        while (existingIndex < existingCount) {
            Object element = existingRows.get(existingIndex);
            existingIndex++;
            PhotoIndexRow row = (PhotoIndexRow) element;
            // Keyed as (item type, id) with compositeKey. A later row with the same key replaces
            // the earlier one.
            existingByKey.put(compositeKey(row.itemType, row.photoId), element);
        }
        // With no stored scope, a new record is built from the account, and its key, favorite
        // import flag and slideshow fields are what the final scope write carries forward.
        if (scope == null) {
            Integer sourceTypeValue = sourceType;
            String accountKey = account.accountKey;
            String remoteContainerId = account.remoteContainerId;
            scope = new Scope2(scopeKey, provider, sourceTypeValue, accountKey, parentId, remoteContainerId, 1046590);
        }
        // Queued before any row batch, so it runs ahead of the FolderWriteAction calls for this
        // listing.
        queue.run(new CatalogLoader(database, scopeDao, account, scope, (byte) 1));
        Iterable itemIterable = (Iterable) items;
        ArrayList visibleItems = new ArrayList<>();
        for (Object item : itemIterable) {
            if (!isFolderUp((HashMap) item)) {
                visibleItems.add(item);
            }
        }
        ArrayList positions = new ArrayList<>();
        int visibleCount = visibleItems.size();
        int position = 0;
        int positionIndex = 0;
        // The position counts every visible item, including those without an id. Example: visible
        // [a, item with no id, b] maps a to 0 and b to 2.
        while (positionIndex < visibleCount) {
            Object element = visibleItems.get(positionIndex);
            positionIndex++;
            int nextPosition = position + 1;
            // A negative position means the int counter has overflowed, which is reported as an
            // index overflow.
            if (position < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            HashMap item = (HashMap) element;
            String tag = LocalMediaUtils.TAG;
            String id = SharedUtils.firstNonEmptyValue(item, "id", "filepath", "path", "url");
            kotlin.Pair entry;
            if (id == null) {
                entry = null;
            } else {
                String key = compositeKey(SharedUtils.getMediaType(item), id);
                Integer boxedPosition = position;
                entry = new kotlin.Pair(key, boxedPosition);
            }
            if (entry != null) {
                positions.add(entry);
            }
            position = nextPosition;
        }
        Map positionByKey = MapUtils.toMap(positions);
        ArrayList photos = new ArrayList<>();
        int photoScanIndex = 0;
        while (photoScanIndex < visibleCount) {
            Object element = visibleItems.get(photoScanIndex);
            photoScanIndex++;
            // Only items of media type "photo" have their metadata loaded. Other non-folder items
            // still compute an image id in the batch loop but find no metadata in this map.
            if (SharedUtils.getMediaType((HashMap) element).equals("photo")) {
                photos.add(element);
            }
        }
        ArrayList imageIds = new ArrayList<>();
        int photoCount = photos.size();
        int photoIndex = 0;
        while (photoIndex < photoCount) {
            Object element = photos.get(photoIndex);
            photoIndex++;
            HashMap photo = (HashMap) element;
            HashMap photoCopy = new HashMap<>(photo);
            Object result;
            try {
                String tag = LocalMediaUtils.TAG;
                // A failure to build the cache key counts as no image id, and that item is simply
                // left out of the metadata lookup.
                result = MediaHelper.buildCacheKey(context, photoCopy);
            } catch (Throwable e) {
                result = new Result.Failure(e);
            }
            if (result instanceof Result.Failure) {
                result = null;
            }
            String imageId = (String) result;
            if (imageId != null) {
                imageIds.add(imageId);
            }
        }
        // The set removes duplicate image ids before the chunked lookup.
        ArrayList metadataRows = loadMetadataByImageIds(database, CollectionUtils.toList(CollectionUtils.toSet(imageIds)));
        int metadataCapacity = MapUtils.mapCapacity(ListUtils.collectionSizeOrDefault(metadataRows, 10));
        int metadataInitialCapacity = metadataCapacity < 16 ? 16 : metadataCapacity;
        LinkedHashMap metadataByImageId = new LinkedHashMap<>(metadataInitialCapacity);
        int metadataCount = metadataRows.size();
        int metadataIndex = 0;
        while (metadataIndex < metadataCount) {
            Object element = metadataRows.get(metadataIndex);
            metadataIndex++;
            metadataByImageId.put(((FilterEntry) element).imageId, element);
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Windows of 100 with step 100, keeping the partial last window. Example: 250 items give
        // batches of 100, 100 and 50.
        Iterator batches = CollectionsKt.windowed(visibleItems, 100, 100, true).iterator();
        while (batches.hasNext()) {
            List batch = (List) batches.next();
            // Checked before each batch. Returning here leaves scopeSignatures untouched, so a
            // later enqueueUpdateIfChanged for the same listing is not skipped.
            if ((Boolean) isCancelled.invoke()) {
                return;
            }
            AppStateUtil.flushDeferred(context);
            ArrayList rows = new ArrayList<>();
            for (HashMap batchItem : (Iterable<HashMap>) batch) {
                HashMap itemCopy = new HashMap<>(batchItem);
                String itemType = SharedUtils.getMediaType(itemCopy);
                boolean isFolder = itemType.equals("folder");
                String tag = LocalMediaUtils.TAG;
                String id = SharedUtils.firstNonEmptyValue(itemCopy, "id", "filepath", "path", "url");
                PhotoIndexRow row;
                if (id == null) {
                    row = null;
                } else {
                    String imageId;
                    if (isFolder) {
                        imageId = null;
                    } else {
                        Object result;
                        try {
                            result = MediaHelper.buildCacheKey(context, itemCopy);
                        } catch (Throwable e) {
                            result = new Result.Failure(e);
                        }
                        if (result instanceof Result.Failure) {
                            result = null;
                        }
                        imageId = (String) result;
                    }
                    // The stored row for the same type and id supplies the row id, favorite flag
                    // and fallback values for any field the item and metadata leave empty.
                    PhotoIndexRow existing = (PhotoIndexRow) existingByKey.get(compositeKey(itemType, id));
                    if (existing == null) {
                        if (isFolder) {
                            // a folder may reuse a favorite placeholder that was stored as a photo
                            existing = (PhotoIndexRow) existingByKey.get(compositeKey("photo", id));
                            // Only a placeholder shaped like newFavoritePhotoRow's is adopted:
                            // favorite, not present, with blank item text. The folder then keeps
                            // that row's id and favorite flag. Any other photo row with the same
                            // id is ignored.
                            if (existing == null || (!existing.favorite || existing.present || !StringUtils.isBlank(existing.itemText))) {
                                existing = null;
                            }
                        } else {
                            existing = null;
                        }
                    }
                    FilterEntry metadata;
                    if (imageId != null) {
                        metadata = (FilterEntry) metadataByImageId.get(imageId);
                    } else {
                        metadata = null;
                    }
                    String itemText = PhotoIndexFields.itemText(metadata, itemCopy);
                    String metadataText;
                    // Folders always get "". A photo without metadata keeps the stored metadata
                    // text, or "" when there is none.
                    if (!isFolder) {
                        if (metadata != null) {
                            metadataText = PhotoIndexFields.metadataText(metadata);
                        } else {
                            if (existing != null) {
                                metadataText = existing.metadataText;
                            } else {
                                metadataText = null;
                            }
                            if (metadataText == null) {
                                metadataText = "";
                            }
                        }
                    } else {
                        metadataText = "";
                    }
                    Integer width;
                    // Width and height come from the metadata or the item map first and fall back
                    // to the stored row. Folders always get null, so their orientation is derived
                    // from nulls.
                    if (!isFolder) {
                        width = PhotoIndexFields.width(metadata, itemCopy);
                        if (width == null) {
                            if (existing != null) {
                                width = existing.width;
                            } else {
                                width = null;
                            }
                        }
                    } else {
                        width = null;
                    }
                    Integer height;
                    if (!isFolder) {
                        height = PhotoIndexFields.height(metadata, itemCopy);
                        if (height == null) {
                            if (existing != null) {
                                height = existing.height;
                            } else {
                                height = null;
                            }
                        }
                    } else {
                        height = null;
                    }
                    String locationText;
                    if (isFolder) {
                        locationText = null;
                    } else {
                        locationText = resolveLocationText(database, itemCopy, metadata, existing != null ? existing.locationText : null);
                    }
                    String mediaType = PhotoIndexFields.mediaType(itemCopy);
                    Long dateTaken;
                    if (isFolder) {
                        dateTaken = null;
                    } else {
                        // normalizeTimestamp turns second-based values into milliseconds and turns
                        // missing or non-positive values into null.
                        dateTaken = normalizeTimestamp(PhotoIndexFields.dateTaken(metadata, itemCopy));
                    }
                    // A stored row's id is reused. 0 marks a row with no stored counterpart.
                    long rowId = existing != null ? existing.rowId : 0L;
                    String assetKey = SharedUtils.buildAssetKey(context, itemCopy);
                    if (!isFolder) {
                        // When no image id can be built, the stored row's metadata id is kept
                        // instead of being cleared.
                        if (imageId == null) {
                            if (existing == null) {
                                imageId = null;
                            } else {
                                imageId = existing.metadataId;
                            }
                        }
                    } else {
                        imageId = null;
                    }
                    int rowSourceType = account.sourceType;
                    String accountKey = account.accountKey;
                    String sourceKey = account.sourceKey;
                    String parentName = account.parentName;
                    // A remote or drive id on the item overrides the account's remote container
                    // id.
                    String remoteContainerId = SharedUtils.firstNonEmptyValue(itemCopy, "remoteId", "driveId");
                    if (remoteContainerId == null) {
                        remoteContainerId = account.remoteContainerId;
                    }
                    String itemJson = toJson(itemCopy);
                    String itemPath = PhotoIndexFields.itemPath(itemCopy);
                    String filename = PhotoIndexFields.filename(itemCopy);
                    String displayName = PhotoIndexFields.displayName(itemCopy);
                    String description = PhotoIndexFields.description(itemCopy);
                    String tagsText = PhotoIndexFields.tagsText(itemCopy);
                    boolean isVideo;
                    if (!isFolder) {
                        String videoTag = LocalMediaUtils.TAG;
                        // Either MediaHelper's check or a media type of "video" or "video/..."
                        // marks the row as a video.
                        if (MediaHelper.isVideo(itemCopy) || isVideoMediaType(mediaType)) {
                            isVideo = true;
                        } else {
                            isVideo = false;
                        }
                    } else {
                        isVideo = false;
                    }
                    // Undated rows get the minimum long sort date, the same value folders get.
                    long sortDate = dateTaken != null ? dateTaken.longValue() : Long.MIN_VALUE;
                    String orientation = PhotoIndexFields.orientation(width, height);
                    String searchText = PhotoIndexFields.searchText(itemText, metadataText, locationText);
                    // Favorite comes only from the stored row, so a row with no stored counterpart
                    // is never a favorite.
                    boolean favorite = existing != null ? existing.favorite : false;
                    // Every row is marked present with this run's generation and the same
                    // timestamp, taken once before the batches.
                    row = new PhotoIndexRow(rowId, scopeKey, assetKey, imageId, provider, rowSourceType, accountKey,
                            sourceKey, parentId, parentName, remoteContainerId, id, itemType, itemJson, itemPath,
                            filename, displayName, description, tagsText, mediaType, isVideo, dateTaken, sortDate,
                            width, height, orientation, itemText, metadataText, locationText, searchText, favorite,
                            true, generation, currentTimeMillis);
                }
                if (row != null) {
                    rows.add(row);
                }
            }
            // Each batch is written with the full position map, so each row's position refers to
            // the whole visible list, not to its batch.
            queue.run(new FolderWriteAction(database, cacheDao, account, rows, membershipDao, positionByKey, (byte) 0));
        }
        String scopeJson = toJson(map);
        Integer sourceTypeValue = sourceType;
        String scopeAccountKey = account.accountKey;
        String scopeRemoteContainerId = account.remoteContainerId;
        int itemCount;
        // These counts test the raw "type" value, whereas rows use SharedUtils.getMediaType.
        // Example: two photos and one folder give 2 items and 1 folder. The checks on the
        // incremented counters raise an error when an int count overflows.
        if (visibleItems.isEmpty()) {
            itemCount = 0;
        } else {
            int total = visibleItems.size();
            int countIndex = 0;
            itemCount = 0;
            while (countIndex < total) {
                Object element = visibleItems.get(countIndex);
                countIndex++;
                if (!AppUtils.areEqual(((HashMap) element).get("type"), "folder") && ++itemCount < 0) {
                    ListUtils.throwCountOverflow();
                    throw null;
                }
            }
        }
        int folderCount;
        if (visibleItems.isEmpty()) {
            folderCount = 0;
        } else {
            int total = visibleItems.size();
            int countIndex = 0;
            folderCount = 0;
            while (countIndex < total) {
                Object element = visibleItems.get(countIndex);
                countIndex++;
                if (AppUtils.areEqual(((HashMap) element).get("type"), "folder") && ++folderCount < 0) {
                    ListUtils.throwCountOverflow();
                    throw null;
                }
            }
        }
        // The caller's order signature wins. Otherwise it is derived from the visible items, and
        // may be null when some item has no id.
        String order = orderSignature == null ? encodeItemOrder(visibleItems) : orderSignature;
        boolean completeList;
        // A list passed as complete is stored as complete only if it holds no "folderup" entry.
        if (complete) {
            completeList = true;
            for (Object item : itemIterable) {
                if (isFolderUp((HashMap) item)) {
                    completeList = false;
                    break;
                }
            }
        } else {
            completeList = false;
        }
        // The scope's key, favorite import flag and slideshow identity are kept.
        Scope2 updatedScope = new Scope2(scope.scopeKey, scope.favoritesMigrated, currentTimeMillis, generation, scopeJson, 4,
                provider, sourceTypeValue, scopeAccountKey, parentId, scopeRemoteContainerId, listSignature, itemCount,
                folderCount, order, completeList, scope.slideshowIdentities, scope.slideshowOrderSignature,
                scope.slideshowSettingsKey, scope.slideshowIdentitySourceSignature);
        // Queued after every batch, so the scope record, with its generation and complete flag, is
        // written last.
        queue.run(new DatabaseWriteAction(database, complete, cacheDao, account, generation, membershipDao, scopeDao, updatedScope));
        String signature = listSignature == null ? "" : listSignature;
        // The signature is stored only after all queue steps have been handed over. From now on
        // enqueueUpdateIfChanged skips this scope while the signature matches.
        scopeSignatures.put(scopeKey, signature);
        CacheRegistry.entries.remove(scopeKey);
    }

    /**
     * A full, complete index of the listing, with the generation derived from the stored scope and
     * the cancellation check taken from DefaultValueSupplier.
     */
    public static void indexList(Context context, HashMap map, List items, String listSignature, String orderSignature) {
        indexItems(context, map, items, true, listSignature, orderSignature, false, null, new DefaultValueSupplier((byte) 1));
    }

    /**
     * True only for an item of media type "folder" whose first non-empty id, filepath or path
     * value matches "folderup" through IntParser.textEquals. The url key is not consulted here.
     */
    public static boolean isFolderUp(HashMap item) {
        if (SharedUtils.getMediaType(item).equals("folder")) {
            String tag = LocalMediaUtils.TAG;
            if (IntParser.textEquals(SharedUtils.firstNonEmptyValue(item, "id", "filepath", "path"), "folderup", true)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideoMediaType(String mediaType) {
        String trimmed;
        String lowerCased;
        // The value is trimmed and lowercased with Locale.ROOT, so the comparison is not affected
        // by the device language. Example: " Video/MP4 " is a video type, while "videos" is not.
        if (mediaType != null && (trimmed = StringUtils.trim(mediaType).toString()) != null) {
            Locale locale = Locale.ROOT;
            lowerCased = CaseConverter.lowercase(locale, trimmed, locale);
        } else {
            lowerCased = null;
        }
        if (lowerCased == null) {
            lowerCased = "";
        }
        return lowerCased.equals("video") || IntParser.startsWith(lowerCased, "video/", false);
    }

    /**
     * Keys whose value is JSON null are omitted rather than mapped to null. Nested objects and
     * arrays are converted recursively through unwrapJson.
     */
    public static HashMap jsonToMap(JSONObject object) {
        HashMap map = new HashMap<>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = unwrapJson(object.opt(key));
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    public static Object unwrapJson(Object value) {
        if (value != null && !value.equals(JSONObject.NULL)) {
            if (value instanceof JSONObject) {
                return jsonToMap((JSONObject) value);
            }
            // Null elements are dropped from arrays, so positions shift. Example: [1, null, 2]
            // becomes [1, 2].
            if (value instanceof JSONArray) {
                ArrayList list = new ArrayList<>();
                JSONArray array = (JSONArray) value;
                int length = array.length();
                for (int index = 0; index < length; index++) {
                    Object element = unwrapJson(array.opt(index));
                    if (element != null) {
                        list.add(element);
                    }
                }
                return list;
            }
            return value;
        }
        return null;
    }

    /**
     * Returns null when serialization throws, after logging. In indexItems a null result becomes
     * the row's item JSON or the scope JSON.
     */
    public static String toJson(HashMap map) {
        try {
            return new JSONObject(map).toString();
        } catch (Throwable e) {
            Logger6.logError(null, e);
            return null;
        }
    }

    /**
     * Rows are keyed by row id, with an entry from the second list replacing one from the first.
     * LinkedHashMap keeps each id where it was first inserted, but the result is re-sorted by the
     * chained SortKeyComparators anyway, and at most limit rows are returned.
     */
    public static List mergeRecentRows(int limit, List first, List second) {
        LinkedHashMap byRowId = new LinkedHashMap<>();
        for (PhotoIndexRow row : (List<PhotoIndexRow>) first) {
            byRowId.put(row.rowId, row);
        }
        for (PhotoIndexRow row : (List<PhotoIndexRow>) second) {
            byRowId.put(row.rowId, row);
        }
        Collection values = byRowId.values();
        Iterable iterable = (Iterable) values;
        KeyComparator baseComparator = new KeyComparator((byte) 29);
        SortKeyComparator firstComparator = new SortKeyComparator(baseComparator, (byte) 1);
        SortKeyComparator secondComparator = new SortKeyComparator(firstComparator, (byte) 2);
        return CollectionUtils.take((Iterable) CollectionUtils.sortedWith(iterable, new SortKeyComparator(secondComparator, (byte) 3)), limit);
    }

    /**
     * The import runs only when the scope is unknown or not yet marked as migrated. Rows already
     * stored for the given photo ids get favorite set, and every other id gets a placeholder row.
     * Writes go out in chunks of 100, and then the scope is marked through TaskRunnable4 in a
     * transaction. The file is deleted whether or not the import ran.
     */
    public static void migrateFavorites(Context context, AccountRef account, Set photoIds, File file) {
        AppDatabase database = AppDatabase.DATABASE_HOLDER.getDatabase(context);
        CacheDao cacheDao = database.cacheDao();
        SlideshowScopeDao scopeDao = database.slideshowScopeDao();
        String scopeKey = account.scopeKey;
        Scope2 scope = scopeDao.getSlideshowForScope(scopeKey);
        if (scope == null || !scope.favoritesMigrated) {
            Iterable iterable = (Iterable) photoIds;
            // Existing rows are looked up in chunks of at most 500 ids per query.
            List idChunks = CollectionUtils.chunked(iterable, 500);
            ArrayList existingRows = new ArrayList<>();
            int chunkCount = idChunks.size();
            int writeIndex = 0;
            int chunkIndex = 0;
            while (chunkIndex < chunkCount) {
                Object element = idChunks.get(chunkIndex);
                chunkIndex++;
                List chunk = (List) element;
                CollectionUtils2.addAll(existingRows, (Iterable) findByPhotoIds(cacheDao, scopeKey, chunk));
            }
            int capacity = MapUtils.mapCapacity(ListUtils.collectionSizeOrDefault(existingRows, 10));
            int initialCapacity = capacity < 16 ? 16 : capacity;
            LinkedHashMap byPhotoId = new LinkedHashMap<>(initialCapacity);
            int existingCount = existingRows.size();
            int existingIndex = 0;
            while (existingIndex < existingCount) {
                Object element = existingRows.get(existingIndex);
                existingIndex++;
                byPhotoId.put(((PhotoIndexRow) element).photoId, element);
            }
            long currentTimeMillis = System.currentTimeMillis();
            ArrayList rows = new ArrayList<>(ListUtils.collectionSizeOrDefault(iterable, 10));
            for (String photoId : (Iterable<String>) iterable) {
                PhotoIndexRow existing = (PhotoIndexRow) byPhotoId.get(photoId);
                rows.add(existing != null
                        ? withFavorite(existing, true)
                        : newFavoritePhotoRow(account, photoId, currentTimeMillis));
            }
            ActionDispatcher writer = new ActionDispatcher(cacheDao, (byte) 23);
            List rowChunks = CollectionUtils.chunked(rows, 100);
            int rowChunkCount = rowChunks.size();
            while (writeIndex < rowChunkCount) {
                Object element = rowChunks.get(writeIndex);
                writeIndex++;
                writer.invoke(element);
            }
            TaskRunnable4 markImported = new TaskRunnable4(scopeDao, account, (byte) 17);
            database.runInTransaction(markImported);
        }
        // A failure is logged only when the file still exists after delete returned false, so a
        // file that vanished in the meantime is not reported.
        if (file.exists() && !file.delete() && file.exists()) {
            Logger6.log("Unable to delete migrated favorite file " + file.getName());
        }
    }

    public static Long normalizeTimestamp(Long timestamp) {
        // Example: 1600000000 is below the threshold and becomes 1600000000000, whereas
        // 1600000000000 is returned unchanged. Null, 0 and negative values all give null.
        if (timestamp != null && timestamp > 0L) {
            // values below 1e11 are taken as seconds and scaled to milliseconds
            return timestamp.longValue() < 100000000000L ? Long.valueOf(timestamp.longValue() * 1000L) : timestamp;
        }
        return null;
    }

    /**
     * A favorite row that is not present, with generation 0, empty item and search text, and no
     * JSON. indexItems recognises this shape when a folder with the same id is listed later and
     * adopts the row.
     */
    public static PhotoIndexRow newFavoritePhotoRow(AccountRef account, String photoId, long lastSeenAt) {
        return new PhotoIndexRow(0L, account.scopeKey, account.assetKey(photoId, "photo"), null, account.provider,
                account.sourceType, account.accountKey, account.sourceKey, account.parentId, account.parentName,
                account.remoteContainerId, photoId, "photo", null, null, null, null, null, null, null, false, null,
                Long.MIN_VALUE, null, null, null, "", "", null, "", true, false, 0L, lastSeenAt);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception leaves without being
        // declared. The RuntimeException return type lets callers write "throw sneakyThrow(e)" so
        // that the compiler sees the branch end.
        throw (T) thrown;
    }

    /** The row with its favorite flag set to favorite, every other field kept. */
    public static PhotoIndexRow withFavorite(PhotoIndexRow row, boolean favorite) {
        return new PhotoIndexRow(row.rowId, row.scopeKey, row.assetKey, row.metadataId, row.provider, row.sourceType,
                row.accountKey, row.sourceKey, row.parentId, row.parentName, row.remoteContainerId, row.photoId,
                row.itemType, row.itemJson, row.itemPath, row.filename, row.displayName, row.description, row.tagsText,
                row.mediaType, row.isVideo, row.dateTaken, row.sortDate, row.width, row.height, row.orientation,
                row.itemText, row.metadataText, row.locationText, row.searchText, favorite, row.present,
                row.generation, row.lastSeenAt);
    }

    /** The photo_index rows of the scope whose photo id is one of photoIds. */
    private static List findByPhotoIds(CacheDao cacheDao, String scopeKey, List photoIds) {
        // An empty id list returns an empty result without running any query.
        if (photoIds.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        StringBuilder builder = new StringBuilder("SELECT * FROM photo_index WHERE scope_key = ? AND photo_id IN (");
        IntCompare.appendPlaceholders(photoIds.size(), builder);
        String sql = builder.append(")").toString();
        return (List) AnalyticsLogger.performBlocking(cacheDao.database, true, false, new RowQueryCallable(sql, scopeKey, photoIds, (byte) 0));
    }
}
