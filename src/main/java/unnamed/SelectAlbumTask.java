/*
 * A Runnable that does one of three actions on a SelectAlbumActivity, picked by the byte passed to
 * it. 0 tells SyncService to stop through the forceoff extra and resets ImageRepository. 1 opens
 * photo search. Any other value opens a waiting folder shortcut, but only once the activity is
 * fully ready.
 */
package unnamed;

import android.content.Intent;

import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.HashMap;

public final class SelectAlbumTask implements Runnable {
    public final byte switching_field;
    public final SelectAlbumActivity activity;

    public SelectAlbumTask(SelectAlbumActivity activity, byte value) {
        this.switching_field = value;
        this.activity = activity;
    }

    @Override
    public final void run() {
        byte index = this.switching_field;
        SelectAlbumActivity activity = this.activity;
        int i;
        switch (index) {
            case 0:
                i = SelectAlbumActivity.DEFAULT_CODE;
                // Any exception from startService is swallowed, so ImageRepository.resetInstance
                // still runs.
                try {
                    Intent intent = new Intent(activity, SyncService.class);
                    intent.putExtra("forceoff", true);
                    activity.startService(intent);
                } catch (Exception ignored) {
                }
                ImageRepository.resetInstance();
                break;
            case 1:
                i = SelectAlbumActivity.DEFAULT_CODE;
                activity.openPhotoSearch();
                break;
            default:
                i = SelectAlbumActivity.DEFAULT_CODE;
                // A shortcut is handled only after startup has continued and while the activity is
                // resumed and focused, and only when the session has an account,
                // IapManager.isEntitled passes and the activity is neither finishing nor
                // destroyed.
                if (activity.startupContinued && activity.resumed && activity.hasWindowFocus()) {
                    ImageRepository session = activity.session;
                    if (session != null && session.account != null) {
                        IapManager helper = IapManager2.helper;
                        if (IapManager.isEntitled(activity) &&
                                !activity.isFinishing() && !activity.isDestroyed()) {
                            HashMap shortcutData = FolderShortcutHelper.takeShortcutData(activity);
                            if (shortcutData != null) {
                                // The shortcut's data is wrapped in a SnapAlbum, so the ordinary
                                // onImageClicked path opens it like an album the user tapped.
                                SnapImage album = new SnapAlbum(0);
                                album.m_data = shortcutData;
                                activity.folderShortcut = true;
                                // folderShortcut is true only for the length of this call, and
                                // finally clears it even if onImageClicked throws.
                                try {
                                    activity.onImageClicked(activity.getListView(), album);
                                } finally {
                                    activity.folderShortcut = false;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
