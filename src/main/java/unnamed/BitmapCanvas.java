package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A canvas that draws into its own bitmap (FontTextView's back buffer).
 */
public final class BitmapCanvas extends Canvas {
    public final Object bitmap;

    public BitmapCanvas(Bitmap bitmap) {
        super(bitmap);
        this.bitmap = bitmap;
    }
}
