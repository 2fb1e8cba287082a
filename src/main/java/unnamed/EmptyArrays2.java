/*
 * Holds one shared zero-length int array that callers can reuse instead of allocating their own.
 */
package unnamed;

public abstract class EmptyArrays2 {
    public static final int[] emptyInts;

    static {
        new IntListBuffer(0);
        emptyInts = new int[0];
    }
}
