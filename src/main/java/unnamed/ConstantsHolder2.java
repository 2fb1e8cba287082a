/*
 * Fixes DEFAULT_VALUE at 0 and makes DefaultsRegistry initialize with this class.
 */
package unnamed;

public abstract class ConstantsHolder2 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        DefaultsRegistry registry = DefaultsRegistry.INSTANCE;
    }
}
