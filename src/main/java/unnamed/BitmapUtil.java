package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bravazo.skyfolio.data.SnapImage;

import kotlin.jvm.functions.Function1;

/**
 * Small bitmap and drawable checks for the gallery views. As a function, kind 1 tells whether a
 * list item (SnapImage) is a video, for MimeKeys.filter.
 */
public final class BitmapUtil implements Function1 {
    public final byte kind;

    public BitmapUtil(byte kind) {
        this.kind = kind;
    }

    /**
     * True when the drawable shows a hardware bitmap (Android 8 and later), which a matrix can't
     * transform.
     */
    public static boolean isHardwareBitmap(Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap != null && bitmap.getConfig() == Bitmap.Config.HARDWARE;
    }

    /**
     * True for an animated image (GIF, WebP) that ImageDecoder decoded (Android 9 and later).
     */
    public static boolean isAnimated(Drawable drawable) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && drawable instanceof AnimatedImageDrawable;
    }

    @Override
    public Object invoke(Object item) {
        if (kind == 1) {
            return item instanceof SnapImage && MediaHelper.isVideo(((SnapImage) item).m_data);
        }
        return false;
    }
}
