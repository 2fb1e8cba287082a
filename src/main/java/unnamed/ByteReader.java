/*
 * Declares one read into a caller's byte array, taking a length, then an offset.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

public interface ByteReader {
    int read(byte[] buffer, int length, int offset) throws InterruptedIOException, UnsupportedEncodingException, ApiException, StreamException, SeekException;
}
