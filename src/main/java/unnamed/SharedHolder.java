/*
 * Exposes one static ResourceKey built from the default holder source.
 */
package unnamed;

public abstract class SharedHolder {
    public static final ResourceKey shared = new ResourceKey(HolderSource.DEFAULT, (byte) 0);
}
