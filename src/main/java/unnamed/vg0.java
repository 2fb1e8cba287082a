/*
 * Byte source interface that combines Source5 with ReadableByteChannel. It adds reads of bytes,
 * shorts, ints and strings, plus skip, request, peek and an InputStream accessor; several methods
 * declare EOFException for input that ends too early.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface vg0 extends Source5, ReadableByteChannel {
    Buffer2 d();

    int readInt();

    byte readByte();

    PeekedSource peek();

    InputStream a0();

    boolean e();

    long R(u46 sink);

    Item n(long byteCount);

    String x(long byteCount) throws EOFException;

    String K() throws EOFException;

    long Y() throws EOFException;

    String D(Charset charset);

    int T(IndexedOptionList options);

    void skip(long byteCount) throws EOFException;

    boolean request(long byteCount);

    short readShort() throws EOFException;

    void m(long byteCount) throws EOFException;
}
