/*
 * Reads single bytes and big-endian shorts from a ByteBuffer, reports end of data as -1, skips
 * within bounds and rewinds to the start.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteBufferReader implements ByteReader2, Rewindable {
    public final ByteBuffer buffer;

    public final void release() {
    }

    public ByteBufferReader(ByteBuffer byteBuffer, byte mode) {
        switch (mode) {
            case 1:
                this.buffer = byteBuffer;
                // Mode 1 sets big-endian order on the caller's buffer object itself; other modes
                // leave its order as it is.
                byteBuffer.order(ByteOrder.BIG_ENDIAN);
                return;
            default:
                this.buffer = byteBuffer;
                return;
        }
    }

    // Returns the next byte sign-extended, or -1 when the buffer is exhausted.
    public final int readUnsignedByte() {
        ByteBuffer byteBuffer = this.buffer;
        if (byteBuffer.remaining() < 1) {
            return -1;
        }
        return byteBuffer.get();
    }

    public final int readUnsignedShort() {
        // The masks undo sign extension, so bytes 0x12 then 0xF4 give 0x12F4. An exhausted buffer
        // returns -1 for each read, which the masks turn into 0xFF.
        int high = readUnsignedByte() << 8 & 0xff00;
        return readUnsignedByte() & 0xff | high;
    }

    public final long skip(long j) {
        // Clamps to what remains: with 3 bytes left, skip(10) moves 3 and returns 3.
        int min = (int) Math.min(this.buffer.remaining(), j);
        ByteBuffer byteBuffer = this.buffer;
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return (long) min;
    }

    public final Object rewind() {
        ByteBuffer byteBuffer = this.buffer;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }
}
