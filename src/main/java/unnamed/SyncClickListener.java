package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;

import com.bravazo.skyfolio.SelectAlbumActivity;

import kotlin.jvm.functions.Function0;

/**
 * Album list, kind 0: the trial banner in the overflow sheet closes the sheet and opens the
 * purchase screen. Account sheet (host SelectAlbumClickListener), kind 1: the "modify media" row,
 * shown while photo access is partial, closes the sheet and asks for the media permissions again,
 * so more photos can be chosen.
 * Slideshow settings row (a View host): kind 3 toggles the row's switch (target), kind 4 runs the
 * row's action (target, a Function0).
 */
public final class SyncClickListener implements View.OnClickListener {
    public final Object host;
    public final Dialog dialog;
    public final byte kind;
    public final Object target;

    public SyncClickListener(SelectAlbumActivity activity, Dialog dialog, byte kind) {
        this.host = activity;
        this.dialog = dialog;
        this.kind = kind;
        this.target = null;
    }

    public SyncClickListener(View row, Object target, byte kind) {
        this.host = row;
        this.dialog = null;
        this.kind = kind;
        this.target = target;
    }

    public SyncClickListener(SelectAlbumClickListener host, Dialog dialog, byte kind) {
        this.host = host;
        this.dialog = dialog;
        this.kind = kind;
        this.target = null;
    }

    @Override
    public final void onClick(View view) {
        if (this.host instanceof SelectAlbumActivity) {
            onSelectAlbum((SelectAlbumActivity) this.host);
        } else if (this.host instanceof SelectAlbumClickListener) {
            onModifyMedia(((SelectAlbumClickListener) this.host).activity);
        } else if (this.host instanceof View) {
            onSettingsRow();
        }
    }

    private void onSettingsRow() {
        if (this.kind == 3) {
            ((CompoundButton) this.target).toggle();
        } else if (this.kind == 4) {
            ((Function0) this.target).invoke();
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
