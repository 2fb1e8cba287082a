package unnamed;

import java.nio.ByteBuffer;

/** A long[] stored as a blob: eight big-endian bytes per value. */
public final class LongArrayCodec {
    private LongArrayCodec() {
    }

    public static byte[] encode(long[] values) {
        if (values == null) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 8);
        for (long value : values) {
            buffer.putLong(value);
        }
        return buffer.array();
    }

    /** Null for null or a blob whose length is not a multiple of eight. */
    public static long[] decode(byte[] bytes) {
        if (bytes == null || bytes.length % 8 != 0) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        long[] values = new long[bytes.length / 8];
        for (int i = 0; i < values.length; i++) {
            values[i] = buffer.getLong();
        }
        return values;
    }
}
