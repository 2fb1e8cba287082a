package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;

/**
 * The gallery's zoom by keys (kind 1 of the first commit's merged class): tag is the gallery,
 * prefsKey its preferences, callback the frame the position overlay (name, a PageOverlayView)
 * shows in, zoomIndex the chosen level of ZOOM_LEVELS (-1 none).
 */
public final class ImageZoomController {
    /**
     * Levels are multiples of the fit scale. In kind 1, zoomIndex indexes this array, and -1 means
     * no level is chosen.
     */
    public static final float[] ZOOM_LEVELS = {1.6f, 2.4f, 3.2f, 4.0f};
    public Object callback;
    public Object name;
    public int zoomIndex;
    public Object prefsKey;
    public Object tag;

    /**
     * Shifts the matrix so the mapped image is centred on an axis where it fits and leaves no edge
     * gap where it is larger. The layout size stands in before measurement, and a live bitmap's
     * own size overrides imageWidth and imageHeight.
     */
    public static void applyFitMatrix(ZoomImageView zoomImageView) {
        if (zoomImageView != null) {
            Matrix imageMatrix = zoomImageView.currentMatrix;
            if (zoomImageView.imageWidth > 0 && zoomImageView.imageHeight > 0) {
                int width = zoomImageView.getWidth() > 0 ? zoomImageView.getWidth() : zoomImageView.viewWidth;
                int height = zoomImageView.getHeight() > 0 ? zoomImageView.getHeight() : zoomImageView.viewHeight;
                if (width > 0 && height > 0) {
                    RectF rectF = new RectF(0.0f, 0.0f, (float) zoomImageView.imageWidth, (float) zoomImageView.imageHeight);
                    Drawable drawable = zoomImageView.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        if (!(bitmap == null || bitmap.isRecycled())) {
                            rectF.set(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
                        }
                    }
                    imageMatrix.mapRect(rectF);
                    RectF rectF2 = new RectF(0.0f, 0.0f, (float) width, (float) height);
                    float computeOffset = computeOffset(rectF.left, rectF.right, rectF2.left, rectF2.right);
                    float computeOffset2 = computeOffset(rectF.top, rectF.bottom, rectF2.top, rectF2.bottom);
                    // The matrix and dragStartMatrix change only when a shift is needed.
                    if (computeOffset != 0.0f || computeOffset2 != 0.0f) {
                        imageMatrix.postTranslate(computeOffset, computeOffset2);
                        zoomImageView.dragStartMatrix.set(imageMatrix);
                        zoomImageView.setImageMatrix(imageMatrix);
                    }
                }
            }
        }
    }

    // Distance to move [f, f2] so it is centred in or clamped to [f3, f4]
    public static float computeOffset(float f, float f2, float f3, float f4) {
        float f5 = f2 - f;
        float f6 = f4 - f3;
        // An empty or inverted range gives no shift.
        if (f5 <= 0.0f || f6 <= 0.0f) {
            return 0.0f;
        }
        // A range that fits is centred. For [100, 300] in [0, 1000] the shift is 500 - 200 = 300.
        if (f5 <= f6) {
            return ((f3 + f4) / 2.0f) - ((f + f2) / 2.0f);
        }
        // A range larger than the view is clamped. [50, 1550] in [0, 1000] gives -50, and [-800,
        // 700] gives 300.
        if (f > f3) {
            return f3 - f;
        }
        return f2 < f4 ? f4 - f2 : 0.0f;
    }

    /**
     * Returns the current scale as a multiple of fit. The result is 1 for a null view, an unset
     * fitScale or a non-positive ratio.
     */
    public static float getFitScale(ZoomImageView zoomImageView) {
        if (!(zoomImageView == null || zoomImageView.fitScale <= 0.0f)) {
            float scale = zoomImageView.getScale() / zoomImageView.fitScale;
            if (scale > 0.0f) {
                return scale;
            }
        }
        return 1.0f;
    }

