package unnamed;

/**
 * The timers of one MapSnapshotter pass. Kind 0 (2.5 s) tries the capture in case the map never
 * reported itself loaded, kind 2 retries it a frame later, and kind 1 (5 s) ends a pass that has
 * not delivered with no bitmap. All of them are ignored once their pass is over.
 */
public final class SnapshotTimer implements Runnable {
    public final MapSnapshotter snapshotter;
    public final long requestId;
    public final MapMarkerOptions options;
    public final byte kind;

    public SnapshotTimer(MapSnapshotter snapshotter, long requestId, MapMarkerOptions options, byte kind) {
        this.snapshotter = snapshotter;
        this.requestId = requestId;
        this.options = options;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 1) {
            this.snapshotter.finishSnapshot(this.requestId, this.options, null);
        } else {
            this.snapshotter.tryCapture(this.requestId, this.options);
        }
    }
}
