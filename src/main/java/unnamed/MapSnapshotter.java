package unnamed;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Renders map snapshots on a single shared map view, one request at a time,
 * and caches the resulting bitmaps.
 */
public final class MapSnapshotter implements ComponentCallbacks2 {
	public static MapSnapshotter instance;

	/**
	 * Built once per process from the application context, so the activity passed in is not
	 * retained.
	 */
	public static synchronized MapSnapshotter getInstance(Activity activity) {
		if (instance == null) {
			instance = new MapSnapshotter(activity.getApplicationContext());
		}
		return instance;
	}

	public final Context context;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public MapView mapView;
	public GoogleMap googleMap;
	public Marker snapshotMarker;
	public boolean ready;
	public boolean mapReady;
	public boolean paused;

	public final LruBitmapCache bitmapCache;

	/** Queue of pending capture requests. */
	public final ArrayDeque<MapMarkerOptions> queue = new ArrayDeque<>();

	/**
	 * Weak so this process-wide singleton does not keep a host or layout alive.
	 */
	public WeakReference hostRef = new WeakReference<>(null);
	public WeakReference layoutRef = new WeakReference<>(null);

	/** The config currently being rendered. */
	public MapMarkerOptions pending;
	public boolean rendering;

	/** Incremented for every rendering pass so that stale callbacks can be ignored. */
	public long requestId;

	/** Stable cache key combining all distinct render parameters. */
	public static String buildKey(LatLng position, int size, int width, int height) {
		// Example: (1.5, 2.25), size 15, 200x100 gives "1.500000,2.250000:15:200x100". Locale.US
		// keeps the decimal separator a dot.
		return String.format(Locale.US, "%.6f,%.6f:%d:%dx%d", position.latitude, position.longitude, size, width, height);
	}

	public MapSnapshotter(Context context) {
		this.context = context;

		// 1/32 of the maximum heap in KiB, clamped to [4096, 16384].
		long maxHeap = Runtime.getRuntime().maxMemory();
		// Example: a 256 MiB heap gives 262144 / 32 = 8192; below 128 MiB the floor 4096 applies,
		// above 512 MiB the cap 16384.
		int maxBytes = (int) Math.max(4L * 1024L, Math.min(16L * 1024L, maxHeap / 1024L / 32));
		bitmapCache = new LruBitmapCache(maxBytes);

		context.registerComponentCallbacks(this);
	}

	/**
	 * Requests a map snapshot of the given position. The work runs on the main thread.
	 *
	 * @param ticket  caller-provided request token
	 * @param center  position to render
	 * @param width   image width
	 * @param height  image height
	 * @param output  receives the result
	 */
	public final void requestSnapshot(
			Object ticket,
			FrameLayout layout,
			LatLng center,
			int zoom,
			int width,
			int height,
			boolean roundMask,
			BitmapCallback output) {
		// A request without ticket or position, or with a non-positive size, is dropped and output
		// is never called.
		if (ticket != null && center != null && width > 0 && height > 0) {
			runOnMainThread(new SnapshotRunnable(this, ticket, layout, center, zoom, width, height, roundMask, output));
		}
	}

	public final void registerObserver(DefaultLifecycleObserver observer) {
		runOnMainThread(new TaskRunnable4(this, observer, (byte) 25));
	}

