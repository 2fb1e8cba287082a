/*
 * A BufferedInputStream that keeps its mark limit in a public field, markLimit. That value is
 * copied into the superclass's marklimit before every read and skip, so a holder can widen the
 * limit after mark without calling mark again. buffer refers to the array the stream was
 * constructed with.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A buffered stream whose mark limit the decoder may widen to the whole buffer. */
public final class MarkableBufferedStream extends BufferedInputStream {
    public byte[] buffer;
    public int markLimit;

    public MarkableBufferedStream(InputStream in, int size) {
        super(in, size);
        this.buffer = buf;
    }

    @Override
    public synchronized void mark(int readLimit) {
        // Recorded before super.mark, so both limits agree from the start.
        markLimit = readLimit;
        super.mark(readLimit);
    }

    @Override
    public synchronized int read() throws IOException {
        // Reapplied on every read, so a markLimit change made since mark takes effect before the
        // superclass decides whether to keep the mark.
        marklimit = markLimit;
        return super.read();
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        marklimit = markLimit;
        return super.read(b, off, len);
    }

    @Override
    public synchronized long skip(long n) throws IOException {
        marklimit = markLimit;
        return super.skip(n);
    }
}
