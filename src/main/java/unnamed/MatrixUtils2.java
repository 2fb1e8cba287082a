/*
 * Tests whether a float array holds a 4x4 identity matrix in its first 16 entries.
 */
package unnamed;

public abstract class MatrixUtils2 {
   /**
    * Ones must sit at indices 0, 5, 10 and 15 and zeros everywhere else, compared exactly. Arrays
    * shorter than 16 give false, and entries past index 15 are ignored.
    */
   public static final boolean isIdentityMatrix(float[] data) {
      if (data.length < 16) {
         return false;
      }
      return data[0] == 1.0F
         && data[1] == 0.0F
         && data[2] == 0.0F
         && data[3] == 0.0F
         && data[4] == 0.0F
         && data[5] == 1.0F
         && data[6] == 0.0F
         && data[7] == 0.0F
         && data[8] == 0.0F
         && data[9] == 0.0F
         && data[10] == 1.0F
         && data[11] == 0.0F
         && data[12] == 0.0F
         && data[13] == 0.0F
         && data[14] == 0.0F
         && data[15] == 1.0F;
   }
}
