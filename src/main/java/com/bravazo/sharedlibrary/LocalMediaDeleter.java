/*
 * Deletes device photos, videos and whole folders through MediaStore. showDeleteConfirmation
 * copies a selection that contains a folder and asks the user to confirm. prepareDeletion checks
 * permissions and items, resolves each folder to a path or bucket id, and gathers the content uris
 * of the chosen media plus every image and video inside those folders. delete stores the run in
 * the static pendingDeletion and starts it; handleActivityResult picks it up again after each
 * system prompt with request code 782, and nextIndex records how far the run has got.
 * finishAfterDeletion then prunes empty directories, refreshes the index and posts the outcome to
 * the UI thread.
 */
package com.bravazo.sharedlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref;

import unnamed.AnalyticsLogger;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CollectionUtils;
import unnamed.DeferredAction;
import unnamed.DeleteConfirmListener;
import unnamed.DeleteRequester;
import unnamed.DeviceFolder;
import unnamed.DispatchTask6;
import unnamed.ListUtils;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import unnamed.MediaHelper;
import unnamed.MediaPermissions;
import unnamed.MediaStoreHelper;
import unnamed.PendingDeletion;
import unnamed.QuadDispatchTask;
import unnamed.StorageVolumes;
import unnamed.StringExtensions;
import unnamed.StringUtils;

public final class LocalMediaDeleter {
    /**
     * The run in progress, shared by delete, requestBatchDeletion, deleteDirectly and
     * handleActivityResult. It is volatile because it is set and cleared from more than one
     * thread. A null value makes handleActivityResult treat a result as a stopped run.
     */
    public static volatile PendingDeletion pendingDeletion;
    public static final LocalMediaDeleter INSTANCE = new LocalMediaDeleter();
    /**
     * A single thread, so queued deletion work runs one task at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Walks each folder bottom-up so children are seen before their parent. A directory emptied in
     * the same pass is then deleted too: for A/B with B empty, B is removed first, then A lists no
     * entries and is removed as well. folderRemains is set when a folder root still exists
     * afterwards and is passed to the UI-thread task with the runnable.
     */
    public static void finishAfterDeletion(Activity activity, PendingDeletion deletion, Runnable runnable) {
        Ref.BooleanRef folderRemains = new Ref.BooleanRef();
        ArrayList folders = deletion.folders;
        for (Object o : folders) {
            DeviceFolder folder = (DeviceFolder) o;
            String path = folder.path;
            if (path != null) {
                File file = new File(path);
                // remove empty directories left behind in the deleted folder
                Iterator<File> iterator = FilesKt.walkBottomUp(file).iterator();
                while (iterator.hasNext()) {
                    File child = iterator.next();
                    if (child.isDirectory()) {
                        String[] list = child.list();
                        if (list != null && list.length == 0) {
                            child.delete();
                        }
                    }
                }
                if (file.exists()) {
                    folderRemains.element = true;
                }
            }
            // Runs for every folder, including folders that have no path and so skip the directory
            // cleanup.
            PhotoIndexSync.onUserChanged(activity, folder.id, null);
        }
        ArrayList items = deletion.items;
        for (Object o : items) {
            // Each deleted media item map is refreshed individually.
            PhotoIndexSync.refreshSnapshotSignature(activity, (HashMap) o);
        }
        MediaStoreHelper.invalidate();
        activity.runOnUiThread(new DispatchTask6(folderRemains, activity, runnable, (byte) 14));
    }

