/*
 * Drives key-based zoom and panning of a gallery image view, plus an on-screen position overlay.
 * onKey is the entry point. Back keys undo zoom or hide the overlay, confirm-style keys step
 * through the fixed levels via zoomTo, and arrow keys pan by feeding a synthetic down, move and up
 * touch sequence to the view. After a zoom or pan, applyFitMatrix centres the image in the view or
 * pins it to the view's edges, and updateOverlay adds, refreshes or removes the overlay. zoomIndex
 * and the overlay field together decide canZoom, and hideOverlay resets both.
 */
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
 * The gallery's zoom by keys: tag is the gallery,
 * prefsKey its preferences, callback the frame the position overlay (name, a PageOverlayView)
 * shows in, zoomIndex the chosen level of ZOOM_LEVELS (-1 none).
 */
public final class ImageZoomController {
    /**
     * Levels are multiples of the fit scale. zoomIndex indexes this array, and -1 means
     * no level is chosen.
     */
    public static final float[] ZOOM_LEVELS = {1.6f, 2.4f, 3.2f, 4.0f};
    public Object callback;
    public Object name;
    public int zoomIndex;
    public Object prefsKey;
    public Object tag;

    /**
     * Takes the size of a live attached bitmap, or else imageWidth and imageHeight, maps that
     * rectangle through the current matrix, and translates the matrix in place so the image is
     * centred or pinned. It falls back to viewWidth and viewHeight when getWidth or getHeight is
     * 0, and does nothing when any size is non-positive or both offsets are zero.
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
                    RectF viewRect = new RectF(0.0f, 0.0f, (float) width, (float) height);
                    float offsetX = computeOffset(rectF.left, rectF.right, viewRect.left, viewRect.right);
                    float offsetY = computeOffset(rectF.top, rectF.bottom, viewRect.top, viewRect.bottom);
                    if (offsetX != 0.0f || offsetY != 0.0f) {
                        imageMatrix.postTranslate(offsetX, offsetY);
                        // The shifted matrix is copied into dragStartMatrix as well as applied to
                        // the view.
                        zoomImageView.dragStartMatrix.set(imageMatrix);
                        zoomImageView.setImageMatrix(imageMatrix);
                    }
                }
            }
        }
    }

    // Distance to move [start, end] so it is centred in or clamped to [boundsStart, boundsEnd]
    public static float computeOffset(float start, float end, float boundsStart, float boundsEnd) {
        float length = end - start;
        float boundsLength = boundsEnd - boundsStart;
        if (length <= 0.0f || boundsLength <= 0.0f) {
            return 0.0f;
        }
        // Example: an image spanning 100..300 in a view spanning 0..800 fits, so it is centred
        // with 400 - 200 = 200. Spanning -100..1000 it overflows on both sides, giving 0. Spanning
        // 50..1000 it gives -50, which pins its left edge.
        if (length <= boundsLength) {
            return ((boundsStart + boundsEnd) / 2.0f) - ((start + end) / 2.0f);
        }
        if (start > boundsStart) {
            return boundsStart - start;
        }
        return end < boundsEnd ? boundsEnd - end : 0.0f;
    }

    /**
     * Returns the current scale as a multiple of fitScale; for example, scale 3.0 with fitScale
     * 1.5 gives 2.0. A missing view, an unset fitScale or a non-positive ratio yields 1.0.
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

    /**
     * Converts dp to pixels with the activity's display density, rounded: 144 dp at density 2.0 is
     * 288 px.
     */
    public int dp(int dpValue) {
        return Math.round(dpValue * ((GalleryActivity) this.tag).getResources().getDisplayMetrics().density);
    }

    /**
     * Clears the zoom level along with the overlay, so canZoom is false afterwards until a level
     * or an overlay is set again.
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

    /**
     * Starts with no zoom level. The activity supplies resources, toasts and the overlay's
     * context, and the frame hosts the overlay.
     */
    public ImageZoomController(GalleryActivity galleryActivity, FrameLayout frameLayout) {
        this.zoomIndex = -1;
        this.tag = galleryActivity;
        this.prefsKey = PreferenceManager.getDefaultSharedPreferences(galleryActivity);
        this.callback = frameLayout;
    }

