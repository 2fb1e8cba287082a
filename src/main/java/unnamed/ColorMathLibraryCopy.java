package unnamed;

/**
 * Library copy: the color-space conversion of a UI toolkit (chromatic adaptation between white
 * points, color transforms, 3x3 matrix math), moved out of ColorMath. No app code calls it; it
 * stays out of the build.
 */
public abstract class ColorMathLibraryCopy {
    /**
     * If the source color space uses the RGB model and its white point differs from the
     * reference white point, returns a chromatically adapted copy; otherwise the source
     * color space is returned unchanged.
     */
    public static gv0 adaptToDefaultWhitePoint(gv0 source) {
        pk1 transform = pk1.c;

        if (s5a.a(source.b, 12884901888L)) {
            gf6 rgb = (gf6) source;
            dj8 white = rgb.d;
            dj8 d65 = d79.b;
            // White points within 0.001 on both coordinates count as equal, and the source is then
            // returned unadapted.
            if (!whitePointsEqual(white, d65)) {
                return new gf6(rgb.a, rgb.h_2, d65,
                        multiplyMatrices3x3(
                                chromaticAdaptation((float[]) transform.b, white.a(), d65.a()), rgb.i),
                        rgb.k, rgb.n, rgb.e, rgb.f, rgb.g, -1);
            }
        }

        return source;
    }

    public static final float[] chromaticAdaptation(float[] m, float[] srcWhitePoint, float[] dstWhitePoint) {
        // Both white points are transformed by m in place; the per-component ratio of the
        // results gives the diagonal scale matrix.
        var rhoSrc = transformVector(m, srcWhitePoint);
        var rhoDst = transformVector(m, dstWhitePoint);

        // A zero component in the transformed source white makes that scale infinite or NaN.
        var scale = new float[]{
                rhoDst[0] / rhoSrc[0], rhoDst[1] / rhoSrc[1], rhoDst[2] / rhoSrc[2]
        };

        var inverse = invertMatrix3x3(m);

        // Matrices are column-major, with (row r, column c) at index 3c + r. Scaling index 3c + r
        // by scale[r] therefore forms diag(scale) times m.
        var m1 = new float[]{
                scale[0] * m[0], scale[1] * m[1], scale[2] * m[2],
                scale[0] * m[3], scale[1] * m[4], scale[2] * m[5],
                scale[0] * m[6], scale[1] * m[7], scale[2] * m[8]
        };

        // We now have [inv(m)] * [scale] * [m]
        return multiplyMatrices3x3(inverse, m1);
    }

    public static final boolean whitePointsEqual(dj8 a, dj8 b) {
        if (a == b) return true;
        // Only the two stored coordinates are compared, each within 0.001, so 0.3127 and 0.3130
        // count as equal.
        return (Math.abs(a.a - b.a) < 0.001f
                && Math.abs(a.b - b.b) < 0.001f);
    }

    public static final a41 createTransform(gv0 source, gv0 destination) {
        // Only the identical instance gets the identity transform; an equal but separate object
        // takes a conversion path.
        if (source == destination) { // Exactly the same ColorSpace
            return new y31(source, source, 1);
        } else if (s5a.a(source.b, 12884901888L)
                && s5a.a(destination.b, 12884901888L)) {
            return new z31((gf6) source, (gf6) destination);
        } else {
            return new a41(source, destination, 0);
        }
    }

    /**
     * Column-major input. A singular matrix gives det 0, so every entry becomes infinite or NaN
     * rather than raising an exception.
     */
    public static final float[] invertMatrix3x3(float[] m) {
        float a = m[0];
        float b = m[3];
        float c = m[6];
        float d = m[1];
        float e = m[4];
        float f = m[7];
        float g = m[2];
        float h = m[5];
        float i = m[8];

        float A = e * i - f * h;
        float B = f * g - d * i;
        float C = d * h - e * g;

        float det = a * A + b * B + c * C; // determinant

        // Matrix inverse = cofactor(m) / determinant
        float[] res = new float[m.length];

        res[0] = A / det;
        res[1] = B / det;
        res[2] = C / det;
        res[3] = (c * h - b * i) / det;
        res[4] = (a * i - c * g) / det;
        res[5] = (b * g - a * h) / det;
        res[6] = (b * f - c * e) / det;
        res[7] = (c * d - a * f) / det;
        res[8] = (a * e - b * d) / det;

        return res;
    }

    /**
     * Returns m1 times m2 for column-major 3x3 matrices.
     */
    public static final float[] multiplyMatrices3x3(float[] m1, float[] m2) {
        var result = new float[9];

        // Inputs shorter than 9 elements give an all-zero matrix.
        if (m1.length < 9 || m2.length < 9) {
            return result;
        }

        result[0] = m1[3 * 0 + 0] * m2[3 * 0 + 0] + m1[3 * 1 + 0] * m2[3 * 0 + 1] + m1[3 * 2 + 0] * m2[3 * 0 + 2];
        result[1] = m1[3 * 0 + 1] * m2[3 * 0 + 0] + m1[3 * 1 + 1] * m2[3 * 0 + 1] + m1[3 * 2 + 1] * m2[3 * 0 + 2];
        result[2] = m1[3 * 0 + 2] * m2[3 * 0 + 0] + m1[3 * 1 + 2] * m2[3 * 0 + 1] + m1[3 * 2 + 2] * m2[3 * 0 + 2];
        result[3] = m1[3 * 0 + 0] * m2[3 * 1 + 0] + m1[3 * 1 + 0] * m2[3 * 1 + 1] + m1[3 * 2 + 0] * m2[3 * 1 + 2];
        result[4] = m1[3 * 0 + 1] * m2[3 * 1 + 0] + m1[3 * 1 + 1] * m2[3 * 1 + 1] + m1[3 * 2 + 1] * m2[3 * 1 + 2];
        result[5] = m1[3 * 0 + 2] * m2[3 * 1 + 0] + m1[3 * 1 + 2] * m2[3 * 1 + 1] + m1[3 * 2 + 2] * m2[3 * 1 + 2];
        result[6] = m1[3 * 0 + 0] * m2[3 * 2 + 0] + m1[3 * 1 + 0] * m2[3 * 2 + 1] + m1[3 * 2 + 0] * m2[3 * 2 + 2];
        result[7] = m1[3 * 0 + 1] * m2[3 * 2 + 0] + m1[3 * 1 + 1] * m2[3 * 2 + 1] + m1[3 * 2 + 1] * m2[3 * 2 + 2];
        result[8] = m1[3 * 0 + 2] * m2[3 * 2 + 0] + m1[3 * 1 + 2] * m2[3 * 2 + 1] + m1[3 * 2 + 2] * m2[3 * 2 + 2];

        return result;
    }

    public static final float[] transformVector(float[] m, float[] v) {
        // Undersized inputs are returned unchanged.
        if (m.length < 9 || v.length < 3) {
            return v;
        }

        // The components are read first because v is overwritten in place, and v[0] changes before
        // v[1] and v[2] are computed.
        float x = v[0];
        float y = v[1];
        float z = v[2];

        v[0] = x * m[3 * 0 + 0] + y * m[3 * 1 + 0] + z * m[3 * 2 + 0]; // 00 + 10 + 20
        v[1] = x * m[3 * 0 + 1] + y * m[3 * 1 + 1] + z * m[3 * 2 + 1]; // 01 + 11 + 21
        v[2] = x * m[3 * 0 + 2] + y * m[3 * 1 + 2] + z * m[3 * 2 + 2]; // 02 + 12 + 22

        return v;
    }
}
