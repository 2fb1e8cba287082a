/*
 * Declares a byte sink that takes a cipher, byte ranges and single bytes, reports its output size
 * and checksums data.
 */
package unnamed;

public interface ByteSink {
	public void setCipher(ByteSourceContract cipher);

	public int getOutputSize();

	public void update(byte[] input, int inputOffset, int inputLen);

	public void writeByte(byte value);

	public int computeChecksum(byte[] data);
}
