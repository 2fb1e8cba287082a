/*
 * Wraps an upload source stream so that every single-byte or buffered read first asks its
 * CancellationScope, which throws InterruptedIOException once the stop rule holds.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** An upload source whose every read first checks its CancellationScope. */
public final class CancellableInputStream extends FilterInputStream {
    public final CancellationScope scope;

    public CancellableInputStream(InputStream in, CancellationScope scope) {
        super(in);
        this.scope = scope;
    }

    @Override
    public int read() throws IOException {
        this.scope.throwIfCancelled();
        return super.read();
    }

    /**
     * FilterInputStream.read(byte[]) calls this overload, so whole-buffer reads are checked too.
     */
    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        this.scope.throwIfCancelled();
        return super.read(buffer, offset, count);
    }
}