    public int dp(int i) {
        // Converts dp to pixels, rounded. 144 dp at density 2.0 gives 288.
        return Math.round(i * ((GalleryActivity) this.tag).getResources().getDisplayMetrics().density);
    }

    /**
     * zoomIndex is reset even when there is no overlay to remove.
     */
    public void hideOverlay() {
        this.zoomIndex = -1;
        if (this.name != null) {
            ViewGroup viewGroup = (ViewGroup) ((PageOverlayView) this.name).getParent();
            if (viewGroup != null) {
                viewGroup.removeView((PageOverlayView) this.name);
            }
            this.name = null;
        }
    }

    public ImageZoomController(GalleryActivity galleryActivity, FrameLayout frameLayout) {
        this.zoomIndex = -1;
        this.tag = galleryActivity;
        this.prefsKey = PreferenceManager.getDefaultSharedPreferences(galleryActivity);
        this.callback = frameLayout;
    }

    public final boolean canZoom(ZoomImageView zoomImageView) {
        // Zoom counts as active only with a chosen level or a shown overlay, and with the image
        // more than 1.02 times the fit scale.
        return zoomImageView != null && (this.zoomIndex >= 0 || this.name != null) && getFitScale(zoomImageView) > 1.02f;
    }

    public final void dismiss() {
        hideOverlay();
    }

    /**
     * Returns true when a zoom was undone or an overlay hidden. false leaves back handling to the
     * caller.
     */
    public final boolean handleBack(ZoomImageView zoomImageView) {
        if (zoomImageView != null && canZoom(zoomImageView)) {
            zoomImageView.snapBack();
            hideOverlay();
            return true;
        } else if (this.name == null) {
            return false;
        } else {
            hideOverlay();
            return true;
        }
    }

