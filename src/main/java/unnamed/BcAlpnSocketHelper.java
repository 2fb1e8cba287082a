/*
 * Adapts Bouncy Castle JSSE sockets for application-layer protocol negotiation. isSupported
 * reports whether the mechanism is available, configureTls writes the protocol list into a
 * socket's parameters, and getSelectedProtocol reads back the negotiated protocol. configureTls
 * changes parameters only when matchesSocket accepts the socket.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class BcAlpnSocketHelper implements TlsSocketAdapter {
    public static final AlpnProvider INSTANCE = new AlpnProvider();

    @Override // unnamed.TlsSocketAdapter
    public final boolean isSupported() {
        boolean z = AlpnFlags.enabled;
        return AlpnCheck.isAvailable();
    }

    @Override // unnamed.TlsSocketAdapter
    public final boolean matchesSocket(SSLSocket socket) {
        return false;
    }

    @Override // unnamed.TlsSocketAdapter
    public final String getSelectedProtocol(SSLSocket socket) {
        // The cast assumes a BCSSLSocket. Null and an empty string both mean nothing was
        // negotiated, so callers see null in either case.
        String applicationProtocol = ((BCSSLSocket) socket).getApplicationProtocol();
        if (applicationProtocol == null || applicationProtocol.equals("")) {
            return null;
        }
        return applicationProtocol;
    }

    @Override // unnamed.TlsSocketAdapter
    public final void configureTls(SSLSocket sslSocket, String hostname, List protocols) {
        if (matchesSocket(sslSocket)) {
            BCSSLSocket bCSSLSocket = (BCSSLSocket) sslSocket;
            BCSSLParameters parameters = bCSSLSocket.getParameters();
            AlpnConfig alpnConfig = AlpnConfig.INSTANCE;
            // The protocol list is converted to a String array, and the edited parameters are
            // written back to the socket with setParameters.
            parameters.setApplicationProtocols((String[]) ActionBarHelper.protocols(protocols).toArray(new String[0]));
            bCSSLSocket.setParameters(parameters);
        }
    }
}
