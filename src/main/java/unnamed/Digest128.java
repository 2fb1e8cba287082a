/*
 * Computes a 16-byte digest with the MD4 structure: 32-bit words are collected little-endian into
 * a 16-word block, and each full block is compressed in three rounds into four chaining words. i()
 * gathers one word at a time and calls g() when the block is full. h() places the message bit
 * length in the last two words. a() writes the four chaining words as 16 little-endian bytes, then
 * calls reset(). b() and c() hand the whole state over by way of copyState, so one copy can be
 * finished while the other keeps absorbing input.
 */
package unnamed;

public final class Digest128 extends pw2 {
    /**
     * The four chaining words change only in reset(), which loads the starting values, and at the
     * end of g(), which adds in the compressed block.
     */
    public int stateA;
    public int stateB;
    public int stateC;
    public int stateD;
    /**
     * Holds the current block of 16 little-endian words, and blockPos counts how many are filled
     * (0 to 15 between calls, because i() compresses as soon as it reaches 16).
     */
    public int[] block;
    public int blockPos;

    public Digest128() {
        // The array must exist before reset() runs, because reset() zeroes every element.
        block = new int[16];
        reset();
    }

    public Digest128(pw2 other) {
        // This constructor leaves block unallocated, so b() allocates it before copying state into
        // the new object.
        super(other);
    }

    // Takes the bits of y where x is set and the bits of z elsewhere
    public static int choose(int x, int y, int z) {
        // Example: choose(0xF0, 0xAA, 0x55) takes 0xA0 from y under the high nibble of x and 0x05
        // from z under the low nibble, giving 0xA5.
        return ~x & z | x & y;
    }

    // Bitwise majority of the three inputs
    public static int majority(int a0, int a, int b) {
        // Example: with 0b1100, 0b1010 and 0b0110 each bit is set where at least two inputs have
        // it, giving 0b1110.
        return (a0 & a) | (a0 & b) | (a & b);
    }

    public static int rotateLeft(int x, int y) {
        // Example: rotateLeft(0x80000001, 3) gives 0x8 from the left shift and 0x4 from the bits
        // that wrap around, so 0xC. With y = 0, Java masks the shift of 32 to 0, so the result is
        // x unchanged.
        return (x << y) | (x >>> (32 - y));
    }

    public static void writeWordLE(byte[] out, int word, int inOff) {
        // Least significant byte first: 0x12345678 becomes 78 56 34 12. Despite its name, inOff is
        // the output position, and out needs four bytes from there.
        out[inOff] = (byte) word;
        out[inOff + 1] = (byte) (word >>> 8);
        out[inOff + 2] = (byte) (word >>> 16);
        out[inOff + 3] = (byte) (word >>> 24);
    }

    @Override
    public final int a(byte[] output, int outOff) {
        // Pads the message and processes the remaining data
        f();
        // Writing A, B, C and D in that order fills 16 bytes, so output must have room from outOff
        // through outOff + 15.
        writeWordLE(output, stateA, outOff);
        writeWordLE(output, stateB, outOff + 4);
        writeWordLE(output, stateC, outOff + 8);
        writeWordLE(output, stateD, outOff + 12);
        // The reset after output leaves the object ready for a new message. The returned 16 is the
        // number of bytes written.
        reset();
        return 16;
    }

    @Override
    public final dp4 b() {
        Digest128 digest = new Digest128(this);
        // The copy gets its own fresh array, so the two digests never share a buffer. copyState
        // then copies the contents into it.
        digest.block = new int[16];
        digest.copyState(this);
        return digest;
    }

    @Override
    public final void c(dp4 other) {
        // other must be a Digest128, or the cast throws ClassCastException.
        copyState((Digest128) other);
    }

    @Override
    public final int d() {
        // This equals the number of bytes a() writes.
        return 16;
    }

