/*
 * Measures a box of children: measure_3p2s80s sizes the container from its children under the
 * incoming constraints, and the four intrinsic methods pass this policy to StaticHelpers. Children
 * whose parent data is an enabled SelfReturningHolder are handled apart from the rest. With
 * several children they are measured last, against bounds taken from the other children's maxima.
 * As a lone child such a child gets fixed constraints. alignment and propagateMinConstraints are
 * the only state and feed equals, hashCode and toString.
 */
package unnamed;

import java.util.List;

public final class BoxMeasurePolicy implements LazyValue {
    public final va alignment;
    public final boolean propagateMinConstraints;

    public BoxMeasurePolicy(va alignment, boolean propagateMinConstraints) {
        this.alignment = alignment;
        this.propagateMinConstraints = propagateMinConstraints;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BoxMeasurePolicy) {
                BoxMeasurePolicy boxMeasurePolicy = (BoxMeasurePolicy) obj;
                if (AppUtils.equalsNullable(this.alignment, boxMeasurePolicy.alignment)
                        && this.propagateMinConstraints == boxMeasurePolicy.propagateMinConstraints) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.alignment.hashCode();
        boolean propagate = this.propagateMinConstraints;
        // Result is 31 times the alignment hash plus the Boolean.hashCode constants, 1231 for true
        // and 1237 for false; an alignment hash of 2 with true gives 62 + 1231 = 1293.
        return (propagate ? 1231 : 1237) + (hashCode * 31);
    }

    @Override
    public final int maxIntrinsicHeight(hp3 intrinsicMeasureScope, List list, int i) {
        return StaticHelpers.intrinsicHeightMax(this, intrinsicMeasureScope, list, i);
    }

    @Override
    public final int maxIntrinsicWidth(hp3 intrinsicMeasureScope, List list, int i) {
        return StaticHelpers.intrinsicWidthMax(this, intrinsicMeasureScope, list, i);
    }

