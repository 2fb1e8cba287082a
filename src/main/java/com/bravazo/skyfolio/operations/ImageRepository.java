/*
 * Loads album catalogs and per-album image lists for the current account and scope, keeps them as
 * gzip JSON files on disk and as parsed entries in memory, and loads cached thumbnail and image
 * files into a process-wide bitmap cache. loadAlbums reads or re-lists the root catalog and saves
 * it with writeCatalog. getImages runs one load per album at a time through loadImages, which
 * fetches on refresh, compares against the previous list to delete cache files for changed items,
 * stores signatures in preferences and queues photo index updates. loadThumbnail,
 * ensureFileDownloaded and downloadFile fill per-image cache files under a per-file lock and
 * decode them into sBitmapCache. Cover lookups rely on a generation counter that sCacheEpoch keeps
 * in step with the bitmap cache under sCacheLock, so keys stored before a cache clear are dropped.
 */
package com.bravazo.skyfolio.operations;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;

import com.bravazo.skyfolio.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.LocalTabHelper;
import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.sharedlibrary.SmbConnectionsMedia;
import com.bravazo.skyfolio.Application;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.storage.Account;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AccountRef;
import unnamed.AlbumErrors;
import unnamed.AlbumViewUtils;
import unnamed.AtomicFileWriter;
import unnamed.BitmapCodec;
import unnamed.BitmapLoadTask;
import unnamed.CachedPage;
import unnamed.CancellationChecks;
import unnamed.CollectionSizes;
import unnamed.DateFieldComparator;
import unnamed.EmptyFolderPolicy;
import unnamed.EmptyItem;
import unnamed.Equality;
import unnamed.ExploreFolderOps;
import unnamed.ExportCallback;
import unnamed.FeatureFlags;
import unnamed.FeatureFlags3;
import unnamed.FilterEntry;
import unnamed.FieldComparator;
import unnamed.FileLocks;
import unnamed.FilterPredicate;
import unnamed.IdentitySnapshot;
import unnamed.ImageCache;
import unnamed.ImageFetcher;
import unnamed.ImageLoadTask;
import unnamed.FilterEntry;
import unnamed.IndexRefreshCallback;
import unnamed.ItemKey;
import unnamed.ListSorter;
import unnamed.LifecycleActivity;
import unnamed.LocalMediaContext;
import unnamed.LocationUtils;
import unnamed.Logger6;
import unnamed.MediaSignature;
import unnamed.MediaHelper;
import unnamed.MediaStoreHelper;
import unnamed.MediaStoreHelper2;
import unnamed.MediaUtils;
import unnamed.NullCheck;
import unnamed.OneDriveUtils;
import unnamed.PageMeta;
import unnamed.PaywallRefreshRunnable;
import unnamed.PhotoIndexBackfillTask;
import unnamed.ProgressRunnable;
import unnamed.RandomSortKey;
import unnamed.RunResult;
import unnamed.SafeComparator;
import unnamed.SharedUtils;
import unnamed.SignatureListener;
import unnamed.SlideshowUtils;
import unnamed.SnapImageComparator;
import unnamed.SnapRunnable;
import unnamed.SourceListApi;
import unnamed.StorageVolumes;
import unnamed.StringBuilders;
import unnamed.SyncRunner;
import unnamed.TabDialogListener;
import unnamed.TaskRunnable;
import unnamed.ThumbnailEntry;
import unnamed.ThumbnailNames;
import unnamed.TitleSortKey;
import unnamed.TypedHolder2;
import unnamed.ValueParsing;

public final class ImageRepository {
    /**
     * The shared repository. getInstance replaces it when the scope key or account changes, and
     * resetInstance clears its catalogs and caches before setting it to null. It is volatile
     * because static code such as clearCache and loadMetadata reads it without taking the class
     * lock.
     */
    public static volatile ImageRepository INSTANCE;

    /**
     * Zero means "not loaded yet"; generateSortSeed never produces zero.
     */
    public static volatile long sSortSeed;

    /**
     * Held around the cached place-name check and the online lookup in loadMetadata, so concurrent
     * metadata loads run that check and the lookup that fills it one at a time.
     */
    public static final Object locationLock = new Object();

    /**
     * Process-wide bitmap cache, keyed by cache file path in loadThumbnail and by cover cache key
     * in getOrCacheBitmap. Its generation value is compared with stored epochs to tell whether
     * entries recorded earlier still belong to the current cache.
     */
    public static final ImageCache sBitmapCache = new ImageCache();

    /**
     * Guards only sThumbnailCache. It is a separate lock from sCacheLock, and no method here holds
     * both locks at once.
     */
    public static final Object sThumbnailLock = new Object();

    /**
     * Keys come from buildThumbnailKey. Access order only changes iteration order; entries leave
     * only when getCachedThumbnail finds them stale or recycled, or when cacheThumbnail overwrites
     * them.
     */
    public static final Map<String, ThumbnailEntry> sThumbnailCache =
            new LinkedHashMap<String, ThumbnailEntry>(64, 0.75f, true);

    // Cache state tracking: epoch syncs with ImageCache generation, generation identifies cache content
    public static final Object sCacheLock = new Object();
    /**
     * Both fields are guarded by sCacheLock. sCacheEpoch is the bitmap cache generation last seen,
     * and sGeneration counts invalidations for callers of getGeneration.
     */
    public static long sGeneration = 0L;
    /**
     * Starts at the cache's current generation, so the first sCacheEpoch call does not count a
     * change that never happened.
     */
    public static long sCacheEpoch = sBitmapCache.generation.get();

    /**
     * Maps an album thumbnail key to the sBitmapCache key of its cover. It is guarded by
     * sCacheLock and emptied each time sCacheEpoch sees the bitmap generation move and each time
     * invalidateCache runs.
     */
    public static final Map<String, String> sAlbumThumbnailKeys =
            new LinkedHashMap<String, String>(32, 0.75f, true);

    /**
     * Anchored at the start of the text, so parseLeadingNumber only sees digits that begin the
     * string.
     */
    public static final Pattern sLeadingDigitsPattern = Pattern.compile("^\\d+");

    /**
     * SimpleDateFormat is not thread-safe, so loadImages uses both formats only inside
     * synchronized (sDateFormat). The quoted 'Z' is literal text and is not parsed as a zone,
     * which is why loadImages sets GMT on both formats before parsing.
     */
    public static final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    /**
     * Tried first for modified times that carry milliseconds; loadImages falls back to sDateFormat
     * when this parse throws.
     */
    public static final SimpleDateFormat sDateFormatMillis = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    static {
        // Runs once at class load, before any repository instance exists, and attaches a creation
        // hook to the shared cache.
        sBitmapCache.onCreated = new PaywallRefreshRunnable((byte) 1);
        Rect rect = new Rect(0, 0, 50, 50);
        new RectF(rect);
    }

    /**
     * Account used for token renewal and remote listing. getInstance compares it with compareTo to
     * decide whether the instance can be reused.
     */
    public Account account = null;
    public Context mContext = null;
    /**
     * Memo of the type 0 root catalog. loadAlbums fills it from disk or from a fresh listing, and
     * resetInstance clears it.
     */
    public JSONArray mRootCatalog = null;
    /**
     * Memo of the type 2 catalog, handled the same way as mRootCatalog.
     */
    public JSONArray mSharedCatalog = null;
    /**
     * Memo of the type 1 catalog. It is valid only while mCachedRootSignature equals the album
     * file name derived for the current context.
     */
    public JSONArray mCachedRootFolders = null;
    public String mCachedRootSignature = null;
    /**
     * Per-album state. getProperty supplies the lock object used by getImages, and getCachedEntry
     * and cacheEntry hold the parsed image list with its signatures and media access state.
     */
    public final TypedHolder2 mAlbumStates = new TypedHolder2((byte) 19);
    /**
     * Set while ensureFreeSpace is trimming storage, so other calls that see it return without
     * scanning.
     */
    public boolean refreshing = false;
    /**
     * Age threshold in milliseconds. ensureFreeSpace compares it with time since the last run and
     * with file modification times.
     */
    public final long STORAGE_TTL = FeatureFlags.getLong("storage_ttl");
    /**
     * Scope from LocalMediaContext.keyOf. getInstance builds a new repository when the current
     * context yields a different key.
     */
    public final String mScopeKey;

    public ImageRepository(Context context, Account account, String scopeKey) {
        mScopeKey = scopeKey;
        this.account = account;
        mContext = context;
    }

    /**
     * Callers capture this before loading a cover and pass it to getOrCacheBitmap or
     * isGenerationCurrent later. Reconciling first means a bitmap cache clear that happened before
     * the capture is already counted.
     */
    public static long getGeneration() {
        synchronized (sCacheLock) {
            // If the cache epoch doesn't match, the cache was cleared, so the generation is incremented
            sCacheEpoch();
            return sGeneration;
        }
    }

    public static boolean isGenerationCurrent(long generation) {
        // Check if provided generation is still current
        synchronized (sCacheLock) {
            // Reconciling before the comparison means a bitmap cache clear after the capture makes
            // the check fail, even if nothing called invalidateCache.
            sCacheEpoch();
            return generation == sGeneration;
        }
    }

    /**
     * Returns true when it bumped sGeneration, which lets invalidateCache avoid bumping twice.
     */
    public static boolean sCacheEpoch() {
        // Sync sCacheEpoch with ImageCache generation, increment sGeneration if mismatch found
        // Called by callers that already hold sCacheLock
        long bitmapGeneration = sBitmapCache.generation.get();
        // Example: stored epoch 5 and cache generation 6. The epoch becomes 6, the key map is
        // emptied, sGeneration goes from n to n+1, and the method returns true. A second call then
        // sees 6 equal to 6 and returns false without changing anything.
        if (sCacheEpoch != bitmapGeneration) {
            sCacheEpoch = bitmapGeneration;
            sAlbumThumbnailKeys.clear();
            sGeneration++;
            return true;
        }
        return false;
    }

    /**
     * Each call moves sGeneration forward exactly once, whether or not the bitmap cache also
     * changed. Every generation captured earlier then stops matching, so a pending
     * getOrCacheBitmap cannot register its key.
     */
    public static void invalidateCache() {
        synchronized (sCacheLock) {
            if (!sCacheEpoch()) {
                sGeneration++;
            }
            sAlbumThumbnailKeys.clear();
        }
    }

    /**
     * Drops only the mapping; the cover bitmap stays in sBitmapCache under its own key until the
     * cache evicts or clears it.
     */
    static public void removeThumbnailKey(String thumbnailCacheKey) {
        // remove the thumbnail key from the cache
        synchronized (sCacheLock) {
            sCacheEpoch();
            if (thumbnailCacheKey != null) {
                sAlbumThumbnailKeys.remove(thumbnailCacheKey);
            }
        }
    }

    /**
     * Clears the instance's memos and album states, then the shared bitmap cache, then calls
     * invalidateCache, so generations captured before the reset are rejected. Finally it drops
     * INSTANCE so the next getInstance builds a new repository.
     */
    public static void resetInstance() {
        if (INSTANCE != null) {
            ImageRepository repository = INSTANCE;
            repository.mRootCatalog = null;
            repository.mSharedCatalog = null;
            repository.mCachedRootFolders = null;
            repository.mCachedRootSignature = null;
            repository.mAlbumStates.clearCache();
            sBitmapCache.clear();
            invalidateCache();
            INSTANCE = null;
        }
    }

    /**
     * Tries title, name, filename, description and id in that order, treating null and empty the
     * same way. Example: title "" and name null with filename "a.jpg" gives "a.jpg"; if all five
     * are missing it returns "".
     */
    static public String getDisplayTitle(SnapImage item) {
        String title = getStringField(item, "title");
        if (title.length() == 0) {
            title = getStringField(item, "name");
        }
        if (title.length() == 0) {
            title = getStringField(item, "filename");
        }
        if (title.length() == 0) {
            title = getStringField(item, "description");
        }
        if (title.length() == 0) {
            title = getStringField(item, "id");
        }
        return title;
    }

    /**
     * Joins the four fields with newlines. Missing fields become empty lines, so each field always
     * sits on the same line of the result.
     */
    static public String getSearchableText(SnapImage item) {
        return getStringField(item, "id") + "\n" +
                getStringField(item, "name") + "\n" +
                getStringField(item, "filename") + "\n" +
                getStringField(item, "description");
    }

    /**
     * Uses toString on whatever is stored, so a numeric id comes back as its decimal text, and a
     * missing key gives "" instead of null.
     */
    public static String getStringField(SnapImage item, String key) {
        Object value = item.get(key);
        return value == null ? "" : value.toString();
    }

