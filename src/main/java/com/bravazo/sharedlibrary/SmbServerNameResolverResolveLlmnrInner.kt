/*
 * Builds an LLMNR PTR query for the address's reverse name and sends it to the multicast group on
 * port 5355. Only replies sent from the queried address itself reach the parser, which also gets
 * this query's transaction id.
 */
package com.bravazo.sharedlibrary

import android.net.Network
import java.net.Inet4Address
import unnamed.DnsWire
import unnamed.IdSource

internal suspend fun resolveLlmnrInner(
    network: Network,
    localAddress: Inet4Address,
	address: String,
): String? {
    val reverseName = DnsWire.reverseName(address) ?: return null
    val transactionId = IdSource.nextTransactionId(1)
    val query = DnsWire.buildPtrQuery(transactionId, reverseName)
    return queryUdpNameService(
        network = network,
        localAddress = localAddress,
        destinationAddress = "224.0.0.252",
        destinationPort = 5355,
        query = query,
        timeoutMs = 650,
        expectedSourceAddress = address,
		parse = { response, length -> DnsWire.parseLlmnrResponse(response, length, transactionId) },
	)
}
