/*
 * Chooses the cipher for packet encryption from a session's negotiated dialect; dialect and cipher
 * stay null until _initialize runs, and each call replaces both.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class PacketEncryptor
{
	public PacketEncryptor(KeyProvider keyProvider)
	{
		new AtomicInteger(0);
		this.keyProvider = keyProvider;
	}

	public final void _initialize(SessionSetup setup) {
		// The cast throws ClassCastException if the negotiated dialect is not a Dialect.
		this.dialect = (Dialect) setup.negotiate.dialect;
		// Only SMB 3.1.1 negotiates the cipher; older dialects use AES-128-CCM.
		if (this.dialect.equals(Dialect.SMB_3_1_1)) {
			this.cipher = setup.negotiatedCipher;
		} else {
			this.cipher = CipherAlgorithm.AES_128_CCM;
		}

		PacketEncryptor.logger.info(this.cipher, "Initialized PacketEncryptor with Cipher << {} >>");
	}

	public static final Logger5 logger = LogFactory.getLogger(PacketEncryptor.class);

	public final KeyProvider keyProvider;
	public Dialect dialect;
	public CipherAlgorithm cipher;
}
