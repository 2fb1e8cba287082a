package unnamed;

import java.io.IOException;
import kotlin.coroutines.CoroutineContext;

public abstract class ObjectLengthReader {
   /**
    * Plist binary format magic bytes: "bplist00"
    * 0x62='b', 0x70='p', 0x6C='l', 0x69='i', 0x73='s', 0x74='t', 0x30='0', 0x30='0'
    */
   public static final byte[] HEADER_BYTES = new byte[] {98, 112, 108, 105, 115, 116, 48, 48};

   /**
    * Fails when the context carries no frame clock; callers must supply one.
    */
   public static final FrameClock getMonotonicFrameClock(TaskContext coroutineContext) {
      FrameClock clock = (FrameClock)coroutineContext.get(ModeTag.MODE_FOUR);
      if (clock != null) {
         return clock;
      } else {
         Preconditions2.fail("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.");
         return null;
      }
   }

   /**
    * Plist binary format: reads the object size encoded in the type byte.
    * @param firstByte the type/marker byte
    * @param input the buffer the extended size is read from
    * @return the object length
    */
   public static int readObjectLength(byte firstByte, InputBuffer input) throws IOException {
      // The low nibble holds lengths 0 to 14 directly; 15 means the length follows as a separate
      // integer.
      int sizeMarker = firstByte & 0xf;
      if (sizeMarker != 15) {
         return sizeMarker;
      }
      // Actual size follows: next byte is an integer marker holding the size width
      byte nextByte = input.readByte();
      if ((nextByte >> 4 & 0xf) != 1) {
         Dispatcher3.throwIoException("Invalid size marker");
         return 0;
      }
      // The low nibble is a power-of-two byte count, e.g. 0x10 gives 1, 0x11 gives 2, 0x13 gives
      // 8.
      int sizeType = 1 << (nextByte & 0xf);
      long size;
      long rawValue;
      if (sizeType == 1) {
         rawValue = (long)(input.readInt8() & 0xFF);
         size = rawValue;
      } else if (sizeType == 2) {
         rawValue = (long)(input.readInt16() & 0xFFFF);
         size = rawValue;
      } else if (sizeType == 4) {
         size = input.readInt32();
      } else if (sizeType == 8) {
         size = input.readInt64();
      } else {
         Dispatcher3.throwIoException(CaseConverter.format(sizeType, "Unsupported size width: "));
         return 0;
      }
      // Negative lengths and lengths above Integer.MAX_VALUE are rejected, so the int cast keeps
      // the value.
      if (size < 0L || size > 2147483647L) {
         Dispatcher3.throwIoException(StringBuilders.concat(size, "Invalid object length: "));
         return 0;
      }
      return (int)size;  // safe due to range check above
   }
}
