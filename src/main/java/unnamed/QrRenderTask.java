package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Encodes a QrCodeView's text off the main thread, then shows the bitmap in the view and tells the
 * view's listener; a text the encoder rejects is reported as an error.
 */
public final class QrRenderTask extends AsyncTask<Void, Void, Bitmap> {
    public final QrCodeView view;
    public final String text;

    public QrRenderTask(QrCodeView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return text == null ? null : view.encode(text);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        QrCodeCallback listener = view.listener;
        if (bitmap == null) {
            if (listener != null) {
                listener.showQrCodeError();
            }
            return;
        }
        view.setImageBitmap(bitmap);
        if (listener != null) {
            listener.onBitmapLoaded(bitmap);
        }
    }
}
