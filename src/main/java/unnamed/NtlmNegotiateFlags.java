/*
 * Holds NTLM negotiate flags as one long, with DEFAULT_FLAGS packing ten NtlmFlag values through
 * FlagsHelper.pack, covering key sizes, signing, key exchange, Unicode and target info.
 */
package unnamed;

import java.util.EnumSet;

/** Flags provided during a NTLM authentication. */
public final class NtlmNegotiateFlags extends NtlmFlagsBase {

	/** Default negotiate flags. */
	public static final long DEFAULT_FLAGS = FlagsHelper.pack(EnumSet.of(
			NtlmFlag.NTLMSSP_NEGOTIATE_56,
			NtlmFlag.NTLMSSP_NEGOTIATE_128,
			NtlmFlag.NTLMSSP_NEGOTIATE_TARGET_INFO,
			NtlmFlag.NTLMSSP_NEGOTIATE_EXTENDED_SESSIONSECURITY,
			NtlmFlag.NTLMSSP_NEGOTIATE_SIGN,
			NtlmFlag.NTLMSSP_NEGOTIATE_ALWAYS_SIGN,
			NtlmFlag.NTLMSSP_NEGOTIATE_KEY_EXCH,
			NtlmFlag.NTLMSSP_NEGOTIATE_NTLM,
			NtlmFlag.NTLMSSP_REQUEST_TARGET,
			NtlmFlag.NTLMSSP_NEGOTIATE_UNICODE));

	/**
	 * Not set from DEFAULT_FLAGS here, so a new instance starts at zero.
	 */
	public long flags;

}
