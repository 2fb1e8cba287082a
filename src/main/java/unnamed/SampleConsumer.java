package unnamed;

import androidx.media3.common.util.ParsableByteArray;

/** Takes the caption bytes of one sample at its presentation time (microseconds). */
public interface SampleConsumer {
    void writeSamples(long presentationTimeUs, ParsableByteArray data);
}
