package unnamed;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.lang.ref.WeakReference;

/**
 * A map snapshot request, run on the main thread (MapSnapshotter.requestSnapshot). A cached
 * snapshot answers at once; a request for a snapshot already pending or queued only adds its
 * callback; otherwise the request is queued, the shared lite-mode map view is made ready in the
 * host's layout at the requested size, and the queue is worked off.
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
    }

    @Override
    public void run() {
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
