/*
 * A lease on a LoadFormat: close releases it, and shouldYield tells a shared holder to stop. Both
 * read or change the owner's currentLease under the owner's monitor.
 */
package unnamed;

public final class LeaseHandle
    implements AutoCloseable
{
    public final LoadFormat owner;
	public final boolean shared;

    public LeaseHandle(LoadFormat loadFormat, boolean isShared)
    {
       super();
        owner = loadFormat;
        shared = isShared;
    }

    @Override
    public final void close()
    {
        LoadFormat loadFormat = owner;
        synchronized (loadFormat)
        {
            // The identity check keeps an old handle's close from clearing a lease that has since
            // replaced it.
            if ((LeaseHandle) loadFormat.currentLease == this)
            {
                loadFormat.currentLease = null;
            }
        }
    }

    /** A background pass stops early once a foreground scan asked for the gate. */
    public final boolean shouldYield()
    {
        synchronized (owner)
        {
            return shared && owner.yieldRequested && owner.currentLease == this;
        }
    }
}
