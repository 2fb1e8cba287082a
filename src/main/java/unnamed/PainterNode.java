/*
 * Base drawing node that draws its content, then an optional overlay painter, then the subclass's
 * effects. handleEvent routes timestamp values to drawWithPainter, and the delegate or outline of
 * holder commands to drawOutline. onMeasured stores the new size, computes the alpha field from
 * the corner radius, then replays and clears the commands held in pendingEvents. Each handled
 * command therefore receives the size and value from the latest measurement.
 */
package unnamed;

public abstract class PainterNode extends BaseFragment implements DrawingNode, MeasuredDrawer, AutoInvalidateNode {
    /**
     * Holds the value onMeasured computes from cornerRadius and the screen density; draw and
     * drawWithPainter receive it.
     */
    public float alpha;
    /**
     * NaN means the value is computed from the density, clipToBounds and the measured size rather
     * than converted directly.
     */
    public final float cornerRadius;
    public long size;
    public final RectPool pendingEvents;
    public final AlignmentSpec alignment;
    public final ScaleSpec scale;
    public final NodeOwner owner;
    public final boolean clipToBounds;
    public OverlayPainter painter;
    public boolean needsUpdate;

    public abstract void drawWithPainter(TimestampValue value, long size, float alpha);

    public PainterNode(NodeOwner owner, final boolean clipToBounds, final float cornerRadius, final AlignmentSpec alignment, final ScaleSpec scale) {
        this.owner = owner;
        this.clipToBounds = clipToBounds;
        this.cornerRadius = cornerRadius;
        this.alignment = alignment;
        this.scale = scale;
        this.size = 0L;
        this.pendingEvents = new RectPool();
    }

    @Override
    public final boolean getShouldAutoInvalidate() {
        return false;
    }

    @Override
    public final void draw(SyncCallback2 scope) {
        ContentCanvas canvas = (ContentCanvas) scope;
        canvas.drawContent();
        OverlayPainter painter = this.painter;
        if (painter != null) {
            painter.drawOverlay(canvas, this.alpha, this.alignment.current());
        }
        drawEffects(canvas);
    }

    public abstract void drawEffects(ContentCanvas canvas);

    @Override
    public final void onAttach() {
        // On attach, launches AttachBlock in this node's coroutine scope through the shared async
        // helper.
        SharedUtils.startAsyncDefaults(getCoroutineScope(), null, null, new AttachBlock(this, null, (byte) 0), 3);
    }

    @Override
    public final void onLayoutChanged(LayoutChange change) {
    }

    @Override
    public final void onMeasured(long measuredSize) {
        this.needsUpdate = true;
        ScreenDensity density = NodeUtils.requireNode(this).density;
        this.size = SizeConversions.toSize(measuredSize);
        float cornerRadius = this.cornerRadius;
        // A cornerRadius of 4 is converted with density.toPx; NaN instead defers to
        // RadiusCalculator with the size just stored.
        this.alpha = Float.isNaN(cornerRadius) ? RadiusCalculator.compute(density, this.clipToBounds, this.size) : density.toPx(cornerRadius);
        // Replay the events that arrived before the size was known.
        RectPool rectPool = this.pendingEvents;
        Object[] content = rectPool.content;
        int count = rectPool.size;
        for (int index = 0; index < count; index++) {
            handleEvent((DrawCommand) content[index]);
        }
        // The buffer is cleared after replay, so a command held here is handled once, on the next
        // measurement.
        rectPool.clear();
    }

    public final void handleEvent(DrawCommand drawCommand) {
        if (drawCommand instanceof TimestampValue) {
            drawWithPainter((TimestampValue) drawCommand, this.size, this.alpha);
            return;
        }
        // DelegateHolder and OutlineHolder commands both go to drawOutline; any other command type
        // is ignored.
        if (drawCommand instanceof DelegateHolder) {
            drawOutline(((DelegateHolder) drawCommand).delegate);
            return;
        }
        if (drawCommand instanceof OutlineHolder) {
            drawOutline(((OutlineHolder) drawCommand).outline);
        }
    }

    @Override
    public final void onMeasureResultChanged() {
    }

    public abstract void drawOutline(TimestampValue value);
}
