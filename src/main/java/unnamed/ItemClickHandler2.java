/*
 * Handles taps on the thumbnail grid of a ThumbnailActivity. In selection mode, a tap toggles the
 * selection of the tapped image and refreshes its checkmark and the action mode. Otherwise the
 * handler resets two task executors and then takes one of three paths. It opens a folder item as a
 * nested ThumbnailActivity, or plays a video directly when video autoplay is on. In all other
 * cases it runs an optional best-effort preload and then opens GalleryActivity with the current
 * album, position and filters. Both launches use request code 202.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.appcompat.view.ActionMode;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.File;
import java.util.HashMap;

/**
 * Dispatches on kind. 0 expects a ListPopup, 1 a CompletionView, and any other value a
 * ThumbnailActivity. A target of the wrong type causes a ClassCastException.
 * Kinds 0 and 1 (appcompat/material drop-down internals) are in ItemClickHandler2LibraryCopy.
 */
public final class ItemClickHandler2 implements AdapterView.OnItemClickListener {

    public final byte kind;
    /**
     * Holds the object the handler acts on. Its expected type depends on kind, and it is cast only
     * inside onItemClick.
     */
    public final Object target;

    public ItemClickHandler2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        byte k = this.kind;
        Object t = target;
        switch (k) {
            case 2:
            default:
                ThumbnailActivity thumbnailActivity = (ThumbnailActivity) t;
                if (thumbnailActivity._selection) {
                    // The new state is the inverse of the current one. After setting it, the
                    // checkmark at this position is redrawn and the action mode is invalidated so
                    // its menu is rebuilt.
                    boolean newSelected = !thumbnailActivity._selectionState.isSelected(thumbnailActivity.getImageAt(position));
                    thumbnailActivity._selectionState.setSelected(thumbnailActivity.getImageAt(position), newSelected);
                    thumbnailActivity.updateCheckmark(position);
                    ActionMode actionMode = thumbnailActivity._actionMode;
                    int sdkVersion = SDKHelper.sdkVersion;
                    if (actionMode != null) {
                        actionMode.invalidate();
                    }
                } else {
                    // Both executors are reset before any item is opened, whichever branch
                    // follows.
                    BackgroundTask.resetExecutor();
                    ThumbnailLoadTask.resetExecutor();
                    SnapImage image = (SnapImage) thumbnailActivity._gridView.getAdapter().getItem(position);
                    // An item whose type value is "folder" opens as an album in a new
                    // ThumbnailActivity with the same account, using a clip-reveal animation from
                    // the tapped cell.
                    if (image != null && "folder".equals(image.getValue("type"))) {
                        SnapAlbum album = image.toAlbum();
                        Intent intent = new Intent();
                        intent.setClass(thumbnailActivity, ThumbnailActivity.class);
                        intent.putExtra("album", album);
                        intent.putExtra("account", thumbnailActivity._section.account);
                        thumbnailActivity.startActivityFromChild(thumbnailActivity, intent, 202,
                                ActivityOptions.makeClipRevealAnimation(view, 0, 0, view.getWidth(),
                                view.getHeight()).toBundle());
                    } else {
                        // Direct playback applies only when videoAutoPlay is on and the item is a
                        // video. Otherwise control falls through to the preload check and the
                        // gallery launch.
                        if (PreferenceManager.getDefaultSharedPreferences(thumbnailActivity)
                                .getBoolean("videoAutoPlay", false)) {
                            GridView grid = (GridView) thumbnailActivity.findViewById(R.id.gridImages);
                            if (image != null && "video".equals((String) image.getValue("type"))) {
                                HashMap<String, Object> data = image.m_data;
                                String contentUri = LocalMediaUtils.imageContentUri;
                                // A local item is opened through the "local" path without any file
                                // lookup.
                                if (MediaHelper.hasLocalType(data)) {
                                    ThumbnailActivity.openImage(thumbnailActivity, "local", thumbnailActivity._album, image);
                                    return;
                                }
                                ImageRepository repo = thumbnailActivity._section;
                                String albumId = (String) thumbnailActivity._album.m_data.get("id");
                                String imageId = (String) image.getValue("id");
                                String filePath = repo.getFilePath(thumbnailActivity, albumId, imageId, "video", image);
                                // The playable path keeps the repository path up to its last dot
                                // and appends the item name. For example, "/d/abc.mp4" with the
                                // name "clip.mp4" gives "/d/abcclip.mp4".
                                String mediaPath = new StringBuilder(filePath.substring(0, filePath.lastIndexOf('.')))
                                        .append(image.getValue("name")).toString();
                                // An existing file is opened directly unless local file access is
                                // disabled. Otherwise a progress dialog is stored on the activity
                                // and PlayVideoTask takes over.
                                if (!BaseActivity.isLocalFileAccessDisabled() && new File(mediaPath).exists()) {
                                    Logger6.debug("Jordan - playing local video: ".concat(mediaPath));
                                    ThumbnailActivity.openImage(thumbnailActivity, mediaPath, thumbnailActivity._album, image);
                                    return;
                                }

                                thumbnailActivity._dialog = ProgressDialogs.show(thumbnailActivity, "Playing video...");
                                new PlayVideoTask(thumbnailActivity, null, null, thumbnailActivity._album, image).start();
                                return;
                            }
                        }
                        if (FeatureFlags.isEnabled("video_preload_on_tap")) {
                            try {
                                // Preloading needs the feature flag, a video item, and a suitable
                                // network. The network must either be connected with cellular
                                // preloading enabled, or be unmetered.
                                if (((FeatureFlags.isEnabled("video_preload_cellular") && SDKHelper.isNetworkConnected(thumbnailActivity))
                                        || SDKHelper.isUnmeteredConnected(thumbnailActivity)) && image != null
                                        && "video".equals((String) image.getValue("type"))) {
                                    String fileName = (String) image.getValue("name");
                                    // Preloading is skipped for names ending in .mpg or .mpeg in
                                    // any case, for files flagged by the MediaFileUtils check, and
                                    // when local file access is disabled. A null name passes the
                                    // extension test.
                                    if ((fileName == null || (!fileName.toLowerCase().endsWith(".mpg") && !fileName.toLowerCase().endsWith(".mpeg")))
                                            && !MediaFileUtils.useVlcForFile(thumbnailActivity, fileName) && !BaseActivity.isLocalFileAccessDisabled()) {
                                        new VideoPreloadTask(thumbnailActivity, image).start();
                                    }
                                }
                            } catch (Throwable th) {
                                // preloading is best effort
                            }
                        }

                        Intent intent = new Intent();
                        intent.setClass(thumbnailActivity, GalleryActivity.class);
                        intent.putExtra("account", thumbnailActivity._section.account);
                        intent.putExtra("album", thumbnailActivity._album);
                        intent.putExtra("selection", position);
                        intent.putExtra("selectedImage", (String) image.getValue("id"));
                        // The filter extra is reduced to 0 or 1: any positive _mediaFilter gives
                        // 1, and zero or a negative value gives 0. The media type filter is passed
                        // on as an int.
                        intent.putExtra("filter", thumbnailActivity._mediaFilter <= 0 ? 0 : 1);
                        intent.putExtra("mediaFilter", (int) thumbnailActivity._mediaTypeFilter);
                        intent.putExtra("tagFilter", thumbnailActivity._tagFilter);
                        ListAdapter adapter = thumbnailActivity._gridView.getAdapter();
                        // Only ThumbnailAdapter and ImageGridAdapter carry filterText, so any
                        // other adapter launches the gallery without a search extra.
                        if (adapter instanceof ThumbnailAdapter) {
                            intent.putExtra("search", ((ThumbnailAdapter) thumbnailActivity._gridView.getAdapter()).filterText);
                        } else if (adapter instanceof ImageGridAdapter) {
                            intent.putExtra("search", ((ImageGridAdapter) thumbnailActivity._gridView.getAdapter()).filterText);
                        }
                        thumbnailActivity.startActivityFromChild(thumbnailActivity, intent, 202,
                                ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(),
                                view.getHeight()).toBundle());
                        thumbnailActivity.updateShortcuts();
                    }
                }
                break;
        }
    }
}
