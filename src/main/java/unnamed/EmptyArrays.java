/*
 * Holds a single zero-length long array created once in a static initializer.
 */
package unnamed;

public abstract class EmptyArrays {
    public static final long[] EMPTY_LONG_ARRAY;

    static {
        new NoInstances(0);
        EMPTY_LONG_ARRAY = new long[0];
    }
}
