/*
 * Draws ripple effects through an Android RippleView that is borrowed from a RippleContainer found
 * from the hosting View. drawWithPainter finds and caches the container, starts a ripple on a view
 * and keeps that view in ripple. drawContent draws it onto the native canvas while ripple is set,
 * and drawOutline removes it. onDetach clears ripple, removes the node from both of the
 * container's maps and puts the view back in unusedViews.
 */
package unnamed;

import android.view.View;

import java.util.LinkedHashMap;

public final class RippleNode extends PainterNode implements RippleClient {

    public RippleContainer rippleContainer;
    public RippleView ripple;

    @Override
    public final void drawWithPainter(final TimestampValue contentDrawScope, final long j, final float f) {
        RippleContainer container = this.rippleContainer;
        if (container == null) {
            // The container is looked up from the parent view group only on the first draw, then
            // cached in rippleContainer.
            container = RippleContainers.containerFor(
                    RippleContainers.findParentGroup((View) NodeLocals.read(this, ComposeLocals.viewLocal)));
            this.rippleContainer = container;
        }
        RippleView a = container.getRippleView(this);
        // The float radius is rounded to whole pixels for the view.
        int radius = MathUtils.roundToInt(f);
        long color = alignment.value();
        rippleAlpha.invoke();
        DispatchRunnable6 onInvalidate = new DispatchRunnable6(this, (byte) 3);
        a.addRipple(contentDrawScope, bounded, j, radius, color, 0.1f, onInvalidate);
        this.ripple = a;
        // Invalidates so drawContent runs again and draws the newly stored ripple.
        DrawNodes.invalidateDraw(this);
    }

    @Override
    public final void drawContent(Disposable disposable) {
        ComposeCanvas canvas = disposable.scope.drawContext.getCanvas();
        RippleView rippleView = this.ripple;
        if (rippleView != null) {
            long size = this.size;
            long color = alignment.value();
            rippleAlpha.invoke();
            rippleView.setRippleProperties((float) 0.1, size, color);
            rippleView.draw(CanvasInterop.toNativeCanvas(canvas));
        }
    }

    @Override
    public final void drawOutline(final TimestampValue contentDrawScope) {
        RippleView rippleView = this.ripple;
        if (rippleView != null) {
            rippleView.removeRipple();
        }
    }

    @Override
    public final void onDetach() {
        RippleContainer container = this.rippleContainer;
        if (container != null) {
            // Clearing ripple first stops drawContent from drawing with a view that is about to be
            // released.
            resetRipple();
            FormatterHolder formatterHolder = container.assignments;
            RippleView rippleView = (RippleView) ((LinkedHashMap) formatterHolder.ripplesByClient).get(this);
            if (rippleView != null) {
                rippleView.disposeRipple();
                LinkedHashMap linkedHashMap = (LinkedHashMap) formatterHolder.ripplesByClient;
                RippleView assignedView = (RippleView) linkedHashMap.get(this);
                if (assignedView != null) {
                    // Drops the reverse entry, view to client, so the view no longer points at
                    // this node.
                    RippleClient removedClient = (RippleClient) ((LinkedHashMap) formatterHolder.clientsByRipple).remove(assignedView);
                }
                linkedHashMap.remove(this);
                // The released view returns to the container's pool for reuse by another client.
                container.unusedViews.add(rippleView);
            }
        }
    }

    @Override
    public final void resetRipple() {
        this.ripple = null;
        DrawNodes.invalidateDraw(this);
    }

    public RippleNode(InteractionFeed interactionFeed, boolean z, float f, RippleColorSource colorSource, RippleAlphaSource alphaSource) {
        super(interactionFeed, z, f, colorSource, alphaSource);
    }
}