	public final void processQueue() {
		Handler handler = this.handler;
		// Only one snapshot renders at a time, and only once the map is ready and the host layout
		// is still alive.
		if (pending != null || googleMap == null || !ready || layoutRef.get() == null) {
			return;
		}
		final ArrayDeque<MapMarkerOptions> queue = this.queue;
		// With nothing left, the map view is detached, stopped and destroyed; clearing the flags
		// makes each step run at most once.
		if (queue.isEmpty()) {
			removeMapView();

			MapView mapView = this.mapView;

			if (mapView != null && ready) {
				try {
					mapView.onStop();
				} catch (Throwable error) {
					Logger6.error(null, error);
				}
				ready = false;
			}
			if (mapView != null && mapReady) {
				try {
					mapView.onDestroy();
				} catch (Throwable error) {
					Logger6.error(null, error);
				}
				mapReady = false;
			}
			return;
		}

		final MapMarkerOptions config = queue.removeFirst();
		this.pending = config;
		// Stays false until tryCapture actually starts a capture.
		rendering = false;

		// Each rendering pass gets a fresh id that its timeouts and callbacks are bound to.
		final long requestId = ++this.requestId;

		try {
			// Remove previous marker
			Marker previousMarker = this.snapshotMarker;
			if (previousMarker != null) {
				previousMarker.remove();
			}

			GoogleMap googleMap = this.googleMap;
			MarkerOptions markerOptions = new MarkerOptions();
			LatLng position = config.position;
			// A missing position aborts this item through the catch below, which finishes it with
			// a null bitmap.
			if (position == null) {
				throw new IllegalArgumentException("latlng cannot be null - a position is required.");
			}
			markerOptions.position(position);
			snapshotMarker = googleMap.addMarker(markerOptions);

			// The listener carries requestId, so callbacks from an earlier pass can be ignored.
			this.googleMap.setOnMapLoadedCallback(new SnapshotListener(this, requestId, config));

			// Set camera after adding marker
			this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(config.position, config.anchorX));

			// Follow-up checks after 2.5 s and 5 s
			handler.postDelayed(new SnapshotTimer(this, requestId, config, (byte) 0), 2500L);
			// Both timers carry requestId, which tryCapture and finishSnapshot compare against the
			// current pass.
			handler.postDelayed(new SnapshotTimer(this, requestId, config, (byte) 1), 5000L);
		} catch (Throwable error) {
			Logger6.error("Unable to render a map snapshot", error);

			// Any failure ends this item with a null bitmap and moves on to the next one.
			finishSnapshot(requestId, config, null);
		}

	}

	/**
	 * Captures the map once it is shown at the requested size. Otherwise retries on the
	 * next frame while the layout and map view exist and the layout is either detached or
	 * shown; in every other case the request finishes without a bitmap.
	 *
	 * @param requestId correlation id to match the correct in-flight request
	 */
	public final void tryCapture(long requestId, MapMarkerOptions options) {
		// Retries and timers from an earlier pass, or from before cancel, stop here.
		if (requestId != this.requestId || options != this.pending) {
			return;
		}

		// A capture already in flight or a stopped map leaves nothing to do.
		if (rendering || googleMap == null || !ready) {
			return;
		}

		View parent = (FrameLayout) layoutRef.get();
		MapView mapView = this.mapView;
		boolean parentAttached = parent != null && parent.isAttachedToWindow();
		boolean parentVisible = parent != null && parent.isShown();
		boolean mapAttached = mapView != null
				&& mapView.isAttachedToWindow()
				&& mapView.getParent() == parent;
		int currentWidth = mapView != null ? mapView.getWidth() : 0;
		int currentHeight = mapView != null ? mapView.getHeight() : 0;
		int width = options.anchorY; // pixel width
		int height = options.zIndex; // pixel height
		// Capture only when the map view sits in the visible host at exactly the requested size;
		// any other size would be rejected by finishSnapshot.
		if (parentVisible && mapAttached && width > 0 && height > 0 && currentWidth == width && currentHeight == height) {
			try {
				Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				// Set before the call so later timers do not start a second capture.
				rendering = true;

				GoogleMap googleMap = this.googleMap;
				SnapshotListener listener = new SnapshotListener(this, requestId, options);
				googleMap.snapshot(listener, bitmap);
				return;
			} catch (Throwable error) {
				Logger6.error("Unable to capture a map snapshot", error);

				finishSnapshot(requestId, options, null);
				return;
			}
		}

		// Retry on next frame if measured size isn't ready yet
		if (parent != null && mapView != null && (!parentAttached || parentVisible)) {
			SnapshotTimer retry = new SnapshotTimer(this, requestId, options, (byte) 2);
			// 16 ms is about one frame at 60 Hz.
			handler.postDelayed(retry, 16L);
			return;
		}
		// A missing layout or map view, or a layout that is attached but hidden, ends the request
		// without a bitmap.
		finishSnapshot(requestId, options, null);
	}

	public final void finishSnapshot(long requestId, MapMarkerOptions options, Bitmap bitmap) {
		if (requestId != this.requestId || options != this.pending) {
			return;
		}

		// Cache the bitmap if valid
		if (bitmap != null && bitmap.getWidth() == options.anchorY && bitmap.getHeight() == options.zIndex) {
			bitmapCache.put(options.title, bitmap);
		} else {
			// A wrong-sized bitmap is neither cached nor delivered; listeners get null instead.
			bitmap = null;
		}

		ArrayList<BitmapCallback> listeners = options.listeners;
		// Every listener is called even if one throws; null entries are skipped.
		for (BitmapCallback listener : listeners) {
			String address = options.title;
			if (listener == null) {
				continue;
			}
			try {
				listener.onBitmapReady(address, bitmap);
			} catch (Throwable error) {
				Logger6.error(null, error);
			}
		}

		// Detach the listener so that late callbacks are not delivered.
		GoogleMap googleMap = this.googleMap;
		if (googleMap != null) {
			try {
				googleMap.setOnMapLoadedCallback(null);
			} catch (Throwable error) {
				Logger6.error(null, error);
			}
		}

		// Cleared before processQueue, which returns early while pending is set.
		this.pending = null;
		this.rendering = false;
		// Continue with next item
		processQueue();
	}

	/** Cancels the request in flight. */
	public final void cancel() {
		// Bumping the id invalidates every timer and callback of the pass in flight; queued
		// requests remain and are not restarted here.
		requestId++;
		pending = null;
		rendering = false;
		GoogleMap googleMap = this.googleMap;
		if (googleMap != null) {
			try {
				googleMap.setOnMapLoadedCallback(null);
			} catch (Throwable error) {
				Logger6.error(null, error);
			}
		}
	}

	public final void removeMapView() {
		if (mapView != null && (mapView.getParent() instanceof ViewGroup)) {
			((ViewGroup) mapView.getParent()).removeView(mapView);
		}
	}

	public final void runOnMainThread(Runnable action) {
		// On the main thread the action runs inline, before this returns; other threads post it.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			action.run();
		} else {
			handler.post(action);
		}
	}

	// ── ComponentCallbacks2 ─────────────────────────────────────────────────

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public final void onLowMemory() {
		runOnMainThread(new TrimMemoryTask(this, (byte) 1));
	}

	@Override
	public final void onTrimMemory(int level) {
		// Only TRIM_MEMORY_RUNNING_LOW and higher levels trigger the low-memory path.
		if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
			onLowMemory();
		}
	}
}
