/*
 * Holds one shared CallerClassResolver, created when this class initializes.
 */
package unnamed;

public abstract class SharedInstances {
    public static final CallerClassResolver instance = new CallerClassResolver();
}
