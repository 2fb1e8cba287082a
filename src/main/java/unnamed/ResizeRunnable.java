package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A runnable whose kind and host say what it does. Kind 4 on a ZoomImageView: after its size
 * changed, fits the shown picture (the original, not a zoom detail) to the new size.
 */
public final class ResizeRunnable implements Runnable {
    public final Object host;
    public final byte kind;

    public ResizeRunnable(ZoomImageView host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (host instanceof ZoomImageView) {
            onZoomImageView((ZoomImageView) host);
        }
    }

    private void onZoomImageView(ZoomImageView view) {
        if (kind != 4 || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = view.pendingBitmap;
        if (bitmap == null) {
            Drawable drawable = view.getDrawable();
            bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        view.setBitmap(view.appContext != null ? view.appContext : view.getContext(), bitmap, view.getWidth(), view.getHeight());
    }
}
