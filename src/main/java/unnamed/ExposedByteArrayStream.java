/*
 * Extends ByteArrayOutputStream so callers can reach the internal buffer and count without a copy.
 * The buffer is usually longer than the data, so only the first getCount bytes are valid.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public final class ExposedByteArrayStream extends ByteArrayOutputStream {
    public final byte kind;

    public ExposedByteArrayStream(byte i) {
        // Kind 2 starts with an 8193-byte buffer; any other kind starts with 32 bytes.
        super(i == 2 ? 8193 : 32);
        this.kind = i;
    }

    public ExposedByteArrayStream(int size) {
        super(size);
        this.kind = 0;
    }

    public byte[] getBuffer() {
        return this.buf;
    }

    public int getCount() {
        return this.count;
    }

    public byte[] getBytes() {
        switch (kind) {
            case 1:
                return this.buf;
            default:
                byte[] bytes = this.buf;
                bytes.getClass();
                return bytes;
        }
    }

    @Override
    public String toString(Charset charset) {
        switch (kind) {
            case 0:
                // Kind 0 decodes straight from the internal buffer up to count; other kinds use
                // the superclass.
                return new String(buf, 0, count, charset);
            default:
                return super.toString(charset);
        }
    }

}
