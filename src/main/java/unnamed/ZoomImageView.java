/*
 * An ImageView that shows one bitmap through a transform matrix: it fits or crop-fills the bitmap
 * into the view, lets the user pinch-zoom and drag, and in slideshow mode runs a timed pan/zoom
 * animation. setBitmap must run first, because it computes fitMatrix, fitScale, baseMatrix and
 * imageRect, which gestures and the animation read. The first zoom gesture starts a background
 * decode of a larger bitmap on the shared executor, and onDecoded swaps it in by rescaling every
 * matrix so the picture stays put on screen. A generation counter, bumped on each start and
 * cancel, makes late decode results get discarded. The animation runs by onDraw re-posting itself
 * every 16 ms until finished becomes true.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bravazo.sharedlibrary.KenBurnsConfig;

import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ZoomImageView extends ImageView {
	/**
	 * Raw pixels, not scaled by density; a release must move strictly less than this on both axes
	 * to count as a tap.
	 */
	private static final int TOUCH_SLOP = 8;

	/**
	 * About 60 frames per second; each animated onDraw schedules the next redraw this far ahead.
	 */
	private static final long KEN_BURNS_FRAME_DELAY_MS = 16L;
	/**
	 * snapBack and snapToFit push snapDelayUntil this far into the future, so canSnap stays false
	 * until it passes.
	 */
	private static final long PROTECTED_SETTLE_DELAY_MS = 500L;
	private static final long PROTECTED_IMMEDIATE_SETTLE_DELAY_MS = 80L;

	/**
	 * onSizeChanged removes any earlier post before posting again, so a burst of size changes
	 * within this window runs resizeRunnable once.
	 */
	private static final long RESIZE_RELAYOUT_DELAY_MS = 48L;

	private static final String PREF_CROP_TO_FILL = "cropToFill";
	/**
	 * The value that means no cropping; any other cropToFill value lets the view use a fill scale,
	 * and forceAspectFit forces this value.
	 */
	private static final String PREF_CROP_TO_FILL_DEFAULT = "never";
	private static final String PREF_OVERSCAN = "overscan";
	private static final String PREF_SLIDESHOW_OVERSCAN = "slideshowOverscan";
	private static final String PREF_SLIDESHOW_ANIMATION = "slideshowAnimation";

	/**
	 * Shared by every instance; with one thread, detail decodes run one at a time in submission
	 * order.
	 */
	public static final ExecutorService decodeExecutor =
			Executors.newSingleThreadExecutor(new PriorityThreadFactory((byte) 6));
	/**
	 * Cancelling a CancellationSignal runs its listeners on the calling thread, so cancelDecode
	 * hands that call to this thread instead.
	 */
	public static final ExecutorService cancelExecutor =
			Executors.newSingleThreadExecutor(new PriorityThreadFactory((byte) 7));

	/**
	 * In slideshow mode startDecode never runs, and the slideshowOverscan preference applies.
	 */
	public final boolean slideshow;
	/**
	 * The live matrix; every gesture, snap and animation frame edits it and then hands it to
	 * setImageMatrix.
	 */
	public final Matrix currentMatrix = new Matrix();
	/**
	 * Snapshot taken at ACTION_DOWN; each drag move rebuilds currentMatrix from it plus the total
	 * offset since the down, so offsets never pile up.
	 */
	public final Matrix dragStartMatrix = new Matrix();
	/**
	 * The resting fit or crop matrix built by setBitmap; pinching below fitScale and every snap
	 * return to it.
	 */
	public final Matrix fitMatrix = new Matrix();
	/**
	 * Each animation frame starts from this matrix, so frames never compound.
	 */
	public final Matrix baseMatrix = new Matrix();
	/**
	 * The bitmap bounds mapped through baseMatrix into view coordinates; it bounds the animation
	 * focus and the pan limits.
	 */
	public final RectF imageRect = new RectF();
	public final ScaleGestureDetector scaleDetector;
	public final Random random = new Random();
	public final SnapRunnable snapRunnable = new SnapRunnable(this, (byte) 19);
	public final ResizeRunnable resizeRunnable = new ResizeRunnable(this, (byte) 4);
	// Overrides the cropToFill preference in setBitmap() when non-null.
	public String cropToFillOverride = null;
	/** The id of the picture this view was loaded with; null once the page is bound to another item. */
	public String loadedKey = null;
	// When false, the matrix gesture and Ken Burns paths are always skipped.
	public boolean allowHardwareBitmaps = true;
	public boolean forceAspectFit = false;
	/**
	 * The bounding box is in bitmap pixel coordinates: startSlideshowAnimation maps its centre
	 * through baseMatrix as a bitmap point.
	 */
	public FaceDetectResult faceResult = null;
	/**
	 * The source bitmap a detail decode started from; releaseBitmaps puts it back on screen.
	 */
	public Bitmap pendingBitmap;
	/**
	 * The larger decoded bitmap currently shown; this view recycles it when it is released or
	 * replaced.
	 */
	public Bitmap zoomBitmap;
	/**
	 * Zero means no reference span yet, so the next pinch sample is only recorded and does not
	 * zoom.
	 */
	public float lastPinchSpan;
	public float lastDragDx = 0;
	/**
	 * zoomStart and zoomEnd are the scale factors applied on top of baseMatrix when the eased
	 * progress is 0 and 1.
	 */
	public float zoomStart = 1f;
	public float zoomEnd = 1.2f;
	public KenBurnsSettings kenBurnsSettings;
	public float panStartX;
	public float panStartY;
	public float panEndX;
	public float panEndY;
	/**
	 * Uptime in milliseconds before which canSnap reports false.
	 */
	public long snapDelayUntil;
	public CancellationSignal cancelSignal;
	public Future decodeTask;
	public long elapsedTime;
	public long lastFrameTime;
	/**
	 * onDecoded drops any result whose generation no longer matches this counter.
	 */
	public int decodeGeneration;
	/**
	 * False only while the slideshow animation runs; onDraw keeps redrawing for as long as it
	 * stays false.
	 */
	public boolean finished;
	/**
	 * Set by applyFrame and cleared by gestures and setBitmap; while true, canPan is false.
	 */
	public boolean animating;
	public RectF focusRect = null;
	/**
	 * Given as fractions of the bitmap size; startSlideshowAnimation multiplies them by
	 * bitmapWidth and bitmapHeight.
	 */
	public PointF faceFocus;
	public int bitmapWidth;
	public int bitmapHeight;
	public boolean zooming;
	public boolean scaling;
	/**
	 * Scale factor of fitMatrix; pinches that would go below it reset to fitMatrix, and canPan
	 * needs the scale to be above it.
	 */
	public float fitScale = 0f;
	/**
	 * 0 idle, 1 single-finger drag begun at ACTION_DOWN, 2 multi-finger zoom or zoomAt; drag moves
	 * act only in mode 1.
	 */
	public byte touchMode = 0;
	public final PointF lastTouch = new PointF();
	/**
	 * In milliseconds; startSlideshowAnimation recomputes it from preferences before each run.
	 */
	public long slideDuration = 7500l;
	public boolean zoomIn = false;
	/**
	 * The size passed to the last setBitmap call; it stands in for getWidth and getHeight before
	 * layout.
	 */
	public int viewWidth = 0;
	public int viewHeight = 0;
	public int imageWidth = 0;
	public int imageHeight = 0;
	public boolean snapping;
	public boolean decoding;
	/**
	 * True only while releaseBitmaps calls setBitmap, so that call keeps the decode state and does
	 * not recycle anything.
	 */
	public boolean replacingBitmap;
	public boolean timerScheduled = false;
	public Context appContext = null;
	public ZoomDetailSource zoomDetailSource;

	public ZoomImageView(Context context, boolean slideshow) {
		super(context);
		this.slideshow = slideshow;
		// Every detector callback goes through pinchZoom, which ignores spans unless a
		// multi-finger gesture has begun.
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				pinchZoom(detector.getCurrentSpan(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		// Quick scale is off, so only two-finger pinches zoom.
		scaleDetector.setQuickScaleEnabled(false);
		// Starts as finished so onDraw does not animate before startSlideshowAnimation.
		finished = true;
		SharedPreferences settings =
				PreferenceManager.getDefaultSharedPreferences(context);
		boolean overscan = settings.getBoolean(PREF_OVERSCAN, false);
		// The matrix scale type is chosen up front whenever crop or overscan could apply;
		// otherwise the default scale type stays until a gesture or setBitmap changes it.
		if (overscan || !PREF_CROP_TO_FILL_DEFAULT.equals(settings.getString(PREF_CROP_TO_FILL, PREF_CROP_TO_FILL_DEFAULT))) {
			setScaleType(ScaleType.MATRIX);
		} else if (slideshow && settings.getBoolean(PREF_SLIDESHOW_OVERSCAN, false)) {
			setScaleType(ScaleType.MATRIX);
		}
	}

	public float getScale() {
		// For a uniform scale without rotation, mapRadius(1) is the scale factor and mapRadius(0)
		// is 0: a matrix scaled by 2.5 gives 2.5.
		return currentMatrix.mapRadius(1) - currentMatrix.mapRadius(0);
	}

	public float getZoomX() {
		float[] matrixValues = new float[9];
		currentMatrix.getValues(matrixValues);
		// The horizontal translation term of the live matrix.
		return matrixValues[Matrix.MTRANS_X];
	}

	// 1-D centering offset for one axis: by how much to shift the content [start, end]
	// so it is centered in [0, size] when it fits, or pulled back to the edge when it doesn't.
	public static float centerOffset(float start, float end, float size) {
		float dim = end - start;
		// Empty content or an unmeasured view needs no shift.
		if (dim <= 0 || size <= 0) {
			return 0;
		}
		// Worked cases for size 1000: [100,300] fits and shifts by 300 to [400,600]; [20,1220]
		// shifts by -20; [-300,900] shifts by 100; [-50,1100] already covers the view and gets 0.
		return dim <= size
				? (0f + size) / 2f - (start + end) / 2f
				: start > 0 ? -start : (end < size ? size - end : 0);
	}

	/**
	 * The scale argument multiplies the current scale around the focus point; the call also stops
	 * any animation and may start a detail decode.
	 */
	public final void zoomAt(float scale, float focusX, float focusY) {
		// Skip on hardware bitmaps: they can't be matrix-transformed.
		if (usesHardwareBitmap()) {
			return;
		}
		startDecode();
		finished = true;
		animating = false;
		setScaleType(ScaleType.MATRIX);
		currentMatrix.postScale(scale, scale, focusX, focusY);
		clampToBounds();
		touchMode = 2;
		setImageMatrix(currentMatrix);
		timerScheduled = true;
		SlideshowTick.timer().schedule(new SnapTimerTask(this, (byte) 1), PROTECTED_IMMEDIATE_SETTLE_DELAY_MS);
	}

	/**
	 * Calling it again during a gesture does nothing. It stops the slideshow animation, may start
	 * a detail decode, and stops the parent from intercepting, so a scrolling parent cannot take
	 * over the pinch.
	 */
	public final void startGesture() {
		if (!zooming) {
			zooming = true;
			snapping = false;
			lastPinchSpan = 0;
			lastDragDx = 0;
			touchMode = 2;
			startDecode();
			finished = true;
			animating = false;
			setScaleType(ScaleType.MATRIX);
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	/**
	 * Undoes startGesture's flags and lets the parent intercept touches again; it does nothing
	 * when no gesture is active.
	 */
	public final void endGesture() {
		if (zooming) {
			zooming = false;
			snapping = false;
			scaling = false;
			lastPinchSpan = 0;
			touchMode = 0;
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		endGesture();
		// If the larger decode is showing, this restores the source bitmap before recycling the
		// decode.
		releaseBitmaps();
		removeCallbacks(resizeRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (!finished && getDrawable() != null) {
			long time = SystemClock.uptimeMillis();
			// elapsedTime grows by the real time since the previous frame, so a late frame still
			// lands at the right point of the animation.
			applyFrame(elapsedTime += time - lastFrameTime);
			lastFrameTime = time;
			postInvalidateDelayed(KEN_BURNS_FRAME_DELAY_MS);
		}
		try {
			// Exceptions from drawing are logged, and only this frame is lost.
			super.onDraw(canvas);
		} catch (Throwable t) {
			Logger.error(null, t);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (usesHardwareBitmap()) {
			// Hardware bitmaps can't be matrix-transformed; leave the event to the default handling.
			endGesture();
			return super.onTouchEvent(event);
		}

		int action = event.getActionMasked();
		// A new first finger while still in a zoom gesture resets the earlier gesture.
		if (action == MotionEvent.ACTION_DOWN && zooming) {
			endGesture();
		}

		boolean multiTouch = action == MotionEvent.ACTION_POINTER_DOWN || event.getPointerCount() > 1;
		// A zoom gesture starts only once setBitmap has set imageWidth and fitScale.
		if (multiTouch && !usesHardwareBitmap() && imageWidth > 0 && fitScale > 0f) {
			startGesture();
		}

		boolean zoomingBeforeGesture = zooming;
		scaling = false;
		scaleDetector.onTouchEvent(event);
		// The event belongs to the zoom if a gesture was active before it or began while the
		// detector handled it.
		boolean multiTouchNow = zoomingBeforeGesture || zooming;

		if (zooming) {
			if (action == MotionEvent.ACTION_POINTER_DOWN) {
				lastPinchSpan = pointerSpan(event);
			} else if (action == MotionEvent.ACTION_MOVE && !scaling && event.getPointerCount() >= 2) {
				float span = pointerSpan(event);
				float centerX = (event.getX(1) + event.getX(0)) / 2f;
				float centerY = (event.getY(1) + event.getY(0)) / 2f;
				pinchZoom(span, centerX, centerY);
			}
		}

		MotionEventHolder holder;
		try {
			holder = new WrappedProtoException(event, (byte) 28);
		} catch (VerifyError ignore) {
			holder = new MotionEventHolder(event, (byte) 28);
		}
		MotionEvent relative = (MotionEvent) holder.value;

		switch (relative.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:
				if (multiTouchNow || event.getPointerCount() > 1) {
					return true;
				} else if (touchMode != (byte) 1) {
					lastDragDx = 0;
					return false;
				}
				// The drag offset is measured from the down point and applied to the matrix saved
				// at ACTION_DOWN.
				currentMatrix.set(dragStartMatrix);
				float dx = relative.getX() - lastTouch.x;
				float dy = relative.getY() - lastTouch.y;
				currentMatrix.postTranslate(dx, dy);
				if (lastDragDx == 0) {
					lastDragDx = dx;
				}
				float shift = clampToBounds();
				lastDragDx = dx;
				setImageMatrix(currentMatrix);
				// clampToBounds returns the horizontal correction. If a mostly horizontal drag ran
				// past an edge, the correction opposes dx (for example, dx -30 gives a correction
				// of +30), and returning false lets the parent take the move.
				if (Math.abs(dx) > Math.abs(dy) && shift * dx < 0) {
					return false;
				}
				return canPan();
			case MotionEvent.ACTION_UP:
				// Lifting the last finger of a pinch settles the scale and ends the gesture.
				if (multiTouchNow) {
					snapToFit();
					endGesture();
					return true;
				}
				lastDragDx = 0;
				int deltaX = (int) Math.abs(relative.getX() - lastTouch.x);
				int deltaY = (int) Math.abs(relative.getY() - lastTouch.y);
				// A release within 8 px of the down point on both axes counts as a tap.
				// When panning is possible, super.onTouchEvent below delivers the click instead.
				if (deltaX < TOUCH_SLOP && deltaY < TOUCH_SLOP && !canPan()) {
					performClick();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (multiTouchNow) {
					snapToFit();
					endGesture();
					return true;
				}
				touchMode = (byte) 0;
				lastDragDx = 0;
				return canPan();
			case MotionEvent.ACTION_DOWN:
				lastDragDx = 0;
				// A drag origin is recorded only when the image is zoomed past fit; otherwise
				// false leaves the touch to the parent.
				if (canPan()) {
					dragStartMatrix.set(currentMatrix);
					touchMode = (byte) 1;
					lastTouch.set(relative.getX(), relative.getY());
					setImageMatrix(currentMatrix);
				}
				if (!canPan()) {
					return false;
				}
				return super.onTouchEvent(event);
			case MotionEvent.ACTION_POINTER_DOWN:
				return zooming;
			case MotionEvent.ACTION_POINTER_UP:
				if (multiTouchNow) {
					// The pointer count still includes the finger being lifted, so two fingers
					// with one lifting leaves one, and the scale snaps.
					if (event.getPointerCount() - 1 < 2) {
						snapToFit();
					}
					return true;
				}
				lastDragDx = 0;
				touchMode = (byte) 0;
				break;
			default:
				return super.onTouchEvent(event);
		}
		if (multiTouchNow) {
			return true;
		}
		// Reached after ACTION_UP or a single-finger ACTION_POINTER_UP: it clears drag state and
		// reapplies the current matrix.
		lastDragDx = 0;
		touchMode = (byte) 0;
		setImageMatrix(currentMatrix);
		if (!canPan()) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	// True when the matrix gesture path must be skipped: always when allowHardwareBitmaps is
	// off, otherwise on Android 9+ when the drawable holds a hardware bitmap.
	public final boolean usesHardwareBitmap() {
		return !allowHardwareBitmaps
				|| Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
				&& BitmapUtil.isHardwareBitmap(getDrawable());
	}

	/**
	 * Zooms by the ratio of this span to the previous one. For example, span 200 then 300 gives
	 * 1.5; at scale 0.8 with fitScale 1.0 the result is 1.2 and applies around the centre, but any
	 * result at or below fitScale resets to fitMatrix.
	 */
	public final void pinchZoom(float span, float centerX, float centerY) {
		if (!zooming) {
			return;
		}
		// Marks this move as handled, so onTouchEvent's fallback path skips it.
		scaling = true;
		if (span <= 0 || Float.isNaN(span) || Float.isInfinite(span)) {
			return;
		}
		if (lastPinchSpan <= 0) {
			lastPinchSpan = span;
			return;
		}
		float zoom = span / lastPinchSpan;
		lastPinchSpan = span;
		if (zoom <= 0 || Float.isNaN(zoom) || Float.isInfinite(zoom)) {
			return;
		}

		float currentScale = getScale();
		if (currentScale > 0 && currentScale * zoom > fitScale) {
			currentMatrix.postScale(zoom, zoom, centerX, centerY);
		} else {
			currentMatrix.set(fitMatrix);
		}
		clampToBounds();
		currentScale = getScale();
		setImageMatrix(currentMatrix);
	}

	public final void onDecoded(int generation, Bitmap source, Bitmap decoded) {
		// A stale generation means the decode was cancelled or replaced, so its bitmap is only
		// recycled.
		if (generation != decodeGeneration) {
			recycleBitmap(decoded);
			return;
		}
		decodeTask = null;
		cancelSignal = null;
		// The view must still show the same source bitmap, and the decode must be at least as
		// large on both axes.
		if (decoded != null && !decoded.isRecycled() && getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) getDrawable()).getBitmap() == source
				&& decoded.getWidth() >= source.getWidth()
				&& decoded.getHeight() >= source.getHeight()) {
			int sourceWidth = source.getWidth();
			int sourceHeight = source.getHeight();
			int decodedWidth = decoded.getWidth();
			int decodedHeight = decoded.getHeight();
			if (sourceWidth > 0 && sourceHeight > 0 && decodedWidth > 0 && decodedHeight > 0) {
				// Aspect ratios are compared by cross-multiplying in long. For example, 1000x750
				// against 4000x3008 gives 3,008,000 and 3,000,000, a 0.27% gap, so the decode is
				// accepted.
				long lhs = (long) sourceWidth * decodedHeight;
				long rhs = (long) decodedWidth * sourceHeight;
				double larger = Math.max(lhs, rhs);
				// Only swap in a larger bitmap whose aspect ratio matches within 1%.
				if (Math.abs(lhs - rhs) / larger <= 0.01
						&& (decoded.getWidth() != source.getWidth() || decoded.getHeight() != source.getHeight())) {
					Logger.info("Morgan - zoom replace " + source.getWidth() + "x" + source.getHeight() + " with " + decoded.getWidth() + "x" + decoded.getHeight());
					// All four matrices are rescaled, so the picture, the fit state and the
					// animation base keep the same size on screen.
					scaleMatrixToBitmap(source, decoded, currentMatrix);
					scaleMatrixToBitmap(source, decoded, dragStartMatrix);
					scaleMatrixToBitmap(source, decoded, fitMatrix);
					scaleMatrixToBitmap(source, decoded, baseMatrix);
					fitScale = fitMatrix.mapRadius(1) - fitMatrix.mapRadius(0);
					imageWidth = decoded.getWidth();
					imageHeight = decoded.getHeight();
					bitmapWidth = decoded.getWidth();
					bitmapHeight = decoded.getHeight();
					// Density 0 keeps the drawable's intrinsic size equal to the bitmap's pixel
					// size, which the matrix maths assumes.
					decoded.setDensity(0);
					setScaleType(ScaleType.MATRIX);
					super.setImageBitmap(decoded);
					getScale();
					setImageMatrix(currentMatrix);
					zoomBitmap = decoded;
					invalidate();
					return;
				}
			}
		}
		// The decoding flag stays true after either outcome, so no second decode starts until
		// releaseBitmaps or setBitmap clears it.
		recycleBitmap(decoded);
	}

	public final void releaseBitmaps() {
		removeCallbacks(snapRunnable);
		cancelDecode();
		Bitmap old = zoomBitmap;
		Bitmap source = pendingBitmap;
		if (old != null && source != null && !source.isRecycled()
				&& getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) getDrawable()).getBitmap() == old) {
			// The source goes back through setBitmap, which resets the matrices to fit, and only
			// then is the larger bitmap recycled, so the drawable never holds a recycled bitmap.
			replacingBitmap = true;
			try {
				setBitmap(
						getContext(),
						source,
						viewWidth,
						viewHeight);
			} finally {
				replacingBitmap = false;
			}
		}
		zoomBitmap = null;
		pendingBitmap = null;
		decoding = false;
		recycleBitmap(old);
	}

	public final void cancelDecode() {
		// The generation is bumped first, so a result still in flight is dropped even when the
		// cancel comes too late.
		decodeGeneration++;
		CancellationSignal signal = cancelSignal;
		cancelSignal = null;
		if (signal != null) {
			cancelExecutor.execute(new CancelSignalTask(signal, (byte) 1));
		}
		Future task = decodeTask;
		decodeTask = null;
		if (task != null) {
			task.cancel(true);
		}
	}

	private PointF getFaceCenter() {
		// Needs a non-null faceResult; callers check it first.
		return new PointF(faceResult.boundingBox.exactCenterX(), faceResult.boundingBox.exactCenterY());
	}

	public final boolean canSnap() {
		return !zooming && !canPan() && SystemClock.uptimeMillis() >= snapDelayUntil;
	}

	public final void startDecode() {
		// A decode runs at most once per shown bitmap, never in slideshow mode, and only after
		// setBitmap has given a view size.
		if (slideshow || zoomDetailSource == null || decoding || zoomBitmap != null || decodeTask != null || viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		if (!(getDrawable() instanceof BitmapDrawable)) {
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		decoding = true;
		pendingBitmap = bitmap;
		ZoomDetailSource source = zoomDetailSource;
		CancellationSignal signal = cancelSignal = new CancellationSignal();
		// onDecoded compares this generation and the source bitmap captured here against the
		// view's state when the result comes back.
		int generation = ++decodeGeneration;
		decodeTask = decodeExecutor.submit(new ZoomDetailLoadTask(
				this,
				source,
				getContext().getApplicationContext(),
				viewWidth,
				viewHeight,
				signal,
				generation,
				bitmap));
	}

	public void setForceAspectFit(boolean b) {
		// On a change, the current bitmap is refitted at the current size; before layout only the
		// scale type changes.
		if (forceAspectFit != b) {
			forceAspectFit = b;
			Drawable drawable = getDrawable();
			if (drawable instanceof BitmapDrawable && getWidth() > 0 && getHeight() > 0) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					super.setScaleType(ScaleType.MATRIX);
					setBitmap(getContext(), bitmap, getWidth(), getHeight());
				}
			} else if (drawable != null) {
				super.setScaleType(ScaleType.FIT_CENTER);
			}
		}
	}

	public final void snapBack() {
		// Skip on hardware bitmaps: they can't be matrix-transformed.
		if (usesHardwareBitmap()) {
			return;
		}
		// Resets to fit at once and holds off canSnap for the settle delay.
		snapDelayUntil = SystemClock.uptimeMillis() + PROTECTED_SETTLE_DELAY_MS;
		animating = false;
		currentMatrix.set(fitMatrix);
		touchMode = (byte) 0;
		setImageMatrix(currentMatrix);
		timerScheduled = true;
		SlideshowTick.timer().schedule(new SnapTimerTask(this, (byte) 0), PROTECTED_IMMEDIATE_SETTLE_DELAY_MS);
	}

	public final void snapToFit() {
		// Runs once per gesture until startGesture or endGesture clears snapping; a view zoomed in
		// past fit keeps its zoom.
		if (!snapping) {
			snapping = true;
			touchMode = (byte) 0;
			if (getScale() <= fitScale) {
				currentMatrix.set(fitMatrix);
				setImageMatrix(currentMatrix);
				snapDelayUntil = SystemClock.uptimeMillis() + PROTECTED_SETTLE_DELAY_MS;
			}
		}
	}

	public final float clampToBounds() {
		Drawable drawable = getDrawable();
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				// Before layout, the size from the last setBitmap is used.
				int width = getWidth() > 0 ? getWidth() : viewWidth;
				int height = getHeight() > 0 ? getHeight() : viewHeight;
				if (width > 0 && height > 0) {
					RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
					Matrix matrix = currentMatrix;
					matrix.mapRect(bounds);
					float dx = centerOffset(bounds.left, bounds.right, width);
					float dy = centerOffset(bounds.top, bounds.bottom, height);
					if (dx != 0f || dy != 0f) {
						matrix.postTranslate(dx, dy);
					}
					// Returns only the horizontal correction, which onTouchEvent uses to detect a
					// drag that runs past an edge.
					return dx;
				}
			}
		}
		return 0;
	}

	public final boolean canPan() {
		// True only when the image is zoomed past fit and no animation is running.
		return imageWidth > 0 && getScale() > fitScale && finished && !animating;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		// Coalesce size changes into one delayed relayout.
		removeCallbacks(resizeRunnable);
		// Only a real change from the size given to setBitmap, with a bitmap set, schedules the
		// relayout.
		if (w > 0 && h > 0 && imageWidth > 0 && imageHeight > 0 && (w != viewWidth || h != viewHeight)) {
			postDelayed(resizeRunnable, RESIZE_RELAYOUT_DELAY_MS);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility != VISIBLE) {
			// Stop the Ken Burns redraw loop in onDraw while not visible.
			finished = true;
		}
	}

	// Releases all state held for the previous detail source before swapping.
	public void setZoomDetailSource(ZoomDetailSource zoomDetailSources) {
		releaseBitmaps();
		zoomDetailSource = zoomDetailSources;
	}

	// When non-null, this value replaces PREF_CROP_TO_FILL in setBitmap().
	public void setCropToFillOverride(String mode) {
		cropToFillOverride = mode;
	}

	// Sets the bitmap and resets all matrix state, fitting (or crop-filling) it into w x h.
	public final void setBitmap(Context context, Bitmap bitmap, int w, int h) {
		// Drop any pending or finished detail decode, unless this call swaps the detail bitmap back out.
		if (!replacingBitmap) {
			cancelDecode();
			Bitmap staleZoomBitmap = zoomBitmap;
			zoomBitmap = null;
			pendingBitmap = null;
			decoding = false;
			// The old decode is not recycled if it is the very bitmap being set.
			if (staleZoomBitmap != bitmap) {
				recycleBitmap(staleZoomBitmap);
			}
		}
		finished = true;
		endGesture();
		animating = false;
		currentMatrix.reset();
		fitMatrix.reset();
		dragStartMatrix.reset();
		if (forceAspectFit) {
			super.setScaleType(ScaleType.MATRIX);
		}

		if (bitmap != null) {
			// Density 0 makes the drawable use the pixel size, matching imageWidth and imageHeight
			// below.
			bitmap.setDensity(0);
		}

		appContext = context;
		lastDragDx = 0;

		viewWidth = w;
		viewHeight = h;

		imageWidth = bitmap.getWidth();
		imageHeight = bitmap.getHeight();

		float scale;
		float dx = 0;
		float dy = 0;

		// Aspect fit: a 1080x1920 view with a 4000x3000 image gives min(0.64, 0.27) = 0.27, so the
		// image is 1080x810 and dy is 1110 before halving.
		scale = Math.min((float) h / (float) imageHeight, (float) w / (float) imageWidth);
		dy = h - (imageHeight * scale);
		dx = w - (imageWidth * scale);

		final int new_w = w;
		final int new_h = h;
		final int bfull_h = imageHeight;
		final int bfull_w = imageWidth;
		SharedPreferences settings =
				PreferenceManager.getDefaultSharedPreferences(context);
		boolean overscan = settings.getBoolean(PREF_OVERSCAN, false);
		// The override, if set, replaces the global preference for this view; forceAspectFit
		// forces pure aspect-fit with no overscan.
		String cropMode = cropToFillOverride != null
				? cropToFillOverride
				: settings.getString(PREF_CROP_TO_FILL, PREF_CROP_TO_FILL_DEFAULT);
		if (forceAspectFit) {
			cropMode = PREF_CROP_TO_FILL_DEFAULT;
			overscan = false;
		}
		if (!forceAspectFit && !overscan && slideshow && settings.getBoolean(PREF_SLIDESHOW_OVERSCAN, false)) {
			overscan = true;
		}
		boolean doCropToFill = AspectUtil.fillsView(cropMode, (float) new_w, (float) new_h, imageWidth, imageHeight);
		if (overscan || !cropMode.equals(PREF_CROP_TO_FILL_DEFAULT)) {
			if (doCropToFill) {
				// Crop fill takes the larger ratio instead. In the same example, 0.64 gives
				// 2560x1920, and dx = -1480 halves to -740, centring the overflow.
				scale = Math.max((float) new_w / (float) bfull_w, (float) new_h / (float) bfull_h);
			}
			dy = h - (imageHeight * scale);
			dx = w - (imageWidth * scale);
		}
		dy /= 2.0f;
		dx /= 2.0f;

		// With a face known, the overflowing axis is re-aimed at it: a landscape view shifts
		// vertically, otherwise horizontally.
		if (doCropToFill && faceResult != null) {
			// getFaceOnScreen() needs the fill scale.
			fitScale = scale;
			RectF faceRect = getFaceOnScreen();
			if (w > h) {
				float scaledH = imageHeight * scale;
				// Puts the face centre at mid-view, clamped so the image still covers the view.
				// For example, h 1080 and a face at 300 gives -240, which clamps to 0.
				float focusY = faceRect.top - (h / 2);
				if (focusY < 0) {
					focusY = 0;
				}
				if (focusY + h > scaledH) {
					focusY = scaledH - h;
				}
				dy = -focusY;
			} else {
				float scaledW = imageWidth * scale;
				float focusX = faceRect.left - (w / 2);
				if (focusX < 0) {
					focusX = 0;
				}
				if (focusX + w > scaledW) {
					focusX = scaledW - w;
				}
				dx = -focusX;
			}
		}

		// Scale first, then translate, so dx and dy are in view pixels.
		currentMatrix.postScale(scale, scale);
		currentMatrix.postTranslate(dx, dy);
		setImageMatrix(currentMatrix);

		// The result becomes the fit, drag-start and animation-base state at once; fitScale is
		// read back from the matrix.
		fitMatrix.set(currentMatrix);
		dragStartMatrix.set(currentMatrix);
		fitScale = getScale();

		baseMatrix.set(currentMatrix);
		imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		baseMatrix.mapRect(imageRect);
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();

		super.setImageBitmap(bitmap);
	}

	public RectF getFaceOnScreen() {
		// left and top hold the face centre scaled by fitScale, without translation: a centre x of
		// 1000 px at scale 0.5 gives 500.
		PointF faceCenter = getFaceCenter();
		return new RectF(imageWidth * fitScale * (faceCenter.x / imageWidth), imageHeight * fitScale * (faceCenter.y / imageHeight), 0, 0);
	}

	public final void applyFrame(long elapsedTime) {
		animating = true;
		boolean boomerang = kenBurnsSettings != null && kenBurnsSettings.hasPause;
		long duration = slideDuration;
		// In boomerang mode each phase holds for 2s at its end before reversing.
		long phaseDuration = (boomerang ? 2000L : 0L) + duration;
		long cycleDuration = phaseDuration * 2L;
		// Without boomerang mode, time clamps at the duration and the last frame stays. With it,
		// for a duration of 7500 and an elapsed time of 12000, the cycle is 12000 mod 19000 =
		// 12000, which is past the 9500 ms phase, so the animation plays in reverse.
		long cycle = boomerang ? elapsedTime % cycleDuration : Math.min(elapsedTime, duration);
		boolean reversePhase = boomerang && cycle >= phaseDuration;
		float progress = Math.min(1.0f, (float) (reversePhase ? cycle - phaseDuration : cycle) / slideDuration);
		// A smoothstep curve. Continuing the example, progress 2500/7500 = 0.333 gives 0.259, and
		// the reversed phase turns it into 0.741.
		float ease = (3.0f - progress * 2.0f) * (progress * progress);
		if (reversePhase) {
			ease = 1.0f - ease;
		}
		float scale = (zoomEnd - zoomStart) * ease + zoomStart;
		currentMatrix.set(baseMatrix);
		if (kenBurnsSettings != null && kenBurnsSettings.motion != KenBurnsConfig.Motion.ZOOM_ONLY) {
			currentMatrix.postScale(scale, scale, imageRect.centerX(), imageRect.centerY());
			float translationX = (panEndX - panStartX) * ease + panStartX;
			float translationY = (panEndY - panStartY) * ease + panStartY;
			currentMatrix.postTranslate(translationX, translationY);
		} else {
			// Zoom-only motion scales around focusRect, which startSlideshowAnimation must set
			// first.
			currentMatrix.postScale(scale, scale, focusRect.centerX(), focusRect.centerY());
		}
		setImageMatrix(currentMatrix);
	}


	public final void markFinished() {
		// The redraw loop in onDraw stops at its next frame, and the matrix stays at the last
		// frame drawn.
		finished = true;
	}

	public final void startSlideshowAnimation() {
		// Does nothing while an animation is running or before setBitmap has stored a context.
		if (!finished || appContext == null) {
			return;
		}
		SharedPreferences settings =
				PreferenceManager.getDefaultSharedPreferences(appContext);
		String animation = settings.getString(PREF_SLIDESHOW_ANIMATION, "0");
		if (usesHardwareBitmap() || !KenBurnsSettings.isValid(animation)) {
			return;
		}
		setScaleType(ScaleType.MATRIX);
		kenBurnsSettings = KenBurnsSettings.load(appContext, animation);
		if (kenBurnsSettings.direction == KenBurnsConfig.Direction.ZOOM_OUT) {
			zoomIn = true;
		} else if (kenBurnsSettings.direction == KenBurnsConfig.Direction.ZOOM_IN) {
			zoomIn = false;
		} else if (kenBurnsSettings.direction == KenBurnsConfig.Direction.ALTERNATE) {
			// Shared toggle so consecutive slides alternate.
			boolean alternate;
			synchronized (KenBurnsSettings.class) {
				alternate = KenBurnsSettings.alternateToggle;
				KenBurnsSettings.alternateToggle = !alternate;
			}
			zoomIn = alternate;
		} else {
			// Neither fixed direction nor alternating: about one slide in four gets zoomIn.
			zoomIn = random.nextInt(4) == 0;
		}
		if (imageRect.isEmpty()) {
			return;
		}
		float focusX = imageRect.centerX();
		float focusY = imageRect.centerY();
		if (kenBurnsSettings.focus == KenBurnsConfig.Focus.FACES && faceFocus != null && bitmapWidth > 0 && bitmapHeight > 0) {
			float[] points = new float[] {
					faceFocus.x * bitmapWidth,
					faceFocus.y * bitmapHeight
			};
			baseMatrix.mapPoints(points);
			focusX = points[0];
			focusY = points[1];
		} else if (kenBurnsSettings.focus == KenBurnsConfig.Focus.FACES && faceResult != null) {
			PointF faceCenter = getFaceCenter();
			float[] points = new float[] {
					faceCenter.x,
					faceCenter.y
			};
			baseMatrix.mapPoints(points);
			focusX = points[0];
			focusY = points[1];
		} else if (kenBurnsSettings.focus != KenBurnsConfig.Focus.CENTER) {
			// The random shift runs along the longer side, up to plus or minus panFraction (at
			// least 0.04) of it. For example, width 1080, fraction 0.1 and a random draw of 0.75
			// gives +54.
			float panFraction = Math.max(0.04f, kenBurnsSettings.panFraction);
			float variance = (random.nextFloat() * 2f - 1f)
					* (imageRect.width() > imageRect.height() ? imageRect.width() : imageRect.height())
					* panFraction;
			if (imageRect.width() > imageRect.height()) {
				focusX += variance;
			} else {
				focusY += variance;
			}
		}
		// Keeps the focus at least 1 px inside imageRect, or at its centre when the rect is under
		// 2 px wide.
		float focusPadX = Math.min(1f, imageRect.width() / 2f);
		float focusPadY = Math.min(1f, imageRect.height() / 2f);
		focusX = clamp(focusX, imageRect.left + focusPadX, imageRect.right - focusPadX);
		focusY = clamp(focusY, imageRect.top + focusPadY, imageRect.bottom - focusPadY);
		focusRect = new RectF(focusX, focusY, focusX, focusY);
		int sec;
		try {
			sec = Integer.parseInt(settings.getString("slideshowInterval", String.valueOf(3)));
		} catch (NumberFormatException e) {
			sec = 3;
		}
		int speed;
		try {
			speed = Integer.parseInt(settings.getString("slideshowAnimationSpeed", String.valueOf(100)));
		} catch (NumberFormatException e) {
			speed = 100;
		}
		// Interval-based runs last the slideshow interval (at least 1 s); otherwise 14 s, or 20 s
		// for intervals over 14 s.
		long intervalBasedDuration = kenBurnsSettings.intervalBased
				? Math.max(1000L, sec * 1000L)
				: sec > 14 ? 20_000L : 14_000L;
		// Speed is a percentage: 5 s at speed 150 gives 7500 ms, never less than 1000.
		slideDuration = Math.max(1000L, intervalBasedDuration * speed / 100L);
		float zoomLevel = random.nextFloat() * (kenBurnsSettings.maxScale - kenBurnsSettings.minScale)
				+ kenBurnsSettings.minScale;
		panStartX = 0f;
		panStartY = 0f;
		panEndX = 0f;
		panEndY = 0f;
		if (kenBurnsSettings.motion == KenBurnsConfig.Motion.ZOOM_ONLY) {
			zoomStart = zoomIn ? zoomLevel : 1.0f;
			zoomEnd = zoomIn ? 1.0f : zoomLevel;
		} else {
			// A zoomFactor of 0.5 with zoomLevel 1.3 gives a base zoom of 1.15.
			float baseZoom = (zoomLevel - 1.0f) * kenBurnsSettings.zoomFactor + 1.0f;
			// Reduces to -(focus - centre) * zoomLevel: a focus 100 px right of centre at 1.3
			// gives -130, moving the focus toward the centre.
			float startTx = imageRect.centerX() - ((focusRect.centerX() - imageRect.centerX()) * zoomLevel + imageRect.centerX());
			float startTy = imageRect.centerY() - ((focusRect.centerY() - imageRect.centerY()) * zoomLevel + imageRect.centerY());
			PointF zoomedPan = computeClampedPan(startTx, startTy, zoomLevel);
			// The base pan clamps the negated zoomed pan, so the motion runs from one side toward
			// the opposite side.
			PointF basePan = computeClampedPan(-zoomedPan.x, -zoomedPan.y, baseZoom);
			if (zoomIn) {
				zoomStart = zoomLevel;
				zoomEnd = baseZoom;
				panStartX = zoomedPan.x;
				panStartY = zoomedPan.y;
				panEndX = basePan.x;
				panEndY = basePan.y;
			} else {
				zoomStart = baseZoom;
				zoomEnd = zoomLevel;
				panStartX = basePan.x;
				panStartY = basePan.y;
				panEndX = zoomedPan.x;
				panEndY = zoomedPan.y;
			}
		}
		elapsedTime = 0;
		lastFrameTime = SystemClock.uptimeMillis();
		finished = false;
		touchMode = 0;
		// The first frame is applied now, so nothing flashes at the unanimated base before onDraw
		// runs.
		applyFrame(0);
		invalidate();
	}

	public final PointF computeClampedPan(float targetX, float targetY, float zoom) {
		// The pan limit is the smaller of half the overflow at this zoom and panFraction of the
		// side. For width 1080 at zoom 1.3, 162 and 108 give 108, so -130 clamps to -108; a zoom
		// of 1 or below allows no pan.
		float maxPadX = imageRect.width() * (zoom - 1f) / 2f;
		float maxPadY = imageRect.height() * (zoom - 1f) / 2f;
		float allowedX = Math.max(0f, Math.min(maxPadX, imageRect.width() * kenBurnsSettings.panFraction));
		float allowedY = Math.max(0f, Math.min(maxPadY, imageRect.height() * kenBurnsSettings.panFraction));
		return new PointF(clamp(targetX, -allowedX, allowedX), clamp(targetY, -allowedY, allowedY));
	}

	public static float pointerSpan(MotionEvent event) {
		// One pointer gives 0, which pinchZoom ignores.
		if (event.getPointerCount() < 2) {
			return 0f;
		}
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.hypot(dx, dy);
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	// Rescales the matrix so it maps the decoded bitmap the same way it mapped the source.
	public static void scaleMatrixToBitmap(Bitmap source, Bitmap decoded, Matrix matrix) {
		float[] matrixValues = new float[9];
		matrix.getValues(matrixValues);
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int decodedWidth = decoded.getWidth();
		int decodedHeight = decoded.getHeight();
		if (sourceWidth > 0 && sourceHeight > 0 && decodedWidth > 0 && decodedHeight > 0) {
			float[] scaledValues = Arrays.copyOf(matrixValues, 9);
			float scaleX = (float) sourceWidth / decodedWidth;
			float scaleY = (float) sourceHeight / decodedHeight;
			scaledValues[Matrix.MSCALE_X] *= scaleX;
			scaledValues[Matrix.MSKEW_Y] *= scaleX;
			scaledValues[Matrix.MSKEW_X] *= scaleY;
			scaledValues[Matrix.MSCALE_Y] *= scaleY;
			matrix.setValues(scaledValues);
			return;
		}
		// Thrown when either bitmap has a zero dimension.
		throw new IllegalArgumentException("Failed requirement.");
	}

	public static float clamp(float value, float min, float max) {
		// If min exceeds max, min wins: clamp(5, 10, 3) returns 10.
		return Math.max(min, Math.min(value, max));
	}
}
