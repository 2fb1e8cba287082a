/*
 * Converts between android.graphics.Matrix and 4x4 float arrays, and packs corner radii. A 3x3
 * Matrix maps to a column-major 4x4 array whose z row and column are identity. setMatrixValues
 * reads that same layout back, so getMatrixAs4x4 followed by setMatrixValues reproduces the matrix
 * values. Each corner radius is a long holding two floats, one in the high 32 bits and one in the
 * low 32 bits.
 */
package unnamed;

import android.graphics.Matrix;

public abstract class MatrixUtils {
    public static final CornerRadii createCornerRadii(float topStart, float topEnd, float bottomEnd, float bottomStart, long shouldFitTo) {
        // Splits the packed long into its two floats by raw bits, then repacks them in the same
        // order. The low half is masked so a negative int cannot fill the high bits.
        long shouldFitToShl32 = shouldFitTo >> 32;
        int hi = (int) shouldFitToShl32;
        float shouldFitToX = Float.intBitsToFloat(hi);
        float shouldFitToY = Float.intBitsToFloat((int) (shouldFitTo & 4294967295L));
        long radius = (((long) Float.floatToRawIntBits(shouldFitToX)) << 32) | (((long) Float.floatToRawIntBits(shouldFitToY)) & 4294967295L);
        // The four floats are passed as given, and the same packed value is used for all four
        // corners.
        return new CornerRadii(topStart, topEnd, bottomEnd, bottomStart, radius, radius, radius, radius);
    }

    /**
     * True only when the two halves of the top-left long have equal bits and the other three
     * corners equal it exactly. For example, both halves holding 8f on every corner returns true.
     */
    public static final boolean isUniform(CornerRadii radii) {
        long topStart = radii.topLeft;
        long sTopStart = topStart >>> 32;
        long topEnd = topStart & 4294967295L;
        long val1 = topEnd;
        long val0 = sTopStart;
        if (val0 != val1 || topStart != radii.topRight || topStart != radii.bottomRight || topStart != radii.bottomLeft) {
            return false;
        }
        boolean v = true;
        return v;
    }

    /**
     * mat4 needs at least 16 entries and doubles as scratch space. Its first nine slots receive
     * the row-major 3x3 values for setValues and are then restored, so the caller's array is
     * unchanged on return. Entries 2, 6, 8 to 11 and 14 are ignored.
     */
    public static final void setMatrixValues(Matrix matrix, float[] mat4) {
        float f0 = mat4[0];
        float f1 = mat4[1];
        float f2 = mat4[2];
        float f3 = mat4[3];
        float f4 = mat4[4];
        float f5 = mat4[5];
        float f6 = mat4[6];
        float f7 = mat4[7];
        float f8 = mat4[8];
        float f12 = mat4[12];
        float f13 = mat4[13];
        float f15 = mat4[15];

        // Column-major mapping: 3x3 row 0 comes from slots 0, 4 and 12, row 1 from slots 1, 5 and
        // 13, and row 2 from slots 3, 7 and 15.
        mat4[0] = f0;
        mat4[1] = f4;
        mat4[2] = f12;
        mat4[3] = f1;
        mat4[4] = f5;
        mat4[5] = f13;
        mat4[6] = f3;
        mat4[7] = f7;
        mat4[8] = f15;

        Matrix m = matrix;
        m.setValues(mat4);
        float[] dst = mat4;
        dst[0] = f0;
        dst[1] = f1;
        dst[2] = f2;
        dst[3] = f3;
        dst[4] = f4;
        dst[5] = f5;
        dst[6] = f6;
        dst[7] = f7;
        dst[8] = f8;
    }

    public static final void getMatrixAs4x4(Matrix matrix, float[] mat4) {
        Matrix m = matrix;
        float[] dst = mat4;
        m.getValues(dst);
        float f0 = dst[0];
        float f1 = dst[1];
        float f2 = dst[2];
        float f3 = dst[3];
        float f4 = dst[4];
        float f5 = dst[5];
        float f6 = dst[6];
        float f7 = dst[7];
        float f8 = dst[8];
        // Each 3x3 value moves to its column-major slot; for example, translate x at index 2 goes
        // to slot 12. The z row and column become 0, with 1 at slot 10. The array must hold at
        // least 16 entries.
        dst[0] = f0;
        dst[1] = f3;
        dst[2] = 0.0F;
        dst[3] = f6;
        dst[4] = f1;
        dst[5] = f4;
        dst[6] = 0.0F;
        dst[7] = f7;
        dst[8] = 0.0F;
        dst[9] = 0.0F;
        dst[10] = 1.0F;
        dst[11] = 0.0F;
        dst[12] = f2;
        dst[13] = f5;
        dst[14] = 0.0F;
        dst[15] = f8;
    }
}
