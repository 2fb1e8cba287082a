package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Small bitmap and drawable checks for the gallery views.
 */
public final class BitmapUtil {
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
}