    public final boolean canZoom(ZoomImageView zoomImageView) {
        // Zoom counts as active only when a level or an overlay exists and the view is more than
        // 2% past fit; a ratio of 1.01 counts as not zoomed.
        return zoomImageView != null && (this.zoomIndex >= 0 || this.name != null) && getFitScale(zoomImageView) > 1.02f;
    }

    public final void dismiss() {
        hideOverlay();
    }

    /**
     * When zoomed, snaps the view back and hides the overlay. Otherwise it consumes the key only
     * if an overlay was showing, and removes that overlay.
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
     * keyCode is an Android key code, and width and height are the view's size. A missing view or
     * a non-positive size hides the overlay and consumes nothing.
     */
    public final boolean onKey(int keyCode, ZoomImageView zoomImageView, int width, int height) {
        if (zoomImageView == null || width <= 0 || height <= 0) {
            hideOverlay();
            return false;
        } else if (zoomImageView.usesHardwareBitmap()) {
            hideOverlay();
            return keyCode == 20;
        } else {
            boolean canZoom = canZoom(zoomImageView);
            // For BACK (4) or BUTTON_B (97) the key falls through to the branches below when
            // handleBack does nothing.
            if ((keyCode == 4 || keyCode == 97) && handleBack(zoomImageView)) {
                return true;
            }
            // DPAD_DOWN while not zoomed starts zoom at the first level and shows the hint toast;
            // once zoomed, the same key pans instead.
            if (keyCode == 20 && !canZoom) {
                zoomTo(zoomImageView, width, height, 0, true);
                return true;
            } else if (canZoom && (keyCode == 23 || keyCode == 66 || keyCode == 160 || keyCode == 62 || keyCode == 96)) {
                int currentIndex = this.zoomIndex;
                int levelIndex = 0;
                // Example: at ratio 2.0 the first level with 2.0 < level - 0.05 is 2.4, index 1.
                // At ratio 3.96 or above no level matches and index 0 is kept.
                if (currentIndex < 0) {
                    // First zoom level above the current scale, or the first level
                    float fitScale = getFitScale(zoomImageView);
                    for (int level = 0; level < ZOOM_LEVELS.length; level++) {
                        if (fitScale < ZOOM_LEVELS[level] - 0.05f) {
                            levelIndex = level;
                            break;
                        }
                    }
                } else {
                    levelIndex = (currentIndex + 1) % ZOOM_LEVELS.length;
                }
                zoomTo(zoomImageView, width, height, levelIndex, false);
                return true;
            } else if (canZoom && (keyCode == 19 || keyCode == 20 || keyCode == 22 || keyCode == 21)) {
                // Pan by simulating a short drag from the centre
                zoomImageView.finished = true;
                float centerX = ((float) width) / 2.0f;
                float centerY = ((float) height) / 2.0f;
                // Actions 0, 2 and 1 are MotionEvent's DOWN, MOVE and UP. Down and up are both
                // sent at the view centre.
                MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, centerX, centerY, 0);
                zoomImageView.onTouchEvent(downEvent);
                downEvent.recycle();
                float moveX = centerX;
                float moveY = centerY;
                // Each arrow moves the pointer a fifth of the view size in the opposite direction.
                // For example, DPAD_UP on a 1000 px tall view moves it from y 500 to 700.
                if (keyCode == 19) {
                    moveY = ((float) height) / 5.0f + centerY;
                } else if (keyCode == 20) {
                    moveY = centerY - ((float) height) / 5.0f;
                } else if (keyCode == 21) {
                    moveX = ((float) width) / 5.0f + centerX;
                } else if (keyCode == 22) {
                    moveX = centerX - ((float) width) / 5.0f;
                }
                MotionEvent moveEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 2, moveX, moveY, 0);
                zoomImageView.onTouchEvent(moveEvent);
                moveEvent.recycle();
                MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, centerX, centerY, 0);
                zoomImageView.onTouchEvent(upEvent);
                upEvent.recycle();
                // Centres or pins the image afterwards if the drag left it out of place.
                applyFitMatrix(zoomImageView);
                updateOverlay(zoomImageView, false);
                return true;
            } else {
                // Any other key still refreshes the overlay and is reported as not consumed.
                updateOverlay(zoomImageView, false);
                return false;
            }
        }
    }

    /**
     * forceShow shows the overlay even before zoom is active. The showZoomPosition preference
     * (default true) decides whether it is shown, and when it is false an existing overlay is removed.
     */
    public final void updateOverlay(ZoomImageView zoomImageView, boolean forceShow) {
        ViewGroup viewGroup = (FrameLayout) this.callback;
        if (viewGroup != null && zoomImageView != null && (forceShow || canZoom(zoomImageView))) {
            boolean showPosition = ((SharedPreferences) this.prefsKey).getBoolean("showZoomPosition", true);
            PageOverlayView pageOverlayView = (PageOverlayView) this.name;
            if (!showPosition) {
                if (pageOverlayView == null) {
                    return;
                }
                ViewGroup parent = (ViewGroup) pageOverlayView.getParent();
                if (parent != null) {
                    parent.removeView((PageOverlayView) this.name);
                }
                this.name = null;
                return;
            }
            if (pageOverlayView == null) {
                this.name = new PageOverlayView((GalleryActivity) this.tag);
                // On first show the overlay is 144 by 82 dp with gravity 81, which is bottom and
                // horizontally centred, and 38 dp above the frame's bottom edge.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dp(144), dp(82), 81);
                layoutParams.bottomMargin = dp(38);
                viewGroup.addView((PageOverlayView) this.name, layoutParams);
            } else if (pageOverlayView.getParent() == null) {
                // An overlay that was removed from its parent is attached to the frame again.
                viewGroup.addView((PageOverlayView) this.name);
            }
            PageOverlayView overlay = (PageOverlayView) this.name;
            overlay.page = zoomImageView;
            // Visibility 0 is View.VISIBLE. The overlay then tracks this view, is raised above its
            // siblings and is redrawn.
            overlay.setVisibility(0);
            ((PageOverlayView) this.name).bringToFront();
            ((PageOverlayView) this.name).invalidate();
            return;
        }
        // Reached when there is no frame or no view, or when neither forceShow nor an active zoom
        // holds; this also resets zoomIndex.
        hideOverlay();
    }

    /**
     * The factor passed is the level divided by the current ratio. At 1.2 times fit, level 2.4
     * passes 2.0, about the view centre. levelIndex must be 0 to 3.
     */
    public void zoomTo(ZoomImageView zoomImageView, int width, int height, int levelIndex, boolean fromKey) {
        // canZoom is sampled before zooming, so the hint toast appears only when a key zoom starts
        // from the unzoomed state.
        boolean canZoom = canZoom(zoomImageView);
        zoomImageView.finished = true;
        float fitScale = getFitScale(zoomImageView);
        zoomImageView.zoomAt(ZOOM_LEVELS[levelIndex] / fitScale, ((float) width) / 2.0f, ((float) height) / 2.0f);
        this.zoomIndex = levelIndex;
        applyFitMatrix(zoomImageView);
        if (fromKey && !canZoom) {
            // Toast duration 0 is LENGTH_SHORT.
            Toast.makeText((GalleryActivity) this.tag, R.string.zoom_keys_hint, 0).show();
        }
        updateOverlay(zoomImageView, true);
        // Queues a MultiTaskRunnable tagged 8, carrying this controller and the view, on the
        // view's message queue.
        zoomImageView.post(new MultiTaskRunnable((byte) 8, this, zoomImageView, false));
    }
}
