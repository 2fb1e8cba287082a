/*
 * Immutable value naming one connection target: an Address3, the Proxy to use and the socket
 * address reached. Equality covers all three fields. toString prints the URL host and port,
 * followed by where the socket actually points.
 */
package unnamed;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;

public final class Route {
    public final Address3 address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    public Route(Address3 address, Proxy proxy, InetSocketAddress socketAddress) {
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    public final boolean equals(Object obj) {
        if ((obj instanceof Route) && ((Route) obj).address.equals(this.address) && ((Route) obj).proxy.equals(this.proxy) && AppUtils.equalsNullable(((Route) obj).socketAddress, this.socketAddress)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Standard 31-multiplier combination seeded with 17 (527 is 17 times 31), applied to
        // address, proxy and socket address in turn.
        return this.socketAddress.hashCode() + ((this.proxy.hashCode() + ((this.address.hashCode() + 527) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        ParsedUrl url = this.address.url;
        String host = url.host;
        InetAddress inetAddress = this.socketAddress.getAddress();
        String resolvedHost = null;
        if (inetAddress != null) {
            String hostAddress = inetAddress.getHostAddress();
            if (hostAddress != null) {
                // The resolved address is canonicalized so it can be compared with the URL host
                // text below; an unresolved socket leaves it null.
                resolvedHost = HostUtils.canonicalize(hostAddress);
            }
        }
        // A host containing a colon is an IPv6 literal, so it gets brackets, as URLs write it.
        if (StringUtils.containsChar(host, ':')) {
            sb.append("[");
            sb.append(host);
            sb.append("]");
        } else {
            sb.append(host);
        }
        // The URL port is printed when it differs from the socket port or when no target will
        // follow. For example, host h on 443 with socket a:443 gives "h at a:443", and a host
        // equal to its resolved address gives "h:443".
        if (url.port != this.socketAddress.getPort() || host.equals(resolvedHost)) {
            sb.append(":");
            sb.append(url.port);
        }
        if (!host.equals(resolvedHost)) {
            if (this.proxy.equals(Proxy.NO_PROXY)) {
                sb.append(" at ");
            } else {
                sb.append(" via proxy ");
            }
            if (resolvedHost == null) {
                sb.append("<unresolved>");
            } else if (StringUtils.containsChar(resolvedHost, ':')) {
                sb.append("[");
                sb.append(resolvedHost);
                sb.append("]");
            } else {
                sb.append(resolvedHost);
            }
            sb.append(":");
            sb.append(this.socketAddress.getPort());
        }
        return sb.toString();
    }
}
