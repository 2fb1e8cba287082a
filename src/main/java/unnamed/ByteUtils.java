/*
 * Reads and writes 32-bit ints at an offset in a byte array, in big-endian and little-endian
 * order, and writes a 64-bit big-endian long as two ints. The array must hold 4 bytes (8 for a
 * long) from the offset.
 */
package unnamed;

public abstract class ByteUtils {
   public static final Object LOCK = new Object();

   public static int readIntBigEndian(byte[] bytes, int offset) {
      // The top byte is left unmasked because shifting it by 24 already discards its sign
      // extension. The lower bytes are masked with 255. Example: bytes 01 02 03 04 give
      // 0x01020304.
      return bytes[offset] << 24 | (bytes[offset + 1] & 255) << 16 | (bytes[offset + 2] & 255) << 8 | bytes[offset + 3] & 255;
   }

   public static void writeIntBigEndian(byte[] bytes, int value, int offset) {
      bytes[offset] = (byte)(value >>> 24);
      bytes[offset + 1] = (byte)(value >>> 16);
      bytes[offset + 2] = (byte)(value >>> 8);
      bytes[offset + 3] = (byte)value;
   }

   public static void writeIntLittleEndian(byte[] bytes, int value, int offset) {
      bytes[offset] = (byte)value;
      bytes[offset + 1] = (byte)(value >>> 8);
      bytes[offset + 2] = (byte)(value >>> 16);
      bytes[offset + 3] = (byte)(value >>> 24);
   }

   public static int readIntLittleEndian(byte[] bytes, int offset) {
      // This mirrors the big-endian read: the last byte is the top byte, so it is left unmasked.
      return bytes[offset] & 255 | (bytes[offset + 1] & 255) << 8 | (bytes[offset + 2] & 255) << 16 | bytes[offset + 3] << 24;
   }

   public static void writeLongBigEndian(long value, byte[] bytes, int offset) {
      writeIntBigEndian(bytes, (int)(value >>> 32), offset);
      // The high 32 bits go first at offset, and the masked low 32 bits follow at offset + 4.
      writeIntBigEndian(bytes, (int)(value & 4294967295L), offset + 4);
   }
}
