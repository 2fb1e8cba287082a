/*
 * Keeps two values narrowed to bytes, so 200 is stored as -56.
 */
package unnamed;

public final class BytePair {
    public final byte first;
    public final byte second;

    public BytePair(int first, int second) {
        this.first = (byte) first;
        this.second = (byte) second;
    }
}
