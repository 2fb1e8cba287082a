/*
 * Describes a color space by name, packed model value and an id from -1 to 63, and two spaces are
 * equal when all three match. The two rgbToXyz methods clamp the first input to 0..1 and the
 * others to -0.5..0.5. They then multiply by one 3x3 matrix, cube each result and multiply by a
 * second matrix. rgbToXyzZ keeps the third output, and rgbToXyzPacked packs the first two as float
 * bits in a long. transformTo applies a matrix, a per-channel transfer step and a second matrix,
 * then hands the result to a converter together with the target space.
 */
package unnamed;

public abstract class ColorSpace2 {
    public final String name;
    public final long model;
    public final int id;

    public ColorSpace2(String name, long model, int id) {
        // An empty name reaches the failure here, while a null name throws on the length call
        // itself.
        if (name.length() == 0) {
            Preconditions2.fail("The name of a color space cannot be null and must contain at least 1 character");
            throw null;
        }
        // Valid ids are -1 through 63 inclusive, so for example -2 or 64 is rejected.
        if (id < -1 || id > 63) {
            Preconditions2.fail("The id must be between -1 and 63");
            throw null;
        }
        this.name = name;
        this.model = model;
        this.id = id;
    }

    /**
     * Clamps the inputs to the ranges that getMinValue and getMaxValue report; for example (1.4,
     * -0.7, 0.2) becomes (1.0, -0.5, 0.2).
     */
    public float rgbToXyzZ(float f, float f2, float f3) {
        if (f < 0.0f) {
            f = 0.0f;
        }
        if (f > 1.0f) {
            f = 1.0f;
        }
        if (f2 < -0.5f) {
            f2 = -0.5f;
        }
        if (f2 > 0.5f) {
            f2 = 0.5f;
        }
        if (f3 < -0.5f) {
            f3 = -0.5f;
        }
        if (f3 > 0.5f) {
            f3 = 0.5f;
        }
        // The matrix is read column-major: output k uses entries k, k+3 and k+6.
        float[] fArray = ColorMatrices.labToLmsMatrix;
        float f7 = (fArray[0] * f) + (fArray[3] * f2) + (fArray[6] * f3);
        float f8 = (fArray[1] * f) + (fArray[4] * f2) + (fArray[7] * f3);
        float f9 = (f * fArray[2]) + (f2 * fArray[5]) + (f3 * fArray[8]);
        // Each intermediate is cubed, so 0.5 becomes 0.125 and a negative value stays negative.
        float f10 = f7 * f7 * f7;
        float f11 = f8 * f8 * f8;
        float f12 = f9 * f9 * f9;
        float[] fArray2 = ColorMatrices.lmsToXyzMatrix;
        // Only entries 2, 5 and 8 of the second matrix are used, which yields just its third
        // output component.
        return (fArray2[2] * f10) + (f11 * fArray2[5]) + (fArray2[8] * f12);
    }

    /**
     * Index 0 spans 0 to 1 and every other index spans -0.5 to 0.5, matching the clamping in both
     * rgbToXyz methods.
     */
    public float getMinValue(int n) {
        if (n == 0) {
            return 0.0f;
        }
        return -0.5f;
    }

    public float getMaxValue(int n) {
        if (n == 0) {
            return 1.0f;
        }
        return 0.5f;
    }

    public boolean isWideGamut() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison keeps instances of different subclasses unequal even when their
        // fields match, and models are compared through ColorModels.sameModel rather than by ==.
        if (o != null && getClass() == o.getClass()) {
            ColorSpace2 other = (ColorSpace2) o;
            if (this.id == other.id && this.name.equals(other.name)) {
                return ColorModels.sameModel(this.model, other.model);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (this.name.hashCode() * 31 + (int)(this.model ^ 3L)) * 31 + this.id;
    }

    public long rgbToXyzPacked(float f, float f2, float f3) {
        if (f < 0.0f) {
            f = 0.0f;
        }
        if (f > 1.0f) {
            f = 1.0f;
        }
        if (f2 < -0.5f) {
            f2 = -0.5f;
        }
        if (f2 > 0.5f) {
            f2 = 0.5f;
        }
        if (f3 < -0.5f) {
            f3 = -0.5f;
        }
        if (f3 > 0.5f) {
            f3 = 0.5f;
        }
        float[] fArray = ColorMatrices.labToLmsMatrix;
        float f7 = (fArray[0] * f) + (fArray[3] * f2) + (fArray[6] * f3);
        float f8 = (fArray[1] * f) + (fArray[4] * f2) + (fArray[7] * f3);
        float f9 = (f * fArray[2]) + (f2 * fArray[5]) + (f3 * fArray[8]);
        float f10 = f7 * f7 * f7;
        float f11 = f8 * f8 * f8;
        float f12 = f9 * f9 * f9;
        float[] fArray2 = ColorMatrices.lmsToXyzMatrix;
        f2 = (fArray2[0] * f10) + (f11 * fArray2[3]) + (fArray2[6] * f12);
        f3 = (f10 * fArray2[1]) + (f11 * fArray2[4]) + (f12 * fArray2[7]);
        // The first output's raw bits fill the high 32 bits and the second's the low 32 bits; the
        // 0xFFFFFFFFL mask stops a negative int's sign extension from overwriting the high half.
        return (long) Float.floatToRawIntBits(f2) << 32 | 0xFFFFFFFFL & (long) Float.floatToRawIntBits(f3);
    }

    /**
     * Unlike the rgbToXyz methods, this one does no clamping, and f4 passes through untouched to
     * the converter beside the three transformed channels.
     */
    public long transformTo(float f, float f2, float f3, float f4, ColorSpace2 colorSpace2) {
        float[] fArray = ColorMatrices.matrixIn;
        float f5 = (fArray[0] * f) + (fArray[3] * f2) + (fArray[6] * f3);
        float f6 = (fArray[1] * f) + (fArray[4] * f2) + (fArray[7] * f3);
        f3 = (fArray[2] * f) + (fArray[5] * f2) + (fArray[8] * f3);
        // Each channel of the first product goes through Transfer.apply on its own before the
        // second matrix mixes them again.
        f2 = Transfer.apply((float) f5);
        f = Transfer.apply((float) f6);
        f5 = Transfer.apply((float) f3);
        fArray = ColorMatrices.matrixOut;
        f6 = (fArray[0] * f2) + (fArray[3] * f) + (fArray[6] * f5);
        f3 = (fArray[1] * f2) + (fArray[4] * f) + (fArray[7] * f5);
        f2 = (f2 * fArray[2]) + (f * fArray[5]) + (fArray[8] * f5);
        return ColorUtils2.convert((float) f6, (float) f3, (float) f2, (float) f4, colorSpace2);
    }

    @Override
    public final String toString() {
        // Produces text of the form "name (id=5, model=...)", with the model rendered by
        // ColorModels.modelName.
        return "" + this.name + " (id=" + this.id + ", model=" + ColorModels.modelName(this.model) + ')';
    }
}
