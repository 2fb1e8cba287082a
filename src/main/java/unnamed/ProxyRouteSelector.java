/*
 * Chooses the ordered list of proxies to try for an address. A target URI without a host, or a
 * proxy selector that returns null or an empty list, yields a single direct connection; otherwise
 * the selector's list is used. hasNextProxy reports whether proxies remain from currentIndex
 * onward or routes are waiting in pendingRoutes.
 */
package unnamed;

import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.EmptyList;

public final class ProxyRouteSelector {

    public final Address3 address;
    public final CastStateListener connectionFactory;
    public final boolean allowDirect;
    public final ListenerResult listener;
    public final ArrayList pendingRoutes;
    public int currentIndex;
    public List proxies;
    public List failedProxies;

    public ProxyRouteSelector(Address3 address, CastStateListener connectionFactory, HttpCall call, boolean allowDirect, ListenerResult listener) {
        super();
        this.address = address;
        this.connectionFactory = connectionFactory;
        this.allowDirect = allowDirect;
        this.listener = listener;
        // Both lists start empty so they are non-null before the proxy list is resolved below.
        this.proxies = EmptyList.INSTANCE;
        this.failedProxies = EmptyList.INSTANCE;
        this.pendingRoutes = new ArrayList();

        URI targetUri = address.cachedInstance.getUri();
        // A URI without a host skips the proxy selector and goes direct.
        if (targetUri.getHost() == null) {
            this.proxies = ProxyListFactory.create(new Proxy[] { Proxy.NO_PROXY });
        } else {
            List proxyList = address.proxySelector.select(targetUri);
            if (proxyList == null || proxyList.isEmpty()) {
                this.proxies = ProxyListFactory.create(new Proxy[] { Proxy.NO_PROXY });
            } else {
                this.proxies = ProxyListFactory.createList(proxyList);
            }
        }
        this.currentIndex = 0;

    }

    public final boolean hasNextProxy() {
        // With two proxies, indices 0 and 1 count as untried. At currentIndex 2, only queued
        // pending routes can make this return true.
        if (currentIndex < proxies.size()) {
            return true;
        }
        return !pendingRoutes.isEmpty();
    }

}
