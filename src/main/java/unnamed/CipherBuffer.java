/*
 * Completes a buffered block operation: doFinal2 checks the output has room for the pending bytes,
 * processes the buffer in place through the cipher, copies the result out and returns its length,
 * and reset zeroes the buffer afterwards, even when an exception is thrown.
 */
package unnamed;

public final class CipherBuffer {
    public boolean forEncryption;
    public Callback3 cipher;
    public boolean padded;
    public byte[] buffer;
    public int bufferLength;
    public boolean finished;

    public final int doFinal2(byte[] output, int outputOffset) {
        int doFinal2Length;
        byte[] buffer = this.buffer;
        try {
            int pending = this.bufferLength;
            int length = output.length;
            if (outputOffset + pending > length) {
                throw new ControlVisibilityMode("output buffer too short for doFinal()", (byte) 0);
            }
            // Pending bytes are only accepted when padded is set; with nothing pending the method
            // writes nothing and returns 0.
            if (pending != 0) {
                if (!this.padded) {
                    throw new BlockAlignmentException("data not block size aligned", (byte) 0);
                }
                this.cipher.process(buffer, buffer, 0, 0);
                doFinal2Length = this.bufferLength;
                this.bufferLength = 0;
                System.arraycopy(buffer, 0, output, outputOffset, doFinal2Length);
            } else {
                doFinal2Length = 0;
            }
            return doFinal2Length;
        }
        finally {
            reset();
        }
    }

    public final void reset() {
        for (int i = 0; i < this.buffer.length; i++) {
            this.buffer[i] = 0;
        }
        this.bufferLength = 0;
    }
}
