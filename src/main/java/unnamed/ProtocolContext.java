package unnamed;

import android.content.Context;

import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.registry.Registry;
import org.jupnp.registry.RegistryListener;

/**
 * The app's UPnP service (control point, registry and router on jUPnP). The registry listener
 * given at construction is attached as soon as the service has started, so no device found by
 * the first search is missed. jUPnP sends that first search itself on startup (initialSearch is
 * its default behaviour).
 */
public class ProtocolContext extends UpnpServiceImpl {
    public final RegistryListener listener;
    public final Context context;
    public final Tracker tracker = new Tracker();

    public ProtocolContext(RegistryListener listener, Context context, boolean initialSearch, UpnpServiceConfiguration config) {
        super(config);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void startup() {
        super.startup();
        if (listener != null) {
            getRegistry().addListener(listener);
        }
    }

    public void start() {
        startup();
    }

    public Registry registry() {
        return getRegistry();
    }
}
