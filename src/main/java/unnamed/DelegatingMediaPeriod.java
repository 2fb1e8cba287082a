/*
 * Wraps a media period that is created later from a source and forwards calls to it once it
 * exists. A prepare request or a listener that arrives before creation is recorded, and
 * createPeriod replays both on the new period. A pending seek position replaces the start position
 * at creation and at the first stream selection, and b clears it afterwards. Only c, g, isLoading,
 * continueLoading and n handle a missing period; the other forwarding methods dereference
 * mediaPeriod directly and need createPeriod to have run.
 */
package unnamed;

public final class DelegatingMediaPeriod implements nl4, ListenerBinder {
    public PeriodSource mediaSource;
    public nl4 mediaPeriod;
    public ListenerBinder callback;
    public final PeriodId periodId;
    public final SampleAllocator allocator;
    public final long startPositionUs;

    // -9223372036854775807L marks an unset position
    public long pendingSeekUs;
    public boolean prepareRequested;

    public DelegatingMediaPeriod(PeriodId periodId, SampleAllocator allocator, long startPositionUs) {
        this.periodId = periodId;
        this.allocator = allocator;
        this.startPositionUs = startPositionUs;
        this.pendingSeekUs = -9_223_372_036_854_775_807L;
    }

    public final void createPeriod(PeriodId periodId) {
        // The pending seek wins when set, so with start 0 and pending 5_000_000 the period is
        // created at 5_000_000.
        long position = pendingSeekUs != -9_223_372_036_854_775_807L ? pendingSeekUs : startPositionUs;
        PeriodSource source = mediaSource;
        // getClass() throws NullPointerException when mediaSource is unset, so the source must be
        // assigned before this call.
        source.getClass();
        nl4 created = mediaPeriod;
        created = source.createPeriod(
                periodId,
                this.allocator,
                position);
        mediaPeriod = created;
        // Replays a prepare that was requested before the period existed.
        if (prepareRequested) created.c();
        // If n already supplied a listener, the new period is registered with this wrapper as its
        // listener, so its events pass through attachListener and onFrame.
        if (callback != null) {
            mediaPeriod.n(this, position);
        }
    }

    @Override
    public final long b(wb2[] selections, boolean[] mayRetainStreamFlags, zm6[] streams, boolean[] streamResetFlags, long positionUs) {
        long pendingSeek;
        // The pending seek applies only when the caller asks for the start position; any other
        // position is a real seek and takes precedence.
        if (pendingSeekUs != -9_223_372_036_854_775_807L && positionUs == startPositionUs) {
            pendingSeek = pendingSeekUs;
        } else {
            pendingSeek = positionUs;
        }
        // Cleared in every case, so the pending seek is used at most once.
        pendingSeekUs = -9_223_372_036_854_775_807L;
        nl4 current = mediaPeriod;
        String flags = BuildFlags.FLAGS;
        return current.b(selections, mayRetainStreamFlags, streams, streamResetFlags, pendingSeek);
    }

    @Override
    public final void c() {
        prepareRequested = true;
        nl4 current = mediaPeriod;
        if (current != null) {
            current.c();
        }
    }

    @Override
    public final long bufferedPosition() {
        FrameData current = mediaPeriod;
        String flags = BuildFlags.FLAGS;
        return current.bufferedPosition();
    }

    @Override
    public final void attachListener(nl4 period) {
        ListenerBinder current = callback;
        String flags = BuildFlags.FLAGS;
        current.attachListener(this);
    }

    @Override
    public final long f(long positionUs, er6 parameters) {
        nl4 current = mediaPeriod;
        String flags = BuildFlags.FLAGS;
        return current.f(positionUs, parameters);
    }

    @Override
    public final void g() {
        nl4 period = mediaPeriod;
        if (period != null) {
            period.g();
        } else {
            PeriodSource source = this.mediaSource;
            if (source != null) {
                source.maybeThrowError();
            }
        }
    }

    @Override
    public final long h(long positionUs) {
        nl4 current = mediaPeriod;
        String flags = BuildFlags.FLAGS;
        return current.h(positionUs);
    }

    @Override
    public final void i(long positionUs) {
        nl4 current = mediaPeriod;
        String flags = BuildFlags.FLAGS;
        current.i(positionUs);
    }

    @Override
    public final boolean isLoading() {
        FrameData current = mediaPeriod;
        // Reports false until a period has been created.
        return current != null && current.isLoading();
    }

    @Override
    public final void onFrame(FrameData frame) {
        // The cast result is unused; as in attachListener, the listener is given this wrapper.
        nl4 period2 = (nl4) frame;
        FrameListener current = callback;
        String flags = BuildFlags.FLAGS;
        current.onFrame(this);
    }

    @Override
    public final long m() {
        nl4 current = mediaPeriod;
        String flags = BuildFlags.FLAGS;
        return current.m();
    }

    @Override
    public final void n(ListenerBinder listener, long positionUs) {
        // Stored so that createPeriod can register a period created later. The positionUs argument
        // is not used; the position comes from the pending seek or the start position.
        callback = listener;
        nl4 period = mediaPeriod;
        if (period != null) {
            long pendingSeek;
            if (pendingSeekUs != -9_223_372_036_854_775_807L) {
                pendingSeek = pendingSeekUs;
            } else {
                pendingSeek = startPositionUs;
            }
            period.n(this, pendingSeek);
        }
    }

    @Override
    public final xx7 o() {
        nl4 current = mediaPeriod;
        String flags = BuildFlags.FLAGS;
        return current.o();
    }

    @Override
    public final boolean continueLoading(la4 loadingInfo) {
        FrameData period = mediaPeriod;
        // Returns false while no period exists, so no loading is requested.
        return period != null && period.continueLoading(loadingInfo);
    }

    @Override
    public final long nextLoadPosition() {
        FrameData current = mediaPeriod;
        String flags = BuildFlags.FLAGS;
        return current.nextLoadPosition();
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        FrameData current = mediaPeriod;
        String flags = BuildFlags.FLAGS;
        current.reevaluateBuffer(positionUs);
    }
}
