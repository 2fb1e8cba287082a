/*
 * Source that reads input, offers a seek map and seeks.
 */
package unnamed;

import java.io.EOFException;

public interface SeekableSource {
    long read(ExtractorInput extractorInput) throws EOFException, SeekException;

    SeekMap getSeekMap();

    void seek(long position);
}
