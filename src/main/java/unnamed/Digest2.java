/*
 * Keyed digest contract: set a key, feed bytes through the update methods, then call digest.
 */
package unnamed;

public interface Digest2 {
    void setKey(byte[] key);

    void updateByte(byte input);

    void update(byte[] input);

    void update(byte[] input, int offset, int length);

    byte[] digest();
}
