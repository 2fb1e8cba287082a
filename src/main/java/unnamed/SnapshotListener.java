package unnamed;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;

/**
 * One MapSnapshotter pass: once the map has loaded it tries the capture, and the captured bitmap
 * finishes the pass. The pass id lets the snapshotter ignore callbacks of an earlier pass.
 */
public final class SnapshotListener implements GoogleMap.OnMapLoadedCallback, GoogleMap.SnapshotReadyCallback {
    public final MapSnapshotter snapshotter;
    public final long requestId;
    public final MapMarkerOptions options;

    public SnapshotListener(MapSnapshotter snapshotter, long requestId, MapMarkerOptions options) {
        this.snapshotter = snapshotter;
        this.requestId = requestId;
        this.options = options;
    }

    @Override
    public void onMapLoaded() {
        this.snapshotter.tryCapture(this.requestId, this.options);
    }

    @Override
    public void onSnapshotReady(Bitmap snapshot) {
        this.snapshotter.finishSnapshot(this.requestId, this.options, snapshot);
    }
}
