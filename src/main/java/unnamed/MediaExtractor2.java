/*
 * Declares a media extractor's operations: attach an output, test an input with supportsFeature,
 * read with a seek position holder, seek, list tracks, clear and clone.
 */
package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public interface MediaExtractor2 {
    void clear();

    MediaExtractor2 clone();

    boolean supportsFeature(MediaInput input) throws EOFException;

    int read(MediaInput input, SeekPosition seekPosition) throws EOFException, InterruptedIOException, UnsupportedEncodingException, MediaFormatException, MediaParseException, MediaReadException;

    void seek(long position, long timeUs);

    List getTracks();

    void init(MediaOutput output);
}
