package unnamed;

import android.app.Dialog;
import android.view.View;

import com.bravazo.skyfolio.SelectAlbumActivity;

/**
 * Album list, kind 0: the trial banner in the overflow sheet closes the sheet and opens the
 * purchase screen. Account sheet (host SelectAlbumClickListener), kind 1: the "modify media" row,
 * shown while photo access is partial, closes the sheet and asks for the media permissions again,
 * so more photos can be chosen.
 */
public final class SyncClickListener implements View.OnClickListener {
    public final Object host;
    public final Dialog dialog;
    public final byte kind;

    public SyncClickListener(SelectAlbumActivity activity, Dialog dialog, byte kind) {
        this.host = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    public SyncClickListener(SelectAlbumClickListener host, Dialog dialog, byte kind) {
        this.host = host;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.host instanceof SelectAlbumActivity) {
            onSelectAlbum((SelectAlbumActivity) this.host);
        } else if (this.host instanceof SelectAlbumClickListener) {
            onModifyMedia(((SelectAlbumClickListener) this.host).activity);
        }
    }

    private void onModifyMedia(SelectAlbumActivity activity) {
        this.dialog.dismiss();
        MediaStoreHelper2.requestMediaPermissions(activity);
    }

    private void onSelectAlbum(SelectAlbumActivity activity) {
        this.dialog.dismiss();
        AnalyticsLogger.logEvent("iap_banner_sheet", null);
        IapManager.showPaywall(activity, false, false);
    }
}
