package unnamed;

import android.app.Dialog;
import android.view.View;

import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * Entries of the thumbnail screen's overflow sheet. Kind 0 adds a home-screen shortcut to the
 * album, kind 1 opens the upgrade offer. Both close the sheet first.
 */
public final class SheetActionListener implements View.OnClickListener {
    public final byte kind;
    public final ThumbnailActivity activity;
    public final Dialog dialog;

    public SheetActionListener(ThumbnailActivity activity, Dialog dialog, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (kind == 0) {
            AnalyticsLogger.logEvent("action_add_shortcut", null);
            FolderShortcutHelper.prepareShortcut(activity, activity._album.m_data, AlbumImageAsyncTask.createAlbumTask(activity, activity._section, activity._album.m_data));
        } else if (kind == 1) {
            AnalyticsLogger.logEvent("action_upgrade", null);
            IapManager.showPaywallDialog(activity, false, false);
        }
    }
}
