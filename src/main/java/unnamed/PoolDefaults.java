/*
 * Provides a shared IntList built with argument 0 and a factory for new ones.
 */
package unnamed;

public abstract class PoolDefaults {

    public static final IntList DEFAULT_POOL = new IntList(0);

    public static final IntList createPool() {
        return new IntList();
    }
}
