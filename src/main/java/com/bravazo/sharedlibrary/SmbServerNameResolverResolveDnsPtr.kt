/*
 * Sends a reverse PTR query through the platform DnsResolver and returns null after 700 ms, when
 * no reverse name can be built, or below API 29, where DnsResolver does not exist.
 */
package com.bravazo.sharedlibrary

import android.net.Network
import android.os.Build
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.DnsWire
import unnamed.IdSource

internal suspend fun resolveDnsPtr(network: Network, address: String): String? {
    if (Build.VERSION.SDK_INT < 29) {
        return null
    }

    val reverseName = DnsWire.reverseName(address) ?: return null
    val transactionId = IdSource.nextTransactionId(0)
    val query = DnsWire.buildPtrQuery(transactionId, reverseName)
    return withTimeoutOrNull(700L) { queryDnsPtr(network, query, transactionId) }
}
