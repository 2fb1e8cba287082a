/*
 * Sends one load callback to a PlayerEvent listener: mode 0 calls onLoadStarted and any other mode
 * calls onLoadCompleted. Both calls pass the payload's window index and period id together with
 * the stored sink and data.
 */
package unnamed;

public final class DispatchConsumer implements ConsumerTask {
    public DispatchConsumer(EventOrigin payload, SnapshotHolder sink, LoadData listener, byte mode) {
        this.mode = mode;
        this.payload = payload;
        this.sink = sink;
        this.listener = listener;
    }

    @Override
    public final void accept(Object target) {
        byte mode = this.mode;
        LoadData data = this.listener;
        SnapshotHolder sink = this.sink;
        EventOrigin payload = this.payload;
        // A target that is not a PlayerEvent throws ClassCastException.
        PlayerEvent event = (PlayerEvent) target;
        switch (mode) {
            case 0:
                event.onLoadStarted(payload.windowIndex, payload.periodId, sink, data);
                return;
            default:
                event.onLoadCompleted(payload.windowIndex, payload.periodId, sink, data);
        }
    }

    public final byte mode;
    public final EventOrigin payload;
    public final SnapshotHolder sink;
    public final LoadData listener;
}
