/*
 * Handles taps on two entries of an image action sheet, choosing the behaviour from the type byte
 * that the constructor set. Type 1 starts a background ImageActionTask for the image in the
 * activity's current album, marks the activity result as changed and dismisses the dialog. Type 0
 * logs a rename event and dismisses the dialog. It then splits the image's stored name into a base
 * name and an extension and opens a rename dialog whose callback keeps that extension.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

public final class ImageActionClickListener implements View.OnClickListener {
    public final byte type;
    public final GalleryActivity activity;
    public final SnapImage image;
    public final ActionSheetDialog dialog;

    /**
     * The two constructors differ only in parameter order: dialog before image gives type 0, and
     * image before dialog gives type 1.
     */
    public ImageActionClickListener(GalleryActivity activity, ActionSheetDialog dialog, SnapImage image) {
        this.type = 0;
        this.activity = activity;
        this.dialog = dialog;
        this.image = image;
    }

    public ImageActionClickListener(GalleryActivity activity, SnapImage image, ActionSheetDialog dialog) {
        this.type = 1;
        this.activity = activity;
        this.image = image;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final byte index = this.type;
        DismissibleDialog dialog = this.dialog;

        switch (index) {
        case 1:
            final GalleryActivity activity = this.activity;
            ImageRepository imageRepository2 = activity.operationsHelper;
            SnapAlbum snapAlbum = activity.currentAlbum;
            // The task receives the elapsed-realtime reading taken at tap time, along with the
            // repository, image, activity and album.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ImageActionTask task = new ImageActionTask(imageRepository2, elapsedRealtime, this.image, activity, snapAlbum);
            // The task runs on a new plain thread, so setResult and the dismiss happen without
            // waiting for it.
            new Thread(task).start();
            activity.setResult(Constants.RESULT_CHANGED);

            dialog.dismiss();
            break;
        case 0: // rename

            final FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
            AnalyticsLogger.logEvent("action_rename", null);

            dialog.dismiss();

            final SnapImage image = this.image;
            // The name comes from the first non-null entry among "name", "title" and "filename",
            // falling back to "" so the splitting below never sees null.
            String currentFilePath = (String) image.get("name");
            if (currentFilePath == null) {
                currentFilePath = (String) image.get("title");
            }
            if (currentFilePath == null) {
                currentFilePath = (String) image.get("filename");
            }
            if (currentFilePath == null) {
                currentFilePath = "";
            }

            // file extension including the dot, empty when there is none
            final int lastIndex = currentFilePath.lastIndexOf('.');
            final String extension;
            // "photo.jpg" gives extension ".jpg" and base "photo", "photo." and "photo" give no
            // extension, and ".hidden" gives extension ".hidden" with an empty base.
            if (lastIndex == -1 || lastIndex == currentFilePath.length() - 1) {
                extension = "";
            }
            else {
                extension = currentFilePath.substring(lastIndex);
            }

            String baseName = currentFilePath;
            if (extension.length() != 0) {
                baseName = currentFilePath.substring(0, currentFilePath.length() - extension.length());
            }

            final GalleryActivity activity2 = this.activity;
            // Only the base name is offered for editing, while the callback is built with the
            // activity, the image and the extension.
            DumbRoundImageView.showRenameDialog(activity2, baseName, new RenameCallback(activity2, image, extension));
            break;
        }
    }
}
