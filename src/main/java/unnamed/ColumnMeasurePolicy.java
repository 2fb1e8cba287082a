/*
 * Measure policy that stacks children along one axis. Its intrinsic heights add up child sizes
 * plus one gap, taken from the arrangement's spacing, between each pair, while its intrinsic
 * widths are the largest child value. Children whose weight (ys9.c of ys9.b) is above zero share
 * space in proportion to that weight, weight zero means the child's own size is used, and negative
 * weights are skipped. Actual measuring is delegated to dt9.b with this policy passed in, and two
 * policies are equal when both arrangement and alignment are equal.
 */
package unnamed;

import java.util.List;

public final class ColumnMeasurePolicy implements MeasurePolicy, ph6 {
    public final as verticalArrangement;
    public final sa horizontalAlignment;

    public ColumnMeasurePolicy(as arrangement, sa saVar) {
        this.verticalArrangement = arrangement;
        this.horizontalAlignment = saVar;
    }

    public final void a(int i, int[] iArr, int[] iArr2, MeasureScope measureScope) {
        this.verticalArrangement.O(measureScope, i, iArr, iArr2);
    }

    /**
     * The flag z chooses f7a.b over q51.a, and both receive 0, i3, i and i2 in the same order.
     */
    public final long b(int i, int i2, int i3, boolean z) {
        if (z) {
            return f7a.b(0, i3, i, i2);
        }
        return q51.a(0, i3, i, i2);
    }

    public final MeasureResult c(Placeable[] placeableArr, MeasureScope measureScope, int[] iArr, int i, int i2) {
        nv0 nv = new nv0(placeableArr, this, i2, measureScope, iArr);
        return measureScope.w(i2, i, h52.a, nv);
    }

    public final int d(Placeable placeable) {
        return placeable.a;
    }

