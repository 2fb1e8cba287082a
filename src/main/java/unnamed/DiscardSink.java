/*
 * Sink that discards writes by skipping the given bytes in the source buffer; close and flush do
 * nothing, and timeout is NONE.
 */
package unnamed;

public final class DiscardSink implements DataSink {
    @Override
    public final void write(Buffer2 buffer, long byteCount) {
        buffer.skip(byteCount);
    }

    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final SinkTimeout timeout() {
        return SinkTimeout.NONE;
    }
}
