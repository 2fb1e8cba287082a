/*
 * Draws a wrapped painter with the current alpha and filter, mirroring it horizontally for
 * right-to-left layouts when the flip flag is set. Size and flip are kept in observable state
 * cells, while alpha and filter are plain fields set by the base class. Each draw ends by saving
 * the sliding window's current sample.
 */
package unnamed;

public final class MirroredPainter extends BasePainter {
    /**
     * An explicitly set filter; when null, onDraw uses the renderer's own filter state.
     */
    public TintFilter painter;
    /**
     * Packed size starts at 0, and getSize unpacks nothing: it returns the raw packed long.
     */
    public final StateCell sizeState = StateFactory.create(new PackedSize(0L));
    public final StateCell flipState = StateFactory.create(Boolean.FALSE);
    public final PainterRenderer painterWrapper;
    public final SlidingWindow slidingWindow;
    public float alpha;
    /**
     * -1 until the first draw completes.
     */
    public int lastSample;

    public MirroredPainter(PainterSource source) {
        PainterRenderer renderer = new PainterRenderer(source);
        // The renderer's invalidation is routed back through a handler bound to this painter.
        renderer.invalidateCallback = new InvalidateHandler(this, (byte) 9);
        this.painterWrapper = renderer;
        this.slidingWindow = new SlidingWindow(0);
        this.alpha = 1.0f;
        this.lastSample = -1;
    }

    @Override
    public final void setAlpha(float f) {
        this.alpha = f;
    }

    @Override
    public final void setFilter(TintFilter filter) {
        this.painter = filter;
    }

    @Override
    public final long getSize() {
        return ((PackedSize) this.sizeState.getValue()).packed;
    }

    @Override
    public final void onDraw(SyncCallback2 syncCallback2) {
        TintFilter filter = this.painter;
        PainterRenderer renderer = this.painterWrapper;
        // The explicit filter takes precedence over the renderer's one.
        if (filter == null) {
            filter = (TintFilter) renderer.filterState.getValue();
        }
        if (((Boolean) this.flipState.getValue()).booleanValue()) {
            LayoutDrawContext drawContext = (LayoutDrawContext) syncCallback2;
            CanvasScope canvasScope = drawContext.canvasScope;
            // Mirroring needs both the flip flag and a right-to-left layout; any other case draws
            // unchanged.
            if (drawContext.getLayoutDirection() == LayoutDir.Rtl) {
                long center = canvasScope.center();
                StateHolder stateHolder = canvasScope.context;
                // The current size is saved so it can be restored along with the canvas state
                // after drawing.
                long size = stateHolder.getDurationValue();
                stateHolder.getOptions().save();
                try {
                    ((JsonContext) stateHolder.store).scale(-1.0f, 1.0f, center);
                    renderer.render(syncCallback2, this.alpha, filter);
                    stateHolder.getOptions().restore();
                    stateHolder.setDuration(size);
                } catch (Throwable th) {
                    // Restoring in the catch block as well keeps the canvas transform and size
                    // from leaking into later drawing when render throws.
                    stateHolder.getOptions().restore();
                    stateHolder.setDuration(size);
                    throw th;
                }
            } else {
                renderer.render(syncCallback2, this.alpha, filter);
            }
        } else {
            renderer.render(syncCallback2, this.alpha, filter);
        }
        this.lastSample = this.slidingWindow.current();
    }
}
