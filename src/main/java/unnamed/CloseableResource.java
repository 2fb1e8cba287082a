/*
 * Wraps a ra1 so try-with-resources can release it and callers can read it back.
 */
package unnamed;

public final class CloseableResource implements AutoCloseable, ResourceHolder
{
    public final ra1 resource;
    
    public CloseableResource(final ra1 resource) {
        super();
        this.resource = resource;
    }
    
    @Override
    public final void close() {
        // Releasing passes the resource to IndexChecks.cancel with a null second argument.
        IndexChecks.cancel(this.resource, null);
    }
    
    @Override
    public final ra1 getResource() {
        return this.resource;
    }
}
