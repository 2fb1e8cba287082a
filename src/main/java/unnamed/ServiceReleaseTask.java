/*
 * lia task that either releases a bxa's bound service connection once no other call still uses it
 * (kind 0), or unlinks its death recipient and drops the binder (any other kind).
 */
package unnamed;

public final class ServiceReleaseTask extends lia
{
    public final byte kind;
    public final Object target;

    public ServiceReleaseTask(Object target, byte kind)
    {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a() {
        switch (kind) {
        case 0:
        {
            Object obj = ((bxa)target).f;
            // Holding f's monitor keeps the counter check and the unbind together.
            synchronized (obj) {
                // Counter k is decremented only when positive: from 2 it drops to 1 and the
                // connection stays open; from 1 or 0 the service is unbound if bound, and then d()
                // runs.
                if (((bxa)target).k.get() > 0 && ((bxa)target).k.decrementAndGet() > 0)
                    ((bxa)target).b.b("Leaving the connection open for other ongoing calls.");
                else {
                    if (((bxa)target).m != null) {
                        ((bxa)target).b.b("Unbind from service.");
                        ((bxa)target).a.unbindService(((bxa)target).l);
                        ((bxa)target).g = false;
                        ((bxa)target).m = null;
                        ((bxa)target).l = null;
                    }
                    ((bxa)target).d();
                }
            }
            break;
        }
        default:
        {
            bxa serviceconnectionholder = (bxa)((fc9)target).b;
            serviceconnectionholder.b.b("unlinkToDeath");
            // m must be non-null here, or this throws NullPointerException.
            serviceconnectionholder.m.asBinder().unlinkToDeath(serviceconnectionholder.j, 0);
            serviceconnectionholder.m = null;
            serviceconnectionholder.g = false;
            break;
        }
        }
    }
}
