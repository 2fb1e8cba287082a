/*
 * A Compose layout node that measures its single child with the incoming constraints and takes
 * exactly the child's size. It attaches rulers supplied by a delegate built from the insets
 * modifier. All four intrinsic-size queries forward to IntrinsicsHelper together with this node.
 */
package unnamed;

public final class WindowInsetsRulersNode extends BaseFragment implements MeasurePolicy, LayoutNode2 {

    public final FocusRelative rulerDelegate;
    public InsetsModifier insets;

    public WindowInsetsRulersNode(InsetsModifier insets0) {
        super();
        this.insets = insets0;
        // The delegate is created once from the constructor's insets, so assigning the insets
        // field later does not rebuild it.
        this.rulerDelegate = new FocusRelative(this, insets0, ((byte)27));
    }

    @Override
    public final Object f() {
        return "androidx.compose.ui.layout.WindowInsetsRulers";
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope measureScope, IntrinsicMeasurable measurable, int width) {
        // This forwards to IntrinsicsHelper with this node; the other intrinsic methods work the
        // same way.
        return IntrinsicsHelper.b(this, measureScope, measurable, width);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope measureScope, IntrinsicMeasurable measurable, int height) {
        return IntrinsicsHelper.d(this, measureScope, measurable, height);
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope scope, MeasureContext context, long constraints) {
        // The child gets the constraints unchanged, so this node never resizes it.
        Placeable placeable = context.r(constraints);
        int width = placeable.width;
        int height = placeable.height;
        PlacementBlock placementBlock = new PlacementBlock(placeable, ((byte)12));
        // The result takes the child's width and height, so a 100x40 child gives a 100x40 node;
        // rulerDelegate and a block holding the placeable are passed along with them.
        return scope.S(width, height, Alignment.a, this.rulerDelegate, placementBlock);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope measureScope, IntrinsicMeasurable measurable, int width) {
        return IntrinsicsHelper.f(this, measureScope, measurable, width);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope measureScope, IntrinsicMeasurable measurable, int height) {
        return IntrinsicsHelper.h(this, measureScope, measurable, height);
    }
}
