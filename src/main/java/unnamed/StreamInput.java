/*
 * Readable byte source over a ReadBuffer that supports end checks, skips, single-byte reads and
 * requests for a byte count.
 */
package unnamed;

import java.io.EOFException;

public interface StreamInput extends ReadableSource {
   ReadBuffer getSource();

   boolean isEnded();

   void skip(long byteCount) throws EOFException;

   byte readByte() throws EOFException;

   boolean request(long byteCount);
}