    public final int e(Placeable placeable) {
        return placeable.b;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColumnMeasurePolicy)) {
            return false;
        }
        ColumnMeasurePolicy columnMeasurePolicy = (ColumnMeasurePolicy) obj;
        if (!op3.e(this.verticalArrangement, columnMeasurePolicy.verticalArrangement)) {
            return false;
        }
        if (!op3.e(this.horizontalAlignment, columnMeasurePolicy.horizontalAlignment)) {
            return false;
        }
        return true;
    }

    /**
     * Computed as 31 times the arrangement hash plus the alignment hash, from the same two fields
     * that equals compares.
     */
    public final int hashCode() {
        return this.horizontalAlignment.hashCode() + (this.verticalArrangement.hashCode() * 31);
    }

    /**
     * Unweighted children add their d(i) directly. Each weighted child implies a per-unit-weight
     * size of round(d / weight); the largest of these is multiplied back by the total weight, and
     * (n - 1) gaps are added. Example: gap 4, an unweighted child of 10, and weights 1 and 2 with
     * d of 20 and 30 give units 20 and 15, so the result is 20 * 3 + 10 + 2 * 4 = 78.
     */
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        int T = intrinsicMeasureScope.T(this.verticalArrangement.m());
        if (list.isEmpty()) {
            return 0;
        }
        int size = list.size();
        int i2 = 0;
        float f = 0.0f;
        int i3 = 0;
        for (int i4 = 0; i4 < size; i4++) {
            IntrinsicMeasurable measurable = (IntrinsicMeasurable) list.get(i4);
            float c = ys9.c(ys9.b(measurable));
            int d = measurable.d(i);
            if (c == 0.0f) {
                i3 += d;
            } else if (c > 0.0f) {
                f += c;
                i2 = Math.max(i2, Math.round(d / c));
            }
        }
        int round = Math.round(i2 * f) + i3;
        return (list.size() - 1) * T + round;
    }

    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        int T = intrinsicMeasureScope.T(this.verticalArrangement.m());
        if (list.isEmpty()) {
            return 0;
        }
        // Gaps come first, capped at the available width i. Unweighted children then use up what
        // is left, each clamped to the remainder, unless i is Integer.MAX_VALUE, which is treated
        // as unbounded.
        int min = Math.min((list.size() - 1) * T, i);
        int size = list.size();
        float f = 0.0f;
        int i2 = 0;
        for (int i3 = 0; i3 < size; i3++) {
            IntrinsicMeasurable intrinsicMeasurable = (IntrinsicMeasurable) list.get(i3);
            float c = ys9.c(ys9.b(intrinsicMeasurable));
            if (c == 0.0f) {
                int i4 = Integer.MAX_VALUE;
                if (i != Integer.MAX_VALUE) {
                    i4 = i - min;
                }
                int d = intrinsicMeasurable.d(Integer.MAX_VALUE);
                if (d >= i4) {
                    d = i4;
                }
                min += d;
                i2 = Math.max(i2, intrinsicMeasurable.p(d));
            } else if (c > 0.0f) {
                f += c;
            }
        }
        int round;
        // Weighted children split the leftover i - min per unit of weight. No weights gives 0, and
        // an unbounded i keeps MAX_VALUE. Example: i of 100, one gap of 10 and an unweighted child
        // of 30 leave 60, so weights 1 and 2 give a unit of 20 and shares of 20 and 40.
        if (f == 0.0f) {
            round = 0;
        } else if (i == Integer.MAX_VALUE) {
            round = Integer.MAX_VALUE;
        } else {
            round = Math.round(Math.max(i - min, 0) / f);
        }
        int size2 = list.size();
        for (int i5 = 0; i5 < size2; i5++) {
            IntrinsicMeasurable intrinsicMeasurable2 = (IntrinsicMeasurable) list.get(i5);
            float c2 = ys9.c(ys9.b(intrinsicMeasurable2));
            if (c2 > 0.0f) {
                int i6 = Integer.MAX_VALUE;
                if (round != Integer.MAX_VALUE) {
                    // Each share is round(unit * weight); it stays MAX_VALUE when the unit is
                    // unbounded, so an unbounded unit passes through unchanged rather than being
                    // scaled.
                    i6 = Math.round(round * c2);
                }
                i2 = Math.max(i2, intrinsicMeasurable2.p(i6));
            }
        }
        return i2;
    }

    @Override // unnamed.MeasurePolicy
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List list, long j) {
        // Splits the constraints j into four values via p51 and passes them to dt9.b, together
        // with the gap size, the children and a fresh Placeable array sized to the child count.
        return dt9.b(this, p51.i(j), p51.j(j), p51.g(j), p51.h(j), measureScope.T(this.verticalArrangement.m()), measureScope, list, new Placeable[list.size()], list.size());
    }

    /**
     * Uses the same weighted sum as maxIntrinsicHeight, but each child contributes its X(i) value
     * instead of d(i).
     */
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        int T = intrinsicMeasureScope.T(this.verticalArrangement.m());
        if (list.isEmpty()) {
            return 0;
        }
        int size = list.size();
        int i2 = 0;
        float f = 0.0f;
        int i3 = 0;
        for (int i4 = 0; i4 < size; i4++) {
            IntrinsicMeasurable measurable = (IntrinsicMeasurable) list.get(i4);
            float c = ys9.c(ys9.b(measurable));
            int X = measurable.X(i);
            if (c == 0.0f) {
                i3 += X;
            } else if (c > 0.0f) {
                f += c;
                i2 = Math.max(i2, Math.round(X / c));
            }
        }
        int round = Math.round(i2 * f) + i3;
        return (list.size() - 1) * T + round;
    }

    /**
     * Mirrors maxIntrinsicWidth step for step, differing only in using each child's o result where
     * that method uses p.
     */
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        int T = intrinsicMeasureScope.T(this.verticalArrangement.m());
        if (list.isEmpty()) {
            return 0;
        }
        int min = Math.min((list.size() - 1) * T, i);
        int size = list.size();
        float f = 0.0f;
        int i2 = 0;
        for (int i3 = 0; i3 < size; i3++) {
            IntrinsicMeasurable intrinsicMeasurable = (IntrinsicMeasurable) list.get(i3);
            float c = ys9.c(ys9.b(intrinsicMeasurable));
            if (c == 0.0f) {
                int i4 = Integer.MAX_VALUE;
                if (i != Integer.MAX_VALUE) {
                    i4 = i - min;
                }
                int d = intrinsicMeasurable.d(Integer.MAX_VALUE);
                if (d >= i4) {
                    d = i4;
                }
                min += d;
                i2 = Math.max(i2, intrinsicMeasurable.o(d));
            } else if (c > 0.0f) {
                f += c;
            }
        }
        int round;
        if (f == 0.0f) {
            round = 0;
        } else if (i == Integer.MAX_VALUE) {
            round = Integer.MAX_VALUE;
        } else {
            round = Math.round(Math.max(i - min, 0) / f);
        }
        int size2 = list.size();
        for (int i5 = 0; i5 < size2; i5++) {
            IntrinsicMeasurable intrinsicMeasurable2 = (IntrinsicMeasurable) list.get(i5);
            float c2 = ys9.c(ys9.b(intrinsicMeasurable2));
            if (c2 > 0.0f) {
                int i6 = Integer.MAX_VALUE;
                if (round != Integer.MAX_VALUE) {
                    i6 = Math.round(round * c2);
                }
                i2 = Math.max(i2, intrinsicMeasurable2.o(i6));
            }
        }
        return i2;
    }

    public final String toString() {
        return "ColumnMeasurePolicy(verticalArrangement=" + this.verticalArrangement + ", horizontalAlignment=" + this.horizontalAlignment + ")";
    }
}
