/*
 * Holds one eagerly created shared instance of a class without instance state.
 */
package unnamed;

public final class DefaultInstance {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
