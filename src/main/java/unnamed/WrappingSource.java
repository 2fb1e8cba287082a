/*
 * Source with two modes chosen by the constructor. Kind 0 wraps another WrappingSource so that
 * each read and close runs between an AsyncTimeout's enter and exit, and a timeout reported by
 * exit becomes a timeout exception. Kind 1 reads from an InputStream straight into the sink's
 * writable segment and checks its Timeout before each read. Exceptions are passed through rethrow,
 * so checked ones escape without being declared.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class WrappingSource implements Source5 {
    /**
     * 0 for the timeout-wrapping form and 1 for the stream form; it decides how subscriber and
     * meta are cast.
     */
    public final byte kind;
    /**
     * An AsyncTimeout in kind 0 and an InputStream in kind 1.
     */
    public final Object subscriber;
    /**
     * The wrapped source in kind 0 and the Timeout in kind 1.
     */
    public final Object meta;

    public WrappingSource(AsyncTimeout data, WrappingSource source) {
        this.kind = 0;
        this.subscriber = data;
        this.meta = source;
    }

    @Override
    public final long read2(Buffer2 sink, long byteCount) {
        try {
            byte kind = this.kind;
            Object obj = this.subscriber;
            Object obj2 = this.meta;
            // A null sink fails with NullPointerException before any mode-specific work.
            sink.getClass();
            if (kind == 0) {
                long read;
                AsyncTimeout data = (AsyncTimeout) obj;
                WrappingSource source = (WrappingSource) obj2;
                // enter starts the timeout before delegating; each path afterwards calls exit,
                // whose result says whether the timeout fired.
                data.enter();
                try {
                    try {
                        // read2 may throw an undeclared IOException
                        if (false) {
                            throw (IOException) null;
                        }
                        read = source.read2(sink, byteCount);
                    } catch (IOException e) {
                        // When the timeout fired, the IOException is replaced by a timeout
                        // exception built from it; otherwise the original is rethrown.
                        throw data.exit() ? data.newTimeoutException(e) : e;
                    }
                } catch (Throwable e) {
                    data.exit();
                    throw e;
                }
                // Even a successful read fails if the timeout fired meanwhile.
                if (data.exit()) {
                    throw data.newTimeoutException(null);
                }
                return read;
            } else {
                // A byteCount of 0 returns 0 without touching the timeout or the stream.
                long limit = 0L;
                if (byteCount != 0) {
                    if (byteCount >= 0) {
                        try {
                            ((Timeout) obj2).throwIfReached();
                            BufferSegment segment = sink.writableSegment(1);
                            // Asks for at most the free space left in one segment, taking 8192 as
                            // its capacity; with limit 8000 and byteCount 1000 only 192 bytes are
                            // requested.
                            int min = (int) Math.min(byteCount, (long) (8192 - segment.limit));
                            int bytesRead = ((InputStream) obj).read(segment.data, segment.limit, min);
                            // At end of stream a segment left empty is unlinked from the sink and
                            // returned to the pool, and -1 is returned.
                            if (bytesRead == -1) {
                                if (segment.pos == segment.limit) {
                                    sink.head = segment.remove();
                                    SegmentPool.recycle(segment);
                                }
                                limit = -1;
                            } else {
                                // Data lands directly in the segment, so its limit and the sink's
                                // size both grow by the count read.
                                segment.limit += bytesRead;
                                sink.size += (long) bytesRead;
                                limit = (long) bytesRead;
                            }
                        } catch (AssertionError e2) {
                            // An AssertionError with a cause and a message containing "getsockname
                            // failed" becomes an IOException; any other AssertionError propagates
                            // unchanged.
                            if (e2.getCause() != null) {
                                String message = e2.getMessage();
                                if (message != null ? StringUtils.contains(message, "getsockname failed", false) : false) {
                                    throw new IOException(e2);
                                }
                            }
                            throw e2;
                        }
                    } else {
                        // A negative byteCount is rejected through Preconditions2.illegalArgument,
                        // with the count in the message.
                        Preconditions2.illegalArgument(StringBuilders.prefixed(byteCount, "byteCount < 0: "));
                    }
                }
                return limit;
            }
        } catch (Throwable e) {
            // Rethrows the original throwable unchanged and undeclared, so callers see the real
            // exception type.
            throw rethrow(e);
        }
    }

    @Override
    public final void close() {
        try {
            byte kind = this.kind;
            Object subscriber = this.subscriber;
            if (kind == 0) {
                AsyncTimeout data = (AsyncTimeout) subscriber;
                WrappingSource source = (WrappingSource) this.meta;
                // The same enter and exit bracketing as read2, so a close that outlasts the
                // timeout is reported as a timeout.
                data.enter();
                try {
                    try {
                        // close may throw an undeclared IOException
                        if (false) {
                            throw (IOException) null;
                        }
                        source.close();
                    } catch (IOException e) {
                        throw data.exit() ? data.newTimeoutException(e) : e;
                    }
                } catch (Throwable e) {
                    data.exit();
                    throw e;
                }
                if (data.exit()) {
                    throw data.newTimeoutException(null);
                }
            } else {
                ((InputStream) subscriber).close();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override // unnamed.Source5
    public final Timeout timeout() {
        byte kind = this.kind;
        Object subscriber = this.subscriber;
        if (kind == 0) {
            // Kind 0 exposes its AsyncTimeout and kind 1 its Timeout, the same objects that read2
            // and close consult.
            return (AsyncTimeout) subscriber;
        }
        return (Timeout) this.meta;
    }

    @Override
    public final String toString() {
        byte kind = this.kind;
        Object subscriber = this.subscriber;
        if (kind == 0) {
            // Kind 0 names the wrapped source, kind 1 the stream.
            return "AsyncTimeout.source(" + this.meta + ")";
        }
        return "source(" + subscriber + ")";
    }

    public WrappingSource(InputStream inputStream, Timeout timeout) {
        this.kind = 1;
        // A null stream fails here at construction rather than on the first read.
        inputStream.getClass();
        this.subscriber = inputStream;
        this.meta = timeout;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
