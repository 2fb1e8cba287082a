/*
 * Holds one shared ResourceKey, built from ResourceDefaults.DEFAULT_VALUE with a byte argument of
 * 0.
 */
package unnamed;

public abstract class DefaultContext
{
    public static final ResourceKey DEFAULT_CONTEXT;
    
    static {
        DEFAULT_CONTEXT = new ResourceKey(ResourceDefaults.DEFAULT_VALUE, (byte)0);
    }
}