    /**
     * i is an Android key code, and i2 and i3 are the view width and height. A missing view or a
     * non-positive size hides the overlay and consumes nothing.
     */
    public final boolean onKey(int i, ZoomImageView zoomImageView, int i2, int i3) {
        if (zoomImageView == null || i2 <= 0 || i3 <= 0) {
            hideOverlay();
            return false;
        } else if (zoomImageView.usesHardwareBitmap()) {
            hideOverlay();
            return i == 20;
        } else {
            boolean canZoom = canZoom(zoomImageView);
            // BACK and BUTTON_B undo zoom first. They fall through when nothing was undone.
            if ((i == 4 || i == 97) && handleBack(zoomImageView)) {
                return true;
            }
            // DPAD_DOWN while not zoomed goes to the first level, and the toast is shown.
            if (i == 20 && !canZoom) {
                zoomTo(zoomImageView, i2, i3, 0, true);
                return true;
            } else if (canZoom && (i == 23 || i == 66 || i == 160 || i == 62 || i == 96)) {
                int i4 = this.zoomIndex;
                int i5 = 0;
                // Picks the first level above the current ratio plus 0.05. At 2.0 this is index 1
                // (2.4). At 3.95 or more none match, and index 0 stays.
                if (i4 < 0) {
                    // First zoom level above the current scale, or the first level
                    float fitScale = getFitScale(zoomImageView);
                    for (int level = 0; level < ZOOM_LEVELS.length; level++) {
                        if (fitScale < ZOOM_LEVELS[level] - 0.05f) {
                            i5 = level;
                            break;
                        }
                    }
                } else {
                    // Cycles, so 4.0 is followed by 1.6.
                    i5 = (i4 + 1) % ZOOM_LEVELS.length;
                }
                zoomTo(zoomImageView, i2, i3, i5, false);
                return true;
            } else if (canZoom && (i == 19 || i == 20 || i == 22 || i == 21)) {
                // Pan by simulating a short drag from the centre
                zoomImageView.finished = true;
                float f = ((float) i2) / 2.0f;
                float f2 = ((float) i3) / 2.0f;
                MotionEvent obtain = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, f, f2, 0);
                zoomImageView.onTouchEvent(obtain);
                obtain.recycle();
                float moveX = f;
                float moveY = f2;
                // The drag is a fifth of the view against the key direction. With a height of
                // 1000, UP drags 200 pixels downward.
                if (i == 19) {
                    moveY = ((float) i3) / 5.0f + f2;
                } else if (i == 20) {
                    moveY = f2 - ((float) i3) / 5.0f;
                } else if (i == 21) {
                    moveX = ((float) i2) / 5.0f + f;
                } else if (i == 22) {
                    moveX = f - ((float) i2) / 5.0f;
                }
                // Actions 0, 2 and 1 are down, move and up. Each event is recycled once the view
                // has taken it.
                MotionEvent obtain2 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 2, moveX, moveY, 0);
                zoomImageView.onTouchEvent(obtain2);
                obtain2.recycle();
                MotionEvent obtain3 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, f, f2, 0);
                zoomImageView.onTouchEvent(obtain3);
                obtain3.recycle();
                // Re-centres or clamps the image after the drag.
                applyFitMatrix(zoomImageView);
                updateOverlay(zoomImageView, false);
                return true;
            } else {
                updateOverlay(zoomImageView, false);
                return false;
            }
        }
    }

    /**
     * z shows the overlay even before zoom is active. The showZoomPosition preference (default
     * true) decides whether it is shown, and when it is false an existing overlay is removed.
     */
    public final void updateOverlay(ZoomImageView zoomImageView, boolean z) {
        ViewGroup viewGroup = (FrameLayout) this.callback;
        if (viewGroup != null && zoomImageView != null && (z || canZoom(zoomImageView))) {
            boolean z2 = ((SharedPreferences) this.prefsKey).getBoolean("showZoomPosition", true);
            PageOverlayView pageOverlayView = (PageOverlayView) this.name;
            if (!z2) {
                if (pageOverlayView == null) {
                    return;
                }
                ViewGroup viewGroup2 = (ViewGroup) pageOverlayView.getParent();
                if (viewGroup2 != null) {
                    viewGroup2.removeView((PageOverlayView) this.name);
                }
                this.name = null;
                return;
            }
            if (pageOverlayView == null) {
                this.name = new PageOverlayView((GalleryActivity) this.tag);
                // 144 x 82 dp, with gravity 81 (bottom, horizontally centred), raised 38 dp from
                // the bottom.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dp(144), dp(82), 81);
                layoutParams.bottomMargin = dp(38);
                viewGroup.addView((PageOverlayView) this.name, layoutParams);
            } else if (pageOverlayView.getParent() == null) {
                viewGroup.addView((PageOverlayView) this.name);
            }
            PageOverlayView overlay = (PageOverlayView) this.name;
            overlay.page = zoomImageView;
            overlay.setVisibility(0);
            ((PageOverlayView) this.name).bringToFront();
            ((PageOverlayView) this.name).invalidate();
            return;
        }
        hideOverlay();
    }

    /**
     * The factor passed is the level divided by the current ratio. At 1.2 times fit, level 2.4
     * passes 2.0, about the view centre. i3 must be 0 to 3.
     */
    public void zoomTo(ZoomImageView zoomImageView, int i, int i2, int i3, boolean z) {
        boolean canZoom = canZoom(zoomImageView);
        zoomImageView.finished = true;
        float fitScale = getFitScale(zoomImageView);
        zoomImageView.zoomAt(ZOOM_LEVELS[i3] / fitScale, ((float) i) / 2.0f, ((float) i2) / 2.0f);
        this.zoomIndex = i3;
        applyFitMatrix(zoomImageView);
        // The toast appears only for a keyed first zoom.
        if (z && !canZoom) {
            Toast.makeText((GalleryActivity) this.tag, R.string.zoom_keys_hint, 0).show();
        }
        updateOverlay(zoomImageView, true);
        zoomImageView.post(new MultiTaskRunnable((byte) 8, this, zoomImageView, false));
    }
}
