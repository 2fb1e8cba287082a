/*
 * Holds one shared default ResourceKey built from KeySource.DEFAULT.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final ResourceKey defaultOptions = new ResourceKey(KeySource.DEFAULT, (byte) 1);
}
