/*
 * Layout modifier that measures its one child without a bound along one axis (height when vertical
 * is set, otherwise width) and caps its own size at the incoming constraints. The part of the
 * child that does not fit along that axis becomes the scroll range, which measure writes into the
 * shared ScrollerState along with the viewport size. It also clamps the stored offset so it never
 * exceeds the new range. Intrinsic queries pass a cross-axis extent through unchanged and replace
 * a scroll-axis extent with Integer.MAX_VALUE.
 */
package unnamed;

public final class FlexAxisModifier extends ModifierNodeBase implements LayoutModifierContract {

    /**
     * Shared with the placement step; measure writes its maxValueState, valueState and
     * viewportSizeState.
     */
    public ScrollerState state;
    /**
     * True scrolls along the height, false along the width; every method here branches on it.
     */
    public boolean vertical;

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, IntrinsicMeasurableChild measurable, int i) {
        // The width argument is the cross axis when vertical, so it passes through; when
        // horizontal the child may be as wide as it likes, so the width is unbounded.
        if (vertical) {
            return measurable.maxIntrinsicHeightFor(i);
        } else {
            return measurable.maxIntrinsicHeightFor(0x7fffffff);
        }
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, IntrinsicMeasurableChild measurable, int i) {
        if (vertical) {
            return measurable.maxIntrinsicWidthFor(0x7fffffff);
        } else {
            return measurable.maxIntrinsicWidthFor(i);
        }
    }

    @Override
    public final MeasureOutcome measure_3p2s80s(MeasurementScope scope, MeasurableChild measurable, long l) {
        // Checks the incoming constraints against the chosen orientation before the child is
        // measured.
        ScrollConstraintChecks.checkConstraints(l, vertical ? ScrollOrientation.Vertical : ScrollOrientation.Horizontal);
        int i = vertical ? 0x7fffffff : ConstraintsMath.maxHeightOf(l);
        // Child minimums are 0, the cross axis keeps the incoming maximum and the scroll axis gets
        // Integer.MAX_VALUE.
        PlacedChild placeable = measurable.measureWith(ConstraintsMath.copyOf(0, vertical ? ConstraintsMath.maxWidthOf(l) : 0x7fffffff, 0, i, 5, l));
        int width = placeable.width;
        int maxWidth = ConstraintsMath.maxWidthOf(l);
        // Own size is the child size capped at the constraint maximums; a child 1200 high under
        // maxHeight 800 gives height 800.
        if (width > maxWidth) {
            width = maxWidth;
        }
        int height = placeable.height;
        int maxHeight = ConstraintsMath.maxHeightOf(l);
        if (height > maxHeight) {
            height = maxHeight;
        }
        int scrollRange;
        // The range is the hidden part of the child along the scroll axis, 1200 - 800 = 400 in
        // that example, and it is never negative because each size is capped at the child size.
        if (vertical) {
            scrollRange = placeable.height - height;
        } else {
            scrollRange = placeable.width - width;
        }
        ScrollerState current = state;
        IntStateCell maxValue = current.maxValueState;
        IntStateCell value = current.valueState;
        maxValue.setIntValue(scrollRange);
        // The offset is read and clamped inside a non-observable snapshot scope, with the current
        // read observer captured first, and the finally restores the previous snapshot even if the
        // write throws.
        StateSnapshot token = SnapshotSupport.currentSnapshot();
        ReadObserver fn = null;
        if (token != null) {
            fn = token.readObserver();
        }
        StateSnapshot token2 = SnapshotSupport.enterNonObservable(token);
        try{
            // keep the current offset inside the new scroll range
            if(value.getIntValue() > scrollRange) {
                value.setIntValue(scrollRange);
            }
        } finally {
            SnapshotSupport.restoreNonObservable(token, token2, fn);
        }
        ScrollerState state2 = state;
        // The viewport size stored is the capped extent along the scroll axis.
        if (vertical) {
            i = height;
        } else {
            i = width;
        }
        state2.viewportSizeState.setIntValue(i);
        // The placement object receives the range and the measured child so it can position the
        // child.
        ScrollPlacement measureScope = new ScrollPlacement(this, scrollRange, placeable);
        return scope.layoutWith(width, height, EmptyLineMap.INSTANCE, measureScope);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, IntrinsicMeasurableChild measurable, int i) {
        if (vertical) {
            return measurable.minIntrinsicHeightFor(i);
        } else {
            return measurable.minIntrinsicHeightFor(0x7fffffff);
        }
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, IntrinsicMeasurableChild measurable, int i) {
        if (vertical) {
            return measurable.minIntrinsicWidthFor(0x7fffffff);
        } else {
            return measurable.minIntrinsicWidthFor(i);
        }
    }
}
