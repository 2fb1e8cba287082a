/*
 * Static helpers for a corner radius packed into one long. They pack a float's bits into the low
 * word together with type bits, and check that bits 32 to 39 are set. They compare two values bit
 * for bit and format the high and low 32-bit halves as two floats.
 */
package unnamed;

public abstract class CornerRadiusKt {
   public static final void requireSpecified(long packed) {
      UnitType[] units = FloatUtils.units;
      // Only bits 32 to 39 are tested; for fromInt(5) the high word is 1, so the check passes.
      boolean unspecified = (packed & (0xFFL << 32)) == 0;
      if (unspecified) {
         IllegalStateChecks.fail("Cannot perform operation for Unspecified type.");
      }
   }

   public static final boolean equalsPacked(long packed, long other) {
      // Raw bit comparison, so 0.0 and -0.0 differ, while equal NaN bit patterns compare equal.
      return packed == other;
   }

   public static final long fromDouble(double d) {
      return packFloats((float)d, 0x100000000L);
   }

   public static final long fromInt(int i) {
      return packFloats(i, 0x100000000L);
   }

   // The low 32 bits hold the float bits, the type bits are combined above them
   public static final long packFloats(float f, long type) {
      // Masking to 32 bits stops a negative float's sign from spreading into the type bits.
      long bits = (long)Float.floatToRawIntBits(f) & 0xFFFFFFFFL;
      long result = bits | type;

      UnitType[] units = FloatUtils.units;

      return result;
   }

   public static String describe(long packed) {
      int hiBits = (int)(packed >> 32);
      float hiFloat = Float.intBitsToFloat(hiBits);

      int loBits = (int)(packed & 0xFFFFFFFFL);
      float loFloat = Float.intBitsToFloat(loBits);

      String result;
      // Equal halves print as circular with one value; NaN never equals itself, so a NaN half
      // always prints as elliptical.
      if (hiFloat == loFloat) {
         result = "CornerRadius.circular(" + FloatFormatter.format(Float.intBitsToFloat(hiBits)) + ")";
      }
      else {
         String xStr = FloatFormatter.format(Float.intBitsToFloat(hiBits));
         String yStr = FloatFormatter.format(Float.intBitsToFloat(loBits));
         result = "CornerRadius.elliptical(" + xStr + ", " + yStr + ")";
      }
      return result;
   }
}
