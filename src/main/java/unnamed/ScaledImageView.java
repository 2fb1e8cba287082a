package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that draws its bitmap from a copy scaled down to the view's size. Setting a
 * bitmap or a size change posts DispatchTask3 kind 4, which rescales when the size differs from
 * the one last scaled for (lastWidth, lastHeight). sourceBitmap is the bitmap set from outside;
 * while rescaling is set, the scaled copy going in does not replace it.
 */
public class ScaledImageView extends AppCompatImageView {
    public Bitmap sourceBitmap;
    public int lastWidth;
    public int lastHeight;
    public boolean rescaling;
    public final DispatchTask3 rescaleTask = new DispatchTask3(this, (byte) 4);

    public ScaledImageView(Context context) {
        super(context);
    }

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (rescaling) {
            super.setImageBitmap(bitmap);
            return;
        }
        sourceBitmap = bitmap;
        lastWidth = 0;
        lastHeight = 0;
        super.setImageBitmap(bitmap);
        post(rescaleTask);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        post(rescaleTask);
    }

    /**
     * Shows bitmap scaled to fit width x height with its aspect ratio kept; a bitmap that already
     * fits is shown as it is (never enlarged).
     */
    public void applyScaledBitmap(Context context, Bitmap bitmap, int width, int height) {
        lastWidth = width;
        lastHeight = height;
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        Bitmap scaled = bitmap;
        if (scale < 1f) {
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        setImageBitmap(scaled);
    }
}