    // Compresses the buffered 16-word block into the state in three rounds
    @Override
    public final void g() {
        // The rounds run on local copies, and the fields are updated only once at the end, by
        // addition.
        int a = this.stateA;
        int b = this.stateB;
        int c = this.stateC;
        int d = this.stateD;
        int[] x = this.block;

        // Round one: sixteen steps over words 0 to 15 in order, with left rotations that cycle
        // through 3, 7, 11 and 19. Every sum wraps modulo 2^32.
        a += choose(b, c, d) + x[0];
        a = rotateLeft(a, 3);
        d += choose(a, b, c) + x[1];
        d = rotateLeft(d, 7);
        c += choose(d, a, b) + x[2];
        c = rotateLeft(c, 11);
        b += choose(c, d, a) + x[3];
        b = rotateLeft(b, 19);

        a += choose(b, c, d) + x[4];
        a = rotateLeft(a, 3);
        d += choose(a, b, c) + x[5];
        d = rotateLeft(d, 7);
        c += choose(d, a, b) + x[6];
        c = rotateLeft(c, 11);
        b += choose(c, d, a) + x[7];
        b = rotateLeft(b, 19);

        a += choose(b, c, d) + x[8];
        a = rotateLeft(a, 3);
        d += choose(a, b, c) + x[9];
        d = rotateLeft(d, 7);
        c += choose(d, a, b) + x[10];
        c = rotateLeft(c, 11);
        b += choose(c, d, a) + x[11];
        b = rotateLeft(b, 19);

        a += choose(b, c, d) + x[12];
        a = rotateLeft(a, 3);
        d += choose(a, b, c) + x[13];
        d = rotateLeft(d, 7);
        c += choose(d, a, b) + x[14];
        c = rotateLeft(c, 11);
        b += choose(c, d, a) + x[15];
        b = rotateLeft(b, 19);

        // Round two takes the words column-wise (0, 4, 8, 12, then 1, 5, 9, 13, and so on), adds a
        // fixed constant to each step, and rotates by 3, 5, 9 and 13.
        a += majority(b, c, d) + x[0] + 1518500249;
        a = rotateLeft(a, 3);
        d += majority(a, b, c) + x[4] + 1518500249;
        d = rotateLeft(d, 5);
        c += majority(d, a, b) + x[8] + 1518500249;
        c = rotateLeft(c, 9);
        b += majority(c, d, a) + x[12] + 1518500249;
        b = rotateLeft(b, 13);

        a += majority(b, c, d) + x[1] + 1518500249;
        a = rotateLeft(a, 3);
        d += majority(a, b, c) + x[5] + 1518500249;
        d = rotateLeft(d, 5);
        c += majority(d, a, b) + x[9] + 1518500249;
        c = rotateLeft(c, 9);
        b += majority(c, d, a) + x[13] + 1518500249;
        b = rotateLeft(b, 13);

        a += majority(b, c, d) + x[2] + 1518500249;
        a = rotateLeft(a, 3);
        d += majority(a, b, c) + x[6] + 1518500249;
        d = rotateLeft(d, 5);
        c += majority(d, a, b) + x[10] + 1518500249;
        c = rotateLeft(c, 9);
        b += majority(c, d, a) + x[14] + 1518500249;
        b = rotateLeft(b, 13);

        a += majority(b, c, d) + x[3] + 1518500249;
        a = rotateLeft(a, 3);
        d += majority(a, b, c) + x[7] + 1518500249;
        d = rotateLeft(d, 5);
        c += majority(d, a, b) + x[11] + 1518500249;
        c = rotateLeft(c, 9);
        b += majority(c, d, a) + x[15] + 1518500249;
        b = rotateLeft(b, 13);

        // Round three combines the words with XOR in the order 0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5,
        // 13, 3, 11, 7, 15, adds another fixed constant, and rotates by 3, 9, 11 and 15.
        a += (b ^ c ^ d) + x[0] + 1859775393;
        a = rotateLeft(a, 3);
        d += (a ^ b ^ c) + x[8] + 1859775393;
        d = rotateLeft(d, 9);
        c += (d ^ a ^ b) + x[4] + 1859775393;
        c = rotateLeft(c, 11);
        b += (c ^ d ^ a) + x[12] + 1859775393;
        b = rotateLeft(b, 15);

        a += (b ^ c ^ d) + x[2] + 1859775393;
        a = rotateLeft(a, 3);
        d += (a ^ b ^ c) + x[10] + 1859775393;
        d = rotateLeft(d, 9);
        c += (d ^ a ^ b) + x[6] + 1859775393;
        c = rotateLeft(c, 11);
        b += (c ^ d ^ a) + x[14] + 1859775393;
        b = rotateLeft(b, 15);

        a += (b ^ c ^ d) + x[1] + 1859775393;
        a = rotateLeft(a, 3);
        d += (a ^ b ^ c) + x[9] + 1859775393;
        d = rotateLeft(d, 9);
        c += (d ^ a ^ b) + x[5] + 1859775393;
        c = rotateLeft(c, 11);
        b += (c ^ d ^ a) + x[13] + 1859775393;
        b = rotateLeft(b, 15);

        a += (b ^ c ^ d) + x[3] + 1859775393;
        a = rotateLeft(a, 3);
        d += (a ^ b ^ c) + x[11] + 1859775393;
        d = rotateLeft(d, 9);
        c += (d ^ a ^ b) + x[7] + 1859775393;
        c = rotateLeft(c, 11);
        b += (c ^ d ^ a) + x[15] + 1859775393;
        b = rotateLeft(b, 15);

        // The feed-forward adds the round results to the chaining values from before this block.
        this.stateA += a;
        this.stateB += b;
        this.stateC += c;
        this.stateD += d;

        // Emptying the block and its position lets the next i() start at word 0. It also gives h()
        // zeroed words between the last data word and the length.
        this.blockPos = 0;

        for (int i = 0; i != this.block.length; i++) {
            this.block[i] = 0;
        }
    }

