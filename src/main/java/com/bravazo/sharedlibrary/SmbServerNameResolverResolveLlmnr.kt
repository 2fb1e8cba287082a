/*
 * Caps the LLMNR lookup at 650 ms and returns null when the time runs out.
 */
package com.bravazo.sharedlibrary

import android.net.Network
import java.net.Inet4Address
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun resolveLlmnr(network: Network, localAddress: Inet4Address, address: String): String? =
    withTimeoutOrNull(650L) { resolveLlmnrInner(network, localAddress, address) }
