/*
 * Groups a ComponentKey, a ComponentValue and an SmbConnection in three final fields so they can
 * be passed around as one value.
 */
package unnamed;

public final class ComponentBundle
{
    public final ComponentKey first;
    public final ComponentValue second;
    public final SmbConnection third;
    
    public ComponentBundle(final ComponentKey first, final ComponentValue second, final SmbConnection third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
