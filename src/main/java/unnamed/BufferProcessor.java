/*
 * Base for steps that work on a ProcessInput's ByteBuffer: process requires the buffer to sit at
 * position 0 and be backed by an array starting at offset 0, then hands it to processBuffer.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class BufferProcessor {
    public ProcessResult process(ProcessInput processInput) {
        ByteBuffer byteBuffer = processInput.data;
        // getClass throws NullPointerException when the input holds no buffer.
        byteBuffer.getClass();
        ListUtils.checkState(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        return processBuffer(processInput, byteBuffer);
    }

    public abstract ProcessResult processBuffer(ProcessInput processInput, ByteBuffer byteBuffer);

    public void onReset() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
