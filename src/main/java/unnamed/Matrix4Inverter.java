/*
 * Inverts a 4x4 float matrix, held in a 16-element array, by cofactor expansion. It writes the
 * result into a caller-supplied array and reports whether the inversion succeeded.
 */
package unnamed;

public abstract class Matrix4Inverter {
   public static final boolean invertMatrix(float[] matrix, float[] inverse) {
      if (matrix.length >= 16 && inverse.length >= 16) {
         float m0 = matrix[0];
         float m1 = matrix[1];
         float m2 = matrix[2];
         float m3 = matrix[3];
         float m4 = matrix[4];
         float m5 = matrix[5];
         float m6 = matrix[6];
         float m7 = matrix[7];
         float m8 = matrix[8];
         float m9 = matrix[9];
         float m10 = matrix[10];
         float m11 = matrix[11];
         float m12 = matrix[12];
         float m13 = matrix[13];
         float m14 = matrix[14];
         float m15 = matrix[15];
         // s0..s5 are the six 2x2 determinants formed from elements 0-3 paired with elements 4-7.
         // Many cofactors below reuse them.
         float s0 = m0 * m5 - m1 * m4;
         float s1 = m0 * m6 - m2 * m4;
         float s2 = m0 * m7 - m3 * m4;
         float s3 = m1 * m6 - m2 * m5;
         float s4 = m1 * m7 - m3 * m5;
         float s5 = m2 * m7 - m3 * m6;
         // c0..c5 are the matching 2x2 determinants from elements 8-11 paired with 12-15. The
         // determinant is a sum of s times c products; for the identity matrix, s0 = 1 and c5 = 1,
         // so det = 1.
         float c0 = m8 * m13 - m9 * m12;
         float c1 = m8 * m14 - m10 * m12;
         float c2 = m8 * m15 - m11 * m12;
         float c3 = m9 * m14 - m10 * m13;
         float c4 = m9 * m15 - m11 * m13;
         float c5 = m10 * m15 - m11 * m14;
         float det = s5 * c0 + (s3 * c2 + (s2 * c3 + (s0 * c5 - s1 * c4)) - s4 * c1);
         // An exactly zero determinant skips all writes, so inverse keeps whatever it held before.
         // For the identity, inverse[0] = m5 * c5 * 1 = 1.
         if (det != 0.0F) {
            float invDet = 1.0F / det;
            inverse[0] = (m7 * c3 + (m5 * c5 - m6 * c4)) * invDet;
            inverse[1] = (m2 * c4 + -m1 * c5 - m3 * c3) * invDet;
            inverse[2] = (m15 * s3 + (m13 * s5 - m14 * s4)) * invDet;
            inverse[3] = (m10 * s4 + -m9 * s5 - m11 * s3) * invDet;
            float negM4 = -m4;
            inverse[4] = (m6 * c2 + negM4 * c5 - m7 * c1) * invDet;
            inverse[5] = (m3 * c1 + (c5 * m0 - m2 * c2)) * invDet;
            float negM12 = -m12;
            inverse[6] = (m14 * s2 + negM12 * s5 - m15 * s1) * invDet;
            inverse[7] = (m11 * s1 + (s5 * m8 - m10 * s2)) * invDet;
            inverse[8] = (m7 * c0 + (m4 * c4 - m5 * c2)) * invDet;
            inverse[9] = (c2 * m1 + -m0 * c4 - m3 * c0) * invDet;
            inverse[10] = (m15 * s0 + (m12 * s4 - m13 * s2)) * invDet;
            inverse[11] = (s2 * m9 + -m8 * s4 - m11 * s0) * invDet;
            inverse[12] = (m5 * c1 + negM4 * c3 - m6 * c0) * invDet;
            inverse[13] = (m2 * c0 + (m0 * c3 - m1 * c1)) * invDet;
            inverse[14] = (m13 * s1 + negM12 * s3 - m14 * s0) * invDet;
            inverse[15] = (m10 * s0 + (m8 * s3 - m9 * s1)) * invDet;
         }

         boolean singular;
         if (det == 0.0F) {
            singular = true;
         } else {
            singular = false;
         }

         // True only when the determinant was nonzero and all 16 entries of inverse were written.
         return singular ^ true;
      } else {
         // Arrays shorter than 16 elements are rejected without reading or writing either one.
         return false;
      }
   }
}
