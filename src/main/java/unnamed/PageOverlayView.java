/*
 * Draws a rounded thumbnail of the ZoomImageView held in page, letterboxed to this view's size
 * over a dark fill. It outlines in red the part of the image that the page currently shows. Each
 * draw recomputes everything from the page's image size, drawable and currentMatrix. The view must
 * therefore be redrawn whenever the page's matrix changes for the outline to follow pans and
 * zooms.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bravazo.skyfolio.GalleryActivity;

/** Overview of the page image with its currently visible region outlined. */
public final class PageOverlayView extends View {
  /**
   * Flag 3 combines anti-aliasing and bitmap filtering for the scaled thumbnail, while the other
   * paints use anti-aliasing only.
   */
  public final Paint bitmapPaint = new Paint(3);
  public final Paint shadowPaint = new Paint(1);
  public final Paint borderPaint = new Paint(1);
  public final Paint highlightPaint = new Paint(1);
  public final Path clipPath = new Path();
  public final RectF viewBounds = new RectF();
  public final RectF imageBounds = new RectF();
  public final RectF highlightBounds = new RectF();
  public final Matrix imageMatrix = new Matrix();
  public ZoomImageView page;

  public PageOverlayView(GalleryActivity ctx) {
    super(ctx);
    // Lets onDraw run for this plain View.
    setWillNotDraw(false);
    shadowPaint.setColor(Color.argb(210, 0, 0, 0));
    borderPaint.setColor(Color.argb(190, 255, 255, 255));
    borderPaint.setStyle(Paint.Style.STROKE);
    // Stroke widths are given in dp and converted through the display density.
    borderPaint.setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
    highlightPaint.setColor(Color.RED);
    highlightPaint.setStyle(Paint.Style.STROKE);
    highlightPaint.setStrokeWidth(2.5f * getResources().getDisplayMetrics().density);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    ZoomImageView pageView = page;
    // Nothing is drawn, not even the frame, until the page has a positive image size and a
    // drawable.
    if (pageView == null
        || pageView.imageWidth <= 0
        || pageView.imageHeight <= 0) {
      return;
    }
    Drawable drawable = pageView.getDrawable();
    if (drawable == null) {
      return;
    }

    float srcW = pageView.imageWidth;
    float srcH = pageView.imageHeight;

    float fullWidth = getWidth(), fullHeight = getHeight();
    viewBounds.set(0f, 0f, fullWidth, fullHeight);
    float density = getResources().getDisplayMetrics().density;
    float radius = 10f * density;
    clipPath.reset();
    clipPath.addRoundRect(viewBounds, radius, radius, Path.Direction.CW);
    // The rounded clip, with a 10 dp radius, keeps the fill and the thumbnail inside the frame. It
    // is restored before the highlight, which applies it again.
    canvas.save();
    canvas.clipPath(clipPath);
    canvas.drawRoundRect(viewBounds, radius, radius, shadowPaint);

    float imageAspect = (float) page.imageWidth / page.imageHeight;
    float viewAspect = fullWidth / fullHeight;
    float drawW, drawH;
    // Fits the image inside the view, keeping its aspect ratio, and centres it. A 2000x1000 image
    // in a 300x200 view has aspect 2 against 1.5, so it fills the width at 300x150 with top 25.
    if (imageAspect >= viewAspect) {
      drawW = fullWidth;
      drawH = drawW / imageAspect;
    } else {
      drawH = fullHeight;
      drawW = drawH * imageAspect;
    }
    float left = (fullWidth - drawW) / 2f;
    float top = (fullHeight - drawH) / 2f;
    imageBounds.set(left, top, left + drawW, top + drawH);

    if (drawable instanceof BitmapDrawable) {
      Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
      // A recycled or missing bitmap is skipped, leaving only the dark fill.
      if (bmp != null && !bmp.isRecycled()) {
        imageMatrix.reset();
        // The scale comes from the page's reported image size; in the example it is min(300/2000,
        // 150/1000) = 0.15.
        float scale = Math.min(imageBounds.width() / page.imageWidth,
                imageBounds.height() / page.imageHeight);
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(imageBounds.left, imageBounds.top);
        canvas.drawBitmap(bmp, imageMatrix, bitmapPaint);
      }
    } else {
      drawable.setBounds(Math.round(imageBounds.left), Math.round(imageBounds.top),
          Math.round(imageBounds.right), Math.round(imageBounds.bottom));
      drawable.draw(canvas);
    }
    canvas.restore();

    RectF visibleSource = new RectF(0f, 0f, page.getWidth(), page.getHeight());
    Matrix inverse = new Matrix();
    RectF visible = null;
    // Maps the page view's own bounds back through the inverse of its display matrix to get the
    // visible part in image pixels, clamped to the image. A non-invertible matrix or an empty
    // result leaves no highlight. A 1000x800 page at scale 2 with no offset shows image 0..500 by
    // 0..400.
    if (page.currentMatrix.invert(inverse)) {
      visible = new RectF(visibleSource);
      inverse.mapRect(visible);
      visible.left = Math.max(0f, Math.min(page.imageWidth, visible.left));
      visible.top = Math.max(0f, Math.min(page.imageHeight, visible.top));
      visible.right = Math.max(0f, Math.min(page.imageWidth, visible.right));
      visible.bottom = Math.max(0f, Math.min(page.imageHeight, visible.bottom));
      if (visible.right <= visible.left || visible.bottom <= visible.top) {
        visible = null;
      }
    }
    if (visible != null) {
      // Converts image pixels to thumbnail coordinates; continuing the example, 0..500 by 0..400
      // becomes 0..75 by 25..85.
      float scaleX = imageBounds.width() / srcW;
      float scaleY = imageBounds.height() / srcH;
      float vl = imageBounds.left + visible.left * scaleX;
      float vt = imageBounds.top + visible.top * scaleY;
      float vr = imageBounds.left + visible.right * scaleX;
      float vb = imageBounds.top + visible.bottom * scaleY;
      highlightBounds.set(vl, vt, vr, vb);
      if (highlightBounds.intersect(imageBounds)) {
        float minTarget =
            8f * getResources().getDisplayMetrics().density;
        // A highlight smaller than 8 dp on either axis is widened around its centre, so it stays
        // visible when the page shows only a tiny region.
        if (highlightBounds.width() < minTarget) {
          float cx = highlightBounds.centerX();
          highlightBounds.left = cx - minTarget / 2f;
          highlightBounds.right = cx + minTarget / 2f;
        }
        if (highlightBounds.height() < minTarget) {
          float cy = highlightBounds.centerY();
          highlightBounds.top = cy - minTarget / 2f;
          highlightBounds.bottom = cy + minTarget / 2f;
        }
        // Widening can push the box past the thumbnail, so it is shifted back inside on each side.
        // A box larger than the thumbnail ends up aligned to its right or bottom edge.
        if (highlightBounds.left < imageBounds.left) {
          highlightBounds.offset(imageBounds.left - highlightBounds.left, 0f);
        }
        if (highlightBounds.right > imageBounds.right) {
          highlightBounds.offset(imageBounds.right - highlightBounds.right, 0f);
        }
        if (highlightBounds.top < imageBounds.top) {
          highlightBounds.offset(0f, imageBounds.top - highlightBounds.top);
        }
        if (highlightBounds.bottom > imageBounds.bottom) {
          highlightBounds.offset(0f, imageBounds.bottom - highlightBounds.bottom);
        }
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawRect(highlightBounds, highlightPaint);
        canvas.restore();
      }
    }
    // The border is drawn last and unclipped, so it sits on top of the thumbnail and the
    // highlight.
    canvas.drawRoundRect(viewBounds, radius, radius, borderPaint);
  }
}