    @Override
    public final nj4 measure_3p2s80s(oj4 measureScope, List children, long constraints) {
        // With no children, the result uses only p51.j and p51.i read from the constraints, plus
        // the constant UiActionFunction.ACTION_25, where the other paths build an object from
        // measured children.
        if (children.isEmpty()) {
            return measureScope.w(p51.j(constraints), p51.i(constraints),
                    h52.a, UiActionFunction.ACTION_25);
        }
        // When propagateMinConstraints is false, children are measured against constraints rebuilt
        // by p51.a from zeros and the incoming constraints, not against the incoming constraints
        // themselves.
        long childConstraints = this.propagateMinConstraints ? constraints
                : p51.a(0, 0, 0, 0, 10, constraints);
        if (children.size() != 1) {
            cq5[] arr = new cq5[children.size()];
            // ref0 and ref1 start from p51.j and p51.i of the incoming constraints and grow to the
            // largest a and b seen across first-pass children; both are handed to
            // MultiChildMeasure by reference.
            f86 ref0 = new f86();
            ref0.a = p51.j(constraints);
            f86 ref1 = new f86();
            ref1.a = p51.i(constraints);
            int n = children.size();
            boolean anyMatchOrDefault = false;
            for (int i = 0; i < n; i++) {
                MeasureContext measureContext = (MeasureContext) children.get(i);
                Object parentData = measureContext.getParentData();
                SelfReturningHolder selfReturningHolder = parentData instanceof SelfReturningHolder
                        ? (SelfReturningHolder) parentData
                        : null;
                // True when the parent data is not a SelfReturningHolder or its enabled flag is
                // false; such children are measured now. Enabled ones are only flagged for the
                // second pass, and their arr slot stays null until then.
                if (selfReturningHolder != null ? !selfReturningHolder.enabled : true) {
                    cq5 measure = measureContext.measure(childConstraints);
                    arr[i] = measure;
                    ref0.a = Math.max(ref0.a, measure.a);
                    ref1.a = Math.max(ref1.a, measure.b);
                } else {
                    anyMatchOrDefault = true;
                }
            }
            if (anyMatchOrDefault) {
                int boxWidth = ref0.a;
                if (boxWidth == Integer.MAX_VALUE) {
                    boxWidth = 0;
                }
                int boxHeight = ref1.a;
                // An unbounded maximum becomes 0 as the lower bound; maxima of 300 and 200 give
                // bounded(300, 300, 200, 200), while Integer.MAX_VALUE in ref0 gives bounded(0,
                // Integer.MAX_VALUE, ...).
                long matchConstraints = ConstraintFactory.bounded(boxWidth, ref0.a,
                        boxHeight == Integer.MAX_VALUE ? 0 : boxHeight, ref1.a);
                int size = children.size();
                for (int index = 0; index < size; index++) {
                    MeasureContext measureContext2 = (MeasureContext) children.get(index);
                    Object parentData2 = measureContext2.getParentData();
                    SelfReturningHolder selfReturningHolder2 = parentData2 instanceof SelfReturningHolder
                            ? (SelfReturningHolder) parentData2
                            : null;
                    // The second pass measures only the flagged children; their results fill arr
                    // but do not touch ref0 or ref1, so they never enlarge the box.
                    if (selfReturningHolder2 != null ? selfReturningHolder2.enabled : false) {
                        arr[index] = measureContext2.measure(matchConstraints);
                    }
                }
            }
            return measureScope.w(ref0.a, ref1.a, h52.a,
                    new MultiChildMeasure(arr, children, measureScope, ref0, ref1, this));
        }
        MeasureContext measureContext3 = (MeasureContext) children.get(0);
        Object parentData3 = measureContext3.getParentData();
        SelfReturningHolder selfReturningHolder3 = parentData3 instanceof SelfReturningHolder ? (SelfReturningHolder) parentData3
                : null;
        cq5 measure2;
        final int layoutWidth;
        final int layoutHeight;
        // Holds exactly when the holder is present and enabled: the lone child then gets fixed
        // constraints equal to p51.j and p51.i of the incoming constraints, and the layout takes
        // those same values.
        if (!(selfReturningHolder3 != null ? !selfReturningHolder3.enabled : true)) {
            layoutWidth = p51.j(constraints);
            layoutHeight = p51.i(constraints);
            int maxWidth = p51.j(constraints);
            int maxHeight = p51.i(constraints);
            // Both values must be non-negative; otherwise IllegalStateChecks.fail is called before
            // the fixed constraints are built.
            if (((maxWidth >= 0 ? 1 : 0) & (maxHeight >= 0 ? 1 : 0)) == 0) {
                IllegalStateChecks.fail("width and height must be >= 0");
            }
            measure2 = measureContext3.measure(ConstraintFactory.fixed(maxWidth, maxWidth, maxHeight, maxHeight));
        } else {
            // Otherwise the child measures against childConstraints, and the layout keeps at least
            // p51.j and p51.i, growing to the child's a and b when those are larger.
            measure2 = measureContext3.measure(childConstraints);
            layoutWidth = Math.max(p51.j(constraints), measure2.a);
            layoutHeight = Math.max(p51.i(constraints), measure2.b);
        }
        return measureScope.w(layoutWidth, layoutHeight, h52.a,
                new SingleChildMeasure(measure2, measureContext3, measureScope, layoutWidth, layoutHeight, this));
    }

    @Override
    public final int minIntrinsicHeight(hp3 intrinsicMeasureScope, List list, int i) {
        return StaticHelpers.intrinsicHeightMin(this, intrinsicMeasureScope, list, i);
    }

    @Override
    public final int minIntrinsicWidth(hp3 intrinsicMeasureScope, List list, int i) {
        return StaticHelpers.intrinsicWidthMin(this, intrinsicMeasureScope, list, i);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BoxMeasurePolicy(alignment=");
        sb.append(this.alignment);
        sb.append(", propagateMinConstraints=");
        return MiscHelpersKt.appendBoolean(sb, this.propagateMinConstraints, ')');
    }
}
