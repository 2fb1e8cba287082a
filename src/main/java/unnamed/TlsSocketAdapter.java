/*
 * Contract for platform-specific TLS setup: support check, socket matching, protocol configuration
 * and negotiated protocol lookup.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface TlsSocketAdapter {
    boolean isSupported();
    boolean matchesSocket(SSLSocket sslSocket);
    String getSelectedProtocol(SSLSocket sslSocket);
    void configureTls(SSLSocket sslSocket, String hostname, List protocols) throws IOException;
}
