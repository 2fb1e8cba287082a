/*
 * Pairs a byte array with a separately stored length, both set once.
 */
package unnamed;

public final class SizedBytes {
    public final byte[] data;
    public final int length;

    public SizedBytes(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
