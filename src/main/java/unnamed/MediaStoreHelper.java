/*
 * Tracks whether the app may read device media and whether the media store has changed.
 * invalidate() bumps a generation counter. getState registers a content observer on the media
 * provider once and returns that generation with freshly read permission flags. Media queries go
 * through queryContentResolver, which returns null instead of querying when the thread is
 * interrupted or no media permission is held, and also when the query throws SecurityException.
 * loadIndex turns media rows into sets of ids, bucket ids and every ancestor folder path.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import unnamed.StorageVolumes;
import com.bravazo.skyfolio.Application;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicLong;

public final class MediaStoreHelper {
    public static final MediaStoreHelper INSTANCE = new MediaStoreHelper();
    /**
     * Starts at 0 and only grows, through invalidate(). Reads need no lock because AtomicLong
     * makes each read and increment atomic.
     */
    public static final AtomicLong generation = new AtomicLong(0L);
    /**
     * Guarded by the class monitor that static synchronized registerLifecycle holds.
     */
    public static boolean lifecycleRegistered;
    /**
     * Guarded by the INSTANCE monitor in getState, which is a different lock from the class
     * monitor.
     */
    public static boolean observerRegistered;

    public static final PageMeta getState(Context context) {
        // The test and the set happen under one lock, so concurrent first calls register the
        // observer only once.
        synchronized (INSTANCE) {
            if (!observerRegistered) {
                Context applicationContext = context.getApplicationContext();
                ContentResolver contentResolver = applicationContext.getContentResolver();
                Uri parse = Uri.parse("content://media");
                Handler handler = new Handler(Looper.getMainLooper());
                contentResolver.registerContentObserver(parse, true, new SettingsObserver(handler));
                observerRegistered = true;
            }
        }
        // The permissions are read outside the lock on every call, so each snapshot reflects the
        // current grants.
        return new PageMeta(generation.get(), getPermissions(context));
    }

    public static final boolean isPartialAccess(Context context) {
        // The user-selected grant only exists from API 34, so older devices never report partial
        // access.
        if (Build.VERSION.SDK_INT < 34) {
            return false;
        }
        MediaPermissions permissions = getPermissions(context);
        // On API 34 and above, any missing type counts as partial. For example, images granted
        // with video denied gives true, and so does having no grant at all.
        return (permissions.imagesGranted && permissions.videoGranted) ? false : true;
    }

    public static final boolean isMediaPresent(Context context, HashMap hashMap) {
        // Items that are not local albums are treated as present without any permission check.
        if (!MediaHelper.isLocalAlbum(hashMap)) {
            return true;
        }
        MediaPermissions permissions = getPermissions(context);
        if (!permissions.hasAnyAccess()) {
            return false;
        }
        // A video needs the video grant, and anything else needs the images grant.
        if (MediaHelper.isVideo(hashMap) ? permissions.videoGranted : permissions.imagesGranted) {
            return true;
        }
        if (!permissions.selectedGranted) {
            return false;
        }
        // With only user-selected access, check whether the item can still be queried.
        try {
            Uri uri = Uri.parse(MediaHelper.getMediaUrl(hashMap));
            // With selected-only access, the item counts as present only if querying its URI with
            // just _id returns at least one row.
            Cursor queryContentResolver = queryContentResolver(context, uri, new String[]{"_id"}, null, null, null);
            if (queryContentResolver == null) {
                return false;
            }
            boolean moveToFirst;
            try {
                moveToFirst = queryContentResolver.moveToFirst();
            } catch (Throwable error) {
                // closeFinally closes the cursor and attaches any failure from closing as
                // suppressed to the original error, which is then rethrown.
                kotlin.io.CloseableKt.closeFinally(queryContentResolver, error);
                throw error;
            }
            queryContentResolver.close();
            if (moveToFirst) {
                return true;
            }
            return false;
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }

    public static final MediaPermissions getPermissions(Context context) {
        // Below API 33, READ_EXTERNAL_STORAGE covers both images and video, and there is no
        // selected-only mode.
        if (Build.VERSION.SDK_INT < 33) {
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held.
            boolean booleanValue = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0;
            return new MediaPermissions(booleanValue, booleanValue, false);
        }
        // The selected flag can be true only on API 34 and above.
        return new MediaPermissions(ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") == 0, ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == 0, Build.VERSION.SDK_INT >= 34 && ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0);
    }

    /**
     * Static synchronized makes the check and the set atomic, so the lifecycle callbacks are
     * registered once per process. Later calls return early.
     */
    public static final synchronized void registerLifecycle(Application application) {
        if (lifecycleRegistered) {
            return;
        }
        // If the power service is missing or is not a PowerManager, the instanceof test replaces
        // it with null before it is passed to ForegroundTracker.
        Object systemService = application.getSystemService("power");
        if (!(systemService instanceof PowerManager)) {
            systemService = null;
        }
        application.registerActivityLifecycleCallbacks(new ForegroundTracker(new FlagHolder((byte) 6), (PowerManager) systemService));
        lifecycleRegistered = true;
    }

    /**
     * Returns null rather than throwing. Callers must handle null and close any cursor they get
     * back.
     */
    public static Cursor queryContentResolver(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // isInterrupted does not clear the interrupt flag, so the caller still sees the
        // interruption afterwards.
        if (Thread.currentThread().isInterrupted() || !getPermissions(context).hasAnyAccess()) {
            return null;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (SecurityException ignored) {
            return null;
        }
    }

    /**
     * Bumping the generation makes earlier PageMeta snapshots compare as stale. The folder cache
     * is then cleared under the FolderCache class lock.
     */
    public static final void invalidate() {
        generation.incrementAndGet();
        StorageVolumes.refreshVolumes();
        synchronized (FolderCache.class) {
            FolderCache.lruCache.clear();
        }
    }

    public static final long getGeneration() {
        return generation.get();
    }

    /**
     * Returns "type:id" only for a local item that is neither an album nor a folder, for example
     * type "image" with id "42" gives "image:42". It returns null when id or type is missing or is
     * not a String.
     */
    public static final String buildCacheKey(HashMap hashMap) {
        String id;
        if (MediaHelper.isLocalAlbum(hashMap) && !AppUtils.equalsNullable(hashMap.get("isAlbum"), Boolean.TRUE) && !AppUtils.equalsNullable(hashMap.get("type"), "folder")) {
            Object idValue = hashMap.get("id");
            Object typeString = null;
            if (idValue instanceof String) {
                id = (String) idValue;
            } else {
                id = null;
            }
            if (id != null) {
                Object typeValue = hashMap.get("type");
                if (typeValue instanceof String) {
                    typeString = typeValue;
                }
                String type = (String) typeString;
                if (type != null) {
                    return type + ":" + id;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    public static MediaIndex loadIndex(Context appContext) throws IOException {
        HashSet ids = new HashSet();
        HashSet buckets = new HashSet();
        HashSet folders = new HashSet();
        String[] projection = new String[] {
                "_id",
                "bucket_id",
                "_data"
        };
        Uri contentUri = MediaStore.Files.getContentUri("external");

        // Only rows whose media_type is 1 or 3 are read. The projection order fixes the column
        // indexes 0, 1 and 2 used below.
        Cursor cursor = queryContentResolver(appContext, contentUri, projection, "media_type IN (?, ?)", new String[] {
                String.valueOf(1),
                String.valueOf(3)
        }, null);
        // A null cursor yields an empty index rather than an error.
        if (cursor != null) {
            try {
                Cursor c = cursor;
                while (c.moveToNext()) {
                    ids.add(String.valueOf(c.getLong(0)));
                    String bucketId = c.getString(1);
                    if (bucketId != null) {
                        buckets.add(bucketId);
                    }

                    String dataPath = c.getString(2);
                    // Walks every ancestor of the file. For /storage/emulated/0/DCIM/a.jpg it adds
                    // /storage/emulated/0/DCIM, /storage/emulated/0, /storage/emulated, /storage
                    // and /. The sets collapse ancestors shared between files.
                    File file = dataPath != null ? new File(dataPath).getParentFile() : null;
                    while (file != null) {
                        folders.add(file.getAbsolutePath());
                        file = file.getParentFile();
                    }
                }
            } catch (Throwable error) {
                kotlin.io.CloseableKt.closeFinally(cursor, error);
                throw error;
            }
            cursor.close();
        }
        return new MediaIndex(ids, buckets, folders);
    }
}
