/*
 * Carries out the photo actions of the thumbnail screen: sharing, saving to the device, deleting,
 * moving, renaming and showing properties. Each bulk action first rejects an empty list with a
 * "nothing selected" message. Device photos are used or deleted in place, and other photos are
 * downloaded or deleted through the account's repository and service calls. Saving and deleting
 * run on a plain background thread and report back on the UI thread. Sharing and renaming go
 * through ExportTask and RenameImageTask, and moving goes through MoveActivity. Some actions cast
 * the activity to DialogHost, PhotoActionCallback or ThumbnailActivity, so the screen must
 * implement or be those types.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Toast;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.MoveActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.ShareMediaProvider;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * The photo actions of the thumbnail screen and its selection mode: share, save (download),
 * delete, move, rename and properties. Online items go through the photo service's API, local
 * ones through the device's media store.
 */
public final class ImageOperations {
    /** Shares stay readable for an hour, long enough for the receiving app to copy them. */
    public static final long SHARE_TTL = 3600000L;

    /** One file of a share chooser (ExportTask mode 3). */
    public static final class ShareItem {
        /**
         * A content URI from ShareMediaProvider.addShare, which stays readable for SHARE_TTL.
         */
        public final Uri uri;
        public final String mimeType;
        public final String label;

        public ShareItem(Uri uri, String mimeType, String label) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.label = label;
        }
    }

    /**
     * Uses the stored mimeType first, then a guess from the file name's extension, then the
     * generic binary type, so a share never gets a null type.
     */
    public static String mimeTypeOf(SnapImage image) {
        String type = (String) image.get("mimeType");
        if (type == null) {
            type = URLConnection.guessContentTypeFromName((String) image.get("name"));
        }
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * The image as a local file: a photo of this device is its own file, any other (the photo
     * service's, a share's, a media server's) is downloaded into the cache folder under cacheType.
     */
    public static File localFile(Context context, ImageRepository operations, SnapImage image, String cacheType, File folder) throws UserException {
        // A device photo's path comes straight from its media URL, so nothing is copied and its
        // original file is shared.
        if (MediaHelper.isLocalAlbum(image.m_data)) {
            return new File(Uri.parse(MediaHelper.getMediaUrl(image.m_data)).getPath());
        }
        // The file is named after the image, so two images with the same name map to the same path
        // in folder.
        File file = new File(folder, (String) image.get("name"));
        ImageRepository.downloadFile(context.getApplicationContext(), null, operations.account, file, cacheType, image);
        return file;
    }

    /** Called in the background by ExportTask for each image it shares. */
    public static ShareItem createShareItem(Activity activity, ImageRepository operations, SnapAlbum album, SnapImage image, String type) throws UserException {
        // All shares go into one "share" subfolder of the app cache. The result of mkdirs is
        // ignored, because a folder that already exists is fine.
        File folder = new File(activity.getCacheDir(), "share");
        folder.mkdirs();
        File file = localFile(activity, operations, image, type, folder);
        String mimeType = mimeTypeOf(image);
        String name = (String) image.get("name");
        return new ShareItem(ShareMediaProvider.addShare(file, mimeType, name, SHARE_TTL), mimeType, name);
    }

    public static void shareImages(Activity activity, ImageRepository operations, SnapAlbum album, ArrayList images) {
        if (images.isEmpty()) {
            Constants.showMessage(R.string.nothing_selected, 0, activity);
            return;
        }
        ((DialogHost) activity).setProgressDialog(ProgressDialogs.show(activity, activity.getString(R.string.progress_loading)));
        new ExportTask(activity, operations, album, images).xexecute();
    }

    /** Saves the images to the shared Pictures folder, in the background. */
    public static void downloadImages(Activity activity, ImageRepository operations, ArrayList images) {
        if (images.isEmpty()) {
            Constants.showMessage(R.string.nothing_selected, 0, activity);
            return;
        }
        // The target is a fixed subfolder of the shared Pictures directory, computed on the
        // calling thread.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SkyFolio");
        // Downloads run off the UI thread, and all results are posted back with runOnUiThread.
        new Thread(() -> {
            int saved = 0;
            UserException error = null;
            folder.mkdirs();
            // A failed image does not stop the loop. saved counts the successes and error keeps
            // only the last failure. For example, with three images where the second fails, saved
            // ends at 2 and the error is shown instead of the count.
            for (Object item : images) {
                SnapImage image = (SnapImage) item;
                try {
                    ImageRepository.downloadFile(activity.getApplicationContext(), null, operations.account, new File(folder, (String) image.get("name")), "image", image);
                    saved++;
                } catch (UserException e) {
                    error = e;
                }
            }
            // Copied into final locals so the UI-thread lambda can capture them.
            final int count = saved;
            final UserException failure = error;
            activity.runOnUiThread(() -> {
                // Guarded by instanceof, so callers whose activity lacks DialogHost still get the
                // toast or the error.
                if (activity instanceof DialogHost) {
                    ((DialogHost) activity).dismissProgress();
                }
                if (failure != null) {
                    Constants.showMessage(activity, R.string.error, failure.getTextResId(), null);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.photos_saved, count, folder.getPath()), Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    /** downloadImages with a progress dialog, which is returned so the screen can keep it. */
    public static AlertDialog2 copyImages(Activity activity, ImageRepository operations, SnapAlbum album, ArrayList images) {
        if (images.isEmpty()) {
            Constants.showMessage(R.string.nothing_selected, 0, activity);
            return null;
        }
        // The dialog is shown before the background save starts and is handed back so the caller
        // can hold it.
        AlertDialog2 dialog = ProgressDialogs.show(activity, activity.getString(R.string.saving_photos));
        downloadImages(activity, operations, images);
        return dialog;
    }

    public static void saveImage(Activity activity, ImageRepository operations, SnapAlbum album, SnapImage image) {
        // album is not used when saving a single photo.
        downloadImages(activity, operations, single(image));
    }

    public static AlertDialog2 copyImage(Activity activity, ImageRepository operations, SnapAlbum album, SnapImage image) {
        return copyImages(activity, operations, album, single(image));
    }

    /**
     * Wraps one image in a list so single-photo actions reuse the bulk paths.
     */
    public static ArrayList single(SnapImage image) {
        ArrayList images = new ArrayList();
        images.add(image);
        return images;
    }

    /** Asks first ("Delete # items?"), then deletes on the service or from the device. */
    public static void deleteImages(Activity activity, ImageRepository operations, ArrayList images) {
        if (images.isEmpty()) {
            Constants.showMessage(R.string.nothing_selected, 0, activity);
            return;
        }
        AlertBuilder builder = new AlertBuilder(activity);
        builder.title(R.string.action_remove);
        // The "#" in the string resource is replaced with the selection size, so three items read
        // as 3.
        builder.content(activity.getString(R.string.confirm_delete_count).replace("#", "" + images.size()));
        builder.positiveText(R.string.yes);
        builder.negativeText(R.string.no);
        // Deletion starts only on the positive button. The PhotoActionCallback cast is evaluated
        // when the button is pressed, so the activity must implement it by then.
        builder.onPositive = (dialog, which) -> deleteInBackground(activity, operations, images, ((PhotoActionCallback) activity)::refresh);
        AlertDialog2 dialog = new AlertDialog2(builder);
        dialog.show();
    }

    /** Deletes each image where it is stored (the device or the service), then shows the last error and runs refresh. */
    public static void deleteInBackground(Activity activity, ImageRepository operations, ArrayList images, Runnable refresh) {
        new Thread(() -> {
            UserException error = null;
            for (Object item : images) {
                SnapImage image = (SnapImage) item;
                try {
                    // hasLocalType picks the device path here, while localFile uses isLocalAlbum
                    // for the same choice.
                    if (MediaHelper.hasLocalType(image.m_data)) {
                        LocalMediaUtils.deleteItem(activity, image.m_data);
                    } else {
                        ExploreFolderOps.deleteItem(activity.getBaseContext(), operations.account, (String) image.get("id"), (String) image.get("driveId"));
                    }
                } catch (UserException e) {
                    error = e;
                } catch (Exception e) {
                    error = new UserException(R.string.error_generic_message, e);
                }
            }
            final UserException failure = error;
            activity.runOnUiThread(() -> {
                if (failure != null) {
                    Constants.showMessage(activity, R.string.error, failure.getTextResId(), null);
                }
                // refresh runs even after an error, because earlier images may already have been
                // deleted.
                refresh.run();
            });
        }).start();
    }

    public static AlertDialog2 deleteImage(Activity activity, SnapImage image) {
        // The activity is cast to ThumbnailActivity, and its _section serves as the repository.
        deleteImages(activity, ((com.bravazo.skyfolio.ThumbnailActivity) activity)._section, single(image));
        return null;
    }

    /** Opens MoveActivity to pick the album the images move to. */
    public static void moveImages(Activity activity, ImageRepository operations, SnapAlbum album, ArrayList images) {
        if (images.isEmpty()) {
            Constants.showMessage(R.string.nothing_selected, 0, activity);
            return;
        }
        // The images list goes in as a Serializable extra, so each SnapImage in it must be
        // serializable. Request code 203 identifies the result when MoveActivity returns.
        Intent intent = new Intent(activity, MoveActivity.class);
        intent.putExtra("account", operations.account);
        intent.putExtra("album", album);
        intent.putExtra("images", images);
        activity.startActivityForResult(intent, 203);
    }

    /** Rename: asks for the new name, then RenameImageTask renames it where it is stored. */
    public static AlertDialog2 editImage(Activity activity, ImageRepository operations, SnapAlbum album, SnapImage image) {
        EditText input = new EditText(activity);
        input.setText((String) image.get("name"));
        AlertBuilder builder = new AlertBuilder(activity);
        builder.title(R.string.menu_rename);
        builder.view = input;
        builder.positiveText(R.string.button_ok);
        builder.negativeText(R.string.no);
        builder.onPositive = (dialog, which) -> {
            // The name is trimmed first. An empty name, or one equal to the current name such as "
            // a.jpg " for "a.jpg", starts no task.
            String name = input.getText().toString().trim();
            if (name.length() > 0 && !name.equals(image.get("name"))) {
                new RenameImageTask(activity, operations, image, name).xexecute();
            }
        };
        AlertDialog2 dialog = new AlertDialog2(builder);
        dialog.show();
        return dialog;
    }

    public static void showProperties(Activity activity, ImageRepository operations, boolean folder, String imageId, String remoteId, SnapImage image) {
        StringBuilder text = new StringBuilder();
        // Fields appear in this fixed order, and keys with null values are left out.
        String[] keys = {"name", "title", "mimeType", "size", "when_taken", "width", "height"};
        for (String key : keys) {
            Object value = image.get(key);
            if (value != null) {
                text.append(key).append(": ").append(value).append('\n');
            }
        }
        AlertBuilder builder = new AlertBuilder(activity);
        builder.title((String) image.get("name"));
        // trim drops the newline after the last field.
        builder.content(text.toString().trim());
        builder.positiveText(R.string.button_ok);
        new AlertDialog2(builder).show();
    }
}
