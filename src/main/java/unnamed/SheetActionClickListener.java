package unnamed;

import android.content.Intent;
import android.view.View;

import com.bravazo.sharedlibrary.LocalStorage;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.SyncStatsActivity;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A row of the album list's account sheet (host SelectAlbumClickListener); every row closes the
 * sheet first. Kind 0 logs out at once, without the confirmation the logout row asks for; 1 drops
 * the cached albums and thumbnails and reads the albums again; 2 tests the connection by listing
 * the albums again from the source; 3 is the sync row (offline sync, or the SMB connection
 * settings on the network tab); 4 switches the local tab to all local storage.
 */
public final class SheetActionClickListener implements View.OnClickListener {
    public final SelectAlbumClickListener host;
    public final BottomSheetDialog dialog;
    public final byte kind;

    public SheetActionClickListener(SelectAlbumClickListener host, BottomSheetDialog dialog, byte kind) {
        this.host = host;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SelectAlbumActivity activity = this.host.activity;
        this.dialog.dismiss();
        switch (this.kind) {
            case 0:
                AnalyticsLogger.logEvent("action_force_logout", null);
                if (AlbumViewUtils.isLocalTab(activity)) {
                    // The local tab has no sign-in: its chosen storage is forgotten instead.
                    LocalStorage.saveActiveStorage(activity, null);
                    activity.reloadAlbums();
                } else {
                    LogoutConfirmListener.logout(activity);
                }
                return;
            case 1:
                AnalyticsLogger.logEvent("action_invalidate", null);
                ImageRepository.invalidateCache();
                ImageRepository.clearCache();
                activity.reloadAlbums();
                return;
            case 2:
                AnalyticsLogger.logEvent("action_test", null);
                ImageRepository.clearCache();
                activity.reloadAlbums();
                return;
            case 3:
                if (AlbumViewUtils.isNetworkTab(activity)) {
                    activity.openConnectWizard(false);
                } else {
                    AnalyticsLogger.logEvent("action_sync", null);
                    activity.startActivity(new Intent(activity, SyncStatsActivity.class));
                }
                return;
            default:
                LocalStorage.saveActiveStorage(activity, "all_local_storage");
                activity.reloadAlbums();
                return;
        }
    }
}
