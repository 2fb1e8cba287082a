package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravazo.skyfolio.R;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.lang.ref.WeakReference;

/**
 * A map snapshot request, run on the main thread (MapSnapshotter.requestSnapshot). A cached
 * snapshot answers at once; a request for a snapshot already pending or queued only adds its
 * callback; otherwise the request is queued, the shared lite-mode map view is made ready in the
 * host's layout at the requested size, and the queue is worked off. Built by AppUtils2.showMapPreview,
 * it first sizes the info frame's preview and requests its snapshot that way.
 */
public final class SnapshotRunnable implements Runnable {
    public final MapSnapshotter snapshotter;
    public final Object host;
    public final FrameLayout layout;
    public final LatLng center;
    public final int zoom;
    public final int width;
    public final int height;
    public final boolean visible;
    public final BitmapCallback output;
    /** Host AppUtils2.showMapPreview: the frame's request, its coordinate tag and generation. */
    public final SnapshotRequest request;
    public final String tag;
    public final long generation;
    public final int attempt;
    public final WeakReference activityRef;

    public SnapshotRunnable(MapSnapshotter snapshotter, Object host, FrameLayout layout, LatLng center, int zoom, int width,
                            int height, boolean visible, BitmapCallback output) {
        this.snapshotter = snapshotter;
        this.host = host;
        this.layout = layout;
        this.center = center;
        this.zoom = zoom;
        this.width = width;
        this.height = height;
        this.visible = visible;
        this.output = output;
        this.request = null;
        this.tag = null;
        this.generation = 0L;
        this.attempt = 0;
        this.activityRef = null;
    }

    /**
     * Host AppUtils2.showMapPreview (posted on the info frame): asks the shared snapshotter for the
     * frame's map once the frame can be measured, and shows the picture if the frame still shows
     * the same place when it arrives.
     */
    public SnapshotRunnable(FrameLayout layout, SnapshotRequest request, String tag, long generation, int attempt,
                            WeakReference activityRef, LatLng center) {
        this.snapshotter = request.getSnapshotter();
        this.host = request;
        this.layout = layout;
        this.center = center;
        this.zoom = 15;
        this.width = 0;
        this.height = 0;
        this.visible = false;
        this.output = null;
        this.request = request;
        this.tag = tag;
        this.generation = generation;
        this.attempt = attempt;
        this.activityRef = activityRef;
    }

    @Override
    public void run() {
        if (this.request != null) {
            onMapPreview();
            return;
        }
        MapSnapshotter snapshotter = this.snapshotter;
        String key = MapSnapshotter.buildKey(center, zoom, width, height);
        Bitmap cached = snapshotter.bitmapCache.get(key);
        if (cached != null) {
            if (output != null) {
                output.onBitmapReady(key, cached);
            }
            return;
        }
        snapshotter.hostRef = new WeakReference<>(host);
        snapshotter.layoutRef = new WeakReference<>(layout);
        MapMarkerOptions pending = snapshotter.pending;
        if (pending != null && key.equals(pending.title)) {
            addListener(pending);
            return;
        }
        for (MapMarkerOptions queued : snapshotter.queue) {
            if (key.equals(queued.title)) {
                addListener(queued);
                return;
            }
        }
        snapshotter.queue.addLast(new MapMarkerOptions(key, center, zoom, width, height, visible, output));
        if (layout != null) {
            prepareMapView(snapshotter);
        }
        snapshotter.processQueue();
    }

    /**
     * The frame is hidden until its first picture, so a frame not yet measured takes its parent's
     * width and half of it as height; one with no size at all is tried again on the next frames
     * (three times at most).
     */
    private void onMapPreview() {
        final FrameLayout frame = this.layout;
        Activity activity = (Activity) this.activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || !AppUtils2.isSameMapPreview(frame, this.request, this.tag, this.generation)) {
            return;
        }
        int frameWidth = frame.getWidth();
        if (frameWidth <= 0 && frame.getParent() instanceof View) {
            frameWidth = ((View) frame.getParent()).getWidth();
        }
        ViewGroup.LayoutParams params = frame.getLayoutParams();
        int frameHeight = frame.getHeight() > 0 ? frame.getHeight() : params != null && params.height > 0 ? params.height : frameWidth / 2;
        if (frameWidth <= 0 || frameHeight <= 0) {
            if (this.attempt < 3) {
                frame.post(new SnapshotRunnable(frame, this.request, this.tag, this.generation, this.attempt + 1, this.activityRef, this.center));
            }
            return;
        }
        final SnapshotRequest request = this.request;
        final String tag = this.tag;
        final long generation = this.generation;
        this.snapshotter.requestSnapshot(request, frame, this.center, this.zoom, frameWidth, frameHeight, false, (key, bitmap) -> {
            if (bitmap == null || !AppUtils2.isSameMapPreview(frame, request, tag, generation)) {
                return;
            }
            ImageView imageView = (ImageView) frame.findViewById(R.id.label_map_snapshot);
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                frame.setVisibility(View.VISIBLE);
            }
        });
    }

    private void addListener(MapMarkerOptions options) {
        if (output != null) {
            options.listeners.add(output);
        }
    }

    /**
     * A destroyed (or never made) map view is replaced by a new one; the view then sits in the
     * host's layout at the requested size, started and resumed, and its map arrives later.
     */
    private void prepareMapView(final MapSnapshotter snapshotter) {
        MapView mapView = snapshotter.mapView;
        if (mapView == null || !snapshotter.mapReady) {
            snapshotter.removeMapView();
            snapshotter.googleMap = null;
            snapshotter.ready = false;
            GoogleMapOptions options = new GoogleMapOptions().liteMode(true).mapToolbarEnabled(false).compassEnabled(false)
                    .zoomControlsEnabled(false).rotateGesturesEnabled(false).scrollGesturesEnabled(false)
                    .tiltGesturesEnabled(false).zoomGesturesEnabled(false);
            mapView = new MapView(snapshotter.context, options);
            snapshotter.mapView = mapView;
            mapView.onCreate(null);
            snapshotter.mapReady = true;
            final MapView created = mapView;
            mapView.getMapAsync(map -> {
                // A map view replaced in the meantime no longer delivers its map.
                if (snapshotter.mapView == created) {
                    snapshotter.googleMap = map;
                    snapshotter.processQueue();
                }
            });
        }
        if (mapView.getParent() != layout) {
            snapshotter.removeMapView();
            layout.addView(mapView, new FrameLayout.LayoutParams(width, height));
        } else {
            ViewGroup.LayoutParams params = mapView.getLayoutParams();
            if (params.width != width || params.height != height) {
                params.width = width;
                params.height = height;
                mapView.setLayoutParams(params);
            }
        }
        if (!snapshotter.ready) {
            mapView.onStart();
            mapView.onResume();
            snapshotter.ready = true;
            snapshotter.paused = false;
        }
    }
}
