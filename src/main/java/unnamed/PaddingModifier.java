/*
 * Layout modifier that measures its single child inside constraints shrunk by padding, then
 * reports a size grown back by the same padding. Start and end offsets come from paddingValues
 * according to the current layout direction. Intrinsic size queries are delegated to
 * IntrinsicsHelper with this node. Placement is deferred to a PlacementAction created during
 * measure.
 */
package unnamed;

public final class PaddingModifier extends BaseFragment implements MeasuringModifier {
    public MarginProvider paddingValues;

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope intrinsicScope, IntrinsicChild intrinsicChild, int size) {
        return IntrinsicsHelper.maxHeight(this, intrinsicScope, intrinsicChild, size);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope intrinsicScope, IntrinsicChild intrinsicChild, int size) {
        return IntrinsicsHelper.maxWidth(this, intrinsicScope, intrinsicChild, size);
    }

    @Override
    public final MeasureOutcome measure_3p2s80s(MeasuringScope measureScope, MeasureContext measureContext, long constraints) {
        // All four padding values must be non-negative; otherwise an illegal-argument error is
        // raised before anything is measured.
        if (Float.compare(this.paddingValues.getStartOffset(measureScope.getLayoutDirection()), 0.0f) < 0 || Float.compare(this.paddingValues.getEndMargin(), 0.0f) < 0 || Float.compare(this.paddingValues.getEndOffset(measureScope.getLayoutDirection()), 0.0f) < 0 || Float.compare(this.paddingValues.getStartMargin(), 0.0f) < 0) {
            Errors.illegalArgument("Padding must be non-negative");
            return null;
        }
        // Each side is rounded to pixels separately before summing, so the total can differ from
        // rounding the summed padding.
        int horizontal = measureScope.roundToPx(this.paddingValues.getStartOffset(measureScope.getLayoutDirection())) + measureScope.roundToPx(this.paddingValues.getEndOffset(measureScope.getLayoutDirection()));
        int vertical = measureScope.roundToPx(this.paddingValues.getEndMargin()) + measureScope.roundToPx(this.paddingValues.getStartMargin());
        // The child gets the constraints reduced by the padding totals, and the result is clamped
        // back into the original constraints. A 100px-wide child with 16px of horizontal padding
        // reports 116px unless the maximum width is smaller.
        MeasuredChild child = measureContext.measure(ConstraintMath.offset(-horizontal, -vertical, constraints));
        return measureScope.layout(ConstraintMath.constrainWidth(child.width + horizontal, constraints), ConstraintMath.constrainHeight(child.height + vertical, constraints), EmptyLineMap.INSTANCE, new PlacementAction(child, measureScope, this, (byte) 14));
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope intrinsicScope, IntrinsicChild intrinsicChild, int size) {
        return IntrinsicsHelper.minHeight(this, intrinsicScope, intrinsicChild, size);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope intrinsicScope, IntrinsicChild intrinsicChild, int size) {
        return IntrinsicsHelper.minWidth(this, intrinsicScope, intrinsicChild, size);
    }
}
