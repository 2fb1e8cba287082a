/*
 * A layout node that insets its single child by four padding amounts, each rounded to pixels with
 * roundToPx. The child is measured against the incoming constraints shrunk by the total padding.
 * This node then reports the child's size plus the padding, clamped to those constraints, and
 * hands placement to a ScopedAction built from the node, the placeable and the scope. Intrinsic
 * sizes are delegated to IntrinsicsHelper with this node.
 */
package unnamed;

public final class PaddingNode extends gu4 implements sz3 {
    public float paddingLeft;
    public float paddingTop;
    public float paddingRight;
    public float paddingBottom;
    public boolean needsClip;

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return IntrinsicsHelper.maxIntrinsicHeight(this, intrinsicMeasureScope, intrinsicMeasurable, i);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return IntrinsicsHelper.maxIntrinsicWidth(this, intrinsicMeasureScope, intrinsicMeasurable, i);
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, MeasureContext measurable, long j) {
        // Each side is rounded on its own before summing, so the total can differ from rounding
        // the summed padding.
        int horizontal = measureScope.roundToPx(this.paddingLeft) + measureScope.roundToPx(this.paddingRight);
        int vertical = measureScope.roundToPx(this.paddingTop) + measureScope.roundToPx(this.paddingBottom);
        // Offsetting by the negative totals shrinks the child's constraints by the padding.
        Placeable placeable = measurable.measure(ConstraintsUtils.offset(-horizontal, -vertical, j));
        // Adding the padding back and then constraining keeps the reported size within j, whatever
        // size the child measured.
        int width = ConstraintsUtils.constrainWidth(placeable.width + horizontal, j);
        int height = ConstraintsUtils.constrainHeight(placeable.height + vertical, j);
        ScopedAction placement = new ScopedAction(this, placeable, measureScope, (byte) 13);
        return measureScope.layout(width, height, h52.a, placement);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return IntrinsicsHelper.minIntrinsicHeight(this, intrinsicMeasureScope, intrinsicMeasurable, i);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return IntrinsicsHelper.minIntrinsicWidth(this, intrinsicMeasureScope, intrinsicMeasurable, i);
    }
}