    /**
     * Albums whose id starts with "SEARCH" are never reported as cached, matching loadImages,
     * which always refreshes them. An in-memory entry is checked first, then the IMAGES_<id> file:
     * in the SDK data directory for default-type albums, otherwise in the app's private file
     * storage. A null album or id gives false.
     */
    public final boolean isAlbumCached(SnapAlbum album) {
        // check if there is already a cached file
        if (album != null) {
            String albumId = (String) album.m_data.get("id");
            if (albumId != null && !albumId.startsWith("SEARCH")) {
                if (mAlbumStates.getCachedEntry(albumId) != null) {
                    return true;
                } else {
                    String filename = "IMAGES_".concat(albumId);
                    File file = MediaUtils.isDefaultType(album.m_data) ? SDKHelper.getDataFile(mContext, filename) : mContext.getFileStreamPath(filename);
                    if (file != null && file.isFile()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * An entry counts only when its recorded generation equals the bitmap cache's current
     * generation; older entries are removed and reported as misses. The lock is held only around
     * map access, not while reading sBitmapCache.
     */
    public final Bitmap getCachedThumbnail(SnapAlbum album, SnapImage item) {
        ThumbnailEntry holder;
        String thumbnailKey = buildThumbnailKey(album, item);

        synchronized (sThumbnailLock) {
            holder = sThumbnailCache.get(thumbnailKey);
        }

        if (holder == null || ThumbnailEntry.getGeneration(holder) != sBitmapCache.generation.get()) {
            if (holder != null) {
                synchronized (sThumbnailLock) {
                    sThumbnailCache.remove(thumbnailKey);
                }
            }
            return null;
        }

        Bitmap bitmap = null;
        // Prefers the bitmap kept in sBitmapCache under the stored key, and falls back to the
        // reference held in the entry itself.
        if (ThumbnailEntry.getKey(holder) != null) {
            bitmap = getCachedBitmap(ThumbnailEntry.getKey(holder));
        }

        if (bitmap == null) {
            bitmap = ThumbnailEntry.getBitmapReference(holder).get();
        }

        // A bitmap that is missing or recycled removes the entry, so the next call returns null at
        // once instead of checking again.
        if (bitmap == null || bitmap.isRecycled()) {
            synchronized (sThumbnailLock) {
                sThumbnailCache.remove(thumbnailKey);
            }
            return null;
        }

        return bitmap;
    }

    /**
     * Stamps the entry with the current bitmap generation, so a thumbnail cached before a later
     * cache clear is rejected by getCachedThumbnail. Null or recycled bitmaps are ignored, and an
     * existing entry for the same key is overwritten.
     */
    public final void cacheThumbnail(SnapAlbum album, SnapImage item, String generatedCacheKey, Bitmap thumb) {
        if (thumb == null || thumb.isRecycled()) {
            return;
        }

        ThumbnailEntry holder = new ThumbnailEntry(sBitmapCache.generation.get(), thumb, generatedCacheKey);
        synchronized (sThumbnailLock) {
            sThumbnailCache.put(buildThumbnailKey(album, item), holder);
        }
    }

    public static Bitmap getAlbumThumbnail(String thumbnailKey) {
        synchronized (sCacheLock) {
            // Reconciles first, so a key recorded before a bitmap cache clear is already gone from
            // sAlbumThumbnailKeys when it is looked up.
            sCacheEpoch();
            if (thumbnailKey == null) {
                return null;
            }
            String cacheKey = sAlbumThumbnailKeys.get(thumbnailKey);
            if (cacheKey == null) {
                return null;
            }
            Bitmap bitmap = sBitmapCache.get(cacheKey);
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }

            // A recycled cover is evicted and its mapping removed, so the next request loads it
            // again instead of getting a dead bitmap.
            if (bitmap != null) {
                // Cached bitmap was recycled, so remove it from the cache
                sBitmapCache.memoryCache.remove(cacheKey);
            }
            sAlbumThumbnailKeys.remove(thumbnailKey);
            return null;
        }
    }

    // Scales an album cover down to at most 320px so it can be kept in the memory cache
    public static Bitmap normalizeAlbumCover(Bitmap bitmap) {
        // Bitmaps that are recycled or already cacheable are returned unchanged, without copying.
        if (bitmap.isRecycled() || ImageCache.isCacheable(bitmap)) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int max = Math.max(width, height);
        if (width > 0 && height > 0 && max > 0) {
            try {
                Bitmap normalized;
                // Example: 1280x960 gives max 1280 and scale 0.25, so the result is 320x240.
                // Images of 320px or less are copied as immutable ARGB_8888. Math.max(1, ...)
                // keeps a very thin image at least one pixel wide or high.
                if (max <= 320) {
                    normalized = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                } else {
                    float scale = 320.0F / max;
                    normalized = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                            Math.max(1, Math.round(height * scale)), true);
                }
                // Returns null when the result is still not cacheable, when a dimension is zero,
                // or when memory runs out while scaling.
                if (ImageCache.isCacheable(normalized)) {
                    return normalized;
                }
            } catch (OutOfMemoryError e) {
                Logger6.logError("Unable to normalize album cover for memory cache", e);
            }
        }
        return null;
    }

    /**
     * Caches a cover under thumbnailKey only if the generation from getGeneration, taken before
     * the load, is still current. Otherwise the normalized bitmap is returned uncached. It may
     * return null when normalizing fails, and bitmap must not be null.
     */
    public static Bitmap getOrCacheBitmap(String thumbnailKey, String cacheKey, Bitmap bitmap, long generation) {
        // All lookups, writes and generation checks happen under sCacheLock, so invalidateCache
        // cannot run in the middle. Normalizing also runs under the lock.
        synchronized (sCacheLock) {
            sCacheEpoch();
            // Captured after reconciling, so it is the epoch that putIfGeneration must still match
            // for the cover to be stored.
            long epoch = sCacheEpoch;
            // A stale generation skips reuse entirely. The caller then gets a normalized copy that
            // is not registered under thumbnailKey.
            if (thumbnailKey != null && cacheKey != null && !bitmap.isRecycled() && generation == sGeneration) {
                Bitmap cached = sBitmapCache.get(cacheKey);
                if (cached != null && !cached.isRecycled() && ImageCache.isCacheable(cached)) {
                    sAlbumThumbnailKeys.put(thumbnailKey, cacheKey);
                    return cached;
                }
                // An entry that is recycled or not cacheable is removed, so the fresh bitmap can
                // replace it.
                if (cached != null) {
                    sBitmapCache.memoryCache.remove(cacheKey);
                }
            }
            Bitmap normalized = normalizeAlbumCover(bitmap);
            if (thumbnailKey != null && cacheKey != null && normalized != null && !normalized.isRecycled()
                    && generation == sGeneration) {
                // When the put is refused, the key mapping is dropped, so getAlbumThumbnail cannot
                // point at a cover that was never stored.
                if (!sBitmapCache.putIfGeneration(epoch, normalized, cacheKey)) {
                    sCacheEpoch();
                    sAlbumThumbnailKeys.remove(thumbnailKey);
                    return normalized;
                }
                // The cache generation moved between the put and this check, so the key is not
                // registered; the reconcile clears the keys of the new generation.
                if (sBitmapCache.generation.get() != epoch) {
                    sCacheEpoch();
                    return normalized;
                }
                sAlbumThumbnailKeys.put(thumbnailKey, cacheKey);
                // Returns the instance held by the cache when there is one, so every caller shares
                // the same bitmap.
                Bitmap stored = sBitmapCache.get(cacheKey);
                if (stored != null && !stored.isRecycled()) {
                    normalized = stored;
                }
                return normalized;
            }
            return normalized;
        }
    }

    /**
     * A recycled bitmap is reported as a miss but left in the cache; getAlbumThumbnail and
     * getOrCacheBitmap are the ones that evict such entries.
     */
    public static Bitmap getCachedBitmap(String key) {
        Bitmap bitmap = sBitmapCache.get(key);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        return null;
    }

    /**
     * Synchronized on the class. It builds a new repository when there is none, when the scope key
     * differs, when the stored account is null, or when compareTo is not 0. It stores the
     * application context, not the caller's. A new instance starts with empty catalogs and album
     * states, while the static caches carry over.
     */
    public static synchronized ImageRepository getInstance(Context context, Account account) {
        String scopeKey = LocalMediaContext.keyOf(context);
        if (INSTANCE == null || !Objects.equals(INSTANCE.mScopeKey, scopeKey) || INSTANCE.account == null || INSTANCE.account.compareTo(account) != 0) {
            INSTANCE = new ImageRepository(context.getApplicationContext(), account, scopeKey);
        }
        return INSTANCE;
    }

    /**
     * Same as getInstance; kept as a second entry point.
     */
    public static ImageRepository forAccount(Context context, Account account) {
        return getInstance(context, account);
    }

    /**
     * Drops the current repository's cached album states, so albums are read again; the
     * repository itself and the bitmap caches stay.
     */
    public static void clearCache() {
        ImageRepository repository = INSTANCE;
        if (repository != null) {
            repository.mAlbumStates.clearCache();
        }
    }

    /**
     * Same as filterAlbums.
     */
    public static SnapAlbum[] convert(SnapImage[] items) {
        return filterAlbums(items);
    }

    /**
     * Same as loadAlbums with the same arguments.
     */
    public final SnapImage[] load(Context context, boolean refresh, boolean skipStartingAlbum, int type) throws UserException {
        return loadAlbums(context, refresh, skipStartingAlbum, type);
    }

    /**
     * Both getAlbums and getLocalAlbums delegate to loadAlbumsArray with the same arguments.
     */
    public final SnapAlbum[] getAlbums(int albumType, Context context, boolean refresh) throws UserException {
        return loadAlbumsArray(albumType, context, refresh);
    }

    public final SnapAlbum[] getLocalAlbums(int albumType, Context context, boolean refresh) throws UserException {
        return loadAlbumsArray(albumType, context, refresh);
    }

    public static String findThumbnailPath(Context context, String albumId, boolean local) {
        return findAlbumThumbnailPath(context, albumId, local);
    }

    /**
     * Reads the album file named by LocalTabHelper for this context and type. Type 0 reads from
     * the SDK data directory; other types read from private file storage. A missing file returns
     * null quietly; any other failure is logged and also returns null, and the file is left in
     * place. loadAlbums takes null as the signal to list the folder again.
     */
    public final JSONArray loadCatalog(LocalMediaContext context, int type) {
        LocalMediaContext localContext = LocalMediaContext.create(type, context, mScopeKey);
        String filename = LocalTabHelper.albumFileVariable(localContext, type);
        try {
            long start = System.currentTimeMillis();
            final JSONArray albums = SharedUtils.readGzipJsonArray(type == 0 ? SDKHelper.getDataFile(localContext, filename) : localContext.getFileStreamPath(filename));
            Log.i("skyfolio", "album file loaded. Total: " + (System.currentTimeMillis() - start) + "ms");
            return albums;
        } catch (FileNotFoundException ignored) {
            LocalMediaContext.restore(localContext);
        } catch (Throwable t) {
            LocalMediaContext.restore(localContext);
            Logger6.logError("Unable to read catalog; preserving existing file", t);
        }
        return null;
    }

    /**
     * Runs at most once per STORAGE_TTL. When elapsed time is positive and under the TTL it
     * returns at once. A negative value, as after the clock is set back, does not skip the run.
     */
    public final void ensureFreeSpace(Context context) throws UserException {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long now = System.currentTimeMillis();
        long spaceSaved = 0L;
        long elapsed = now - preferences.getLong("last_ensure_space", 0L);
        if (elapsed > 0L && elapsed < STORAGE_TTL) {
            return;
        }

        // The timestamp is written before any work, so a failed run still waits a full TTL before
        // trying again.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("last_ensure_space", System.currentTimeMillis());
        editor.apply();

        // Managed storage only records free space and hands trimming to SDKHelper.trimStorage.
        // This branch always returns before the final free-space check, so it never throws the
        // no-space error.
        if (SDKHelper.isManagedStorage(context)) {
            try {
                File storageDir = SDKHelper.getStorageDir(context);
                storageDir.mkdirs();
                if (!storageDir.exists()) {
                    return;
                }

                StatFs statFs = new StatFs(storageDir.getPath());
                // Free bytes are available blocks times block size, recorded as a crash-report key
                // before any trimming.
                long availableSpace = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
                FirebaseCrashlytics.getInstance().setCustomKey("free_storage", availableSpace);
                if (refreshing) {
                    return;
                }

                synchronized (this) {
                    refreshing = true;
                    try {
                        SDKHelper.trimStorage(context, STORAGE_TTL);
                    } finally {
                        refreshing = false;
                    }
                }
            } catch (Throwable t) {
                Logger6.logError("Morgan - EnsureSpace", t);
            }
            return;
        }

        // Unmanaged storage lives in the folder named by getStorageFolderName inside the
        // configured data directory; a folder that can't be created ends the check.
        final File storageDir = new File(StringBuilders.newBuilder(SDKHelper.getDataDirectoryProperty(context)).append(SDKHelper.getStorageFolderName(context)).toString());

        // Stays at Long.MAX_VALUE if StatFs fails, which keeps the final check from throwing.
        long freeSpace = Long.MAX_VALUE;
        try {
            storageDir.mkdirs();
            if (!storageDir.exists()) {
                return;
            }

            StatFs statFs = new StatFs(storageDir.getPath());
            long blockSize = statFs.getBlockSizeLong();
            freeSpace = statFs.getAvailableBlocksLong() * blockSize;
            FirebaseCrashlytics.getInstance().setCustomKey("free_storage", freeSpace);
            // Enough space, judged against a minimum that depends on the volume's total size, or a
            // trim already running in another call, ends the method without deleting anything.
            if (freeSpace > Constants.minFreeSpace(context, statFs.getTotalBytes()) ||
                    refreshing) {
                return;
            }

            synchronized (this) {
                refreshing = true;
                // Example: 40 MB free against a 100 MB minimum gives a deficit of 60 MB; deleting
                // stops once more than that has been counted.
                final long deficit = Math.abs(freeSpace - Constants.minFreeSpace(context, statFs.getTotalBytes()));
                Log.i("skyfolio", "Morgan - EnsureSpace space, not enough left.  Deficit: " + deficit);
                try {
                    try {
                        // Measured again inside the lock, because another call may have freed
                        // space while this one waited.
                        StatFs retryFs = new StatFs(storageDir.getPath());
                        long retryBlockSize = retryFs.getBlockSizeLong();
                        freeSpace = retryFs.getAvailableBlocksLong() * retryBlockSize;
                        if (freeSpace > Constants.minFreeSpace(context, retryFs.getTotalBytes())) {
                            return;
                        }

                        // Get list in random order
                        List<String> childFiles = Arrays.asList(storageDir.list());
                        // Shuffled, so repeated runs do not always empty the same cache folder
                        // first.
                        Collections.shuffle(childFiles);
                        for (String childFile : childFiles) {
                            // Only dot-prefixed folders are scanned; these hold per-album caches
                            // in the ".<albumId>/.<imageId>/" layout that loadThumbnail and
                            // getFilePath use. ".remote_uploads" is always kept.
                            if (!childFile.startsWith(".")) {
                                continue;
                            }

                            if (childFile.equals(".remote_uploads")) {
                                continue;
                            }

                            File rootDir = new File(storageDir, childFile);
                            if (rootDir.isDirectory()) {
                                File[] subDirs = rootDir.listFiles();
                                if (subDirs.length > 0) {
                                    for (File subDir : subDirs) {
                                        // Checked per image folder and again per album folder, so
                                        // deleting stops soon after the saved total exceeds the
                                        // deficit.
                                        if (spaceSaved > deficit) {
                                            break;
                                        }

                                        File[] files = subDir.listFiles();
                                        if (files != null && files.length > 0) {
                                            for (File file : files) {
                                                // Only files older than STORAGE_TTL are deleted, so
                                                // recently written or touched cache files survive.
                                                if (file.lastModified() < System.currentTimeMillis() - STORAGE_TTL) {
                                                    spaceSaved += file.length();
                                                    file.delete();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (spaceSaved > deficit) {
                                break;
                            }
                        }

                        Log.i("skyfolio", "Morgan - EnsureSpace spaceSaved: " + spaceSaved + " deficit: " + deficit);
                    } catch (Throwable t) {
                        Logger6.logError("EnsureSpace", t);
                    }
                } finally {
                    refreshing = false;
                }
            }
        } catch (Throwable t) {
            Logger6.logError("Morgan - EnsureSpace", t);
        }

        // Example: 8388608 bytes free with nothing deleted throws error_no_free_space, while 50 MB
        // free with nothing deleted returns quietly; 10485760 bytes is 10 MiB. freeSpace here is
        // the last value measured, taken before deletion.
        if (spaceSaved < 1024L && freeSpace < 10485760L) {
            throw new UserException(R.string.error_no_free_space);
        }
    }

    /**
     * Returns the top-level items for a source type, as a root catalog or as the configured
     * starting album's contents, sorted with the tab's album sort settings. A fresh listing is
     * saved to disk and memory and queued for the photo index.
     */
    public final SnapImage[] loadAlbums(Context context, boolean refresh, boolean skipStartingAlbum, int type) throws UserException {
        // Type 2 is always listed again from the source instead of from a memo or file.
        if (type == 2) {
            refresh = true; // Always update this for now
        }
        LocalMediaContext localContext = LocalMediaContext.create(type, context, mScopeKey);

        Logger6.log("Morgan - get albums: " + type);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(localContext);
        // Type 0 reads the starting location from preferences, defaulting to "/". Other types ask
        // AlbumViewUtils, and a refresh on those types also refreshes storage volumes.
        String startingLocation = SDKHelper.getString(localContext, "startingLocation", "/");
        if (type != 0) {
            startingLocation = AlbumViewUtils.getStartingLocation(localContext, type);
            if (refresh) {
                // Will try to update the remote scoped storage access
                StorageVolumes.refreshVolumes();
            }
        }
        // A starting location other than "/", "root" or an id containing "_root" names a specific
        // album. That album's contents are returned in place of the catalog, and "root_folders"
        // records 1 when any item is a folder, otherwise 0. A null image list returns null without
        // touching that preference.
        if (!skipStartingAlbum && !startingLocation.equals("/") && !startingLocation.equals("root") && !startingLocation.contains("_root")) {
            // Load the configured starting album directly
            SnapAlbum startingAlbum = new SnapAlbum(0);
            startingAlbum.set(startingLocation, "id");
            startingAlbum.set(type, "local_type");
            if (type == 1) {
                // Type 1 albums get connection parameters filled into their data, so the listing
                // can reach the right share.
                SmbConnections.fillConnectionParams(localContext, startingAlbum.m_data);
            }
            startingAlbum.set(SDKHelper.getString(localContext, "startingRemoteId", null), "remoteId");
            Logger6.log("Morgan - shared logging - starting remoteid: " + SDKHelper.getString(localContext, "startingRemoteId", null));
            int hasFolders = 0;
            List<SnapImage> images = getImages(localContext, startingAlbum, 0, refresh, "", true, false, null, null);
            if (images != null) {
                int size = images.size();
                SnapImage[] result = new SnapImage[size];
                images.toArray(result);
                for (int i = 0; i < size; i++) {
                    SnapImage item = result[i];
                    if (item != null && item.isFolder()) {
                        hasFolders = 1;
                        break;
                    }
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("root_folders", hasFolders);
                editor.apply();
                return result;
            }
            return null;
        }

        String rootId;
        JSONArray catalog;
        if (type == 0) {
            // Types 0 and 2 read the file only when nothing is memoized; on refresh the memo is
            // left as it is, because the re-list below replaces it anyway.
            if (!refresh && this.mRootCatalog == null) {
                this.mRootCatalog = loadCatalog(localContext, type);
            }
            catalog = this.mRootCatalog;
            rootId = "/";
        } else if (type == 2) {
            if (!refresh && this.mSharedCatalog == null) {
                this.mSharedCatalog = loadCatalog(localContext, type);
            }
            catalog = this.mSharedCatalog;
            rootId = "root";
        } else if (type == 1) {
            if (!refresh) {
                String catalogSignature = LocalTabHelper.albumFileVariable(localContext, 1);
                // The type 1 memo is reused only while the album file name derived for this
                // context matches the recorded one; otherwise the file for the current name is
                // read.
                if (catalogSignature.equals(this.mCachedRootSignature)) {
                    catalog = this.mCachedRootFolders;
                } else {
                    catalog = loadCatalog(localContext, type);
                    this.mCachedRootFolders = catalog;
                    // The file name is recorded only after a successful read, so a missing file is
                    // tried again on the next call.
                    if (catalog != null) {
                        this.mCachedRootSignature = catalogSignature;
                    }
                }
            } else {
                catalog = null;
            }
            rootId = "root";
        } else {
            rootId = "/";
            catalog = null;
        }

        boolean refreshedCatalog = false;
        // No catalog, or a refresh, lists the root again through ExploreFolderOps.
        if (catalog == null || refresh) {
            // The first type 0 load also fetches the album-list album's contents; its result is
            // discarded and errors are logged, so the root listing still goes ahead.
            if (type == 0 && catalog == null) {
                try {
                    getImages(localContext, ExploreFolderOps.createAlbumListAlbum(localContext), 0, true, null, true, false, null, null);
                } catch (Throwable t) {
                    LocalMediaContext.restore(localContext);
                    Logger6.logError("", t);
                }
            }
            try {
                catalog = ExploreFolderOps.listChildren(localContext, account, rootId, type, null, new JSONArray(), 0, new HashSet<>());
            } catch (UserException e) {
                // Only an expired token is retried, once, after renewal. Other errors, or a second
                // failure, reach the caller.
                if (e.getResourceId() != R.string.error_token_expired) {
                    throw e;
                }
                account.requireValidToken(localContext);
                catalog = ExploreFolderOps.listChildren(localContext, account, rootId, type, null, new JSONArray(), 0, new HashSet<>());
            }
            LocalMediaContext.restore(localContext);

            // The fresh listing replaces the matching memo; type 1 also records the album file
            // name it belongs to.
            if (type == 0) {
                this.mRootCatalog = catalog;
            } else if (type == 2) {
                this.mSharedCatalog = catalog;
            } else if (type == 1) {
                this.mCachedRootFolders = catalog;
                this.mCachedRootSignature = LocalTabHelper.albumFileVariable(localContext, type);
            }

            // Stamps "lastRefreshed" plus the per-type key with the time of this listing.
            String refreshKey = LocalTabHelper.refreshVariable(localContext, type);
            long now = System.currentTimeMillis();
            final SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(localContext).edit();
            preferencesEditor.putLong("lastRefreshed".concat(refreshKey), now);
            preferencesEditor.apply();
            try {
                // Saves the listing where loadCatalog reads it. For type 0, the root and
                // starting-album image files and all in-memory album states are dropped
                // afterwards, so those lists are read again. Write failures are logged, and the
                // listing is still returned.
                File albumsFile = type == 0 ? SDKHelper.getDataFile(localContext, LocalTabHelper.albumFileVariable(localContext, type)) : localContext.getFileStreamPath(LocalTabHelper.albumFileVariable(localContext, type));
                writeCatalog(localContext, albumsFile, catalog);
                if (type == 0) {
                    SDKHelper.removeFile(localContext, "IMAGES_ROOTPHOTOS");
                    SDKHelper.removeFile(localContext, "IMAGES_" + startingLocation);
                    mAlbumStates.clearCache();
                }
            } catch (FileNotFoundException e) {
                LocalMediaContext.restore(localContext);
                Logger6.logError("FileNotFound while writing albums file?", e);
            } catch (Throwable t) {
                LocalMediaContext.restore(localContext);
                Logger6.logError("Problem while writing albums file?", t);
            }
            refreshedCatalog = true;
        }

        SnapImage[] ret;
        try {
            ArrayList<SnapImage> albumList = new ArrayList<>();

            // hideAlbums defaults to true, and then any album whose "a" + id preference is true is
            // left out.
            boolean hideAlbums = prefs.getBoolean("hideAlbums", true);
            boolean refreshAll = SDKHelper.getBoolean(localContext, "refreshall", false);
            SharedPreferences.Editor editor = prefs.edit();

            int rootFolders = 0;
            for (int i = 0; i < catalog.length(); i++) {
                SnapImage item = ExploreFolderOps.toSnapImage(localContext, catalog.getJSONObject(i), null);
                if (item == null) {
                    continue;
                }
                // "sequence" is the position in the catalog counted before hidden albums are
                // skipped, so positions stay stable when albums are hidden or shown.
                item.set(i, "sequence");
                String albumId = (String) item.m_data.get("id");
                // Hidden albums are skipped before they are counted, so "root_folders" counts only
                // visible SnapAlbum entries.
                if (hideAlbums && prefs.getBoolean("a" + albumId, false)) {
                    continue;
                }
                albumList.add(item);
                if (item instanceof SnapAlbum) {
                    rootFolders++;
                }

                // check if refresh all or refresh album is set.
                if (refresh && item.isFolder() && (SDKHelper.getBoolean(localContext, albumId + "refresh", false) || refreshAll)) {
                    if (SDKHelper.getString(localContext, albumId + "RANDOM", null) != null) {
                        SDKHelper.putString(prefs, editor, albumId + "RANDOM", null);
                    }
                    SDKHelper.putBoolean(prefs, editor, albumId + "refresh", false);
                }
            }

            // "refreshall" is cleared only after the loop, so every folder in this listing sees
            // it.
            SDKHelper.putBoolean(prefs, editor, "refreshall", false);
            editor.putInt("root_folders", rootFolders);
            SDKHelper.apply(editor);

            // Only for type 0 and when "hide_shared" is off: the shared album is inserted first,
            // then the album-list album, each unless hidden. The album list is also left out for
            // business accounts or when "aALBUMLIST" is hidden.
            if (type == 0 && !FeatureFlags.getBooleanValue("hide_shared")) {
                // add explore file album
                boolean exploreShared = prefs.getBoolean("exploreShared", true);
                if (exploreShared && (rootId.equals("/") || rootId.equals("root"))) {
                    SnapImage item = ExploreFolderOps.createSharedAlbum(localContext);
                    String albumId = (String) item.m_data.get("id");
                    if (!hideAlbums || !prefs.getBoolean("a" + albumId, false))
                        albumList.add(0, item);
                }

                boolean business = SDKHelper.getBoolean(localContext, "business", false);
                boolean albumListHidden = hideAlbums && prefs.getBoolean("aALBUMLIST", false);
                if (!business && !albumListHidden && SDKHelper.getBoolean(localContext, "exploreAlbums", true) && (rootId.equals("/") || rootId.equals("root"))) {
                    SnapImage item = ExploreFolderOps.createAlbumListAlbum(localContext);
                    String albumId = (String) item.m_data.get("id");
                    if (!hideAlbums || !prefs.getBoolean("a" + albumId, false))
                        albumList.add(0, item);
                }
            }

            // sortImages receives the list in reversed order.
            Collections.reverse(albumList);

            ret = new SnapImage[albumList.size()];
            albumList.toArray(ret);
        } catch (JSONException e) {
            ret = null;
            Logger6.logError("Problem getting JSON album?", e);
        }
        LocalMediaContext.restore(localContext);

        if (startingLocation != null && ret != null) {
            // Store for instant start/stop
            ArrayList<HashMap<String, Object>> metadata = new ArrayList<>(ret.length);
            // metadata holds every item's data for the photo index; minimalAlbums holds copies of
            // folder items with "type" forced to "folder" for the backfill.
            ArrayList<HashMap<String, Object>> minimalAlbums = new ArrayList<>();
            for (SnapImage item : ret) {
                if (item == null) {
                    continue;
                }
                metadata.add(item.m_data);
                if (item instanceof SnapAlbum || item.isFolder()) {
                    HashMap<String, Object> album = new HashMap<>(item.m_data);
                    album.put("type", "folder");
                    minimalAlbums.add(album);
                }
            }
            // After a fresh listing the list update is always queued; otherwise it is queued only
            // when the computed signature or order differs.
            if (refreshedCatalog) {
                PhotoIndexSync.enqueueListUpdate(localContext, PhotoIndexSync.newLocalItemMap(localContext, startingLocation, type), metadata, PhotoIndexSync.computeListSignature(metadata), PhotoIndexSync.encodeItemOrder(metadata));
            } else {
                PhotoIndexSync.enqueueUpdateIfChanged(localContext, PhotoIndexSync.newLocalItemMap(localContext, startingLocation, type), metadata, PhotoIndexSync.computeListSignature(metadata), PhotoIndexSync.encodeItemOrder(metadata));
            }
            // Backfill for existing albums not yet in photo index
            IndexRefreshCallback removeKey = new IndexRefreshCallback(localContext);
            IndexRefreshCallback invalidate = new IndexRefreshCallback(localContext);
            final String backfillPackage = localContext.getPackageName();
            // Only the call that adds the package name to pendingKeys schedules a backfill; later
            // calls skip it while the name is still there.
            if (PhotoIndexSync.pendingKeys.add(backfillPackage)) {
                // Each map is copied again before going to the background executor, so that task
                // works on its own copies.
                final ArrayList<HashMap<String, Object>> albumsCopy = new ArrayList<>(CollectionSizes.sizeOrDefault(minimalAlbums, 10));
                for (HashMap<String, Object> m : minimalAlbums) {
                    albumsCopy.add(new HashMap<>(m));
                }
                PhotoIndexBackfillTask backfillTask = new PhotoIndexBackfillTask(localContext, backfillPackage, type, albumsCopy, removeKey, invalidate);
                PhotoIndexSync.writeQueue.executor.execute(new TaskRunnable(backfillTask, (byte) 6));
            }
        }
        // Apply sorting
        int sortType = prefs.getInt(AlbumViewUtils.getSortAlbumsKey(localContext, AlbumViewUtils.getLocalTab(localContext)), 3);
        // Sort type and direction come from the local tab's album keys, defaulting to type 3
        // ascending.
        boolean sortDescending = prefs.getBoolean(AlbumViewUtils.getReverseSortAlbumsKey(localContext, AlbumViewUtils.getLocalTab(localContext)), false);
        return sortImages(ret, sortType, sortDescending);
    }

    /**
     * Sort type 1 uses ListSorter only when some item passes its predicate; otherwise it falls
     * through to title sort. Type 2 without a matching item, and type 3, sort by date on "created"
     * or "modified". Type 13 uses the seeded random order, and every other type sorts by title.
     * Paths that call toArray(ret) write into the caller's array, because the sizes match.
     */
    public static SnapImage[] sortImages(SnapImage[] ret, int sortType, boolean reverse) {
        if (sortType == 1 && Arrays.asList(ret).stream().anyMatch(new FilterPredicate((byte) 4))) {
            ArrayList<SnapImage> items = new ArrayList<>(Arrays.asList(ret));
            ListSorter.sortByDate(items, new ItemKey((byte) 25), new ItemKey((byte) 26), !reverse, false);
            return items.toArray(ret);
        }
        if (sortType == 2) {
            if (Arrays.asList(ret).stream().anyMatch(new FilterPredicate((byte) 5))) {
                ArrayList<SnapImage> items = new ArrayList<>(Arrays.asList(ret));
                ListSorter.sortByDate(items, new ItemKey((byte) 27), new ItemKey((byte) 28), !reverse, true);
                return items.toArray(ret);
            }
        } else if (sortType != 3) {
            // Random order ignores reverse; sortRandomly always puts folders first.
            if (sortType == 13) {
                ArrayList<SnapImage> items = new ArrayList<>(Arrays.asList(ret));
                sortRandomly(items);
                return items.toArray(ret);
            }
            // Title sort uses TitleSortKey when "new_sort" is on and natural SnapImage order
            // otherwise, then reverses the result for a descending sort.
            ArrayList<SnapImage> items = new ArrayList<>(Arrays.asList(ret));
            if (FeatureFlags.getBooleanValue("new_sort")) {
                sortByTitle(items);
            } else {
                Collections.sort(items);
            }
            if (reverse) {
                Collections.reverse(items);
            }
            return items.toArray(new SnapImage[items.size()]);
        }

        // Date sorting for created (2) and modified (3)
        String dateKey = sortType == 2 ? "created" : "modified";
        ArrayList<SnapImage> items = new ArrayList<>(Arrays.asList(ret));
        Context context = Application.instance.getApplicationContext();
        // When the context sorts by "date_long", the comparator takes the direction itself.
        // Otherwise the list is sorted ascending on the date field and then reversed.
        if (MediaUtils.sortsByDateLong(context)) {
            Collections.sort(items, new SnapImageComparator("date_long", !reverse));
        } else {
            Collections.sort(items, new DateFieldComparator(dateKey, (byte) 6));
            if (reverse) {
                Collections.reverse(items);
            }
        }
        return items.toArray(ret);
    }

    /**
     * Draws until the value is not zero, because zero means no seed is loaded. The seed is saved
     * to preferences so the random order survives restarts; if saving fails, the in-memory seed is
     * still used.
     */
    public static void generateSortSeed() {
        long newSortSeed = 0;
        java.util.Random random = new java.util.Random();
        do {
            newSortSeed = random.nextLong();
        } while (newSortSeed == 0);
        sSortSeed = newSortSeed;
        try {
            PreferenceManager.getDefaultSharedPreferences(Application.instance.getApplicationContext()).edit().putLong("random_sort_seed", newSortSeed).apply();
        } catch (Throwable t) {
            Logger6.logError("Unable to save random sort order", t);
        }
    }

    /**
     * Files are keyed by "name", but folders always by "title", and either falls back to
     * "filename" and then to "a". Example: a folder named "x" titled "Trips" sorts as "Trips".
     * TitleSortKey also carries the folder flag for its ordering, and the sorted order is written
     * back into the same list.
     */
    public static void sortByTitle(List<SnapImage> items) {
        ArrayList<TitleSortKey> keys = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            SnapImage item = items.get(i);
            String name = (String) item.get("name");
            if (name == null || item.isFolder()) {
                name = (String) item.get("title");
            }
            if (name == null) {
                name = (String) item.get("filename");
            }
            if (name == null) {
                Logger6.log("Title for image is still null: " + item.isFolder());
                name = "a";
            }
            keys.add(new TitleSortKey(name, item, item.isFolder()));
        }
        Collections.sort(keys);
        for (int i = 0; i < items.size(); i++) {
            items.set(i, keys.get(i).image);
        }
    }

    /**
     * Fetches the source list, renewing the token and retrying once only when the first call fails
     * with an expired token; other errors reach the caller.
     */
    public final ArrayList loadSourceList(LifecycleActivity context) throws UserException {
        JSONArray items = null;
        try {
            context.getBaseContext();
            items = SourceListApi.fetch();
        } catch (UserException e) {
            if (e.getResourceId() != R.string.error_token_expired) {
                throw e;
            }
            account.requireValidToken(context.getBaseContext());
            context.getBaseContext();
            items = SourceListApi.fetch();
        }
        ArrayList ret = SourceListApi.parse(items);
        return ret;
    }

    /**
     * Without refresh, contacts come from the gzip CONTACTLIST file. On refresh, or when that file
     * is missing or unreadable, an empty array is written to CONTACTLIST and used, so the result
     * is empty. Entries that ExploreFolderOps cannot turn into albums are skipped, and the rest
     * are returned in natural order.
     */
    public final SnapAlbum[] loadContactAlbums(Context context, boolean refresh) throws UserException {
        LocalMediaContext localContext = LocalMediaContext.create(0, context, mScopeKey);

        SnapAlbum[] albums = null;
        JSONArray items = null;

        if (!refresh) {
            try {
                File albumsFile = SDKHelper.getDataFile(localContext, "CONTACTLIST");
                items = SharedUtils.readGzipJsonArray(albumsFile);
            } catch (FileNotFoundException ignored) {
                LocalMediaContext.restore(localContext);
                items = null;
            } catch (Throwable t) {
                LocalMediaContext.restore(localContext);
                Logger6.logError("Unable to read catalog; preserving existing file", t);
                items = null;
            }
        }
        if (items == null) {
            items = new JSONArray();
            try {
                File contactsFile = SDKHelper.getDataFile(localContext, "CONTACTLIST");
                writeCatalog(localContext, contactsFile, items);
            } catch (FileNotFoundException e) {
                LocalMediaContext.restore(localContext);

                Logger6.logError("FileNotFound while writing contacts file?", e);
            } catch (Throwable t) {
                LocalMediaContext.restore(localContext);

                Logger6.logError("Problem while writing contacts file?", t);
            }
        }

        try {
            ArrayList<SnapAlbum> albumList = new ArrayList<>();

            for (int i = 0; i < items.length(); i++) {
                SnapAlbum item = ExploreFolderOps.toContactAlbum(items.getJSONObject(i));
                if (item != null) {
                    albumList.add(item);
                }
            }

            albums = new SnapAlbum[albumList.size()];
            albumList.toArray(albums);

        } catch (JSONException e) {
            Logger6.logError("Problem getting JSON contact?", e);
        }

        ArrayList<SnapAlbum> images = new ArrayList<>(Arrays.asList(albums));
        Collections.sort(images);
        return images.toArray(albums);
    }

    /**
     * Loads the albums with the starting album applied, then keeps only albums and folder items,
     * as filterAlbums does.
     */
    public final SnapAlbum[] loadAlbumsArray(int albumType, Context context, boolean refresh) throws UserException {
        return filterAlbums(loadAlbums(context, refresh, false, albumType));
    }

    /**
     * Drops SnapAlbum instances; folder items that are plain SnapImage objects stay in the result.
     */
    public final SnapImage[] loadImageItems(Context context, boolean refresh) throws UserException {
        SnapImage[] items = loadAlbums(context, refresh, false, 0);

        ArrayList<SnapImage> newList = new ArrayList<>();
        for (SnapImage item : items) {
            if (!(item instanceof SnapAlbum)) {
                newList.add(item);
            }
        }
        items = new SnapImage[newList.size()];
        newList.toArray(items);

        return items;
    }

    /**
     * Uses the same starting-location rule as loadAlbums. A specific starting album comes back as
     * a single placeholder album without loading its contents: type 1 gets connection parameters,
     * other types get the stored "startingRemoteId".
     */
    public final SnapAlbum[] loadRootAlbums(int albumType, Context context, boolean refresh) throws UserException {
        String startingLocation = SDKHelper.getString(context, "startingLocation", "/");
        if (albumType != 0) {
            startingLocation = AlbumViewUtils.getStartingLocation(context, albumType);
        }
        if (!startingLocation.equals("/") && !startingLocation.equals("root") && !startingLocation.contains("_root")) {
            SnapAlbum album = new SnapAlbum(0);
            album.set(startingLocation, "id");
            album.set(albumType, "local_type");
            if (albumType == 1) {
                SmbConnections.fillConnectionParams(context, album.m_data);
            } else {
                album.set(SDKHelper.getString(context, "startingRemoteId", null), "remoteId");
            }
            return new SnapAlbum[]{album};

        } else {
            return loadAlbumsArray(albumType, context, refresh);
        }
    }

    public final List<SnapImage> getImages(Context context, SnapAlbum album, int albumType, boolean refresh, String imageRemoteId, boolean loadMissing) throws UserException {
        return getImages(context, album, albumType, refresh, imageRemoteId, loadMissing, false, null, null);
    }

    public final List<SnapImage> getImages(Context context, SnapAlbum album, int albumType, boolean refresh, String imageRemoteId, boolean loadMissing, boolean slideshow) throws UserException {
        return getImages(context, album, albumType, refresh, imageRemoteId, loadMissing, slideshow, null, null);
    }

    public final List<SnapImage> getImages(Context context, SnapAlbum album, int albumType, boolean refresh, String imageRemoteId, boolean loadMissing, boolean slideshow, SignatureListener signatureListener) throws UserException {
        return getImages(context, album, albumType, refresh, imageRemoteId, loadMissing, slideshow, signatureListener, null);
    }

    /**
     * The lock comes from mAlbumStates per album id, so loads of different albums run in parallel
     * while two loads of the same album run one after the other. String.valueOf turns a missing id
     * into "null", so all albums without an id share one lock.
     */
    public final List<SnapImage> getImages(Context context, SnapAlbum album, int localType, boolean refresh, String filterKey, boolean loadMissing, boolean slideshow, SignatureListener signatureListener, EmptyFolderPolicy emptyFolderPolicy) throws UserException {
        List<SnapImage> result;
        // Only one load per album at a time
        synchronized (this.mAlbumStates.getProperty(String.valueOf(album.m_data.get("id")))) {
            result = loadImages(context, album, refresh, loadMissing, slideshow, signatureListener, emptyFolderPolicy);
        }
        return result;
    }

    /**
     * Returns the cover or image bitmap for an item, downloading its cache file first when needed,
     * or null when the media is gone or the task is cancelled. With decode false it only makes
     * sure the file is on disk.
     */
    public final Bitmap loadThumbnail(Context appContext, Activity activity, ImageLoadTask task, TextView view, String albumId, String imageId, SnapImage item, String cacheType, boolean decode) throws UserException {
        if (!MediaStoreHelper.isMediaPresent(appContext, item.m_data)) {
            return null;
        }
        ImageCache imageCache = sBitmapCache;
        // Captured before any work, so a bitmap decoded after the cache was cleared is not stored
        // by putIfGeneration.
        long generation = imageCache.generation.get();
        boolean isGif = item.get("name") != null && ((String) item.get("name")).toLowerCase(Locale.US).endsWith(".gif");
        boolean isAlbum = "album".equals(cacheType);
        // Example: image "42" gives "42-Ti.jpg" as an album cover, "42.gif" when its name ends in
        // .gif, and "42.jpg" otherwise.
        String cacheKey = StringBuilders.plus(imageId, isAlbum ? "-Ti.jpg" : isGif ? ".gif" : ".jpg");
        PreferenceManager.getDefaultSharedPreferences(activity);
        String storagePath = SDKHelper.getDataDirectoryProperty(activity);
        // Storage state is checked only when the default data directory is missing. "nofs" maps to
        // the no-filesystem error, "checking" to the checking error, and any other state except
        // "mounted" or "unknown" to storage unavailable.
        if (!new File(storagePath).exists() && storagePath.equals(SDKHelper.getDefaultDataDirectory(activity))) {
            String storageState = Environment.getExternalStorageState();
            if (!"mounted".equals(storageState) && !"unknown".equals(storageState)) {
                Logger6.log("Bad storage state: " + storageState + " for location: " + storagePath);
                throw new UserException(!"nofs".equals(storageState) ? "checking".equals(storageState) ? R.string.error_storage_checking : R.string.error_storage_unavailable : R.string.error_storage_no_filesystem);
            }
        }
        // Example: album "A" and image "42" give ".A/.42/". getFilePath, findAlbumThumbnailPath
        // and the dot-folder scan in ensureFreeSpace use the same layout.
        String path = StringBuilders.concatAll(".", albumId, "/.", imageId, "/");
        File folder = SDKHelper.getStorageFile(appContext, path);
        folder.mkdirs();
        File finalFile = new File(folder, MediaUtils.buildCacheFileName(cacheKey, item.m_data, isAlbum));
        path = path + finalFile.getName();
        File targetFile = SDKHelper.getStorageFile(appContext, path);
        File externalFile = new File(SDKHelper.getExternalStorageDir(appContext), path);
        // On managed storage an existing file gets its modification time set to now, so it counts
        // as recently used. A file that exists only on external storage is used from there.
        boolean touchOnAccess = SDKHelper.isManagedStorage(appContext);
        if (targetFile.exists()) {
            if (touchOnAccess) {
                targetFile.setLastModified(System.currentTimeMillis());
            }
        } else if (externalFile.exists()) {
            targetFile = externalFile;
        }
        // Checked once without the lock for a fast hit, and again inside the lock because another
        // thread may have decoded the file while this one waited.
        if (decode) {
            Bitmap cached = imageCache.get(targetFile.getAbsolutePath());
            if (cached != null && !cached.isRecycled()) {
                return cached;
            }
        }
        if (task != null && task.isCancelled()) {
            return null;
        }
        // FileLocks gives one lock per file. ensureFileDownloaded takes the same lock again, and
        // Java monitors allow that re-entry.
        synchronized (FileLocks.lockFor(targetFile)) {
            if (task != null && task.isCancelled()) {
                return null;
            }
            if (decode) {
                Bitmap cached = imageCache.get(targetFile.getAbsolutePath());
                if (cached != null && !cached.isRecycled()) {
                    return cached;
                }
            }
            // A length of zero covers both a missing and an empty file. GalleryActivity screens
            // get a progress update on the UI thread before the download.
            if (targetFile.length() == 0L) {
                if (activity != null && view != null && activity instanceof GalleryActivity) {
                    activity.runOnUiThread(new ProgressRunnable(activity, view, (byte) 14));
                }
                ensureFileDownloaded(appContext, task, account, targetFile, cacheType, item);
            }
            if (task != null && task.isCancelled()) {
                return null;
            }
            // Prefetch callers stop here once the file is in place.
            if (!decode) {
                return null;
            }
            RunResult loadResult = SyncRunner.runNow(new BitmapLoadTask(targetFile, isAlbum, (byte) 1));
            Bitmap bitmap = (Bitmap) loadResult.getResult();

            // A failed first decode deletes the file and downloads it once more. Default-type
            // items on a device that is offline raise the no-internet error instead of retrying.
            if (bitmap == null && loadResult.failed()) {
                Logger6.log("Error reading bitmap from file on 1st try, retrying: " + targetFile.getAbsolutePath() + " file.length: " + targetFile.length() + " " + targetFile.canRead());
                if (task != null && task.isCancelled()) {
                    return null;
                }
                Logger6.log("Deleting file before redownloading: " + targetFile.delete());
                if (task != null && task.isCancelled()) {
                    return null;
                }
                if (!SDKHelper.isOnline(appContext) && MediaUtils.isDefaultType(item.m_data)) {
                    // need internet access
                    throw new UserException(R.string.no_internet_error);
                }

                ensureFileDownloaded(appContext, task, account, targetFile, cacheType, item);
                if (task != null && task.isCancelled()) {
                    return null;
                }
                loadResult = SyncRunner.runNow(new BitmapLoadTask(targetFile, isAlbum, (byte) 1));
                bitmap = (Bitmap) loadResult.getResult();
                if (bitmap == null) {
                    Logger6.log("Error reading bitmap from file on 2nd try: " + targetFile.getAbsolutePath() + " file: " + targetFile.length() + " " + targetFile.canRead());
                }
            }
            // Still no bitmap after the retry raises the decode error with the loader's failure
            // attached.
            if (bitmap == null) {
                throw new UserException(R.string.error_photo_decode, loadResult.getError());
            }
            // Covers are always cached, other bitmaps only when at most 400 pixels wide, keyed by
            // absolute file path.
            if (isAlbum || bitmap.getWidth() <= 400) {
                imageCache.putIfGeneration(generation, bitmap, targetFile.getAbsolutePath());
            }
            return bitmap;
        }
    }

    /**
     * Picks the metadata source by item kind: SMB items and local-album items load their metadata
     * first, and other supported images try stored metadata before downloading the file. Any point
     * where the task is cancelled returns null. The download path reads INSTANCE's account, so a
     * repository must exist.
     */
    public static FilterEntry loadMetadata(Context context, SnapImage item, ImageLoadTask task) {
        if (task == null || !task.isCancelled()) {
            if (MediaHelper.isSmbItem(item.m_data)) {
                SmbConnectionsMedia.scheduleMetadataLoad(context, item.m_data, task);
                if (task == null || !task.isCancelled()) {
                    return SlideshowUtils.buildMetadata(context, item.m_data);
                }
            } else if (MediaHelper.isLocalAlbum(item.m_data)) {
                MediaStoreHelper2.loadMetadata(context, item.m_data, task);
                if (task == null || !task.isCancelled()) {
                    return SlideshowUtils.buildMetadata(context, item.m_data);
                }
            } else if (SlideshowUtils.isSupportedImage(item.m_data)) {
                try {
                    FilterEntry metadata = SlideshowUtils.buildMetadata(context, item.m_data);
                    if (metadata == null && SDKHelper.isOnline(context) && (task == null || !task.isCancelled())) {
                        String fileId = (String) item.get("id");
                        String remoteId = (String) item.get("remoteId");
                        String url = OneDriveUtils.getDownloadUrl(context, INSTANCE.account, remoteId, fileId);
                        InputStream stream = ImageFetcher.fetchImage(context, task, INSTANCE.account, null, "image", item, true, url, false);
                        metadata = SlideshowUtils.buildMetadataFromStream(context, item.m_data, stream, task);
                    }
                    if (task == null || !task.isCancelled()) {
                        Logger6.log("Morgan - loaded metadata: " + metadata);
                        if (metadata != null && (task == null || !task.isCancelled())
                                && FeatureFlags.getBooleanValue("metadata_location_enabled") && metadata.latitude != null && metadata.longitude != null) {
                            synchronized (locationLock) {
                                if (LocationUtils.getCachedPlaceName(context, metadata.latitude, metadata.longitude) == null && SDKHelper.isOnline(context)) {
                                    LocationUtils.getLocationName(context, metadata.latitude, metadata.longitude);
                                }
                            }
                        }
                        return metadata;
                    }
                } catch (Throwable e) {
                    Logger6.logError("", e);
                }
            }
        }
        return null;
    }

    /**
     * Returns an album's items with folders first and the album's sort applied. Memory, the
     * IMAGES_<id> file or a fresh fetch supply the list, chosen by the refresh state, and a forced
     * refresh deletes cache files of changed items. Null means nothing could be loaded, the load
     * was deferred, or a slideshow fetch failed. An empty list means a local load was interrupted.
     */
    public final List loadImages(Context context, SnapAlbum album, boolean refresh, boolean loadMissing, boolean slideshow, SignatureListener signatureListener, EmptyFolderPolicy emptyFolderPolicy) throws UserException {
        LocalMediaContext localContext = LocalMediaContext.create(MediaHelper.getLocalType(album.m_data), context, mScopeKey);
        boolean isMediaStore = MediaHelper.isLocalAlbum(album.m_data);
        // An interrupted local load returns an empty list without touching caches, files or
        // preferences.
        if (isMediaStore && Thread.currentThread().isInterrupted()) {
            return new ArrayList<>();
        }

        TypedHolder2 cache = mAlbumStates;

        PageMeta cacheAccount;
        boolean forceRefresh;
        if (isMediaStore) {
            cacheAccount = MediaStoreHelper.getState(localContext);
            // For local media the cached list is reused only while the MediaStore access state
            // saved with it equals the current one; otherwise a refresh is forced.
            CachedPage cached = cache.getCachedEntry((String) album.m_data.get("id"));

            // Use cache if MediaStore access hasn't changed
            forceRefresh = refresh || cached == null ||
                    !cacheAccount.equals(cached.getAccess());
            loadMissing = true; // query always
        } else {
            forceRefresh = refresh;
            cacheAccount = null;
        }

        // GMT is set on every call, so the literal 'Z' timestamps parse as UTC.
        TimeZone gmt = TimeZone.getTimeZone("GMT");
        TimeZone millisGmt = TimeZone.getTimeZone("GMT");
        synchronized (sDateFormat) {
            sDateFormat.setTimeZone(gmt);
            sDateFormatMillis.setTimeZone(millisGmt);
        }

        String albumId = (String) album.m_data.get("id");
        String albumRemoteId = (String) album.m_data.get("remoteId");

        // Always refresh search results; they should not use normal album cache replacement.
        if (albumId != null && albumId.startsWith("SEARCH")) {
            forceRefresh = true;
        }
        // Local albums refreshed only because their access state changed do not refresh storage
        // volumes.
        if (forceRefresh && (!MediaHelper.isLocalAlbum(album.m_data) || refresh)) {
            // Will try to update the remote scoped storage access
            StorageVolumes.refreshVolumes();
        }

        String imagesFilename = StringBuilders.concat("IMAGES_", albumId);
        File imagesFile = MediaUtils.isDefaultType(album.m_data)
                ? SDKHelper.getDataFile(localContext, imagesFilename)
                : localContext.getFileStreamPath(imagesFilename);
        // The last write time of the saved list; File.lastModified gives 0 when there is no file.
        // Items modified after it count as changed.
        long imagesFileTime = imagesFile != null ? imagesFile.lastModified() : 0L;

        Logger6.log("Morgan - getImages: " + imagesFilename + " refresh: " + forceRefresh);
        JSONArray images = null;

        CachedPage cachedEntry = cache.getCachedEntry(albumId);
        // The in-memory list from a previous load, if any.
        ArrayList<SnapImage> cachedImages = cachedEntry != null ? cachedEntry.getImages() : null;

        // Snapshot each cached image's stored content hash so the refreshed
        // items can be matched against them.
        final Map<String, String> previousContentHashes;
        // Content hashes are needed only for a forced refresh of a non-local album; other paths
        // get an empty map.
        if (isMediaStore || !forceRefresh) {
            previousContentHashes = Collections.emptyMap();
        } else {
            previousContentHashes = new HashMap<>();
            if (cachedImages != null) {
                for (SnapImage cachedImage : cachedImages) {
                    if (cachedImage == null) {
                        continue;
                    }
                    Object id = cachedImage.get("id");
                    Object hash = cachedImage.get("contentHash");
                    if (id != null && hash instanceof String && !((String) hash).isEmpty()) {
                        previousContentHashes.put(String.valueOf(id), (String) hash);
                    }
                }
            }
        }

        // Snapshot the stored identities for the local provider diff
        IdentitySnapshot previousIdentities;
        // Local forced refreshes take their identities from the in-memory list or, failing that,
        // from the saved file. A failed read leaves the snapshot empty, so no item is treated as
        // changed.
        if (isMediaStore && forceRefresh) {
            previousIdentities = new IdentitySnapshot((byte) 0);
            if (cachedImages != null) {
                for (SnapImage cachedImage : cachedImages) {
                    previousIdentities.add(cachedImage.m_data);
                }
            } else {
                try {
                    File cachedFile = localContext.getFileStreamPath(imagesFilename);
                    if (cachedFile.isFile() && cachedFile.length() > 0L) {
                        previousIdentities = new IdentitySnapshot(SharedUtils.readGzipJsonArray(cachedFile));
                    }
                } catch (Throwable ignored) {
                    LocalMediaContext.restore(localContext);
                }
            }
        } else {
            previousIdentities = null;
        }

        ArrayList<SnapImage> sortedImages;
        // Without a forced refresh, the in-memory list is used as it is; when there is none, the
        // saved JSON is read and turned into items further down.
        if (!forceRefresh) {
            if (cachedImages == null) {
                try {
                    long start = System.currentTimeMillis();
                    File cachedImagesFile = MediaUtils.isDefaultType(album.m_data) ? SDKHelper.getDataFile(localContext, imagesFilename) : localContext.getFileStreamPath(imagesFilename);
                    images = SharedUtils.readGzipJsonArray(cachedImagesFile);
                    Log.i("skyfolio", "Loaded image file for " + albumId + ". Total: " + (System.currentTimeMillis() - start) + "ms");
                } catch (FileNotFoundException ignored) {
                    LocalMediaContext.restore(localContext);
                } catch (Throwable t) {
                    LocalMediaContext.restore(localContext);
                    Logger6.logError("Unable to read catalog; preserving existing file", t);
                }
            }
            sortedImages = cachedImages;
        } else {
            sortedImages = null;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(localContext);

        long freshLastRefreshed = 0L;
        String freshSignature = null;
        String freshSlideshowSignature = null;
        boolean hasFreshCatalog = false;
        boolean serverReportsNoChange = false;

        // Fetches when slideshow or loadMissing is set and either nothing was found in memory or
        // on disk, or a refresh is forced. Without either flag, an uncached album ends up
        // returning null.
        if ((slideshow || loadMissing) && (sortedImages == null && images == null || forceRefresh)) {
            try {
                images = OneDriveUtils.getAlbumImages(localContext, this, album, albumRemoteId);
            } catch (UserException e) {
                // An expired token is renewed and retried once. Other errors are thrown for normal
                // loads; for slideshows the listener may be told the album was deleted, and the
                // method returns null.
                if (e.getResourceId() != R.string.error_token_expired) {
                    if (!slideshow) {
                        throw e;
                    }
                    if (AlbumErrors.isDeleted(signatureListener, e)) {
                        Logger6.log("Slideshow refresh confirmed deleted album: " + album.m_data.get("title"));
                    }
                    return null;
                }
                account.requireValidToken(localContext);
                images = OneDriveUtils.getAlbumImages(localContext, this, album, albumRemoteId);
            }
            LocalMediaContext.restore(localContext);
            if (isMediaStore && Thread.currentThread().isInterrupted()) {
                return new ArrayList<>();
            }
            // The empty-folder policy compares the previous count, from memory or the "a_<id>"
            // preference, with the queried count. When it defers, only "lastRefreshed" is stamped
            // and null is returned, leaving the cache and files as they were.
            if (forceRefresh && emptyFolderPolicy != null) {
                if (Thread.currentThread().isInterrupted()) {
                    return null;
                }

                int previousCount = cachedImages == null
                        ? preferences.getInt("a_" + albumId, 0)
                        : cachedImages.size();
                Integer queriedCount = images == null ? null : Integer.valueOf(images.length());
                if (emptyFolderPolicy.shouldDefer(albumId, previousCount, queriedCount)) {
                    SDKHelper.apply(preferences.edit()
                            .putLong(StringBuilders.concat("lastRefreshed", albumId), System.currentTimeMillis()));
                    Logger6.log("Slideshow empty folder deferred until next refresh: " + albumId);
                    return null;
                }
            }

            // Marks that fresh JSON was fetched, which later chooses the photo index call when
            // there is no signature.
            hasFreshCatalog = images != null;
            MediaSignature signatures = FeatureFlags3.computeSignatures(images);
            freshSignature = signatures.signature;
            freshSlideshowSignature = signatures.slideshowSignature;
            // The listener sees the stored and fresh slideshow signatures before anything is
            // written.
            String storedSlideshowSignature = preferences.getString("slideshowSnapshotSignature_" + albumId, null);
            if (signatureListener != null) {
                signatureListener.onSignatures(storedSlideshowSignature, freshSlideshowSignature);
            }

            // Unchanged album - keep the cached images
            if (forceRefresh && cachedImages != null && freshSignature != null &&
                    freshSignature.equals(cachedEntry.getSignature())) {
                // A matching signature keeps the cached items and skips the change scan below.
                serverReportsNoChange = true;
                sortedImages = cachedImages;
            }

            // The list file is rewritten after every fetch, which also moves its modification time
            // that the next refresh reads as imagesFileTime. Write failures are logged only.
            try {
                Logger6.log("Morgan - write images: " + imagesFilename + " " + images.length());
                File writtenImagesFile = MediaUtils.isDefaultType(album.m_data) ? SDKHelper.getDataFile(localContext, imagesFilename) : localContext.getFileStreamPath(imagesFilename);
                writeCatalog(localContext, writtenImagesFile, images);
            } catch (FileNotFoundException e) {
                LocalMediaContext.restore(localContext);
                Logger6.logError("FileNotFound while writing images file?", e);
            } catch (Throwable t) {
                LocalMediaContext.restore(localContext);
                Logger6.logError("Problem while writing images file?", t);
            }
            // Stored in preferences only after the rest of the sync finishes.
            freshLastRefreshed = System.currentTimeMillis();
        }

        // compute signature if not already done
        if (images != null && (freshSignature == null || freshSlideshowSignature == null)) {
            // JSON read from disk without a fetch still gets its signatures computed here.
            MediaSignature signedJson = FeatureFlags3.computeSignatures(images);
            if (freshSignature == null) {
                freshSignature = signedJson.signature;
            }
            if (freshSlideshowSignature == null) {
                freshSlideshowSignature = signedJson.slideshowSignature;
            }
        }
        // A fresh signature wins. Otherwise the cached entry's signature is used only while the
        // cached list is being reused.
        String signature = freshSignature != null ? freshSignature : (sortedImages == null ? null : (cachedEntry == null ? null : cachedEntry.getSignature()));
        String slideshowSignature = freshSlideshowSignature != null ? freshSlideshowSignature : (cachedEntry == null ? null : cachedEntry.getSlideshowSignature());

        // When no refresh is forced and the listener has not been notified, it is told the
        // slideshow signature is unchanged by passing the same value twice.
        if (signatureListener != null && !signatureListener.isNotified() && !forceRefresh &&
                slideshowSignature != null) {
            signatureListener.onSignatures(slideshowSignature, slideshowSignature);
        }

        // Both signatures are stored in the album's data, so code that receives the album can read
        // them.
        if (slideshowSignature != null) {
            album.set(slideshowSignature, "slideshowSnapshotSignature");
            album.set(signature, "slideshowIdentitySourceSignature");
        }

        // The list is rebuilt from JSON when nothing is cached or when a forced refresh brought
        // changes. With no JSON either, the result is null.
        if (sortedImages == null || (forceRefresh && !serverReportsNoChange)) {
            if (images == null) {
                return null;
            }
            sortedImages = OneDriveUtils.toImageList(localContext, album, images, albumRemoteId);

            long freshSync = System.currentTimeMillis();
            // With no earlier state (an empty local snapshot, or no remote file and no hashes), a
            // first load deletes nothing.
            boolean hasPrevious = isMediaStore ? previousIdentities != null && !previousIdentities.isEmpty()
                    : imagesFileTime > 0L || !previousContentHashes.isEmpty();
            int deletedCount = 0;
            int changedCount = 0;
            int hashComparisonCount = 0;
            int hashLifecycleCount = 0;
            if (forceRefresh && hasPrevious) {
                for (SnapImage image : sortedImages) {
                    if (isMediaStore && Thread.currentThread().isInterrupted()) {
                        // Canceled sync stays canceled: no cascaded deletes
                        StringBuilder canceledLine = new StringBuilder()
                                .append("Image cache refresh: source=local album=").append(albumId).append(" queried=").append(sortedImages.size())
                                .append(" changed=").append(changedCount)
                                .append(" elapsedMs=").append(System.currentTimeMillis() - freshSync)
                                .append(" canceled=true");
                        Logger6.log(canceledLine.toString());
                        return new ArrayList<>();
                    }
                    // Local items are judged only by the identity snapshot; remote items use
                    // hashes or dates below.
                    boolean isChanged = isMediaStore && previousIdentities.isChanged(image.m_data);
                    if (!isMediaStore) {
                        // Compare content hashes when both come from the same hash scheme
                        Boolean hashChanged = null;
                        // A hash counts only when the item has an id and a non-empty "contentHash"
                        // and a previous hash is stored for that id.
                        if (previousContentHashes != null && image != null) {
                            Object id = image.get("id");
                            Object hash = image.get("contentHash");
                            if (id != null && hash instanceof String) {
                                String currentHash = (String) hash;
                                if (!currentHash.isEmpty()) {
                                    String previousHash = previousContentHashes.get(String.valueOf(id));
                                    if (previousHash != null) {
                                        // Hashes look like "<scheme>:<value>" and are compared
                                        // only when the schemes match. Example: "sha1:abc" against
                                        // "sha1:abd" means changed. "sha1:abc" against "md5:abc",
                                        // or a hash without a colon, gives no answer and the date
                                        // check decides.
                                        int previousSeparator = previousHash.indexOf(':');
                                        int currentSeparator = currentHash.indexOf(':');
                                        if (previousSeparator > 0 && currentSeparator > 0
                                                && previousHash.substring(0, previousSeparator).equals(currentHash.substring(0, currentSeparator))) {
                                            hashChanged = !previousHash.equals(currentHash);
                                        }
                                    }
                                }
                            }
                        }
                        if (hashChanged != null) {
                            hashComparisonCount++;
                            isChanged = hashChanged;
                            if (isChanged) {
                                hashLifecycleCount++;
                            }
                        } else {
                            // The date check: "modified" is parsed with milliseconds first, then
                            // without. Example: list file written at T and item modified at T+5000
                            // ms means changed. Without "modified", "date_long" in milliseconds is
                            // compared the same way. Parse failures are logged, and the item
                            // counts as unchanged.
                            String modified = (String) image.get("modified");
                            try {
                                if (modified != null) {
                                    Date modifiedDate;
                                    synchronized (sDateFormat) {
                                        try {
                                            modifiedDate = sDateFormatMillis.parse(modified);
                                        } catch (Throwable ignored) {
                                            LocalMediaContext.restore(localContext);
                                            modifiedDate = sDateFormat.parse(modified);
                                        }
                                    }
                                    if (modifiedDate != null && modifiedDate.getTime() > imagesFileTime) {
                                        isChanged = true;
                                    }
                                } else {
                                    Long dateLong = ValueParsing.toLong(image.get("date_long"));
                                    if (dateLong != null && dateLong > imagesFileTime) {
                                        isChanged = true;
                                    }
                                }
                            } catch (Throwable t) {
                                LocalMediaContext.restore(localContext);
                                Logger6.logError("", t);
                            }
                        }
                    }
                    // A changed item loses its stored metadata and both its cover and full image
                    // cache files, so they are fetched again.
                    if (isChanged) {
                        changedCount++;
                        try {
                            SlideshowUtils.deleteMetadata(localContext, image.m_data);
                        } catch (Throwable t) {
                            LocalMediaContext.restore(localContext);
                            Logger6.logError("", t);
                        }
                        File thumb = new File(getFilePath(localContext, albumId, (String) image.get("id"), "album", image));
                        if (thumb.exists() && thumb.delete()) {
                            deletedCount++;
                        }
                        File f = new File(getFilePath(localContext, albumId, (String) image.get("id"), "image", image));
                        if (f.exists() && f.delete()) {
                            deletedCount++;
                        }
                    }
                }
            }
            // Any deleted file clears the whole memory cache rather than finding the entries for
            // the deleted paths.
            if (deletedCount > 0) {
                sBitmapCache.clear();
            }
            if (forceRefresh) {
                StringBuilder syncLine = new StringBuilder();
                syncLine.append("Image cache refresh: source=").append(isMediaStore ? "local" : "remote").append(" album=").append(albumId).append(" queried=").append(sortedImages.size())
                        .append(" changed=").append(changedCount)
                        .append(" contentHashesCompared=").append(hashComparisonCount)
                        .append(" contentHashesChanged=").append(hashLifecycleCount)
                        .append(" elapsedMs=").append(System.currentTimeMillis() - freshSync);
                Logger6.log(syncLine.toString());
            }
        }

        // All preference changes below go into one editor and are applied once, only when
        // something changed.
        SharedPreferences.Editor editor = preferences.edit();
        boolean dirty = false;

        // Save the freshly fetched cache markers only after the sync path has finished.
        if (freshLastRefreshed != 0L && preferences.getLong("lastRefreshed" + albumId, 0L) != freshLastRefreshed) {
            // Written only when a fetch happened and the stored value differs.
            editor.putLong("lastRefreshed" + albumId, freshLastRefreshed);
            dirty = true;
        }

        // Save signature if computed
        if (signature != null && images != null && !Objects.equals(preferences.getString("imageSnapshotSignature_" + albumId, null), signature)) {
            // Signatures are saved only when JSON was available from a fetch or from disk; loads
            // served from memory leave them as they are.
            editor.putString("imageSnapshotSignature_" + albumId, signature);
            dirty = true;
        }
        if (slideshowSignature != null && images != null && !Objects.equals(preferences.getString("slideshowSnapshotSignature_" + albumId, null), slideshowSignature)) {
            editor.putString("slideshowSnapshotSignature_" + albumId, slideshowSignature);
            dirty = true;
        }

        ArrayList<SnapImage> items = new ArrayList<>();
        List result = items;
        List<SnapImage> nonFolderImages = new ArrayList<>();
        boolean hideAlbums = preferences.getBoolean("hideAlbums", true);
        // Folders are kept in list order, minus hidden ones, and go first. All other entries,
        // including nulls, are appended after them.
        for (SnapImage item : sortedImages) {
            if (item != null && "folder".equals(item.get("type"))) {
                String folderId = (String) item.get("id");
                if (hideAlbums && preferences.getBoolean("a" + folderId, false)) {
                    continue;
                }
                items.add(item);
                // On a forced refresh, a folder marked for refresh loses that flag and its cached
                // random cover.
                if (forceRefresh && SDKHelper.getBoolean(localContext, folderId + "refresh", false)) {
                    // Clear refresh flag and cached random cover
                    if (SDKHelper.getString(localContext, folderId + "RANDOM", null) != null) {
                        SDKHelper.putString(preferences, editor, folderId + "RANDOM", null);
                    }
                    SDKHelper.putBoolean(preferences, editor, folderId + "refresh", false);
                    dirty = true;
                }
            } else {
                nonFolderImages.add(item);
            }
        }
        if (dirty) {
            SDKHelper.apply(editor);
        }

        // Add non-folder images to the result list
        items.addAll(nonFolderImages);
        // Randomized slideshows prepare the full list and return the items unsorted; every other
        // load is sorted by sortAlbumImages.
        if (slideshow && preferences.getBoolean("randomizeMultiSlideshow", true)) {
            ListSorter.prepare(localContext, sortedImages, new NullCheck((byte) 5));
        }

        if (!slideshow || !preferences.getBoolean("randomizeMultiSlideshow", true)) {
            result = sortAlbumImages(localContext, album, items);
        }

        LocalMediaContext.restore(localContext);

        // The cache keeps the complete list, hidden folders included, so hiding rules are applied
        // again on each load.
        cache.cacheEntry(albumId, sortedImages, signature, slideshowSignature, cacheAccount);

        // Update the photo index entry when the stored signature differs
        HashMap<String, Object> albumData = album.m_data;
        AccountRef updateDescriptor = SharedUtils.buildScopeKey(localContext, albumData);
        // The photo index is updated only when the stored scope signature differs from this one,
        // with "" standing for null. A known signature uses the if-changed update, fresh JSON
        // without a signature forces a list update, and anything else uses the if-changed update
        // without signatures.
        if (!Equality.areEqual(PhotoIndexSync.scopeSignatures.get(updateDescriptor.scopeKey), signature == null ? "" : signature)) {
            ArrayList<HashMap<String, Object>> metaList = new ArrayList<>(sortedImages.size());
            for (SnapImage image : sortedImages) {
                if (image != null) {
                    metaList.add(image.m_data);
                }
            }

            HashMap<String, Object> albumMap = album.m_data;

            if (signature != null) {
                PhotoIndexSync.enqueueUpdateIfChanged(localContext, albumMap, metaList, signature, slideshowSignature);
            } else if (hasFreshCatalog) {
                PhotoIndexSync.enqueueListUpdate(localContext, albumMap, metaList, null, null);
            } else {
                PhotoIndexSync.enqueueUpdateIfChanged(localContext, albumMap, metaList, null, null);
            }
        }

        return result;
    }

    /**
     * Sorts the album's items with the thumbnail sort settings: first the per-album preference
     * (key plus album id), then the per-type default, which is type 3. Cancellation is rethrown;
     * any other failure is logged and the list is returned in whatever order it has.
     */
    public final List sortAlbumImages(Context context, SnapAlbum album, ArrayList<SnapImage> items) {
        try {
            ListSorter.prepare(context, items, new ItemKey((byte) 20));
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            String albumId = (String) album.m_data.get("id");
            String startingLocation = SDKHelper.getString(context, "startingLocation", "/");
            if (!MediaUtils.isDefaultType(album.m_data)) {
                startingLocation = AlbumViewUtils.getStartingLocation(context, MediaHelper.getLocalType(album.m_data));
            }
            // The starting album uses the album-level sort keys and sortImages, the same as the
            // root listing.
            if (startingLocation != null && startingLocation.equals(albumId)) {
                // The starting album uses the root sort settings
                SnapImage[] sortItems = new SnapImage[items.size()];
                items.toArray(sortItems);

                int sortType = prefs.getInt(AlbumViewUtils.getSortAlbumsKey(context, MediaHelper.getLocalType(album.m_data)), 3);
                boolean sortDescending = prefs.getBoolean(AlbumViewUtils.getReverseSortAlbumsKey(context, MediaHelper.getLocalType(album.m_data)), false);

                AlbumViewUtils.getLocalTab(context);
                SnapImage[] sorted = sortImages(sortItems, sortType, sortDescending);
                return new ArrayList<>(Arrays.asList(sorted));
            }
            int type = prefs.getInt(AlbumViewUtils.getSortThumbnailsKey(context, MediaHelper.getLocalType(album.m_data)) + albumId, -1);
            boolean descing = prefs.getBoolean(AlbumViewUtils.getReverseSortThumbnailsKey(context, MediaHelper.getLocalType(album.m_data)) + albumId, false);
            // -1 means the album has no own setting, so type and direction both come from the
            // per-type defaults.
            if (type == -1) {
                type = prefs.getInt(AlbumViewUtils.getSortThumbnailsKey(context, MediaHelper.getLocalType(album.m_data)), 3);
                descing = prefs.getBoolean(AlbumViewUtils.getReverseSortThumbnailsKey(context, MediaHelper.getLocalType(album.m_data)), false);
            }
            switch (type) {
                case 1:
                    ListSorter.sortByDate(items, new ItemKey((byte) 23), new ItemKey((byte) 24), !descing, false);
                    break;

                case 2:
                    ListSorter.sortByDate(items, new ItemKey((byte) 21), new ItemKey((byte) 22), !descing, true);
                    break;

                case 3:
                    // Type 3 compares "date_long" for items with a local type and "modified"
                    // otherwise.
                    if (MediaHelper.hasLocalType(album.m_data)) {
                        Collections.sort(items, new SnapImageComparator("date_long", !descing));
                    } else {
                        Collections.sort(items, new FieldComparator("modified", !descing, false));
                    }
                    break;

                case 4:
                    // type
                    Collections.sort(items, new FieldComparator("ext", descing, false));
                    break;

                case 5:
                    // size
                    Collections.sort(items, new SnapImageComparator("size", !descing));
                    break;

                case 7:
                    // With "new_sort", the title-key sort is used and reversed for descending
                    // order. Otherwise the name comparator is used, and when it throws, an
                    // alternate comparator is tried.
                    if (FeatureFlags.getBooleanValue("new_sort")) {
                        sortByTitle(items);
                        if (descing) {
                            Collections.reverse(items);
                        }
                        break;
                    }
                    try {
                        Collections.sort(items, new FieldComparator("name", descing, true));
                    } catch (Throwable t) {
                        try {
                            Collections.sort(items, new FieldComparator(descing));
                        } catch (Throwable retryFailure) {
                        }
                        // Unless "log_sort_violations" is on, the first failure is rethrown and
                        // the outer catch logs it. When it is on, the list is sorted again through
                        // SafeComparator.
                        if (!FeatureFlags.getBooleanValue("log_sort_violations")) {
                            throw t;
                        }
                        Collections.sort(items, new SafeComparator(new FieldComparator("name", descing, true)));
                    }
                    break;

                case 13:
                    // random
                    sortRandomly(items);
                    // Random order returns here and ignores the direction setting.
                    return items;

                // Types without a case, such as 6 or 8 to 12, keep the order set by
                // ListSorter.prepare.
                default:
                    break;
            }
        } catch (CancellationException e) {
            throw e;
        } catch (Throwable t) {
            Logger6.logError("", t);
        }
        return items;
    }

    /**
     * Keys include this repository's identity hash, so entries written by an earlier instance do
     * not match after getInstance replaces it. Items with a MediaStore cache key share one key
     * across albums. Example: album "A" and image "42" give "thumbnail:<hash>:A:42".
     */
    public final String buildThumbnailKey(SnapAlbum album, SnapImage item) {
        String albumId = album == null ? "" : String.valueOf(album.m_data.get("id"));
        String imageId = item == null ? "" : String.valueOf(item.get("id"));
        String mediaKey = item == null ? null : MediaStoreHelper.buildCacheKey(item.m_data);
        if (mediaKey != null) {
            return "thumbnail:" + System.identityHashCode(this) + ":local:" + mediaKey;
        }
        return "thumbnail:" + System.identityHashCode(this) + ":" + albumId + ":" + imageId;
    }

    /**
     * A null catalog throws JSONException before any write. Otherwise the array is written through
     * AtomicFileWriter with a runnable for after the write; loadAlbums, loadContactAlbums and
     * loadImages save their lists through here.
     */
    public static void writeCatalog(LocalMediaContext c, File file, JSONArray catalog) throws IOException, JSONException {
        LocalMediaContext.restore(c);
        SnapRunnable postWrite = new SnapRunnable(c, (byte) 2);
        if (catalog == null) {
            throw new JSONException("Missing catalog response");
        }
        AtomicFileWriter.write(file, new TabDialogListener(catalog, (byte) 24), postWrite);
    }

    /**
     * Same as the six-argument form with loadMissing set to true.
     */
    public final List<SnapImage> getImages(Context context, SnapAlbum album, int type, boolean refresh, String remoteId) throws UserException {
        return getImages(context, album, type, refresh, remoteId, true);
    }

    /**
     * Builds the same path as loadThumbnail, ".<albumId>/.<id>/" plus the cache file name, and
     * returns it whether or not the file exists. It falls back to the external copy when only that
     * exists, and touches existing files on managed storage.
     */
    public static String getFilePath(Context context, String albumId, String id, String type, SnapImage item) {
        boolean isGif = item.get("name") != null && ((String) item.get("name")).toLowerCase(Locale.US).endsWith(".gif");
        String fileName = type.endsWith("album") ? StringBuilders.plus(id, "-Ti.jpg") : isGif ? StringBuilders.plus(id, ".gif") : StringBuilders.plus(id, ".jpg");
        String fn = StringBuilders.concatAll(".", albumId, "/.", id, "/");
        File folder = SDKHelper.getStorageFile(context, fn);
        File namedFile = new File(folder, MediaUtils.buildCacheFileName(fileName, item.m_data, "album".equals(type)));
        fn = fn + namedFile.getName();

        File file = SDKHelper.getStorageFile(context, fn);
        File extOther = new File(SDKHelper.getExternalStorageDir(context), fn);
        boolean isvisible = SDKHelper.isManagedStorage(context);
        if (file.exists()) {
            if (isvisible) {
                file.setLastModified(System.currentTimeMillis());
            }
        } else if (extOther.exists()) {
            file = extOther;
        }

        return file.getAbsolutePath();
    }

    // Finds a cached cover image for the album, preferring an explicit .thumbnail file
    public static String findAlbumThumbnailPath(Context context, String albumId, boolean local) {
        // Search order: an external ".<albumId>/.thumbnail", then the folder's own ".thumbnail",
        // then the first matching file in any image subfolder. Returns null when nothing matches.
        String dirPath = StringBuilders.concat(".", albumId);
        String thumbnailPath = dirPath.concat("/.thumbnail");
        File thumbnailFile = new File(SDKHelper.getExternalStorageDir(context), thumbnailPath);
        if (thumbnailFile.exists()) {
            return thumbnailFile.getAbsolutePath();
        }
        File dir = SDKHelper.getStorageFile(context, dirPath);
        File externalDir = new File(SDKHelper.getExternalStorageDir(context), dirPath);
        boolean hasLocalFiles = false;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            hasLocalFiles = files != null && files.length > 0;
        }
        // The storage folder is used when it has entries. Otherwise the external one is used if it
        // has entries, or if only it exists.
        if (!hasLocalFiles) {
            boolean hasExternalFiles = false;
            if (externalDir.isDirectory()) {
                File[] externalFiles = externalDir.listFiles();
                hasExternalFiles = externalFiles != null && externalFiles.length > 0;
            }
            if (hasExternalFiles || !dir.exists() && externalDir.exists()) {
                dir = externalDir;
            }
        }
        String relativePath = null;
        if (dir.exists()) {
            File dirThumbnail = new File(dir, ".thumbnail");
            if (dirThumbnail.exists()) {
                return dirThumbnail.getAbsolutePath();
            }
            String[] names = dir.list();
            if (names != null && names.length > 0) {
                for (int i = 0; i < names.length; i++) {
                    String[] children = new File(dir, names[i]).list();
                    if (children != null) {
                        for (int j = 0; j < children.length; j++) {
                            // Local albums match through ThumbnailNames; others match names with
                            // "-Ti" after the first character, such as "42-Ti.jpg". File.list has
                            // no fixed order, so which match is found first is not fixed either.
                            if (local ? ThumbnailNames.isThumbnail(children[j]) : children[j].indexOf("-Ti") > 0) {
                                relativePath = "/" + names[i] + "/" + children[j];
                                break;
                            }
                        }
                        if (relativePath != null) {
                            break;
                        }
                    }
                }
            }
        }
        if (relativePath != null) {
            return new File(dir, relativePath).getAbsolutePath();
        }
        return null;
    }

    /**
     * Takes the same per-file lock as loadThumbnail. Covers with content are skipped, local-type
     * items go to downloadFile, and remote items are written through FileLocks.write. An interrupt
     * caused by cancellation is ignored; any other I/O failure becomes a download error.
     */
    public static void ensureFileDownloaded(Context appContext, ImageLoadTask task, Account account, File targetFile, String cacheType, SnapImage item) throws UserException {
        synchronized (FileLocks.lockFor(targetFile)) {
            if (task != null && task.isCancelled()) {
                return;
            }
            if (cacheType.equals("album") && targetFile.length() > 0L) {
                return;
            }
            if (MediaHelper.hasLocalType(item.m_data)) {
                downloadFile(appContext, task, account, targetFile, cacheType, item);
                return;
            }
            try {
                FileLocks.write(targetFile, task, new ExportCallback(appContext, task, account, cacheType, item));
            } catch (InterruptedIOException e) {
                if (!CancellationChecks.isCancellation(e, task)) {
                    throw new UserException(R.string.error_download_failed, e);
                }
            } catch (IOException e) {
                throw new UserException(R.string.error_download_failed, e);
            }
        }
    }

    /**
     * Non-empty covers are skipped. Local items are copied by LocalMediaUtils; remote items are
     * downloaded and then re-encoded, always for covers and for full images only when
     * "storage_webp_lightbox" is on.
     */
    public static void downloadFile(Context appContext, ImageLoadTask task, Account account, File targetFile, String cacheType, SnapImage item) throws UserException {
        boolean isAlbum = cacheType.equals("album");
        if (isAlbum && targetFile.length() > 0L) {
            return;
        }
        Logger6.log("Going online to get file: " + targetFile.getAbsolutePath() + " for " + cacheType);
        if (MediaHelper.hasLocalType(item.m_data)) {
            LocalMediaUtils.downloadBitmap(appContext, item.m_data, targetFile, cacheType.equals("album"));
        } else {
            ImageFetcher.downloadImage(appContext, task, account, targetFile, cacheType, item);
            try {
                // Re-encode album covers, and lightbox images when enabled
                if ((isAlbum || FeatureFlags.getBooleanValue("storage_webp_lightbox")) && targetFile.exists()) {
                    Bitmap bitmap = BitmapCodec.decode(targetFile, isAlbum);
                    if (bitmap != null) {
                        try {
                            // The decoded bitmap is always recycled after encoding. A re-encode
                            // failure is logged, except interrupts, and the downloaded file stays
                            // as it was.
                            BitmapCodec.encode(bitmap, targetFile, isAlbum);
                        } finally {
                            bitmap.recycle();
                        }
                    }
                }
            } catch (Throwable t) {
                if (!(t instanceof InterruptedIOException)) {
                    Logger6.logError("Morgan - reencode exception", t);
                }
            }
        }
        Logger6.log("Downloaded file: " + targetFile.getAbsolutePath() + " size: " + targetFile.length() + " " + targetFile.isFile() + " " + targetFile.canRead());
    }

    /**
     * Locking on the class guards the one-time seed load, the same monitor getInstance uses. The
     * seed comes from memory, then from preferences, then from a new draw, so the same items keep
     * the same order across calls and restarts. Folders keep the order their comparator gives and
     * are placed first.
     */
    public static void sortRandomly(ArrayList<SnapImage> items) {
        ArrayList<SnapImage> folders = new ArrayList<>();
        ArrayList<RandomSortKey> images = new ArrayList<>();
        long seed = sSortSeed;
        if (seed == 0) {
            synchronized (ImageRepository.class) {
                seed = sSortSeed;
                if (seed == 0) {
                    try {
                        seed = PreferenceManager.getDefaultSharedPreferences(Application.instance.getApplicationContext()).getLong("random_sort_seed", 0);
                    } catch (Throwable t) {
                        Logger6.logError("Unable to restore random sort order", t);
                    }
                    if (seed == 0) {
                        generateSortSeed();
                        seed = sSortSeed;
                    } else {
                        sSortSeed = seed;
                    }
                }
            }
        }
        for (SnapImage image : items) {
            if (image == null) {
                continue;
            }
            if (image.isFolder()) {
                folders.add(image);
            } else {
                images.add(new RandomSortKey(image, seed));
            }
        }
        // Folders first, then images in seeded random order
        Collections.sort(folders, new EmptyItem((byte) 1));
        Collections.sort(images);
        int index = 0;
        for (SnapImage folder : folders) {
            items.set(index++, folder);
        }
        for (RandomSortKey image : images) {
            items.set(index++, image.image);
        }
    }

    /**
     * Example: "12 Beach" gives 12, while "2023 Trip" (four digits), "Beach" or null all give -1.
     */
    public static long parseLeadingNumber(String text) {
        try {
            Matcher matcher = sLeadingDigitsPattern.matcher(text);
            String digits = matcher.find() ? matcher.group() : null;
            if (digits != null && digits.length() < 4) {
                return Long.parseLong(digits);
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }

    /**
     * Keeps SnapAlbum items as they are, turns other folder items into albums, drops the rest, and
     * keeps the input order.
     */
    public static SnapAlbum[] filterAlbums(SnapImage[] items) {
        ArrayList<SnapAlbum> albums = new ArrayList<>();
        for (SnapImage item : items) {
            if (item instanceof SnapAlbum) {
                albums.add((SnapAlbum) item);
            } else if (item.isFolder()) {
                albums.add(item.toAlbum());
            }
        }
        SnapAlbum[] result = new SnapAlbum[albums.size()];
        albums.toArray(result);
        return result;
    }
}
