/*
 * Supplies the Android-specific TLS hooks for the AlpnConfig base class. At construction it builds
 * an ordered list of socket adapters and keeps only those that report support. Each SSLSocket is
 * then routed to the first adapter whose matchesSocket accepts it, both to configure hostname and
 * protocol extensions and to read back the negotiated protocol. It also builds a chain cleaner
 * from X509TrustManagerExtensions when it can, uses a platform CloseGuard on API 30 and above, and
 * asks NetworkSecurityPolicy whether cleartext is allowed for each host.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;
import android.util.CloseGuard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class AndroidSocketProvider extends AlpnConfig {
    public static final boolean IS_SUPPORTED = (ActionBarHelper.isAndroid() && Build.VERSION.SDK_INT >= 29);
    public final ArrayList providers;

    public AndroidSocketProvider() {
        // Below API 29 the first slot is null and filterNotNull drops it, so the platform adapter,
        // when present, always comes first and wins over the lazily created ones.
        Iterable adapters = ArrayLookup.filterNotNull(new TlsSocketAdapter[]{
                ActionBarHelper.isAndroid() && Build.VERSION.SDK_INT >= 29 ? new PlatformSocketAdapter() : null,
                new LazySocketAdapter(StandardSocketAdapter.factory), new LazySocketAdapter(ConscryptPlatform.factory),
                new LazySocketAdapter(BcAlpnSocketHelper.factory)});
        ArrayList supported = new ArrayList();
        // Support is checked once here, and the list is fixed for the life of the object, so later
        // lookups only scan adapters that passed.
        for (Object adapter : adapters) {
            if (((TlsSocketAdapter) adapter).isSupported()) {
                supported.add(adapter);
            }
        }
        this.providers = supported;
    }

    @Override // unnamed.AlpnConfig
    public ParcelWriter buildCertificateChainCleaner(X509TrustManager x509TrustManager) {
        ExtensionsChainCleaner cleaner = null;
        X509TrustManagerExtensions extensions = null;
        try {
            // The constructor throws IllegalArgumentException for trust managers it cannot wrap;
            // that is swallowed so the fallback below applies instead.
            extensions = new X509TrustManagerExtensions(x509TrustManager);
        } catch (IllegalArgumentException unused) {
        }
        if (extensions != null) {
            cleaner = new ExtensionsChainCleaner(x509TrustManager, extensions);
        }
        if (cleaner != null) {
            return cleaner;
        }
        // Reached only when the extensions could not be built; the cleaner then works from a trust
        // root index taken from the same trust manager.
        return new BasicChainCleaner(buildTrustRootIndex(x509TrustManager));
    }

    @Override // unnamed.AlpnConfig
    public void configureTls(SSLSocket socket, String hostname, List protocols) throws IOException {
        Object adapter;
        // Linear scan for the first adapter that claims this socket, so the order of providers
        // decides which adapter is used when several match.
        Iterator it = this.providers.iterator();
        while (true) {
            if (it.hasNext()) {
                adapter = it.next();
                if (((TlsSocketAdapter) adapter).matchesSocket(socket)) {
                    break;
                }
            } else {
                adapter = null;
                break;
            }
        }
        TlsSocketAdapter tlsSocketAdapter = (TlsSocketAdapter) adapter;
        // With no matching adapter the socket is left unconfigured and no error is raised.
        if (tlsSocketAdapter != null) {
            tlsSocketAdapter.configureTlsExtensions(socket, hostname, protocols);
        }
    }

    @Override // unnamed.AlpnConfig
    public Object createCloseGuard() {
        if (Build.VERSION.SDK_INT >= 30) {
            CloseGuard closeGuard = new CloseGuard();
            // The string passed to open is the message the guard reports if it is later found
            // still open.
            closeGuard.open("response.body().close()");
            return closeGuard;
        }
        return super.createCloseGuard();
    }

    @Override // unnamed.AlpnConfig
    public boolean isCleartextPermitted(String hostname) {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }

    @Override // unnamed.AlpnConfig
    public String selectProtocol(SSLSocket socket) {
        Object adapter;
        Iterator it = this.providers.iterator();
        while (true) {
            if (it.hasNext()) {
                adapter = it.next();
                if (((TlsSocketAdapter) adapter).matchesSocket(socket)) {
                    break;
                }
            } else {
                adapter = null;
                break;
            }
        }
        TlsSocketAdapter tlsSocketAdapter = (TlsSocketAdapter) adapter;
        // No matching adapter yields null, meaning no negotiated protocol is reported.
        if (tlsSocketAdapter != null) {
            return tlsSocketAdapter.getSelectedProtocol(socket);
        }
        return null;
    }

    @Override // unnamed.AlpnConfig
    public void warnIfUnclosed(Object closeGuard, String message) {
        // The cast assumes the guard came from createCloseGuard on this same API level; below 30
        // both methods defer to the base class, so the pair stays consistent.
        if (Build.VERSION.SDK_INT >= 30) {
            CloseGuardCompat.asCloseGuard(closeGuard).warnIfOpen();
            return;
        }
        super.warnIfUnclosed(closeGuard, message);
    }
}
