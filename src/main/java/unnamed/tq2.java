/*
 * Forwarding base for a Source5: close, read2 and timeout go straight to the wrapped source.
 * Subclasses can change only read2 and close, since timeout and toString are final.
 */
package unnamed;

import java.io.IOException;

public abstract class tq2 implements Source5 {
    public final Source5 delegate;

    public tq2(Source5 source) {
        // getClass fails fast on a null source, so delegate is never null.
        source.getClass();
        delegate = source;
    }

    @Override // unnamed.Source5, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        delegate.close();
    }

    @Override // unnamed.Source5
    public long read2(Buffer2 buffer2, long j) {
        buffer2.getClass();
        return delegate.read2(buffer2, j);
    }

    @Override // unnamed.Source5
    public final ew7 timeout() {
        return delegate.timeout();
    }

    @Override
    public final String toString() {
        // Prints the subclass name around the delegate, e.g. Counting(inner).
        return getClass().getSimpleName() + '(' + delegate + ')';
    }
}
