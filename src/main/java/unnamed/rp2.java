/*
 * Converts values between two scales with a pair of equal-length lookup tables. spToDp looks
 * values up from fromSpValues into toDpValues, and dpToSp uses the same lookup with the two tables
 * swapped.
 */
package unnamed;

import java.util.Arrays;

public final class rp2 implements ScaleConverter {
    public final float[] fromSpValues;
    public final float[] toDpValues;

    public rp2(float[] fromSpValues, float[] toDpValues) {
        // Both tables must be non-empty and the same length. Otherwise the constructor fails with
        // an illegal-argument error and no instance is created.
        if (fromSpValues.length == toDpValues.length && fromSpValues.length != 0) {
            this.fromSpValues = fromSpValues;
            this.toDpValues = toDpValues;
        } else {
            Preconditions2.throwIllegalArgument("Array lengths must match and be nonzero");
            throw null;
        }
    }

    @Override
    public final float spToDp(float f) {
        return TableInterpolation.lookup(f, this.fromSpValues, this.toDpValues);
    }

    @Override
    public final float dpToSp(float f) {
        return TableInterpolation.lookup(f, this.toDpValues, this.fromSpValues);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof rp2)) {
            rp2 other = (rp2) obj;
            // Equality and hash use table contents, not array identity, so two converters built
            // from equal copies compare equal and hash alike.
            if (Arrays.equals(this.fromSpValues, other.fromSpValues) && Arrays.equals(this.toDpValues, other.toDpValues)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.toDpValues) + (Arrays.hashCode(this.fromSpValues) * 31);
    }

    @Override
    public final String toString() {
        return "FontScaleConverter{fromSpValues=" + Arrays.toString(this.fromSpValues) + ", toDpValues=" + Arrays.toString(this.toDpValues) + '}';
    }
}
