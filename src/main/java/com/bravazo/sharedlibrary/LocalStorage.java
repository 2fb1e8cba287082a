/*
 * Reads image and video rows from the media store, groups them into albums by bucket id, and
 * builds a folder tree from each file's path. The tree maps a parent folder path to its children
 * by name. buildAlbumTree fills that tree and derives storage volume roots from it into
 * StorageVolumes.volumePaths. It also caches the tree, with the media store state, in
 * StorageVolumes.volumeListener, and getTreeAlbums reuses that cache while the state still
 * matches. selectStorage picks the active storage from the saved preference and the detected
 * volumes, then persists it. loadLocalAlbums builds the tree before selecting, so selectStorage
 * sees current volume paths.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import unnamed.MapUtils;
import unnamed.MultiModeHelper;
import unnamed.PageMeta;
import unnamed.StringUtils;
import unnamed.LocalMediaContext;
import unnamed.SysInfoCache;
import unnamed.MediaStoreHelper;
import unnamed.IntParser;
import unnamed.LabeledItem;
import unnamed.CollectionUtils;
import unnamed.StringBuilders;
import unnamed.AppUtils;
import unnamed.StorageVolumes;
import unnamed.Logger6;
import unnamed.AppStateUtil;
import unnamed.AlbumJson;
import unnamed.AsyncContextHolder;
import unnamed.VolumeListener;

public final class LocalStorage {
    /**
     * Returns the saved active storage. When none is saved and the show-all preference is on, it
     * returns the all-local-storage marker instead; otherwise it returns null.
     */
    public static String getActiveStorage(Context context) {
        // Throws NullPointerException at once if context is null.
        context.getClass();
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(("active_storage"), ((String)null));
        return stored == null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_all_local_storage", false)?("all_local_storage"):stored;
    }

    /**
     * Merges each cursor row into albumsMap, keyed by bucket id, and adds every folder on the
     * row's file path to tree. When filteredStorage is non-null, rows whose path is null or does
     * not start with it are skipped. Rows lacking a bucket id, a bucket name or a date are logged
     * and left out. The cursor is closed in every case, including an empty cursor or a thrown
     * exception.
     */
    public static void loadAlbumsFromCursor(Cursor cursor, HashMap<String, LabeledItem> albumsMap, HashMap<String, HashMap<String, LabeledItem>> tree, String filteredStorage) {
        try {
            // A null or empty cursor leaves both maps untouched; the finally block still closes a
            // non-null cursor.
            if(cursor == null || !cursor.moveToFirst()) {
                return;
            }

            int dateIdx = cursor.getColumnIndex("date_modified");
            int bucketIdx = cursor.getColumnIndex("bucket_display_name");
            int bucketIdIdx = cursor.getColumnIndex("bucket_id");
            int dataIdx = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            do {
                Long modifiedInSeconds = cursor.isNull(dateIdx)?null:Long.valueOf(cursor.getLong(dateIdx));
                String albumName = cursor.isNull(bucketIdx)?null:cursor.getString(bucketIdx);
                String albumId = cursor.isNull(bucketIdIdx)?null:cursor.getString(bucketIdIdx);
                String filePath = cursor.isNull(dataIdx)?null:cursor.getString(dataIdx);
                if(filteredStorage == null || filePath != null && IntParser.startsWith(filePath, filteredStorage, false)) {
                    if(albumId != null && albumName != null && modifiedInSeconds != null) {
                        // date_modified is in seconds, so a value of 1700 becomes 1700000
                        // milliseconds.
                        long modifiedMillis = modifiedInSeconds.longValue() * 1000L;
                        LabeledItem album = albumsMap.get(albumId);
                        if(album == null) {
                            album = new LabeledItem(albumId, albumName, null, modifiedMillis);
                            albumsMap.put(albumId, album);
                        } else if(modifiedMillis > album.modifiedTime) {
                            album.modifiedTime = modifiedMillis;
                        }

                        if(filePath != null) {
                            // Walk the folders of the path; the last one is the album itself, the others become tree nodes.
                            String parentFolder = File.separator;
                            List<String> segments = CollectionUtils.dropLast(StringUtils.split(filePath, new String[]{File.separator}, 6));
                            Iterator<String> segmentIterator = segments.iterator();
                            int index = 0;

                            while (segmentIterator.hasNext()) {
                                String segment = segmentIterator.next();
                                // Empty pieces, such as the one before a leading separator, are
                                // skipped but still counted in index, so isLast is measured
                                // against the full list.
                                if(segment.length() != 0) {
                                    boolean isLast = index == segments.size() - 1;
                                    LabeledItem folderItem;
                                    if(isLast) {
                                        // The album node records the folder that holds it as its
                                        // parent path. Intermediate folders get an id of tree.
                                        // plus their encoded full path and a time of 0.
                                        album.parentPath = parentFolder;
                                        folderItem = album;
                                    } else {
                                        // Avoids a doubled separator at the root: "/" plus
                                        // "storage" gives "/storage", and "/storage" plus "/" plus
                                        // "emulated" gives "/storage/emulated".
                                        String folderPath = AppUtils.equalsNullable(parentFolder, File.separator) ? parentFolder + segment : parentFolder + File.separator + segment;
                                        folderItem = new LabeledItem("tree." + Uri.encode(folderPath), segment, parentFolder, 0L);
                                    }
                                    HashMap childMap = (HashMap)tree.get(parentFolder);
                                    if(childMap == null) {
                                        childMap = new HashMap();
                                        tree.put(parentFolder, childMap);
                                    }

                                    // The first folder node seen for a name is kept. An album node
                                    // always replaces whatever is stored under the same parent and
                                    // name.
                                    if(((LabeledItem)childMap.get(segment)) == null || isLast) {
                                        childMap.put(segment, folderItem);
                                    }

                                    // The parent advances only on non-empty pieces, mirroring the
                                    // join used for folderPath.
                                    parentFolder = AppUtils.equalsNullable(parentFolder, File.separator) ? parentFolder + segment : parentFolder + File.separator + segment;
                                }
                                index++;
                            }

                        }
                    } else {
                        Logger6.log("Empty album " + albumName + " " + albumId + " " + modifiedInSeconds);
                    }
                }
            } while(cursor.moveToNext());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Descends from rootPath through folders with exactly one child and adds the first folder that
     * branches, or whose child has no subtree. A rootPath with no entry in tree is added as is.
     * For example, if /storage/emulated holds only 0, and /storage/emulated/0 holds DCIM and
     * Pictures, the recursion reaches /storage/emulated/0 and adds it.
     */
    public static void buildStoragePaths(Context context, String rootPath, ArrayList<String> result, HashMap<String, HashMap<String, LabeledItem>> tree) {
        context.getClass();
        if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("debug_local", false)) {
            Logger6.log("Build storage path for " + rootPath);
        }

        HashMap children = (HashMap)tree.get(rootPath);
        if(children != null) {
            Iterator it = children.entrySet().iterator();

            while(it.hasNext()) {
                Map.Entry entry = (Map.Entry)it.next();
                String childName = (String)entry.getKey();
                String parentPath = ((LabeledItem)entry.getValue()).parentPath;
                // Throws NullPointerException if a child node has no parent path.
                parentPath.getClass();
                String childPath = StringBuilders.joinPath(parentPath, File.separator, childName);
                // /storage, /mnt and /storage/emulated never count as branch points, so the loop
                // visits each of their children in turn. It stops only when a child has no
                // subtree, and then the special root itself is added.
                if(children.size() != 1 && !rootPath.equals("/storage") && !rootPath.equals("/mnt") && !rootPath.equals("/storage/emulated")) {
                    if(!result.contains(rootPath)) {
                        Logger6.log("buildStoragePaths adding " + rootPath);
                        result.add(rootPath);
                    }
                    break;
                }

                if(tree.get(childPath) != null) {
                    buildStoragePaths(context, childPath, result, tree);
                } else if(!result.contains(rootPath)) {
                    Logger6.log("buildStoragePaths adding " + rootPath);
                    result.add(rootPath);
                    break;
                }
            }
        } else {
            result.add(rootPath);
        }

    }

    /**
     * Resolves the storage to use. The all-storage marker is kept only while show-all is on. A
     * path not among the detected volumes is replaced by the first volume it starts with, or
     * cleared if none matches. A null choice then falls back to a volume picked below, or to the
     * marker when show-all is on. The result is stored and returned, and may still be null when no
     * volumes were detected.
     */
    public static String selectStorage(Context context, String preferred) {
        context.getClass();

        if(isAllLocalStorage(preferred)) {
            if(!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_all_local_storage", false)) {
                preferred = null;
            }
        } else if(preferred != null && !StorageVolumes.volumePaths.contains(preferred)) {
            Logger6.log("Dana - active storage not found " + preferred);
            Iterator volumes = StorageVolumes.volumePaths.iterator();
            boolean found = false;

            while (volumes.hasNext()) {
                String volume = (String) volumes.next();
                // Takes the first matching volume in list order, not the longest match.
                if (IntParser.startsWith(preferred, volume, false)) {
                    Logger6.log("Dana - switching to " + volume);
                    preferred = volume;
                    found = true;
                    break;
                }
            }

            if(!found) {
                preferred = null;
            }
        }

        if(preferred == null) {
            if(!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_all_local_storage", false)) {
                String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                Iterator volumes = StorageVolumes.volumePaths.iterator();

                // Takes the first volume, in list order, that passes any of these tests: it is the
                // only volume; the device is not a TV or tablet and the public DCIM directory lies
                // on it; it starts with /storage/emulated/0; or it is the last volume. Because the
                // last volume always passes, any non-empty list produces a choice.
                while(volumes.hasNext()) {
                    String path = (String)volumes.next();
                    if(StorageVolumes.volumePaths.size() == 1) {
                        Logger6.log("Dana - selecting only storage volume: " + path);
                    } else if(!MultiModeHelper.isTvOrTablet(context) && IntParser.startsWith(dcimPath, path, false)) {
                        Logger6.log("Dana - selecting dcim storage volume: " + path);
                    } else if(IntParser.startsWith(path, "/storage/emulated/0", false)) {
                        Logger6.log("Dana - selecting: " + path);
                    } else if(AppUtils.equalsNullable(CollectionUtils.last(StorageVolumes.volumePaths), path)) {
                        Logger6.log("Dana - selecting last storage volume: " + path);
                    } else {
                        continue;
                    }

                    preferred = path;
                    break;
                }
            } else {
                Logger6.log("Dana - selecting all local storage");
                preferred = "all_local_storage";
            }
        }

        if(context instanceof LocalMediaContext) {
            SysInfoCache cache = ((LocalMediaContext)context).state;
            // Holding the holder's lock makes the compare and the write of active_storage one step
            // for other code that locks the same holder.
            synchronized((AsyncContextHolder)cache.holder) {
                cache.checkAccountUnchanged();
                Object stored = ((Map)((AsyncContextHolder)cache.holder).state).get("active_storage");
                String old = stored instanceof String? (String)stored:null;
                // A preference value that differs from the cached copy means another writer
                // changed it. The call is aborted with CancellationException rather than
                // overwriting that change.
                if(!AppUtils.equalsNullable(((SharedPreferences)cache.source).getString("active_storage", null), old)) {
                    throw new CancellationException("Catalog storage changed");
                }

                // Writes only on change. The preference and the cached map are updated together,
                // so the comparison above still holds on the next call.
                if(!AppUtils.equalsNullable(preferred, old)) {
                    ((SharedPreferences)cache.source).edit().putString("active_storage", preferred).apply();
                    AsyncContextHolder holder = (AsyncContextHolder)cache.holder;
                    Map updated;
                    if(preferred == null) {
                        // A null choice removes the key from the cached map instead of storing
                        // null.
                        updated = MapUtils.minus("active_storage", (Map)holder.state);
                    } else {
                        updated = MapUtils.plus(new Pair("active_storage", preferred), (Map)holder.state);
                    }

                    holder.state = updated;
                }
            }

            return preferred;
        }

        // Contexts without the shared cache write the preference directly.
        saveActiveStorage(context, preferred);
        return preferred;
    }

    /**
     * Forgets the cached tree and the volume list, so the next reads rebuild them.
     */
    public static void clearStorageVolumes() {
        StorageVolumes.volumeListener = null;
        StorageVolumes.volumePaths = new ArrayList();
    }

    /**
     * Decides from the path text alone. For example, /storage/1234-ABCD gives true, while
     * /storage/emulated/0 gives false unless the path also contains ext or remov.
     */
    public static boolean isExternalStorage(String path) {
        path.getClass();
        return IntParser.startsWith(path, "/storage/", false) && !StringUtils.contains(path, "emulated", false) || IntParser.startsWith(path, "/mnt/extSdcard", false) || IntParser.startsWith(path, "/mnt/sdcard1", false) || StringUtils.contains(path, "ext", false) || StringUtils.contains(path, "remov", false);
    }

    /**
     * For an id of tree. plus an encoded path, returns one JSON object per direct child of that
     * path in the tree. Any other id, or missing media permission, yields an empty array. A
     * rebuild through buildAlbumTree also refreshes the volume list and the cache.
     */
    public static JSONArray getTreeAlbums(Context context, String id) throws CloneNotSupportedException, JSONException {
        context.getClass();
        JSONArray result = new JSONArray();
        if(MediaStoreHelper.getPermissions(context).isGranted()) {
            String storagePath = IntParser.startsWith(id, "tree.", false)?Uri.decode(StringUtils.removePrefix(id, "tree.")):null;
            if(storagePath != null) {
                PageMeta currentState = MediaStoreHelper.getState(context);
                Object treeMap;
                VolumeListener cache = StorageVolumes.volumeListener;
                // The cached tree is used only when its saved media store state equals the current
                // one.
                if(cache != null && (cache = cache.state.equals(currentState)?cache:null) != null) {
                    treeMap = cache.tree;
                } else {
                    treeMap = buildAlbumTree(context);
                }

                HashMap childrenMap = (HashMap)((HashMap)treeMap).get(storagePath);
                if(childrenMap != null) {
                    Iterator entries = childrenMap.entrySet().iterator();

                    while(entries.hasNext()) {
                        Map.Entry entry = (Map.Entry)entries.next();
                        LabeledItem item = (LabeledItem)entry.getValue();
                        JSONObject jsonItem = new JSONObject();
                        AlbumJson.writeTo(item, jsonItem);
                        result.put(jsonItem);
                    }
                }
            }
        }

        return result;
    }

    public static boolean isAllLocalStorage(String storage) {
        return "all_local_storage".equals(storage);
    }

    /**
     * The explicit separator keeps /storage/AB from counting as inside /storage/A, and a parent of
     * "/" contains every path.
     */
    public static boolean isPathWithin(String path, String parentPath) {
        return path.equals(parentPath) || parentPath.equals(File.separator) || IntParser.startsWith(path, parentPath + File.separator, false);
    }

    /**
     * Without media permission, clears the cached volumes and returns an empty array. Otherwise
     * the tree is built first, because that refreshes the volume list selectStorage reads. The
     * result is either the tree children of the chosen storage or a flat list of albums whose
     * files lie under it.
     */
    public static JSONArray loadLocalAlbums(LocalMediaContext context) throws CloneNotSupportedException, JSONException {
        if(!MediaStoreHelper.getPermissions(context).isGranted()) {
            clearStorageVolumes();
            return new JSONArray();
        } else {
            JSONArray result = new JSONArray();
            buildAlbumTree(context);
            String storageId = selectStorage(context, getActiveStorage(context));
            boolean useTree;
            if(storageId == null) {
                useTree = false;
            } else {
                useTree = shouldUseTree(context, storageId);
            }

            Logger6.log("Dana - load albums " + useTree + " for " + storageId);
            if(useTree) {
                // storageId is non-null here, since useTree is true only for a non-null id.
                storageId.getClass();
                storageId = "tree." + Uri.encode(storageId);
                return getTreeAlbums(context, storageId);
            } else {
                HashMap albumsMap = new HashMap();
                HashMap tree = new HashMap();
                // The all-storage marker means no path filter, so every album is returned.
                String filteredStorage = isAllLocalStorage(storageId)?null:storageId;
                Uri uri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
                uri.getClass();
                Cursor cursor = queryMediaFiles(context, uri);
                loadAlbumsFromCursor(cursor, albumsMap, tree, filteredStorage);
                Iterator key = (albumsMap.entrySet()).iterator();

                while (key.hasNext()) {
                    Map.Entry album = (Map.Entry) key.next();

                    LabeledItem albumItem = (LabeledItem) album.getValue();
                    JSONObject jsonAlbum = new JSONObject();
                    AlbumJson.writeTo(albumItem, jsonAlbum);
                    result.put(jsonAlbum);
                }

                Logger6.log("Loaded " + result.length() + " local root albums");
                return result;
            }
        }
    }

    /**
     * Recursively logs each folder under rootPath, indenting one space per piece of rootPath's
     * split. A child with a null or root parent path is logged, and descended into, as "/" plus
     * its name.
     */
    public static void logStorageTree(String rootPath, HashMap<String, HashMap<String, LabeledItem>> tree) {
        String indent = "Dana -";
        int level = StringUtils.split(rootPath, new String[]{File.separator}, 6).size();

        for(int i = 0; i < level; ++i) {
            indent = indent + " ";
        }

        Map children = (HashMap)tree.get(rootPath);
        if(children != null) {
            Iterator entries = children.entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry entry = (Map.Entry)entries.next();
                String childName = (String)entry.getKey();
                LabeledItem childItem = (LabeledItem)entry.getValue();
                if(childItem.parentPath != null && !childItem.parentPath.equals("/")) {
                    Logger6.log(indent + childItem.parentPath + File.separator + childName);
                    logStorageTree(childItem.parentPath + File.separator + childName, tree);
                } else {
                    Logger6.log(indent + File.separator + childName);
                    logStorageTree(File.separator + childName, tree);
                }
            }
        }

    }

    /**
     * Strips trailing separators, so "/storage/ABCD/" becomes "/storage/ABCD". A path that trims
     * to nothing, such as "/", becomes "/".
     */
    public static String normalizeStoragePath(String path) {
        String trimmed = StringUtils.trimEnd(path, File.separatorChar);
        return trimmed.length() == 0?File.separator:trimmed;
    }

    /**
     * Adds the _data column to the shared projection and limits rows to media_type 1 or 3, the
     * MediaStore.Files types for images and videos.
     */
    public static Cursor queryMediaFiles(Context context, Uri contentUri) throws CloneNotSupportedException {
        Object[] projectionClone = (Object[]) StorageVolumes.PROJECTION.clone();
        int length = projectionClone.length;
        Object[] extended = Arrays.copyOf(projectionClone, length + 1);
        extended[length] = "_data";
        String[] projection = (String[]) extended;
        Cursor query = MediaStoreHelper.queryContentResolver(context, contentUri, projection, "media_type=1 OR media_type=3", (String[])null, (String)null);
        return query;
    }

    /**
     * Loads every image and video row, unfiltered, into a fresh tree. For each tree node directly
     * under "/", it runs buildStoragePaths and collects the results as the new volume list. It
     * then caches the tree with the media store state read before the query, so getTreeAlbums can
     * reuse it until that state changes.
     */
    public static HashMap buildAlbumTree(Context context) throws CloneNotSupportedException {
        PageMeta currentState = MediaStoreHelper.getState(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        HashMap albumsMap = new HashMap();
        HashMap tree = new HashMap();
        Uri uri = MediaStore.Files.getContentUri("external");
        uri.getClass();
        Cursor cursor = queryMediaFiles(context, uri);
        loadAlbumsFromCursor(cursor, albumsMap, tree, null);
        String rootPath = File.separator;
        rootPath.getClass();
        ArrayList detectedPaths = new ArrayList();
        HashMap rootMap = (HashMap)tree.get(rootPath);
        if(rootMap != null) {
            Iterator it = rootMap.entrySet().iterator();

            while(it.hasNext()) {
                Map.Entry entry = (Map.Entry)it.next();
                String childName = (String)entry.getKey();
                LabeledItem childItem = (LabeledItem)entry.getValue();

                // Album nodes directly under "/" keep their bucket id, so they are not treated as
                // storage roots.
                if(IntParser.startsWith(childItem.id, "tree.", false)) {
                    String storagePath;
                    if(childItem.parentPath != null && !childItem.parentPath.equals("/")) {
                        String parentPath = childItem.parentPath;
                        parentPath.getClass();
                        storagePath = StringBuilders.joinPath(parentPath, File.separator, childName);
                    } else {
                        storagePath = StringBuilders.concat(File.separator, childName);
                    }

                    ArrayList paths = new ArrayList();
                    buildStoragePaths(context, storagePath, paths, tree);
                    Iterator pathIterator = paths.iterator();

                    while(pathIterator.hasNext()) {
                        detectedPaths.add((String)pathIterator.next());
                    }
                }
            }
        }

        // Replaced even when empty, so a stale list never survives a rebuild.
        StorageVolumes.volumePaths = detectedPaths;
        if(detectedPaths.isEmpty()) {
            Logger6.log("No storage volumes found");
        }

        // The loop body is empty; each volume is logged in the update clause.
        for(Iterator volumes = StorageVolumes.volumePaths.iterator(); volumes.hasNext(); Logger6.log("Storage volume: " + (String)volumes.next())) {

        }

        if(prefs.getBoolean("debug_local", false)) {
            Logger6.log("Dana ----------- log tree");
            String separator = File.separator;
            separator.getClass();
            logStorageTree(separator, tree);
        }

        AppStateUtil.flushDeferred(context);
        StorageVolumes.volumeListener = new VolumeListener(tree, currentState);
        return tree;
    }

    /**
     * A null storageId clears the key, because SharedPreferences treats a null string like remove.
     * apply writes to disk asynchronously.
     */
    public static void saveActiveStorage(Context context, String storageId) {
        context.getClass();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("active_storage", storageId);
        editor.apply();
    }

    /**
     * The all-storage marker never uses tree mode. When the per-path override flag is set, the
     * per-path use_tree_ preference decides. Both keys use the URL-encoded path. Otherwise the
     * result is true.
     */
    public static boolean shouldUseTree(Context context, String storagePath) {
        context.getClass();
        if(isAllLocalStorage(storagePath)) {
            return false;
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if(prefs.getBoolean("use_tree_override" + Uri.encode(storagePath), false)) {
                return prefs.getBoolean("use_tree_" + Uri.encode(storagePath), false);
            } else {
                String extStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                if(!IntParser.startsWith(storagePath, "/storage/emulated", false)) {
                    // Result is not used; tree mode applies either way.
                    IntParser.startsWith(extStorage, storagePath, false);
                }
                return true;
            }
        }
    }

    /**
     * Returns a copy of the cached list when it is non-empty. Otherwise it gathers roots from
     * mounted volumes (API 30 and up) and from app-specific external directories. It then adds the
     * active storage's best root, falls back to the primary external storage directory, caches the
     * result and returns a copy. The LinkedHashSet keeps first-seen order and drops exact
     * duplicates.
     */
    public final ArrayList<String> getStorageVolumes(Context context) {
        if(!StorageVolumes.volumePaths.isEmpty()) {
            return new ArrayList(StorageVolumes.volumePaths);
        } else {
            LinkedHashSet detected = new LinkedHashSet();
            if(Build.VERSION.SDK_INT >= 30) {
                Object systemService = context.getSystemService("storage");
                StorageManager storageManager = systemService instanceof StorageManager?(StorageManager)systemService:null;
                if(storageManager != null) {
                    List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
                    if(storageVolumes != null) {
                        for(StorageVolume volume : storageVolumes) {
                            // Only volumes in the mounted or read-only mounted state contribute a
                            // root.
                            if(!AppUtils.equalsNullable(volume.getState(), "mounted") && !AppUtils.equalsNullable(volume.getState(), "mounted_ro")) {
                                continue;
                            }

                            File directory = volume.getDirectory();
                            if(directory != null) {
                                String path = directory.getAbsolutePath();
                                if(path != null) {
                                    detected.add(path);
                                }
                            }
                        }
                    }
                }
            }

            File[] storageFiles = context.getExternalFilesDirs((String)null);
            storageFiles.getClass();

            for(File storageFile : storageFiles) {
                if(storageFile != null) {
                    String path = storageFile.getAbsolutePath();
                    if(path != null) {
                        // Cuts an app directory such as /storage/emulated/0/Android/data/pkg/files
                        // back to /storage/emulated/0. A match at index 0, or no match, adds
                        // nothing.
                        int androidIndex = StringUtils.indexOf(path, StringBuilders.concat3(File.separator, "Android", File.separator), 0, false, 6);
                        String extractedPath = androidIndex > 0?path.substring(0, androidIndex):null;
                        if(extractedPath != null) {
                            detected.add(extractedPath);
                        }
                    }
                }
            }

            String active = getActiveStorage(context);
            // The active storage is considered only if it is a real path that exists on disk.
            if(active != null && !isAllLocalStorage(active) && (new File(active)).exists()) {
                String normalized = normalizeStoragePath(active);
                Sequence<String> sequence = CollectionsKt.asSequence(detected);
                Function1<String, String> normalize = LocalStorage::normalizeStoragePath;
                Sequence<String> mapped = SequencesKt.map(sequence, normalize);
                // Keeps the normalized detected roots that contain the active path, and the
                // longest one wins. For /storage/emulated/0/DCIM with roots "/" and
                // /storage/emulated/0, the lengths 1 and 19 make /storage/emulated/0 the choice.
                Function1<String, Boolean> predicate = root -> isPathWithin(normalized, root);
                Sequence<String> filtered = SequencesKt.filter(mapped, predicate);
                Iterator<String> candidates = filtered.iterator();
                Object longest = null;
                if(candidates.hasNext()) {
                    Object result = candidates.next();
                    if(candidates.hasNext()) {
                        int longestLength = ((String)result).length();

                        do {
                            Object item = candidates.next();
                            int itemLength = ((String)item).length();
                            if(longestLength < itemLength) {
                                result = item;
                                longestLength = itemLength;
                            }
                        } while(candidates.hasNext());
                    }

                    longest = result;
                }

                String bestAncestor = (String)longest;
                // If no detected root contains the active path, the normalized active path itself
                // is added.
                detected.add(bestAncestor != null?bestAncestor:normalized);
            }

            if(detected.isEmpty()) {
                // Falls back to the primary external storage directory so the list is never empty.
                detected.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            }

            StorageVolumes.volumePaths = new ArrayList(detected);
            return new ArrayList(StorageVolumes.volumePaths);
        }
    }

}
