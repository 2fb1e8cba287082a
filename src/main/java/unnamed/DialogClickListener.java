package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

import com.bravazo.skyfolio.SelectAlbumActivity;

/**
 * Album list, kind 8: the "rate the app" button of the what's-new dialog asks for a review once
 * the dialog has closed.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Handler handler;
    public final Object host;
    public final byte kind;

    public DialogClickListener(Handler handler, SelectAlbumActivity activity, byte kind) {
        this.handler = handler;
        this.host = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.host instanceof SelectAlbumActivity) {
            final SelectAlbumActivity activity = (SelectAlbumActivity) this.host;
            dialog.dismiss();
            AnalyticsLogger.logEvent("whatsnew_rate", null);
            this.handler.post(() -> {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ReviewState.showReviewDialog(activity);
                }
            });
        }
    }
}
