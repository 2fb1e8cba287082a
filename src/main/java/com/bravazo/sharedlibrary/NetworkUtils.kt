/*
 * Finds a reachable SMB server address and explains connection failures caused by a device sitting
 * on a different private network. Resolution first asks the system resolver and probes each
 * address with a TCP connect to port 445. Failing that, it holds a Wi-Fi multicast lock, sends a
 * hand-built multicast DNS query for the host's .local name and parses A records from the replies.
 * Subnet checks pull the device IP and connection IP out of an error's stack trace text and
 * compare them by private range and that range's fixed prefix. All helpers are stateless and live
 * in the companion object.
 */
package com.bravazo.sharedlibrary

import android.content.Context
import android.net.wifi.WifiManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ByteSource
import unnamed.Logger
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException

/**
 * Each UDP query is sent at most this many times, and a resend happens only after a full listening
 * window yields no SMB-reachable address.
 */
private const val DNS_SEARCH_ATTEMPTS = 2
/**
 * Listening window in milliseconds after each send; it is also the starting socket read timeout.
 */
private const val DNS_SEARCH_TIMEOUT_MS = 1200
private const val SMB_PORT = 445
private const val SMB_PORT_CONNECT_TIMEOUT_MS = 1000
/**
 * Used by canConnectTo, which resolveSmbHostAsync applies to system-resolver addresses; addresses
 * from UDP replies are probed with the shorter SMB_PORT_CONNECT_TIMEOUT_MS instead.
 */
private const val SMB_NOT_RUNNING_TIMEOUT_MS = 2500
private const val DNS_DATAGRAM_BUFFER_SIZE = 1500
/**
 * Length of the fixed DNS header; replies shorter than this are rejected, and name parsing starts
 * at this offset.
 */
private const val DNS_QUERY_VALID_LENGTH = 12
private const val RECORD_TYPE_NB = 0x20
private const val MDNS_ADDRESS = "224.0.0.251"
private const val MDNS_PORT = 5353
private const val MDNS_QUERY_ID = 0
/**
 * Class IN (1) with the high bit set, which in a multicast DNS question asks for a unicast reply.
 */
private const val MDNS_QUESTION_CLASS = 0x8001

