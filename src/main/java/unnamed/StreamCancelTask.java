/*
 * Task that turns away a pushed HTTP/2 stream. It drops the pushed bytes from the buffer, sends
 * RST_STREAM with CANCEL for that stream id and removes the stream from the connection's table.
 */
package unnamed;

import java.io.IOException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StreamCancelTask extends Lambda implements Function0 {
    public final Http2Connection connection;
    public final int streamId;
    public final Buffer2 source;
    public final int byteCount;

    public StreamCancelTask(Http2Connection http2Connection, int i, Buffer2 buffer2, int i2, boolean z) {
        super(0);
        this.connection = http2Connection;
        this.streamId = i;
        this.source = buffer2;
        this.byteCount = i2;
    }

    @Override
    public final Object invoke() {
        Http2Connection http2Connection = this.connection;
        int i = this.streamId;
        Buffer2 buffer2 = this.source;
        int i2 = this.byteCount;
        try {
            // Pushed data is discarded and the pushed stream is cancelled.
            http2Connection.pushObserver.getClass();
            // If skipping throws, no reset is sent and the stream stays in the table.
            buffer2.skip(i2);
            http2Connection.writer.rstStream(i, ErrorCode.CANCEL);
            // Locking on the connection guards the streams table against other threads.
            synchronized (http2Connection) {
                http2Connection.streams.remove(i);
            }
        } catch (IOException unused) {
        }
        return Unit.INSTANCE;
    }
}
