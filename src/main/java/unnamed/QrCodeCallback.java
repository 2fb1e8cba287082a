package unnamed;

import android.graphics.Bitmap;

/** Told how drawing a QrCodeView's code ended: the bitmap shown, or the error (e.g. text too long). */
public interface QrCodeCallback {
    void showQrCodeError();

    void onBitmapLoaded(Bitmap bitmap);
}
