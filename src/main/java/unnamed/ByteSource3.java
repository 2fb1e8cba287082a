/*
 * Holds a public byte array alongside another ByteSourceContract it can refer to.
 */
package unnamed;

public final class ByteSource3 implements ByteSourceContract {

    public byte[] data;
    public ByteSourceContract source;
}
