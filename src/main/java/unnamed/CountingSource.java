package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * Reads an offline download's body, counting the bytes read; closing it also closes the call's
 * registration with the download's cancellation scope.
 */
public final class CountingSource extends ForwardingSource {
    public final AutoCloseable handle;
    public long bytesRead;

    public CountingSource(Source source, AutoCloseable handle) {
        super(source);
        this.handle = handle;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        if (read > 0) {
            bytesRead += read;
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            try {
                handle.close();
            } catch (IOException | RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
    }
}