    /**
     * Requires a further path segment after the folder, with its trailing slash trimmed. "/a/b"
     * contains "/a/b/x" but neither "/a/bc/x" nor "/a/b" itself. A null path returns false.
     */
    public static boolean isInside(String folder, String path) {
        if (path != null) {
            String absolutePath = new File(path).getAbsolutePath();
            String folderPath = new File(folder).getAbsolutePath();
            if (StringExtensions.startsWith(absolutePath, StringUtils.trimEnd(folderPath, '/') + "/", false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes uris one at a time starting at nextIndex. nextIndex advances only after a successful
     * delete, so a resumed run starts again at the uri that failed. On a
     * RecoverableSecurityException it posts a task to the UI thread and returns with
     * pendingDeletion still set, so handleActivityResult can continue the run. Any other failure
     * clears the run and posts a different task. On completion, finishAfterDeletion runs on the
     * current thread.
     */
    public static final void deleteDirectly(PendingDeletion deletion, Activity activity, Runnable onFinished, Runnable onStopped) {
        try {
            while (deletion.nextIndex < deletion.uris.size()) {
                Uri uri = deletion.uris.get(deletion.nextIndex);
                try {
                    activity.getContentResolver().delete(uri, null, null);
                    deletion.changed = true;
                    deletion.nextIndex++;
                } catch (SecurityException e) {
                    // Below API 29, or for a non-recoverable exception, the error is rethrown to
                    // the outer catch, which ends the run.
                    if (Build.VERSION.SDK_INT < 29 || !(e instanceof RecoverableSecurityException)) {
                        throw e;
                    }
                    activity.runOnUiThread(new QuadDispatchTask(activity, e, deletion, onStopped, (byte) 4));
                    return;
                }
            }
            pendingDeletion = null;
            finishAfterDeletion(activity, deletion, onFinished);
        } catch (Throwable th) {
            pendingDeletion = null;
            activity.runOnUiThread(new QuadDispatchTask(activity, th, deletion, onStopped, (byte) 1));
        }
    }

    /**
     * Launches the system action carried by the recoverable exception with request code 782, so
     * its answer arrives in handleActivityResult. If the launch fails, the run is cleared and the
     * error is shown with a fixed fallback text. The runnable runs only when something was already
     * deleted, so the screen reflects a partial run.
     */
    public static final void processNextRecoverableRequest(Activity activity, SecurityException e, PendingDeletion deletion, Runnable runnable) {
        try {
            activity.startIntentSenderForResult(((RecoverableSecurityException) e).getUserAction().getActionIntent()
                    .getIntentSender(), 782, null, 0, 0, 0);
        } catch (Throwable th) {
            pendingDeletion = null;
            String message = th.getMessage();
            showToast(activity, message == null ? "Unable to request file deletion." : message);
            if (deletion.changed) {
                runnable.run();
            }
        }
    }

    /**
     * True only for local album items marked either with isAlbum set to true or with type
     * "folder".
     */
    public static final boolean isFolder(HashMap<String, Object> item) {
        return MediaHelper.isLocalAlbum(item) && (AppUtils.equalsNullable(item.get("isAlbum"), Boolean.TRUE) || AppUtils.equalsNullable(item.get("type"), "folder"));
    }

    /**
     * Returns false for any other request code, so the caller can handle that result itself.
     */
    public static final boolean handleActivityResult(BaseActivity baseActivity, int requestCode, int resultCode, Runnable onFinished, Runnable onStopped) {
        // 782 is the request code used for all deletion requests
        if (requestCode != 782) {
            return false;
        }
        PendingDeletion deletion = pendingDeletion;
        if (deletion == null) {
            onStopped.run();
            return true;
        }
        // -1 is Activity.RESULT_OK. Any other result, such as the user declining, ends the run,
        // and onStopped runs only if earlier steps deleted something.
        if (resultCode != -1) {
            pendingDeletion = null;
            if (deletion.changed) {
                onStopped.run();
            }
            return true;
        }
        // From API 30 an approved prompt means the system already deleted that batch. If uris
        // remain, the next batch is requested; otherwise the run is cleared and the final task is
        // queued on the executor.
        if (Build.VERSION.SDK_INT >= 30) {
            deletion.changed = true;
            if (deletion.nextIndex < deletion.uris.size()) {
                requestBatchDeletion(baseActivity, deletion, onStopped);
                return true;
            }
            pendingDeletion = null;
            executor.execute(new DispatchTask6(baseActivity, deletion, onFinished, (byte) 13));
            return true;
        }
        // Below API 30 the approval was for a recoverable request, so the same kind of executor
        // task that delete queues is started again, with onFinished and onStopped.
        executor.execute(new QuadDispatchTask(deletion, baseActivity, onFinished, onStopped, (byte) 2));
        return true;
    }

    /**
     * Every rejection is an IOException whose message is meant for the user. Folder ids must start
     * with "local2.album.", and the bucket defaults to the rest of the id. A "tree." bucket gives
     * the decoded remainder as the path. Otherwise the path is built from an absolute parent_path
     * plus a non-empty title, or left null so matching uses the bucket id. Example: id
     * "local2.album.123" with no bucket gives bucket "123", and parent "/storage/emulated/0/DCIM"
     * with title "Camera" gives "/storage/emulated/0/DCIM/Camera".
     */
    public static PendingDeletion prepareDeletion(Activity activity, ArrayList<HashMap<String, Object>> items, boolean allowRelatedPhotos) throws IOException {
        MediaPermissions permissions = MediaStoreHelper.getPermissions(activity);
        if (!permissions.granted || !permissions.fullAccess) {
            throw new IOException("Allow access to all device photos and videos before deleting a folder.");
        }
        if (!items.isEmpty()) {
            for (HashMap<String, Object> item : items) {
                if (!MediaHelper.isLocalAlbum(item)) {
                    throw new IOException("Select only device photos and folders for this deletion.");
                }
            }
        }
        ArrayList<HashMap<String, Object>> folderItems = new ArrayList<>();
        for (HashMap<String, Object> item : items) {
            if (isFolder(item)) {
                folderItems.add(item);
            }
        }
        ArrayList<DeviceFolder> folders = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(folderItems, 10));
        for (HashMap<String, Object> item : folderItems) {
            Object idValue = item.get("id");
            String id = idValue instanceof String ? (String) idValue : null;
            if (id == null) {
                throw new IOException("A selected folder has no ID.");
            }
            if (!StringExtensions.startsWith(id, "local2.album.", false)) {
                throw new IOException("Unsupported device folder ID: ".concat(id));
            }
            Object bucketValue = item.get("bucket");
            String bucket = bucketValue instanceof String ? (String) bucketValue : null;
            if (bucket == null) {
                bucket = StringUtils.removePrefix(id, "local2.album.");
            }
            String path;
            if (StringExtensions.startsWith(bucket, "tree.", false)) {
                path = Uri.decode(StringUtils.removePrefix(bucket, "tree."));
            } else {
                Object parentValue = item.get("parent_path");
                String parentPath = parentValue instanceof String ? (String) parentValue : null;
                Object titleValue = item.get("title");
                String title = titleValue instanceof String ? (String) titleValue : null;
                if (parentPath != null && StringExtensions.startsWith(parentPath, "/", false) && title != null && title.length() != 0) {
                    path = new File(parentPath, title).getPath();
                } else {
                    path = null;
                }
            }
            if (path != null) {
                // The folder must lie strictly below a storage volume root: a root itself fails
                // the check, because the comparison needs root plus "/" as a prefix.
                String folderPath = StringUtils.trimEnd(new File(path).getAbsolutePath(), '/');
                ArrayList<String> roots = StorageVolumes.volumeHelper.getStorageVolumes(activity);
                if (roots.isEmpty()) {
                    throw new IOException("This folder is outside the mounted device photo storage.");
                }
                boolean insideRoot = false;
                for (String root : roots) {
                    String rootPath = new File(root).getAbsolutePath();
                    if (StringExtensions.startsWith(folderPath, StringUtils.trimEnd(rootPath, '/') + "/", false)) {
                        insideRoot = true;
                        break;
                    }
                }
                if (!insideRoot) {
                    throw new IOException("This folder is outside the mounted device photo storage.");
                }
            }
            folders.add(new DeviceFolder(id, bucket, path));
        }
        ArrayList<HashMap<String, Object>> mediaItems = new ArrayList<>();
        for (HashMap<String, Object> item : items) {
            if (!isFolder(item)) {
                mediaItems.add(item);
            }
        }
        // A LinkedHashSet keeps first-seen order and drops duplicates, so a photo that was
        // selected and also sits in a selected folder is deleted once.
        AbstractCollection<Uri> uris = new LinkedHashSet<>();
        for (HashMap<String, Object> item : mediaItems) {
            Object idValue = item.get("id");
            String id = idValue instanceof String ? (String) idValue : null;
            if (id != null) {
                // The id must parse as a positive long. Items with type "video" map to the video
                // collection and all other items to images. Anything else aborts the whole
                // preparation.
                Long mediaId = StringExtensions.toLongOrNull(id);
                if (mediaId != null) {
                    long numericId = mediaId;
                    if (numericId > 0L) {
                        Uri uri = ContentUris.withAppendedId((AppUtils.equalsNullable(item.get("type"), "video") ? 3 : 1) == 3
                                ? MediaStore.Video.Media.getContentUri("external")
                                : MediaStore.Images.Media.getContentUri("external"), numericId);
                        uris.add(uri);
                        continue;
                    }
                }
            }
            throw new IOException("A selected photo has no specific MediaStore ID.");
        }
        // media_type 1 and 3 are MediaStore image and video rows. Each row is matched against the
        // folders, by path when the folder has one and by bucket id otherwise, and the first
        // matching folder adds its uri.
        String[] projection = {"_id", "media_type", "bucket_id", "_data"};
        Cursor query = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                "media_type IN (?, ?)", new String[]{"1", "3"}, null);
        if (query == null) {
            throw new IOException("Unable to list the files in this folder.");
        }
        try {
            while (query.moveToNext()) {
                long mediaId = query.getLong(0);
                int mediaType = query.getInt(1);
                String bucketId = query.getString(2);
                String data = query.getString(3);
                for (DeviceFolder folder : folders) {
                    String folderPath = folder.path;
                    if (folderPath != null ? isInside(folderPath, data) : folder.bucketId.equals(bucketId)) {
                        Uri uri = ContentUris.withAppendedId(mediaType == 3
                                ? MediaStore.Video.Media.getContentUri("external")
                                : MediaStore.Images.Media.getContentUri("external"), mediaId);
                        uris.add(uri);
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(query, th);
            }
        }
        query.close();
        // With nothing to delete, every folder that has a path must be missing or have no entries.
        // A folder holding files MediaStore does not list is rejected, and an unreadable listing
        // is rejected as well.
        if (uris.isEmpty()) {
            for (DeviceFolder folder : folders) {
                String folderPath = folder.path;
                if (folderPath != null) {
                    File file = new File(folderPath);
                    if (file.exists()) {
                        String[] list = file.list();
                        if (list == null) {
                            throw new IOException("Unable to verify that this folder is empty.");
                        }
                        if (list.length != 0) {
                            throw new IOException("No accessible photos or videos were found. The folder may contain other files.");
                        }
                    }
                }
            }
        }
        // The uri order from the set becomes the list order that nextIndex walks through.
        return new PendingDeletion(ListUtils.toList(uris), folders, mediaItems, allowRelatedPhotos);
    }

    /**
     * Starts a prepared run. From API 30 the system asks once per batch and deletes the approved
     * uris itself; below that each uri is deleted here, on the executor. onFinished runs when the
     * whole run is done, or refreshes the screen when it stops part way.
     */
    public static void delete(Activity activity, PendingDeletion deletion, Runnable onFinished) {
        // Set before anything starts, so handleActivityResult can find the run when the first
        // prompt returns.
        pendingDeletion = deletion;
        // Below API 30, or with no uris at all, the work goes to the executor, and onFinished
        // serves as both callbacks.
        if (Build.VERSION.SDK_INT >= 30 && !deletion.uris.isEmpty()) {
            requestBatchDeletion(activity, deletion, onFinished);
            return;
        }
        executor.execute(new QuadDispatchTask(deletion, activity, onFinished, onFinished, (byte) 2));
    }

    /**
     * Each call covers at most 2000 uris from nextIndex. With 4500 uris the prompts cover 0–2000,
     * 2000–4000 and 4000–4500. nextIndex moves only after the prompt has started, so a failed
     * launch leaves it unchanged, and handleActivityResult compares it with the size to decide
     * whether another batch is needed.
     */
    public static void requestBatchDeletion(Activity activity, PendingDeletion deletion, Runnable runnable) {
        try {
            // ask for at most 2000 items per system delete request
            int min = Math.min(deletion.nextIndex + 2000, deletion.uris.size());
            PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(),
                    (Collection) deletion.uris.subList(deletion.nextIndex, min));
            activity.startIntentSenderForResult(createDeleteRequest.getIntentSender(), 782, null, 0, 0, 0);
            deletion.nextIndex = min;
        } catch (Throwable th) {
            pendingDeletion = null;
            String message = th.getMessage();
            showToast(activity, message == null ? "Unable to request folder deletion." : message);
            if (deletion.changed) {
                runnable.run();
            }
        }
    }

    public static void showToast(Activity activity, String message) {
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(activity, message, 1).show();
    }

    /**
     * Shows no dialog when the selection is empty or holds no folder. Each selected map is
     * shallow-copied before being handed to the listener, so later changes to the selection's maps
     * do not alter the items queued for deletion.
     */
    public static final void showDeleteConfirmation(DeleteRequester deleteRequester, DeferredAction deferredAction, Activity activity, ArrayList<HashMap<String, Object>> selectedItems, boolean allowRelatedPhotos) {
        if (!selectedItems.isEmpty()) {
            IsFolderReference isFolderCheck = new IsFolderReference(1, INSTANCE, LocalMediaDeleter.class, "isFolder",
                    "isFolder(Ljava/util/HashMap;)Z", 0);
            if (!selectedItems.isEmpty()) {
                boolean hasFolder = false;
                for (HashMap<String, Object> item : selectedItems) {
                    if ((Boolean) isFolderCheck.invoke(item)) {
                        hasFolder = true;
                        break;
                    }
                }
                if (!hasFolder) {
                    return;
                }
                ArrayList<HashMap<String, Object>> itemsToDelete = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(selectedItems, 10));
                for (HashMap<String, Object> next : selectedItems) {
                    itemsToDelete.add(new HashMap<>(next));
                }
                new AlertDialog.Builder(activity).setTitle(R.string.action_remove).setMessage(R.string.confirm_delete_local)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DeleteConfirmListener(deleteRequester, deferredAction, activity, itemsToDelete, allowRelatedPhotos)).show();
            }
        }
    }

    /**
     * Function reference that applies LocalMediaDeleter.isFolder to one map entry.
     */
    static final class IsFolderReference extends FunctionReferenceImpl implements Function1 {
        public IsFolderReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
            super(arity, receiver, owner, name, signature, flags);
        }

        @Override
        public final Object invoke(Object entry) {
            HashMap<String, Object> e = (HashMap)entry;
            // A null entry throws NullPointerException here, before isFolder runs.
            e.getClass();
            return LocalMediaDeleter.isFolder(e);
        }
    }
}
