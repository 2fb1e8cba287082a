/*
 * Declares a closeable, flushable sink that writes tags, doubles, fixed 64-bit values, strings and
 * raw bytes.
 */
package unnamed;

import java.io.Closeable;

public interface FieldWriter extends Closeable {
    void flush();

    void writeBytes(byte[] data, int len);

    void writeDouble(double d, int field);

    void writeFixed64(int field, long d);

    void writeString(int field, String s);

    void writeTag(int tag);
}