class NetworkUtils {
    companion object {
        /**
         * Runs on the IO dispatcher and reports true only if a TCP connection opens within
         * SMB_NOT_RUNNING_TIMEOUT_MS. Any failure, including an unresolvable host or a timeout,
         * yields false, and use closes the socket either way.
         */
        suspend fun canConnectTo(
            host: String,
            port: Int,
        ): Boolean =
            withContext(Dispatchers.IO) {
                try {
                    Socket().use { it.connect(InetSocketAddress(host, port), SMB_NOT_RUNNING_TIMEOUT_MS) }
                    true
                } catch (e: Throwable) {
                    false
                }
            }

        /**
         * Blocking counterpart fixed to port 445 with a one-second timeout, exposed to Java as a
         * static method; it holds the calling thread for up to that second.
         */
        @JvmStatic
        fun canConnectSmb(host: String): Boolean =
            try {
                Socket().use { it.connect(InetSocketAddress(host, SMB_PORT), SMB_PORT_CONNECT_TIMEOUT_MS) }
                true
            } catch (e: Throwable) {
                false
            }

        /**
         * Returns the first address for host that accepts a TCP connection on port 445, or null.
         * The multicast DNS fallback runs only when no resolver address answers, and its result
         * has already been checked against port 445 inside sendUdpNameQuery.
         */
        internal suspend fun resolveSmbHostAsync(
            context: Context,
            host: String,
        ): String? =
            withContext(Dispatchers.IO) {
                // Try the system resolver first, then fall back to a multicast DNS lookup
                val resolved = ArrayList<String>()
                try {
                    // Both IPv4 and IPv6 results are kept; a resolver failure leaves the list
                    // empty, so the probe finds nothing and the fallback runs.
                    InetAddress.getAllByName(host).mapNotNullTo(resolved) { it.hostAddress }
                } catch (e: Throwable) {
                    // Unresolvable by the system resolver; multicast DNS is tried below
                }
                firstReachableSmbAddress(resolved) { canConnectTo(it, SMB_PORT) }
                    ?: withMulticastLock(context, "resolveSmbHost") {
                        // For a host of "nas" the question asks for "nas.local"; ID 0 is the value
                        // parseDnsAddresses requires in the reply.
                        val query = buildDnsQuery(MDNS_QUERY_ID, "$host.local", MDNS_QUESTION_CLASS)
                        sendUdpNameQuery(query.bytes, MDNS_ADDRESS, MDNS_PORT) { data, length ->
                            parseDnsAddresses(data, length, MDNS_QUERY_ID)
                        }
                    }
            }

        /**
         * Uses the full stack trace text so that the pattern is found even when it sits in a
         * cause's message rather than the top exception's.
         */
        internal fun getSubnetMismatchMessage(
            context: Context,
            ex: Throwable,
        ): String? = getSubnetMismatchMessage(context, ex.stackTraceToString())

        private fun getSubnetMismatchMessage(
            context: Context,
            errorMessage: String,
        ): String? {
            // Only the first match is used; with no match the error is not about subnets and null
            // is returned.
            val matchResult = REGEX_DEVICE_FOR_CONNECTION.find(errorMessage)

            if (matchResult != null) {
                val (deviceIp, maskBits, connectionIp) = matchResult.destructured

                // The reported mask is only validated; the subnet is taken from the LAN class
                maskBits.toIntOrNull() ?: return null

                // Octets above 255, such as 300, pass the regex, so both addresses are checked
                // here before ipToInt packs them.
                if (!deviceIp.isValidIpv4() || !connectionIp.isValidIpv4()) return null

                val deviceIpValue = deviceIp.ipToInt()
                val isPrivateIp =
                    (deviceIpValue ushr 24 and 0xff)
                        .let { firstOctet ->
                            val secondOctet = deviceIpValue ushr 16 and 0xff
                            firstOctet == 10 ||
                                (
                                    firstOctet == 172 && secondOctet in 16..31
                                ) ||
                                (firstOctet == 192 && secondOctet == 168) ||
                                (firstOctet == 169 && secondOctet == 254) ||
                                (firstOctet == 127)
                        }

                // A device outside every private range cannot share a LAN with the server, so a
                // separate message is returned without looking at the connection IP.
                if (!isPrivateIp) return context.resources.getString(R.string.network_error_subnet_not_private, deviceIp)

                getLanClass(connectionIp)?.let { connectionClass ->
                    getLanClass(deviceIp)?.let { deviceClass ->
                        if (connectionClass == deviceClass) {
                            val connectionIpInt = connectionIp.ipToInt()
                            val deviceIpInt = deviceIp.ipToInt()
                            val prefix = connectionClass.prefix
                            // On the JVM an Int shift by 32 shifts by 0 and would keep -1, so
                            // prefix 0 needs its own branch to give an all-zero mask; for prefix
                            // 12, -1 shl 20 is 0xFFF00000.
                            val maskInt =
                                if (prefix == 0) {
                                    0
                                } else {
                                    -1 shl (32 - prefix)
                                }
                            if ((connectionIpInt and maskInt) == (deviceIpInt and maskInt)) {
                                return null
                            }
                        }
                    }
                }

                return context.resources.getString(R.string.network_error_subnet_mismatch, deviceIp, connectionIp)
            }

            return null
        }

        /**
         * Probes in list order after removing duplicates and stops at the first success, so later
         * addresses are never contacted; an empty list gives null.
         */
        private suspend fun firstReachableSmbAddress(
            addresses: ArrayList<String>,
            isReachable: suspend (String) -> Boolean,
        ): String? {
            for (address in addresses.distinct()) {
                if (isReachable(address)) return address
            }

            return null
        }

        /**
         * Wi-Fi may drop multicast traffic unless a multicast lock is held, so block runs under
         * one. Failing to get the Wi-Fi service or the lock is only logged, and block still runs.
         * The lock is not reference-counted, so the single release in finally frees it whether
         * block returns or throws.
         */
        private fun <T> withMulticastLock(
            context: Context,
            tag: String,
            block: () -> T,
        ): T {
            var lock: WifiManager.MulticastLock? = null
            try {
                val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                lock = wifi?.createMulticastLock(tag)
                lock?.setReferenceCounted(false)
                lock?.acquire()
            } catch (e: Throwable) {
                Logger.warn("Unable to acquire Wi-Fi multicast lock for $tag", e)
            }
            try {
                return block()
            } finally {
                try {
                    if (lock != null && lock.isHeld) lock.release()
                } catch (e: Throwable) {
                    Logger.warn("Unable to release Wi-Fi multicast lock for $tag", e)
                }
            }
        }

        /**
         * Sends query to host:port over UDP and returns the first address parsed from any reply
         * that also accepts a TCP connection on port 445, or null. Every failure, including send
         * errors, is logged and turned into null.
         */
        private fun sendUdpNameQuery(
            query: ByteArray,
            host: String,
            port: Int,
            parse: (ByteArray, Int) -> Collection<String>,
        ): String? =
            try {
                DatagramSocket().use { socket ->
                    socket.broadcast = false
                    socket.soTimeout = DNS_SEARCH_TIMEOUT_MS
                    val address = InetAddress.getByName(host)
                    val packet = DatagramPacket(query, query.size, address, port)
                    var resolved: String? = null
                    // A reply with no usable address does not end an attempt; reading continues
                    // until the window closes.
                    for (attempt in 0 until DNS_SEARCH_ATTEMPTS) {
                        socket.send(packet)
                        val deadline = System.currentTimeMillis() + DNS_SEARCH_TIMEOUT_MS
                        while (true) {
                            // A fresh 1500-byte buffer per reply; a longer datagram is cut to this
                            // size on receipt.
                            val buffer = ByteArray(DNS_DATAGRAM_BUFFER_SIZE)
                            val response = DatagramPacket(buffer, buffer.size)
                            try {
                                socket.receive(response)
                            } catch (e: SocketTimeoutException) {
                                break
                            }
                            // Parsed addresses are probed in order with canConnectSmb, which may
                            // block up to a second each, so probing eats into the remaining
                            // window.
                            val result =
                                parse(response.data, response.length)
                                    .firstOrNull { canConnectSmb(it) }
                            if (result != null) {
                                resolved = result
                                break
                            }
                            // Shrinks the read timeout to what is left of the window, but never
                            // below 100 ms, so a window with 40 ms left still waits 100 ms; a
                            // window already past its deadline ends the attempt.
                            val remaining = (deadline - System.currentTimeMillis()).toInt()
                            if (remaining <= 0) break
                            socket.soTimeout = remaining.coerceAtLeast(100)
                        }
                        if (resolved != null) break
                        // Restores the full timeout before the next send, because the inner loop
                        // may have shortened it.
                        socket.soTimeout = DNS_SEARCH_TIMEOUT_MS
                    }
                    resolved
                }
            } catch (e: Throwable) {
                Logger.warn("UDP name service query failed for $host:$port", e)
                null
            }

        /**
         * Extracts IPv4 addresses from a NetBIOS name service reply to query, in first-seen order
         * and without duplicates. A reply is accepted only if it is at least a header long and its
         * first two bytes, the transaction ID, match the query's. A record that would run past
         * size stops parsing, and the addresses found so far are returned.
         */
        @JvmStatic
        fun parseNetbiosResponse(
            size: Int,
            buffer: ByteArray,
            query: ByteArray,
        ): List<String> {
            if (size < DNS_QUERY_VALID_LENGTH) return emptyList()
            if (buffer[0] != query[0] || buffer[1] != query[1]) return emptyList()

            // Answer count from header offset 6; only the single question is skipped before the
            // answers.
            val answerCount = readUint16(buffer, 6)
            if (answerCount <= 0) return emptyList()

            // Skip the single question
            var pos = skipDnsName(buffer, DNS_QUERY_VALID_LENGTH, size)
            if (pos < 0) return emptyList()
            // Question type and class, 2 bytes each, follow the name.
            pos += 4
            if (pos > size) return emptyList()

            val addresses = mutableSetOf<String>()
            for (i in 0 until answerCount) {
                pos = skipDnsName(buffer, pos, size)
                if (pos < 0) return addresses.toList()
                // Type, class, TTL and data length need 10 bytes after the name.
                if (pos + 10 > size) return addresses.toList()

                val type = readUint16(buffer, pos)
                pos += 2
                // Class and TTL are skipped unread.
                pos += 2
                pos += 4
                val rdLength = readUint16(buffer, pos)
                pos += 2
                if (pos + rdLength > size) return addresses.toList()

                if (type == RECORD_TYPE_NB && rdLength >= 6) {
                    // Each entry is 2 bytes of name flags followed by a 4-byte address
                    var addrOffset = pos + 2
                    // Steps 6 bytes at a time while a full 4-byte address still fits; with
                    // rdLength 12 it reads at pos+2 and pos+8, and a trailing partial entry is
                    // ignored.
                    while (addrOffset + 3 < pos + rdLength) {
                        val ipAddr =
                            (
                                "${buffer[addrOffset].toInt() and 0xFF}." +
                                    "${buffer[addrOffset + 1].toInt() and 0xFF}." +
                                    "${buffer[addrOffset + 2].toInt() and 0xFF}." +
                                    "${buffer[addrOffset + 3].toInt() and 0xFF}"
                            )
                        if (ipAddr.isValidIpv4()) addresses.add(ipAddr)
                        addrOffset += 6
                    }
                }

                pos += rdLength
            }

            return addresses.toList()
        }

        /**
         * Collects IPv4 addresses from class-IN A records in a DNS reply whose ID equals id, in
         * first-seen order without duplicates. After skipping every question it reads answer,
         * authority and additional records alike, so an address in any section counts.
         */
        private fun parseDnsAddresses(
            buffer: ByteArray,
            size: Int,
            id: Int,
        ): List<String> {
            if (size < DNS_QUERY_VALID_LENGTH) return emptyList()
            if (readUint16(buffer, 0) != id) return emptyList()

            val answerCount = readUint16(buffer, 6)
            val nsCount = readUint16(buffer, 8)
            // Total records after the questions, summed from the three header counts at offsets 6,
            // 8 and 10.
            val arCount = readUint16(buffer, 10) + answerCount + nsCount
            val questionCount = readUint16(buffer, 4)

            var pos = DNS_QUERY_VALID_LENGTH

            for (i in 0 until questionCount) {
                pos = skipDnsName(buffer, pos, size)
                if (pos < 0) return emptyList()
                pos += 4 // type + class
                if (pos > size) return emptyList()
            }

            val addresses = mutableSetOf<String>()

            for (i in 0 until arCount) {
                pos = skipDnsName(buffer, pos, size)
                if (pos < 0) return addresses.toList()
                if (pos + 10 > size) return addresses.toList()

                val type = readUint16(buffer, pos)
                pos += 2
                // Clearing the high bit drops the multicast DNS cache-flush flag, so a class of
                // 0x8001 still counts as IN.
                val cls = readUint16(buffer, pos) and 0x7FFF
                pos += 2
                pos += 4 // TTL
                val rdLength = readUint16(buffer, pos)
                pos += 2
                if (pos + rdLength > size) return addresses.toList()

                // A record of class IN
                if (type == 1 && cls == 1 && rdLength == 4) {
                    val address =
                        (
                            "${buffer[pos].toInt() and 0xFF}." +
                                "${buffer[pos + 1].toInt() and 0xFF}." +
                                "${buffer[pos + 2].toInt() and 0xFF}." +
                                "${buffer[pos + 3].toInt() and 0xFF}"
                        )
                    addresses.add(address)
                }

                pos += rdLength
            }

            return addresses.toList()
        }

        /**
         * Builds a one-question query for name as length-prefixed labels. Size is the 12-byte
         * header plus 5 for the closing zero byte, type and class, plus one length byte and the
         * UTF-8 bytes of each label; "nas.local" gives 17 + 4 + 6 = 27 bytes. Empty labels, as
         * from a trailing dot, are dropped.
         */
        private fun buildDnsQuery(
            id: Int,
            name: String,
            qclass: Int,
        ): ByteSource {
            val labels = name.trimEnd('.').split('.').filter { it.isNotBlank() }

            var size = 12 + 5
            for (label in labels) size += 1 + label.toByteArray(Charsets.UTF_8).size

            val query = ByteArray(size)
            var pos = 0

            // Header
            query[pos++] = ((id ushr 8) and 0xFF).toByte()
            query[pos++] = (id and 0xFF).toByte()
            query[pos++] = 0x00                // flags hi
            query[pos++] = 0x00                // flags lo
            query[pos++] = 0x00                // qdcount hi
            query[pos++] = 0x01                // qdcount lo
            repeat(6) { query[pos++] = 0 }      // ancount, nscount, arcount

            // Question
            for (label in labels) {
                val bytes = label.toByteArray(Charsets.UTF_8)
                query[pos++] = bytes.size.toByte()
                System.arraycopy(bytes, 0, query, pos, bytes.size)
                pos += bytes.size
            }
            // Zero-length root label ends the name.
            query[pos++] = 0

            // qtype A
            query[pos++] = 0x00
            query[pos++] = 0x01
            query[pos++] = ((qclass ushr 8) and 0xFF).toByte()
            query[pos++] = 0x01

            return ByteSource(query, id)
        }

        /**
         * Returns the offset just past a DNS name starting at offset, or -1 if the name runs to
         * end without ending. A compression pointer ends the name after its 2 bytes without being
         * followed. Example: bytes 3 'f' 'o' 'o' 0 at offset 12 return 17.
         */
        private fun skipDnsName(
            buffer: ByteArray,
            offset: Int,
            end: Int,
        ): Int {
            var pos = offset
            while (pos < end) {
                val length = buffer[pos].toInt() and 0xFF
                if (length == 0) return pos + 1
                if (length and 0xC0 == 0xC0) return pos + 2 // compression
                pos += 1 + length
            }
            return -1
        }

        /**
         * Reads a big-endian unsigned 16-bit value; callers must keep offset + 1 inside buffer.
         */
        private fun readUint16(
            buffer: ByteArray,
            offset: Int,
        ): Int = ((buffer[offset].toInt() and 0xFF) shl 8) or (buffer[offset + 1].toInt() and 0xFF)

        private fun String.isValidIpv4(): Boolean {
            val parts = split('.')
            return parts.size == 4 && parts.all {
                val v = it.toIntOrNull()
                v != null && v in 0..255
            }
        }

        private fun String.ipToInt(): Int {
            val parts = split('.').map { it.toInt() }
            return (
                (parts[0] shl 24) or
                    (parts[1] shl 16) or
                    (parts[2] shl 8) or
                    parts[3]
            )
        }

        /**
         * Private and reserved IPv4 ranges, each with the prefix length used as the mask when
         * comparing two addresses of that range.
         */
        private enum class LanClass(
            val prefix: Int,
        ) {
            TEN(8),
            ONE_SEVENTY_TWO(12),
            ONE_NINETY_TWO(16),
            LINK_LOCAL(16),
            LOOPBACK(8),
        }

        /**
         * Same ranges as the private-address check in getSubnetMismatchMessage; any other address
         * gives null.
         */
        private fun getLanClass(ip: String): LanClass? {
            val ipInt = ip.ipToInt()
            val firstOctet = ipInt ushr 24 and 0xFF
            val secondOctet = ipInt ushr 16 and 0xFF

            return when {
                firstOctet == 10 -> LanClass.TEN
                firstOctet == 172 && secondOctet in 16..31 -> LanClass.ONE_SEVENTY_TWO
                firstOctet == 192 && secondOctet == 168 -> LanClass.ONE_NINETY_TWO
                firstOctet == 169 && secondOctet == 254 -> LanClass.LINK_LOCAL
                firstOctet == 127 -> LanClass.LOOPBACK
                else -> null
            }
        }

        /**
         * Captures device IP, mask length and connection IP as groups 1 to 3; the digits are not
         * range-checked here.
         */
        private val REGEX_DEVICE_FOR_CONNECTION = Regex("Your device IP (\\d+\\.\\d+\\.\\d+\\.\\d+)/(\\d+) and connection IP (\\d+\\.\\d+\\.\\d+\\.\\d+)")
    }
}
