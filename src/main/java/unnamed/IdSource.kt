package unnamed

import java.security.SecureRandom

/**
 * Transaction ids of the name-service queries (DNS, LLMNR, NetBIOS, mDNS): random 16-bit values,
 * so a stray or spoofed answer to an older query does not match.
 */
object IdSource {
    private val random = SecureRandom()

    /** kind 0: DNS/NetBIOS/mDNS queries, kind 1: LLMNR; both draw from the same source. */
    @JvmStatic
    fun nextTransactionId(kind: Int): Int = synchronized(random) { random.nextInt(0x10000) }
}
