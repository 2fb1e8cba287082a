/*
 * Collects bytes like ByteArrayOutputStream but decodes them as text in the holder's charset.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class ConvertingByteArrayOutputStream extends ByteArrayOutputStream {
    public final CharsetHolder charsetHolder;

    public ConvertingByteArrayOutputStream(CharsetHolder holder, int i) {
        super(i);
        this.charsetHolder = holder;
    }

    public final String toString() {
        int i = this.count;
        // Drops one trailing carriage return, so the bytes a, b, CR give "ab", while a, b, CR, LF
        // stays unchanged because its last byte is LF.
        if (i > 0 && this.buf[i - 1] == 13) {
            i--;
        }
        try {
            return new String(this.buf, 0, i, this.charsetHolder.charset.name());
        } catch (UnsupportedEncodingException e) {
            // Preconditions2.propagate receives the exception; null is returned only if that call
            // returns.
            Preconditions2.propagate(e);
            return null;
        }
    }
}
