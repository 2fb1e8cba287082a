/*
 * Paint spec holding two floats and an optional value, with value-based equals and hashCode.
 * createPaint converts the value through the factory's function and wraps all three in a
 * DispatchWrapper.
 */
package unnamed;

public final class FloatPaintSpec implements PaintSpec {

    public final float scaleX;
    public final float scaleY;
    public final Object value;

    public FloatPaintSpec(float scaleX, float scaleY, Object value) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.value = value;
    }

    @Override
    public final PaintHandle createPaint(PaintFactory factory) {
        // A null value skips the conversion and reaches the wrapper as null, so the factory
        // function never sees null.
        final Value converted = value == null
                ? null : (Value) factory.function.invoke(value);

        return new DispatchWrapper(scaleX, scaleY, converted);
    }

    public FloatPaintSpec(Object value) {
        this(1, 1500, value);
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof FloatPaintSpec)) return false;

        final FloatPaintSpec that = (FloatPaintSpec) o;

        if (that.scaleX != scaleX) return false;
        if (that.scaleY != scaleY) return false;

        // Floats must match exactly, and the values are compared with equalsNullable, so two null
        // values count as equal.
        return AppUtils.equalsNullable(that.value, value);
    }

    @Override
    public final int hashCode() {
        // A null value contributes 0. The value hash is multiplied by 31 before FloatHashing folds
        // in scaleX, and then the raw bits of scaleY are added.
        final int result = (value != null ? value.hashCode() : 0) * 31;
        final int result1 = FloatHashing.hashFloat(scaleX, result, 31);
        return Float.floatToIntBits(scaleY) + result1;
    }
}
