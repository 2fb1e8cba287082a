/*
 * Tracks header and position state for a stream of NAL units and writes sample metadata to a
 * TrackOutput. readNalHeader sets isKeyframe from a header byte that may arrive in a later chunk.
 * emitSample reports a sample when its conditions hold.
 */
package unnamed;

public final class NalUnitParser {
    public boolean waitingForKey;
    public int headerOffset;
    public int lastNalType;
    public boolean searching;
    public final TrackOutput output;
    public boolean isKeyframe;
    public long lastTimestamp;
    public long frameTimeUs;

    public NalUnitParser(TrackOutput output) {
        this.output = output;
    }

    public final void readNalHeader(byte[] buffer, int start, int end) {
        if(this.searching) {
            int remaining = end - start;

            // headerOffset counts bytes already seen, so the same header byte is found across
            // chunks. A chunk with start 0 and end 1 sets headerOffset to 1, and the next chunk
            // then reads buffer[0].
            if(start + 1 - this.headerOffset < end) {
                // Top two bits of zero mark a key frame
                this.isKeyframe = (buffer[start + 1 - this.headerOffset] & 0xC0) >> 6 == 0;
                this.searching = false;
            } else {
                this.headerOffset += remaining;
            }
        }
    }

    public final void emitSample(int offset, long position, boolean isRandomAccessPoint) {
        ListUtils.checkState(this.frameTimeUs != -9223372036854775807L);
        if(this.lastNalType == 182 && isRandomAccessPoint && this.waitingForKey) {
            // Sample size is the distance from the recorded position: lastTimestamp 1000 and
            // position 1500 give 500. The flag is 1 for a key frame.
            int size = (int) (position - this.lastTimestamp);
            this.output.sampleMetadata(this.frameTimeUs, this.isKeyframe ? 1 : 0, size, offset, null);
        }

        // The recorded position moves on except after a type 179 unit.
        if(this.lastNalType != 179) {
            this.lastTimestamp = position;
        }

    }
}
