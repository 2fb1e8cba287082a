package unnamed;

import java.io.BufferedInputStream;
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
        markLimit = readLimit;
        super.mark(readLimit);
    }
}
