/*
 * Groups file and storage helpers: recursive size collection, recursive deletion that reports
 * freed bytes, pruning of empty directories, a one-time photo storage preference, a description of
 * the volume a path sits on, and a per-user path prefix. The methods are independent and share no
 * state with each other, apart from the default shared preferences they read or write.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Filesystem and storage helpers.
 */
public abstract class FileStorageUtils {

    // Shared scheduler and running flag
    public static final ScheduledExecutorService scheduler = Executors
            .newSingleThreadScheduledExecutor(new WorkerThreadFactory((byte) 2));
    /**
     * Starts false. Because it is an AtomicBoolean, it can be read and set atomically from any
     * thread, including the single-thread scheduler above.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);

    // Collect all files recursively and return their total size
    public static long collectFiles(File file, ArrayList files) {
        // Files are appended to the list depth first, in listFiles order. A null or missing start
        // adds nothing and returns 0, and a directory whose listFiles returns null is skipped.
        long size = 0;
        if (file != null && file.exists()) {
            if (file.isFile()) {
                files.add(file);
                size = file.length();
            } else {
                File[] subFiles = file.listFiles();
                if (subFiles != null) {
                    for (File subFile : subFiles) {
                        size += collectFiles(subFile, files);
                    }
                }
            }
        }
        return size;
    }

    // Remove empty directories, including the given one if it ends up empty
    public static void deleteContents(File directory) {
        // Only directories are ever deleted here, and files are left in place. Each directory is
        // checked again after its children are pruned, so a directory that still holds a file
        // survives, and so do all its ancestors.
        if (directory != null && directory.isDirectory()) {
            File[] subFiles = directory.listFiles();
            if (subFiles != null) {
                for (File file : subFiles) {
                    deleteContents(file);
                }
            }

            File[] remainingFiles = directory.listFiles();
            if (remainingFiles != null && remainingFiles.length == 0) {
                directory.delete();
            }
        }
    }

    // Delete file or directory recursively, return bytes freed
    public static long deleteRecursively(File file) {
        // Bytes are counted only for files whose delete succeeds. Directories add nothing
        // themselves and the result of their own delete is ignored, so a partly deleted tree
        // reports just the bytes actually removed.
        long freed = 0;
        if (file != null && file.exists()) {
            if (file.isFile()) {
                if (file.exists() && file.isFile()) {
                    long length = file.length();
                    if (file.delete()) freed = length;
                }
            } else {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File subFile : files) {
                        freed += deleteRecursively(subFile);
                    }
                }
                file.delete();
            }
        }
        return freed;
    }

    public static void initPhotoStorageFlag(Context context, File photoDir) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag is computed once: after the key exists, later calls never change it.
        if (prefs.contains("photo_storage_cache")) {
            return;
        }

        boolean hasLoggedInBefore = prefs.contains("app_first_login");
        boolean wasExternalStorageBefore = photoDir.exists();
        // Caching is chosen only for a fresh setup, where no login has been recorded and the photo
        // directory does not exist yet.
        boolean shouldCache = !hasLoggedInBefore && !wasExternalStorageBefore;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("photo_storage_cache", shouldCache);
        editor.apply();
    }

    public static StorageInfo getStorageInfo(Context context, File file, boolean isExternal) {
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }

        // On API 26 and up, the app's storageUuid is compared with the default volume UUID. Older
        // releases can only tell emulated external storage from removable external storage, and
        // they report the adoptable status as unknown.
        if (Build.VERSION.SDK_INT >= 26) {
            UUID adopted = context.getApplicationInfo().storageUuid;
            UUID internal = StorageManager.UUID_DEFAULT;

            String adoptableStatus;
            if (adopted == null || internal == null) {
                adoptableStatus = "unknown";
            } else if (internal.equals(adopted)) {
                adoptableStatus = "internal";
            } else {
                adoptableStatus = "adopted";
            }

            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if (storageManager == null) {
                return new StorageInfo(adoptableStatus, adoptableStatus, "unknown");
            } else {
                UUID current = null;
                try {
                    // If the volume for the path can't be resolved, the call throws and current
                    // stays null, so the storage type becomes unknown.
                    current = storageManager.getUuidForPath(file);
                } catch (IOException | RuntimeException ignored) {
                }

                internal = StorageManager.UUID_DEFAULT;
                String storageType;
                // Order matters here. A match with the default volume counts as internal before
                // the adopted check runs. A non-default volume counts as adopted only when it
                // equals the app's own storage UUID, and any other volume is reported as external.
                if (current == null || internal == null) {
                    storageType = "unknown";
                } else if (internal.equals(current)) {
                    storageType = "internal";
                } else if (adopted == null) {
                    storageType = "non_internal";
                } else if (adopted.equals(current)) {
                    storageType = "adopted";
                } else {
                    storageType = "external";
                }

                return new StorageInfo(adoptableStatus, adoptableStatus, storageType);
            }
        } else {
            String storageType = "unknown";
            try {
                if (isExternal) {
                    if (Environment.isExternalStorageEmulated(file)) {
                        storageType = "emulated";
                    } else if (Environment.isExternalStorageRemovable(file)) {
                        storageType = "external";
                    }
                }
            } catch (RuntimeException ignored) {
            }

            return new StorageInfo("unknown", "unknown", storageType);
        }
    }

    public static String getUserFolderPrefix(Context context) {
        String username = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("currentUser", null);
        // The username is URI-encoded so it forms a single path segment; for example, "a b" gives
        // "USER_a%20b/". With no current user, the prefix is the empty string.
        return username == null ? "" : "USER_" + Uri.encode(username) + "/";
    }
}
