/*
 * Buffers writes in memory before handing them to a wrapped Sink. Each write appends to buffer and
 * then calls emitCompleteSegments, which forwards only what Buffer2 counts as complete segments
 * and keeps the rest. flush forwards the whole buffer and flushes the sink; close does the same
 * and then closes it. All of these share the closed flag: once close has run, writes, flush and
 * emitCompleteSegments report "closed" through Preconditions2.throwIllegalState, and a second
 * close does nothing.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements BufferedSink {
    public final Sink sink;
    /**
     * Holds bytes written but not yet handed to sink; its size is what flush and close push out.
     */
    public final Buffer2 buffer;
    /**
     * Set only by close, and set even when closing fails, so a failed close is never retried.
     */
    public boolean closed;

    public RealBufferedSink(Sink sink) {
        this.sink = sink;
        this.buffer = new Buffer2();
    }

    @Override
    public final BufferedSink write(ByteString byteString) {
        if (!this.closed) {
            this.buffer.writeByteString(byteString);
            return emitCompleteSegments();
        }
        Preconditions2.throwIllegalState("closed");
        return null;
    }

    @Override
    public final void write(Buffer2 source, long byteCount) {
        if (!this.closed) {
            this.buffer.write(source, byteCount);
            emitCompleteSegments();
            return;
        }
        Preconditions2.throwIllegalState("closed");
    }

    @Override
    public final BufferedSink writeByte(int value) {
        if (!this.closed) {
            this.buffer.writeByte(value);
            return emitCompleteSegments();
        }
        Preconditions2.throwIllegalState("closed");
        return null;
    }

    @Override
    public final BufferedSink writeShort(int value) {
        if (!this.closed) {
            this.buffer.writeShort(value);
            return emitCompleteSegments();
        }
        Preconditions2.throwIllegalState("closed");
        return null;
    }

    @Override
    public final BufferedSink writeDecimalLong(long value) {
        if (!this.closed) {
            this.buffer.writeDecimalLong(value);
            return emitCompleteSegments();
        }
        Preconditions2.throwIllegalState("closed");
        return null;
    }

    public final BufferedSink writeHexadecimalLong(long value) {
        if (!this.closed) {
            this.buffer.writeHexadecimalLong(value);
            return emitCompleteSegments();
        }
        Preconditions2.throwIllegalState("closed");
        return null;
    }

    @Override
    public final BufferedSink writeUtf8(String str) {
        if (!this.closed) {
            this.buffer.writeUtf8(str);
            return emitCompleteSegments();
        }
        Preconditions2.throwIllegalState("closed");
        return null;
    }

    @Override
    public final BufferedSink write(byte[] bytes) {
        if (!this.closed) {
            this.buffer.write(bytes, bytes.length);
            return emitCompleteSegments();
        }
        Preconditions2.throwIllegalState("closed");
        return null;
    }

    @Override
    public final int write(ByteBuffer byteBuffer) {
        int write;
        if (!this.closed) {
            // The count comes from buffer.write and is taken before emitting, so it reflects bytes
            // read from byteBuffer, not bytes sent on.
            write = this.buffer.write(byteBuffer);
            emitCompleteSegments();
            return write;
        }
        Preconditions2.throwIllegalState("closed");
        return 0;
    }

    @Override
    public final BufferedSink writeInt(int value) {
        if (!this.closed) {
            this.buffer.writeInt(value);
            return emitCompleteSegments();
        }
        Preconditions2.throwIllegalState("closed");
        return null;
    }

    @Override
    public final void flush() {
        if (!this.closed) {
            Buffer2 buffer2 = this.buffer;
            long size = buffer2.size;
            // Unlike emitCompleteSegments, this also pushes an incomplete tail; sink.flush runs
            // even when the buffer was empty.
            if (size > 0) {
                this.sink.write(buffer2, size);
            }
            this.sink.flush();
            return;
        }
        Preconditions2.throwIllegalState("closed");
    }

    @Override
    public final boolean isOpen() {
        return !this.closed;
    }

    public final BufferedSink emitCompleteSegments() {
        if (!this.closed) {
            Buffer2 buffer2 = this.buffer;
            long completeSegmentByteCount = buffer2.completeSegmentByteCount();
            // Anything below a complete segment stays buffered until a later write, flush or
            // close. Returning this lets the write methods return it for chaining.
            if (completeSegmentByteCount > 0) {
                this.sink.write(buffer2, completeSegmentByteCount);
            }
            return this;
        }
        Preconditions2.throwIllegalState("closed");
        return null;
    }

    @Override
    public final Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public final void close() {
        Throwable error;
        Sink sink = this.sink;
        if (!this.closed) {
            error = null;
            // A failed buffer write is caught so that sink.close still runs. The first error wins,
            // so a write failure hides a later close failure.
            try {
                Buffer2 buffer2 = this.buffer;
                long size = buffer2.size;
                if (size > 0) {
                    sink.write(buffer2, size);
                }
            } catch (Throwable writeError) {
                error = writeError;
            }
            try {
                sink.close();
            } catch (Throwable closeError) {
                if (error == null) {
                    error = closeError;
                }
            }
            this.closed = true;
            if (error != null) {
                // Lets a checked exception from the sink escape unchanged, although close declares
                // none.
                throw RealBufferedSink.<RuntimeException>rethrow(error);
            }
        }
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ")";
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
