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
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.data.SnapImage;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

/**
 * One listener class serves many views. The id picks both the action and the type obj must have; a
 * mismatched pair throws ClassCastException on click.
 */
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
                FinishDialog finishDialog = (FinishDialog) this.obj;
                finishDialog.dismiss();
                finishDialog.activity.finish();
                return;
            }
            case 1: {
                GalleryActivity galleryActivity = (GalleryActivity) this.obj;
                List list = GalleryActivity.pendingRestoreImages;
                // Nothing happens when no image is selected.
                if (galleryActivity.hasSelectedImage()) {
                    SnapImage snapImage = (SnapImage) galleryActivity.slideshowPager.getSelectedItem();
                    try {
                        HashMap<String, Object> data = snapImage.m_data;
                        String contentUri = com.bravazo.sharedlibrary.LocalMediaUtils.imageContentUri;
                        Uri parse = Uri.parse(MediaHelper.getMediaUrl(data));
                        String type = galleryActivity.getContentResolver().getType(parse);
                        Intent intent = new Intent("android.intent.action.EDIT");
                        if (type == null || !type.startsWith("image/")) {
                            type = "image/*";
                        }
                        intent.setDataAndType(parse, type);
                        // Read access to the URI is always granted to the editor.
                        intent.addFlags(1);
                        // Write access is passed on only when this process itself holds write
                        // permission on the URI.
                        if (galleryActivity.checkUriPermission(parse, android.os.Process.myPid(), android.os.Process.myUid(), 2) == 0) {
                            intent.addFlags(2);
                        }
                        // The pending paths and id are set before launching so they are available
                        // when the editor returns. The catch clears all three so no stale pending
                        // edit remains.
                        String albumId = String.valueOf(galleryActivity.currentAlbum.m_data.get("id"));
                        String imageId = (String) snapImage.getValue("id");
                        galleryActivity.pendingThumbPath = com.bravazo.skyfolio.operations.OperationsHelper.getFilePath(galleryActivity, albumId, imageId, "album", snapImage);
                        galleryActivity.pendingPhotoPath = com.bravazo.skyfolio.operations.OperationsHelper.getFilePath(galleryActivity, albumId, imageId, "image", snapImage);
                        galleryActivity.pendingImageId = (String) snapImage.getValue("id");
                        galleryActivity.startActivity(intent);
                    } catch (Exception e) {
                        galleryActivity.pendingThumbPath = null;
                        galleryActivity.pendingPhotoPath = null;
                        galleryActivity.pendingImageId = null;
                        Object defaultInstance = com.bravazo.skyfolio.operations.OperationsHelper.defaultInstance;
                        Logger6.error("Unable to launch photo editor", e);
                        Toast.makeText(galleryActivity, 2131952960, 0).show();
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
                ((PopupDialog) this.obj).dismiss();
                return;
            case 4: {
                SettingsDialogFragment fragment = (SettingsDialogFragment) this.obj;
                fragment.setFullscreen(!fragment.fullscreen);
                return;
            }
            case 5: {
                SettingsDialogFragment fragment = ((SubSettingsAdapter) this.obj).fragment;
                FeatureFlags player = fragment.player;
                // The player must exist and allow command 29; otherwise the click does nothing and
                // the window stays open.
                if (player != null && player.isCommandAvailable(29)) {
                    SelectionParameters parameters = fragment.player.getTrackSelectionParameters();
                    FeatureFlags currentPlayer = fragment.player;
                    String deviceInfo = BuildFlags.deviceInfo;
                    // Overrides of type 1 are cleared and that type is re-enabled. The subtext at
                    // index 1 is then updated to match.
                    currentPlayer.setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build());
                    SettingsListAdapter settingsAdapter = fragment.settingsAdapter;
                    String string = fragment.getResources().getString(2131952156);
                    settingsAdapter.subTexts[1] = string;
                    fragment.settingsWindow.dismiss();
                }
                return;
            }
            case 6: {
                AlbumViewHolder holder = (AlbumViewHolder) this.obj;
                SettingsDialogFragment fragment = holder.adapter;
                int position = holder.getItemPosition();
                float[] playbackSpeeds = SettingsDialogFragment.playbackSpeeds;
                View settingsButton = fragment.settingsButton;
                // Positions 0 and 1 open a sub-menu anchored to the settings button; any other
                // position only closes the window.
                if (position == 0) {
                    PlaybackSpeedAdapter speedAdapter = fragment.speedAdapter;
                    fragment.displaySettingsWindow(speedAdapter, settingsButton);
                } else if (position == 1) {
                    SubSettingsAdapter audioTrackAdapter = fragment.audioTrackAdapter;
                    fragment.displaySettingsWindow(audioTrackAdapter, settingsButton);
                } else {
                    fragment.settingsWindow.dismiss();
                }
                return;
            }
            case 7: {
                SettingsDialogFragment fragment = ((SubSettingsAdapter) this.obj).fragment;
                FeatureFlags player = fragment.player;
                if (player != null && player.isCommandAvailable(29)) {
                    SelectionParameters parameters = fragment.player.getTrackSelectionParameters();
                    // Text overrides and text preferences are dropped in one rebuilt parameter
                    // set, then the window closes.
                    fragment.player.setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(3).setIgnoredTextSelectionFlags(-3).setPreferredTextLanguage(null).clearTextPreferences().build());
                    fragment.settingsWindow.dismiss();
                }
                return;
            }
            case 8: {
                AnimatedPanel panel = (AnimatedPanel) this.obj;
                // Animations are reset first so the new animator does not run alongside one still
                // in progress. Other view ids only reset.
                panel.resetAnimations();
                if (view.getId() == 2131362228) {
                    panel.expandAnimator.start();
                } else if (view.getId() == 2131362227) {
                    panel.collapseAnimator.start();
                }
                return;
            }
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
            // Covers every id not listed above, including values over 16; it toggles the item's
            // checked state.
            default: {
                Checkable item = (Checkable) this.obj;
                List languages = VideoSettingsActivity.supportedLanguages;
                item.setChecked(!item.isChecked());
                return;
            }
        }
    }
}
