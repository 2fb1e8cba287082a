/*
 * Serves as one click listener whose action is picked by a byte tag fixed at construction. The
 * stored object is cast to the type that tag expects, without a check, so a mismatched pair throws
 * ClassCastException on click. Most tags finish an activity, dismiss a dialog or run a stored
 * action. Tag 1 opens an external image editor for the gallery's selected picture, first recording
 * pending thumbnail, photo and id fields on the gallery. Tags with no case of their own, including
 * 4 through 8, fall to the default branch, which toggles a Checkable.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Checkable;
import android.widget.Toast;

import com.bravazo.sharedlibrary.settings.KenBurnsSettingsActivity;
import com.bravazo.sharedlibrary.settings.VideoSettingsActivity;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.data.SnapImage;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public final class ClickActionHandler implements View.OnClickListener {
    public final byte id;
    public final Object obj;

    public ClickActionHandler(Object obj, byte id) {
        this.id = id;
        this.obj = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                android.app.Dialog finishDialog = (android.app.Dialog) this.obj;
                finishDialog.dismiss();
                // Dismissing the dialog first and then finishing the activity it belongs to closes
                // both.
                finishDialog.getOwnerActivity().finish();
                return;
            }
            case 1: {
                GalleryActivity galleryActivity = (GalleryActivity) this.obj;
                List list = GalleryActivity.pendingRestoreImages;
                // Nothing happens when the gallery has no selected image.
                if (galleryActivity.hasSelectedImage()) {
                    SnapImage snapImage = (SnapImage) galleryActivity.slideshowPager.getSelectedItem();
                    try {
                        HashMap<String, Object> data = snapImage.m_data;
                        String contentUri = com.bravazo.sharedlibrary.LocalMediaUtils.imageContentUri;
                        Uri parse = Uri.parse(MediaHelper.getMediaUrl(data));
                        String type = galleryActivity.getContentResolver().getType(parse);
                        Intent intent = new Intent("android.intent.action.EDIT");
                        // Falls back to a wildcard image type when the resolver gives no type or a
                        // non-image one.
                        if (type == null || !type.startsWith("image/")) {
                            type = "image/*";
                        }
                        intent.setDataAndType(parse, type);
                        // Flag 1 grants the receiving app read access to the URI.
                        intent.addFlags(1);
                        // Write access is passed on only when this process itself holds write
                        // permission on the URI: mode 2 asks about write, and 0 is the granted
                        // result.
                        if (galleryActivity.checkUriPermission(parse, android.os.Process.myPid(), android.os.Process.myUid(), 2) == 0) {
                            intent.addFlags(2);
                        }
                        // String.valueOf turns a missing album id into the text null rather than
                        // throwing.
                        String albumId = String.valueOf(galleryActivity.currentAlbum.m_data.get("id"));
                        String imageId = (String) snapImage.getValue("id");
                        // The two paths and the id are stored on the gallery before startActivity
                        // is called, so they are already set when the editor starts.
                        galleryActivity.pendingThumbPath = com.bravazo.skyfolio.operations.ImageRepository.getFilePath(galleryActivity, albumId, imageId, "album", snapImage);
                        galleryActivity.pendingPhotoPath = com.bravazo.skyfolio.operations.ImageRepository.getFilePath(galleryActivity, albumId, imageId, "image", snapImage);
                        galleryActivity.pendingImageId = (String) snapImage.getValue("id");
                        galleryActivity.startActivity(intent);
                    } catch (Exception e) {
                        galleryActivity.pendingThumbPath = null;
                        galleryActivity.pendingPhotoPath = null;
                        galleryActivity.pendingImageId = null;
                        Logger6.error("Unable to launch photo editor", e);
                        Toast.makeText(galleryActivity, R.string.error_photo_editor, 0).show();
                    }
                }
                return;
            }
            case 2: {
                Activity activity = (KenBurnsSettingsActivity) this.obj;
                WeakHashMap weakHashMap = KenBurnsSettingsActivity.helperCache;
                activity.finish();
                return;
            }
            case 3:
                ((android.content.DialogInterface) this.obj).dismiss();
                return;
            case 9:
                ((BaseSettingsActivity) this.obj).finish();
                return;
            case 10:
                ((VlcSettingsActivity) this.obj).finish();
                return;
            case 11:
                ((InsetsApplier) this.obj).invoke();
                return;
            case 12:
                ((com.bravazo.sharedlibrary.settings.BaseSlideshowSettingsActivity) this.obj).finish();
                return;
            case 13: {
                ThumbnailActivity thumbnailActivity = (ThumbnailActivity) this.obj;
                int defaultValue = ThumbnailActivity.DEFAULT_VALUE;
                IapManager iapManager = IapManager2.helper;
                IapManager.showPaywall(thumbnailActivity, false, false);
                return;
            }
            case 14:
                ((SnapRunnable) this.obj).run();
                return;
            case 15: {
                VideoActivity videoActivity = (VideoActivity) this.obj;
                boolean videoOpen = VideoActivity.videoOpen;
                videoActivity.onBackPressed();
                return;
            }
            case 16: {
                VlcSettingsAction action = (VlcSettingsAction) this.obj;
                List languages = VideoSettingsActivity.supportedLanguages;
                action.invoke();
                return;
            }
            // Every tag without its own case lands here, so the object must be Checkable; each
            // click flips its checked state.
            default: {
                Checkable item = (Checkable) this.obj;
                List languages = VideoSettingsActivity.supportedLanguages;
                item.setChecked(!item.isChecked());
                return;
            }
        }
    }
}
