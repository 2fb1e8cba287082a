/*
 * Adapts an InsetsSource into MarginProvider padding. For each side the source is asked for its
 * inset using the stored ScaleCurve, and that result is passed back through the same curve's
 * getFloatAt to give the float padding. Left and right also pass the layout direction on to the
 * source, while top and bottom do not.
 */
package unnamed;

public final class InsetsPaddingValues implements MarginProvider {
    public final InsetsSource insets;
    public final ScaleCurve density;

    public InsetsPaddingValues(InsetsSource insetsSource, ScaleCurve scaleCurve) {
        this.insets = insetsSource;
        this.density = scaleCurve;
    }

    @Override
    public final float bottomPadding() {
        InsetsSource insetsSource = this.insets;
        ScaleCurve scaleCurve = this.density;
        // The same curve is used twice: once as the argument for the source and once to convert
        // the source's answer.
        return scaleCurve.getFloatAt(insetsSource.getBottom(scaleCurve));
    }

    @Override
    public final float leftPadding(LayoutDir layoutDirection) {
        InsetsSource insetsSource = this.insets;
        ScaleCurve scaleCurve = this.density;
        // The caller's layout direction is handed to the source unchanged, so the same instance
        // can give different left values for different directions.
        return scaleCurve.getFloatAt(insetsSource.getLeft(scaleCurve, layoutDirection));
    }

    @Override
    public final float rightPadding(LayoutDir layoutDirection) {
        InsetsSource insetsSource = this.insets;
        ScaleCurve scaleCurve = this.density;
        return scaleCurve.getFloatAt(insetsSource.getRight(scaleCurve, layoutDirection));
    }

    @Override
    public final float topPadding() {
        InsetsSource insetsSource = this.insets;
        ScaleCurve scaleCurve = this.density;
        return scaleCurve.getFloatAt(insetsSource.getTop(scaleCurve));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsPaddingValues)) {
            return false;
        }
        InsetsPaddingValues insetsPaddingValues = (InsetsPaddingValues) obj;
        // Two instances are equal when both the source and the curve are equal, which matches the
        // fields used in hashCode.
        return AppUtils.equalsNullable(this.insets, insetsPaddingValues.insets) && AppUtils.equalsNullable(this.density, insetsPaddingValues.density);
    }

    public final int hashCode() {
        // Computed as insets hash times 31 plus density hash.
        return this.density.hashCode() + (this.insets.hashCode() * 31);
    }

    public final String toString() {
        return "InsetsPaddingValues(insets=" + this.insets + ", density=" + this.density + ')';
    }
}
