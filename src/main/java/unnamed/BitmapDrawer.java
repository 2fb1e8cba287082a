/*
 * Fills its bounds with the source bitmap at the bounds' aspect ratio. Each draw recomputes the
 * centred source rectangle into one reused Rect and hands it to drawBitmap with a shared paint;
 * alpha and colour filter live on that paint, and getConstantState passes their current values on.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a (blurred) bitmap so it covers the whole bounds, cropping the overflow equally on both
 * sides, like CENTER_CROP. TintedDrawableState copies it.
 */
public final class BitmapDrawer extends Drawable {
    public final Bitmap source;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Rect sourceRect = new Rect();

    public BitmapDrawer(Bitmap source) {
        this.source = source;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // A recycled bitmap can't be drawn, and empty bounds would make the crop below divide by a
        // zero width or height.
        if (source.isRecycled() || bounds.isEmpty()) {
            return;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // The part of the bitmap with the bounds' aspect ratio, centred.
        if ((long) width * bounds.height() > (long) height * bounds.width()) {
            // The bitmap is wider than the bounds, so it keeps its full height and its width is
            // cropped. E.g. 400x200 into 100x100 gives cropWidth 200*100/100 = 200 and rect
            // (100,0,300,200); the longs keep the products from overflowing.
            int cropWidth = (int) ((long) height * bounds.width() / bounds.height());
            sourceRect.set((width - cropWidth) / 2, 0, (width + cropWidth) / 2, height);
        } else {
            // For a taller or equal ratio, the full width is kept and the height is cropped the
            // same way.
            int cropHeight = (int) ((long) width * bounds.height() / bounds.width());
            sourceRect.set(0, (height - cropHeight) / 2, width, (height + cropHeight) / 2);
        }
        canvas.drawBitmap(source, sourceRect, bounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return source.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return source.getHeight();
    }

    @Override
    public ConstantState getConstantState() {
        return new TintedDrawableState(this, paint.getAlpha(), paint.getColorFilter(), getChangingConfigurations());
    }
}
