/*
 * Builds a 50-byte NetBIOS node status request and sends it directly to port 137 of the target.
 * Only replies from that same host and port are parsed.
 */
package com.bravazo.sharedlibrary

import android.net.Network
import java.net.Inet4Address
import unnamed.DnsWire
import unnamed.IdSource

internal suspend fun resolveNetBiosInner(
    network: Network,
    localAddress: Inet4Address,
    address: String,
): String? {
    val transactionId = IdSource.nextTransactionId(0)
    // The id has to fit the two header bytes written next.
    require(transactionId in 0..0xFFFF)
    // NetBIOS node status request for the wildcard name "*".
    val query = ByteArray(50)
    query[0] = (transactionId ushr 8 and 0xFF).toByte()
    query[1] = (transactionId and 0xFF).toByte()
    query[5] = 1 // one question
    query[12] = 32 // length of the encoded name
    // Each of the 16 name bytes is split into two nibbles, and 65 is added to each. The first
    // byte, 42, becomes 67 and 75, and each zero pad becomes 65 and 65, filling bytes 13 to 44.
    for (i in 0 until 16) {
        val nameByte = if (i == 0) 42 else 0
        query[i * 2 + 13] = ((nameByte ushr 4 and 0xF) + 65).toByte()
        query[i * 2 + 14] = ((nameByte and 0xF) + 65).toByte()
    }
    query[47] = 33 // NBSTAT
    query[49] = 1 // class IN
    return queryUdpNameService(
        network = network,
        localAddress = localAddress,
        destinationAddress = address,
        destinationPort = 137,
        query = query,
        timeoutMs = 650,
        expectedSourceAddress = address,
        parse = { response, length -> DnsWire.parseNetBiosNodeStatusResponse(response, length, transactionId) },
    )
}
