/*
 * Abstract view that draws a bitmap inside a rounded, outlined frame shaped to the screen's
 * proportions. The constructor fixes the paints and targetAspectRatio. onMeasure derives the view
 * height from the width and that ratio. onDraw lays out frameRect and contentRect, fills the
 * frame, clips to the rounded content area, and lets the subclass's drawImage paint the bitmap
 * before the frame strokes go on top. computeSourceRect gives subclasses a vertically centred crop
 * band of the bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import com.bravazo.skyfolio.R;

public abstract class FramedImageView extends View {
    public final Paint strokePaint;
    public final Paint borderPaint;
    public final Paint fillPaint;
    public final Paint imagePaint;
    public final Rect sourceRect;
    public final RectF frameRect;
    public final RectF contentRect;
    /**
     * Decoded on the first draw and reused. It stays null if decoding fails, so the next draw
     * tries again.
     */
    public Bitmap cachedBitmap;

    public final boolean isWideScreen;
    public final boolean isLargeScreen;
    public final float targetAspectRatio;

    public FramedImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Flags 3 combine ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG, smoothing scaled bitmaps.
        this.imagePaint = new Paint(3);
        this.sourceRect = new Rect();
        this.frameRect = new RectF();
        this.contentRect = new RectF();
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        this.isLargeScreen = MultiModeHelper.isTvOrTablet(context);
        this.isWideScreen = MultiModeHelper.isPhone(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int max = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Long screen side over short side, e.g. 2400x1080 gives about 2.22. If either side is not
        // positive, it falls back to 16:9 on TV or tablet or when not a large touch device, and to
        // 4:3 otherwise.
        this.targetAspectRatio = (max <= 0 || min <= 0) ? MultiModeHelper.isTvOrTablet(context)
                || !MultiModeHelper.isLargeTouchDevice(context) ? 1.7777778f : 1.3333334f
                : ((float) max) / ((float) min);
        setFocusable(false);
        this.strokePaint = new Paint(1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth((float) dp(4));
        // -16777216 is opaque black (0xFF000000).
        this.strokePaint.setColor(-16777216);
        this.borderPaint = new Paint(1);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth((float) dp(1));
        this.borderPaint.setColor(Color.rgb(86, 91, 101));
        this.fillPaint = new Paint(1);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(Color.rgb(8, 9, 11));
    }

    /**
     * Full-width band whose height is width divided by the ratio, capped at the bitmap height and
     * centred vertically. Example: 900x1200 with ratio 2.25 gives band 400, top 400, rect
     * (0,400,900,800). The ratio defaults to 3.0 on large or wide screens and to 2.25 otherwise.
     */
    public final Rect computeSourceRect(Bitmap bitmap, Float aspectRatio) {
        int bitmapWidth = bitmap.getWidth();
        float ratio = aspectRatio != null ? aspectRatio.floatValue() : this.isLargeScreen || this.isWideScreen ? 3.0f : 2.25f;
        int bandHeight = Math.min(bitmap.getHeight(), (int) (((float) bitmapWidth) / ratio));
        int top = (bitmap.getHeight() - bandHeight) / 2;
        if (top < 0) {
            top = 0;
        }
        // The shared sourceRect is overwritten on every call, so a caller that keeps the returned
        // Rect sees later changes.
        this.sourceRect.set(0, top, bitmapWidth, bandHeight + top);
        return this.sourceRect;
    }

    public final int dp(int value) {
        // Scales by display density and rounds half up by adding 0.5 before truncation, e.g.
        // density 1.5 turns dp(7) into 10.5 + 0.5 = 11.
        return (int) ((getResources().getDisplayMetrics().density * ((float) value)) + 0.5f);
    }

    public final Paint getImagePaint() {
        return this.imagePaint;
    }

    public final Rect getSourceRect() {
        return this.sourceRect;
    }

    public final RectF getFrameRect() {
        return this.frameRect;
    }

    public final RectF getContentRect() {
        return this.contentRect;
    }

    public final float getTargetAspectRatio() {
        return this.targetAspectRatio;
    }

    public abstract void drawImage(Canvas canvas, Bitmap bitmap, RectF bounds);

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = this.cachedBitmap;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gates);
            this.cachedBitmap = bitmap;
            if (bitmap == null) {
                return;
            }
        }
        // Frame height is view height minus 24dp (8dp top, 16dp bottom), and width follows from
        // the ratio. Example at density 1: height 215, ratio 2 gives 382 wide, left 9 in a
        // 400-wide view.
        float frameWidth = (((float) getHeight()) - ((float) dp(24))) * this.targetAspectRatio;
        float left = (((float) getWidth()) - frameWidth) / 2.0f;
        float top = (float) dp(8);
        float bottom = ((float) getHeight()) - ((float) dp(16));
        this.frameRect.set(left, top, frameWidth + left, bottom);
        this.contentRect.set(this.frameRect);
        // The 7dp inset keeps the image inside the 4dp black stroke.
        this.contentRect.inset((float) dp(7), (float) dp(7));
        canvas.drawRoundRect(this.frameRect, (float) dp(24), (float) dp(24), this.fillPaint);
        canvas.save();
        float radiusX = (float) dp(18);
        float radiusY = (float) dp(18);
        Path path = new Path();
        path.addRoundRect(this.contentRect, radiusX, radiusY, Path.Direction.CW);
        // The clip is saved and restored so only drawImage is confined to the rounded content
        // area.
        canvas.clipPath(path);
        drawImage(canvas, bitmap, this.contentRect);
        canvas.restore();
        // The strokes are drawn after restore so they sit over the image edges; the 1dp grey
        // border is painted over the 4dp black stroke.
        canvas.drawRoundRect(this.frameRect, (float) dp(24), (float) dp(24), this.strokePaint);
        canvas.drawRoundRect(this.frameRect, (float) dp(24), (float) dp(24), this.borderPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the width spec is used; its mode is ignored.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = dp(this.isWideScreen ? 360 : 300);
        // Side margin is 48dp on wide screens and 18dp otherwise, with 180dp as the smallest
        // usable width.
        int availableWidth = size - dp(this.isWideScreen ? 48 : 18);
        int minWidth = dp(180);
        if (availableWidth < minWidth) {
            availableWidth = minWidth;
        }
        int height = (int) (((float) availableWidth) / this.targetAspectRatio);
        if (height > maxHeight) {
            height = maxHeight;
        }
        // The added 24dp matches the vertical margins onDraw subtracts, e.g. width 400 at density
        // 1 gives 382/2 = 191, then 215.
        setMeasuredDimension(size, height + dp(24));
    }
}
