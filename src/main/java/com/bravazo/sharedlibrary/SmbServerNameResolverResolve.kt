/*
 * Resolves an IPv4 address to a host name by running NetBIOS node status, LLMNR PTR and DNS PTR
 * lookups in parallel and taking the first usable result in that fixed order. Results are awaited
 * in order, so a DNS answer counts only after the other two gave nothing usable. Once a preferred
 * lookup succeeds, the remaining ones are cancelled. Input that is not IPv4 returns null at once.
 */
package com.bravazo.sharedlibrary

import android.net.Network
import java.net.Inet4Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.DnsWire
import unnamed.ResolvedName

suspend fun resolve(network: Network, localAddress: Inet4Address, address: String): ResolvedName? {
    if (DnsWire.parseIpv4(address) == null) return null
    return coroutineScope {
        val netBios = async(Dispatchers.IO) { resolveNetBios(network, localAddress, address) }
        val llmnr = async(Dispatchers.IO) { resolveLlmnr(network, localAddress, address) }
        val dns = async(Dispatchers.IO) { resolveDnsPtr(network, address) }

        DnsWire.normalizeHostName(netBios.await(), address)?.let { hostname ->
            llmnr.cancel()
            dns.cancel()
            return@coroutineScope ResolvedName(hostname, "NetBIOS node status")
        }

        DnsWire.normalizeHostName(llmnr.await(), address)?.let { hostname ->
            dns.cancel()
            return@coroutineScope ResolvedName(hostname, "LLMNR PTR")
        }

        DnsWire.normalizeHostName(dns.await(), address)?.let { return@coroutineScope ResolvedName(it, "DNS PTR") }
        null
    }
}