    // Stores the message length in bits in the last two words of the block
    @Override
    public final void h(long bitLength) {
        // At blockPos 15 only word 15 is free, which is too little for the two length words, so
        // the block is compressed first and the length goes into a fresh zeroed block.
        if (blockPos > 14) {
            g();
        }

        // Low 32 bits go to word 14 and high bits to word 15. Example: bitLength 0x100000008 gives
        // block[14] = 8 and block[15] = 1.
        block[14] = (int) bitLength;
        block[15] = (int) (bitLength >>> 32);
    }

    // Reads one little-endian word into the block
    @Override
    public final void i(byte[] in, int inOff) {
        // Each byte is masked with 0xff so negative bytes do not sign-extend. Bytes 01 02 03 04
        // become 0x04030201. Four bytes from inOff must be present.
        block[blockPos++] = (in[inOff] & 0xff) |
                ((in[inOff + 1] & 0xff) << 8) |
                ((in[inOff + 2] & 0xff) << 16) |
                ((in[inOff + 3] & 0xff) << 24);

        // A full block is compressed right away, and g() sets blockPos back to 0.
        if (blockPos == 16) {
            g();
        }
    }

    public final void copyState(Digest128 t) {
        e(t);
        this.stateA = t.stateA;
        this.stateB = t.stateB;
        this.stateC = t.stateC;
        this.stateD = t.stateD;
        // The whole source block is copied, so the destination array must be at least as long.
        // Both are 16 words when built by this class.
        System.arraycopy(t.block, 0, block, 0, t.block.length);
        this.blockPos = t.blockPos;
    }

    @Override
    public final void reset() {
        super.reset();
        // These are the standard MD4 starting chaining values.
        this.stateA = 0x67452301;
        this.stateB = 0xefcdab89;
        this.stateC = 0x98badcfe;
        this.stateD = 0x10325476;
        this.blockPos = 0;

        // Zeroing the buffer keeps leftover words from a previous message out of the next one.
        for (int i = 0; i != block.length; i++) {
            block[i] = 0;
        }
    }
}
