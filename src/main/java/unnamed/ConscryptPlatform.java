/*
 * Adapts Conscrypt-backed TLS sockets: it reports whether Conscrypt is available and recognizes
 * its sockets. For those sockets it reads the negotiated application protocol, enables session
 * tickets and sets the offered protocols from a list.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptPlatform implements TlsSocketAdapter {
	public static final ConscryptFactory INSTANCE = new ConscryptFactory();

	@Override
	public final boolean isSupported() {
		boolean enabled = ConscryptState.enabled;
		return ConscryptSupport.isAvailable();
	}

	@Override
	public final boolean matchesSocket(SSLSocket sSLSocket) {
		return Conscrypt.isConscrypt(sSLSocket);
	}

	@Override
	public final String getSelectedProtocol(SSLSocket sSLSocket) {
		// Sockets that are not Conscrypt sockets yield null instead of being passed to Conscrypt.
		if (matchesSocket(sSLSocket)) {
			return Conscrypt.getApplicationProtocol(sSLSocket);
		}
		return null;
	}

	@Override
	public final void configureTls(SSLSocket sSLSocket, String str, List list) {
		// Non-Conscrypt sockets are left untouched.
		if (matchesSocket(sSLSocket)) {
			Conscrypt.setUseSessionTickets(sSLSocket, true);
			AlpnConfig alpnConfig = AlpnConfig.DEFAULT;
			// The list is run through ActionBarHelper.toList and passed on as a String array.
			Conscrypt.setApplicationProtocols(sSLSocket, (String[]) ActionBarHelper.toList(list).toArray(new String[0]));
		}
	}
}
