package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The QR callbacks of the link dialogs (TargetWrapper's QR kinds, which callers can use without
 * the rest of that merged class): for WebLinkHelper's QR code view a code that can't be drawn
 * hides the view; for a column of MultiModeHelper's policy dialog (label and code) a failure is
 * logged and hides the column, and a drawn code shows it.
 */
public final class QrVisibilityCallback implements QrCodeCallback {
    public final View target;
    /** The TV login's line under the code: hidden with the code's column when the code fails. */
    public final View message;

    public QrVisibilityCallback(QrCodeView view) {
        this.target = view;
        this.message = null;
    }

    public QrVisibilityCallback(LinearLayout column) {
        this.target = column;
        this.message = null;
    }

    public QrVisibilityCallback(LinearLayout column, View message) {
        this.target = column;
        this.message = message;
    }

    @Override
    public void showQrCodeError() {
        if (target instanceof QrCodeView) {
            target.setVisibility(View.GONE);
            return;
        }
        Logger.log("Unable to generate qr code");
        target.setVisibility(View.GONE);
        if (message != null) {
            message.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (target instanceof LinearLayout) {
            target.setVisibility(View.VISIBLE);
        }
    }
}
