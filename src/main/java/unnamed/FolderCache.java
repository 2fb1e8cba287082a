/*
 * Keeps up to 64 folder thumbnails in a shared access-ordered map. Each thumbnail is keyed by a
 * handle capturing user, storage, folder data, sort preferences, a timestamp and media store
 * state. createKey builds a handle from current preferences, and put stores a bitmap under it
 * unless the handle's generation is stale. getEntry returns the stored entry and marks it most
 * recently used. Reads also reorder the map, so both getEntry and put lock the class.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.LocalStorage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class FolderCache {
    /**
     * Access order (third argument true) makes every get move its key to the end, so the first key
     * is the least recently used.
     */
    public static final LinkedHashMap<FolderCacheHandle, BitmapHolder2> lruCache =
            new LinkedHashMap<>(64, 0.75f, true);
    public static final ConcurrentHashMap<String, Object> codec = new ConcurrentHashMap<>();

    public static final synchronized BitmapHolder2 getEntry(FolderCacheHandle key) {
        BitmapHolder2 entry = lruCache.get(key);
        if (entry == null) return null;
        // A holder that is not marked empty but has lost its bitmap is useless, so it is removed
        // and reported as a miss.
        if (!entry.empty && entry.getBitmap() == null) {
            lruCache.remove(key);
            return null;
        }
        return entry;
    }

    public static final synchronized void put(FolderCacheHandle key, Bitmap bitmap) {
        // Handles built against an older media store generation are ignored, so bitmaps tied to
        // outdated state are never stored.
        if (key.state.generation != MediaStoreHelper.generation.get()) return;
        if (bitmap != null && bitmap.isRecycled()) return;
        LinkedHashMap<FolderCacheHandle, BitmapHolder2> map = lruCache;
        map.put(key, new BitmapHolder2(bitmap));
        // Evict the least recently used entries beyond 64.
        while (lruCache.size() > 64) {
            Set<FolderCacheHandle> keys = lruCache.keySet();
            // Inserting a 65th entry runs this once, removing the head key, which access order
            // makes the stalest.
            lruCache.remove(CollectionsKt.first(keys));
        }
    }

    public static final FolderCacheHandle createKey(Context context, HashMap<String, ?> entry,
                                                    long timestamp) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String sortKey = AlbumViewUtils.getSortThumbnailsKey(context, 2);
        String reverseSortKey = AlbumViewUtils.getReverseSortThumbnailsKey(context, 2);
        String id = String.valueOf(entry.get("id"));
        // Sort order and reverse flags are read both globally and per folder (key suffixed with
        // the id), defaulting to -1 and false, so changing either produces a different handle.
        return new FolderCacheHandle(
                AppStateUtil.getCurrentUser(context),
                LocalStorage.getActiveStorage(context),
                MapsKt.toMap(entry),
                CollectionsKt.listOf(
                        pref.getInt(sortKey, -1),
                        pref.getInt(sortKey + id, -1),
                        pref.getBoolean(reverseSortKey, false),
                        pref.getBoolean(reverseSortKey + id, false)
                ),
                timestamp, MediaStoreHelper.getState(context));
    }

    public static final List<?> getSettings(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String active = LocalStorage.getActiveStorage(context);
        // The tree flag is null when no storage is active, and folderThumbnail defaults to true.
        return CollectionsKt.listOf(
                AppStateUtil.getCurrentUser(context),
                active,
                AlbumViewUtils.getStartingLocation(context, 2),
                active != null
                        ? Boolean.valueOf(LocalStorage.shouldUseTree(context, active))
                        : null,
                pref.getInt(AlbumViewUtils.getSortAlbumsKey(context, 2), -1),
                pref.getBoolean(AlbumViewUtils.getReverseSortAlbumsKey(context, 2), false),
                pref.getBoolean("folderThumbnail", true));
    }

    public static final Object encodeKey(FolderCacheHandle key) {
        String id = String.valueOf(key.values.get("id"));
        // Equal ids always get the same object, and an entry without an id maps under the string
        // "null".
        return codec.computeIfAbsent(id, k -> new Object());
    }
}
