/*
 * Caps the NetBIOS node status lookup at 650 ms and returns null when the time runs out.
 */
package com.bravazo.sharedlibrary

import android.net.Network
import java.net.Inet4Address
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun resolveNetBios(network: Network, localAddress: Inet4Address, address: String): String? =
    withTimeoutOrNull(650L) { resolveNetBiosInner(network, localAddress, address) }
