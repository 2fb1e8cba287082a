/*
 * Holds three long arrays fixed at construction, plus a helper that copies between arrays.
 */
package unnamed;

public class LongArrayHolder {
    public final long[] first;
    public final long[] second;
    public final long[] third;

    public LongArrayHolder(long[] first, long[] second, long[] third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Copies exactly the first ten elements from src into dest, and throws
     * IndexOutOfBoundsException if either array has fewer than ten.
     */
    public void copyLongs(long[] dest, long[] src) {
        System.arraycopy(src,0, dest, 0, 10);
    }
}
