/*
 * Holds a two-dimensional bit grid packed into ints, with copy, equality, hashing and a text
 * picture. Each row takes stride ints, and bit x of a row sits in word x/32 at bit position x&31.
 */
package unnamed;

import java.util.Arrays;

public final class BitGrid implements Cloneable {
    public int width;
    public int height;
    public int stride;
    public int[] bits;

    /**
     * Example: with stride 2, x=37, y=2 gives index 2*2+37/32=5, then tests bit 37&31=5 of that
     * word.
     */
    public final boolean getBit(int x, int y) {
        int index = (y * this.stride) + (x / 32);
        return (((this.bits[index] >>> (x & 31)) & 1) != 0 ? 1 : 0) != 0;
    }

    /**
     * Copies the bits array, so changing the clone's bits leaves this grid unchanged.
     */
    @Override
    public final Object clone() {
        int width = this.width;
        int height = this.height;
        int stride = this.stride;
        int[] bitsCopy = (int[]) this.bits.clone();
        BitGrid bitGrid = new BitGrid();
        bitGrid.width = width;
        bitGrid.height = height;
        bitGrid.stride = stride;
        bitGrid.bits = bitsCopy;
        return bitGrid;
    }

    /**
     * Two grids are equal only when width, height, stride and every packed word match.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitGrid)) {
            return false;
        }
        BitGrid bitGrid = (BitGrid) obj;
        if (this.width != bitGrid.width || this.height != bitGrid.height || this.stride != bitGrid.stride || !Arrays.equals(this.bits, bitGrid.bits)) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the array hash with width, height and stride, matching the fields equals compares.
     */
    @Override
    public final int hashCode() {
        int width = this.width;
        return Arrays.hashCode(this.bits) + ((((((((width * 31) + width) * 31) + this.height) * 31) + this.stride) * 31));
    }

    /**
     * Draws one line per row, "X " for a set bit and two spaces for a clear one.
     */
    @Override
    public final String toString() {
        String str;
        StringBuilder sb = new StringBuilder((this.width + 1) * this.height);
        int rows = this.height;
        for (int y = 0; y < rows; y++) {
            int x = 0;
            while (x < this.width) {
                if (getBit(x, y)) {
                    str = "X ";
                } else {
                    str = "  ";
                }
                sb.append(str);
                x++;
            }
            sb.append("\n");
        }
        return sb.toString();
    }
}
