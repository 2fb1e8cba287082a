/*
 * Defines a transform that is initialised for one direction, then processes fixed-size blocks.
 */
package unnamed;

public interface BlockTransform {
    int getBlockSize();

    public void init(boolean forEncryption, ByteSourceContract parameters);

    int processBlock(byte[] input, byte[] output, int inputOffset, int outputOffset);

    void reset();
}
