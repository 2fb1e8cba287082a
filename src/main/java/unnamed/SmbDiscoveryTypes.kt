package unnamed

import android.net.Network
import java.net.Inet4Address

/** One IPv4 address of an active Wi-Fi or Ethernet network that SmbServerDiscovery scans. */
data class NetworkTarget(val network: Network, val address: Inet4Address, val prefixLength: Int)

/**
 * A discovery result on its way to the consumer: the address, a name if one is known, and the
 * name's priority (0 bare address, 10 name lookup, 20 WS-Discovery name).
 */
data class HitEntry(val address: String, val hostName: String?, val priority: Int)

/** An SMB server found on the local network, with its name when one was learned. */
data class ServerHit(@JvmField val address: String, @JvmField val hostName: String?)

/** A reverse-resolved host name and the method that found it (e.g. "NetBIOS node status"). */
data class ResolvedName(val hostname: String, val source: String)
