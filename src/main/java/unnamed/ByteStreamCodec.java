/*
 * Declares a byte-buffer stream processor: callers configure it from a source StreamFormat, feed
 * input buffers, pull output buffers, and can end, skip or reset it.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface ByteStreamCodec {
    /**
     * Shared zero-capacity direct buffer in native byte order.
     */
    ByteBuffer EMPTY_NATIVE_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    boolean needsInput();

    boolean isEnded();

    ByteBuffer getOutput();

    void setOutputListener(Config listener);

    void setInput(ByteBuffer bytes);

    StreamFormat process(final StreamFormat source) throws UnsupportedFormatException;

    void end();

    long skip(long bytes);

    void reset();
}
