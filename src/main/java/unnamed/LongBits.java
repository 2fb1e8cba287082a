package unnamed;

public abstract class LongBits {
   // Packs two ints into the high and low halves of a long.
   public static final long pack(int high, int low) {
      // Masking low stops sign extension from overwriting the high half. For example, pack(1, -1)
      // gives 0x00000001FFFFFFFF.
      return (long) high << 32 | (long) low & 4294967295L;
   }

   // Converts each packed int half to a float and repacks the raw float bits.
   public static final long normalize(long packed) {
      // Each int is widened to a float first, so a half of 1 becomes 0x3F800000.
      long high = Float.floatToRawIntBits((int) (packed >> 32));
      return Float.floatToRawIntBits((int) (packed & 4294967295L)) & 4294967295L | high << 32;
   }
}
