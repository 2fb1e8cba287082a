/*
 * Renderer that reads small motion samples from its stream and passes each decoded triple of
 * floats, with its stream-relative time, to a listener set through onEvent. render reads ahead of
 * the playback position. onPositionReset clears the read-ahead mark, and both it and release call
 * the listener's onMotionReset.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class OrientationDecoder extends BaseRenderer {
    public MotionListener orientationListener;
    public long lastTimestamp;
    public final ByteSource parsableBuffer;
    public final DecoderInputBuffer inputBuffer;

    public OrientationDecoder() {
        super(6);
        this.inputBuffer = new DecoderInputBuffer(1);
        this.parsableBuffer = new ByteSource();
    }

    @Override
    public final void onEvent(int eventId, Object payload) {
        // Only event id 8 sets the listener; a null payload clears it.
        if (eventId == 8)
            this.orientationListener = (MotionListener)payload;
    }

    @Override
    public final void release() {
        MotionListener listener = this.orientationListener;
        if (listener != null)
            listener.onMotionReset();
    }

    @Override
    public final void onPositionReset(long positionUs, boolean joining, boolean resetPosition) {
        // Long.MIN_VALUE puts the mark below any position, so the next render reads again from
        // wherever the source now is.
        this.lastTimestamp = Long.MIN_VALUE;
        MotionListener listener = this.orientationListener;
        if (listener != null)
            listener.onMotionReset();
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        // Reads until the stream ends or a sample reaches 100000 past positionUs: with positionUs
        // 2000000 it keeps reading while lastTimestamp is below 2100000.
        while (!this.hasReadStreamToEnd() && this.lastTimestamp < positionUs + 100000L) {
            this.inputBuffer.clear();
            FileUtils formatHolder = this.formatHolder;
            formatHolder.clear();
            int result = this.readSource(formatHolder, this.inputBuffer, 0);
            // Any result other than -4, or a buffer with flag 4 set, ends this pass; the next
            // render call resumes reading.
            if (result != -4 || this.inputBuffer.getFlag(4))
                break;
            this.lastTimestamp = this.inputBuffer.timeUs;
            // Samples timed before the stream start still advance lastTimestamp but are not
            // delivered.
            boolean inputBufferPrimed = this.lastTimestamp < this.streamStartPositionUs;
            if (this.orientationListener != null && !inputBufferPrimed) {
                this.inputBuffer.flip();
                ByteBuffer buffer = this.inputBuffer.data;
                String buildTag = BuildFlags.deviceTag;

                // A motion sample is a 4-byte header followed by three floats
                float[] parsedValues = null;
                // Buffers of any other size are skipped without notifying the listener.
                if (buffer.remaining() == 16) {
                    byte[] bytes = buffer.array();
                    int size = buffer.limit();
                    ByteSource source = this.parsableBuffer;
                    source.reset(bytes, size);
                    // The position is offset by arrayOffset because the reader works on the whole
                    // backing array.
                    source.setPosition(buffer.arrayOffset() + 4);
                    parsedValues = new float[3];
                    for (int i = 0; i < 3; i++) {
                        parsedValues[i] = Float.intBitsToFloat(this.parsableBuffer.readLittleEndianInt());
                    }
                }
                if (parsedValues == null)
                    continue;
                this.orientationListener.onMotion(this.lastTimestamp - this.streamOffsetUs, parsedValues);
            }
        }
    }
}
