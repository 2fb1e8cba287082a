/*
 * Produces keystream blocks by hashing prefix, counter and suffix bytes through a digest, with the
 * counter derived from how many bytes have been processed. Block size equals the digest's output
 * size, and each call overwrites keystreamBlock.
 */
package unnamed;

import java.math.BigInteger;

public final class CounterKeystream {

    public static final BigInteger TWO = BigInteger.valueOf(2L);
    public static final BigInteger MERSENNE_31 = BigInteger.valueOf(2147483647L);

    public final DigestAdapter cipher;
    public final int blockSize;

    /**
     * prefix, counterBlock and suffix are read directly by generateKeystreamBlock, so all three
     * must be set before it runs.
     */
    public byte[] prefix;
    public byte[] counterBlock;
    public byte[] suffix;

    public final byte[] keystreamBlock;
    public int bufferPosition;

    /**
     * Drives the block counter: the counter is this count divided by the block size, plus one.
     */
    public int bytesProcessed;

    public CounterKeystream(DigestAdapter cipher) {
        this.cipher = cipher;
        this.blockSize = cipher.digestSize;
        this.keystreamBlock = new byte[blockSize];
    }

    public final void generateKeystreamBlock() {
        // The counter is one-based: with a 32-byte block and 64 bytes processed, i = 64 / 32 + 1 =
        // 3.
        int i = bytesProcessed / blockSize + 1;
        // The block counter is written big-endian into the counter block.
        switch (counterBlock.length) {
            // Cases fall through, so a 4-byte counter block gets all four bytes and a 2-byte one
            // only the low two; any other length raises an error and leaves keystreamBlock
            // unchanged.
            case 4:
                counterBlock[counterBlock.length - 4] = (byte) (i >>> 24);
            case 3:
                counterBlock[counterBlock.length - 3] = (byte) (i >>> 16);
            case 2:
                counterBlock[counterBlock.length - 2] = (byte) (i >>> 8);
            case 1:
                counterBlock[counterBlock.length - 1] = (byte) i;
                break;
            default:
                ErrorHelper.raise("Unsupported size of counter i");
                return;
        }

        cipher.update(prefix, 0, prefix.length);
        cipher.update(counterBlock, 0, counterBlock.length);
        cipher.update(suffix, 0, suffix.length);
        // Writes the digest of prefix, counter and suffix into keystreamBlock.
        cipher.doFinal(keystreamBlock);
    }
}
