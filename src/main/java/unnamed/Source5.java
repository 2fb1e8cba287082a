/*
 * A closeable byte source that reads into a Buffer2 sink and reports its Timeout.
 */
package unnamed;

import java.io.Closeable;

public interface Source5 extends Closeable {
   long read2(Buffer2 sink, long byteCount);

   Timeout timeout();
}
