/*
 * Passes calls through to another sample source while shifting time by a fixed offset. Read
 * buffers get offsetUs added to their timestamps, and skip targets get it subtracted. Readiness,
 * errors and the read index pass straight through.
 */
package unnamed;

public final class WrappedSampleStream implements SampleSource {
    public final SampleSource source;
    public final long offsetUs;

    public WrappedSampleStream(SampleSource sampleStream, long offsetUs) {
        this.source = sampleStream;
        this.offsetUs = offsetUs;
    }

    @Override
    public final boolean isReady() {
        return source.isReady();
    }

    @Override
    public final void maybeThrowError() {
        source.maybeThrowError();
    }

    @Override
    public final int readData(DlnaWizardCallback formatHolder, SampleBuffer buffer, int readFlags) {
        int result = source.readData(formatHolder, buffer, readFlags);
        // -4: a buffer was read; shift its timestamp by the offset
        if (result == -4) {
            buffer.timeUs += this.offsetUs;
        }
        return result;
    }

    @Override
    public final int skipData(long l) {
        // With an offset of 1,000,000, a target of 3,000,000 asks the source for 2,000,000, the
        // inverse of the shift in readData.
        return source.skipData(l - this.offsetUs);
    }

    @Override
    public final int getReadIndex() {
        return source.getReadIndex();
    }
}
