package unnamed

import java.io.ByteArrayInputStream
import java.net.URI
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Wire formats of the name services the SMB server discovery uses: IPv4 text, DNS/LLMNR PTR
 * queries and answers, NetBIOS node status answers, WS-Discovery probe matches, and the checks a
 * learned host name must pass.
 */
object DnsWire {
    private const val TYPE_PTR = 12

    /** "192.168.1.10" as an unsigned 32-bit value, or null when it is not a dotted IPv4 address. */
    @JvmStatic
    fun parseIpv4(address: String?): Long? {
        val parts = address?.trim()?.split('.') ?: return null
        if (parts.size != 4) return null
        var value = 0L
        for (part in parts) {
            if (part.isEmpty() || part.length > 3 || !part.all { it in '0'..'9' }) return null
            val octet = part.toInt()
            if (octet > 255) return null
            value = (value shl 8) or octet.toLong()
        }
        return value
    }

    private fun formatIpv4(value: Long): String =
        "${value ushr 24 and 0xFF}.${value ushr 16 and 0xFF}.${value ushr 8 and 0xFF}.${value and 0xFF}"

    /** "192.168.1.10" gives "10.1.168.192.in-addr.arpa"; anything but IPv4 gives null. */
    @JvmStatic
    fun reverseName(address: String): String? {
        val value = parseIpv4(address) ?: return null
        return "${value and 0xFF}.${value ushr 8 and 0xFF}.${value ushr 16 and 0xFF}.${value ushr 24 and 0xFF}.in-addr.arpa"
    }

    /** A one-question PTR query (class IN) for name, with the given 16-bit transaction id. */
    @JvmStatic
    fun buildPtrQuery(transactionId: Int, name: String): ByteArray {
        val labels = name.trimEnd('.').split('.').filter { it.isNotEmpty() }
        val out = java.io.ByteArrayOutputStream()
        out.write(transactionId ushr 8 and 0xFF)
        out.write(transactionId and 0xFF)
        out.write(0); out.write(0) // flags: a standard query
        out.write(0); out.write(1) // one question
        repeat(6) { out.write(0) } // no answer, authority or additional records
        for (label in labels) {
            val bytes = label.toByteArray(Charsets.UTF_8)
            out.write(bytes.size)
            out.write(bytes, 0, bytes.size)
        }
        out.write(0)
        out.write(0); out.write(TYPE_PTR)
        out.write(0); out.write(1)
        return out.toByteArray()
    }

    /** The first PTR name of a DNS answer to transactionId, or null. */
    @JvmStatic
    fun parsePtrResponse(answer: ByteArray, transactionId: Int): String? =
        parsePtr(answer, answer.size, transactionId)

    /** The first PTR name of an LLMNR answer (the first length bytes) to transactionId, or null. */
    @JvmStatic
    fun parseLlmnrResponse(response: ByteArray, length: Int, transactionId: Int): String? =
        parsePtr(response, minOf(length, response.size), transactionId)

    private fun u16(data: ByteArray, offset: Int): Int =
        (data[offset].toInt() and 0xFF shl 8) or (data[offset + 1].toInt() and 0xFF)

    private fun parsePtr(data: ByteArray, length: Int, transactionId: Int): String? {
        try {
            if (length < 12 || u16(data, 0) != transactionId) return null
            val flags = u16(data, 2)
            // Only answers (QR set) without an error code count.
            if (flags and 0x8000 == 0 || flags and 0x000F != 0) return null
            val questions = u16(data, 4)
            val answers = u16(data, 6)
            var pos = 12
            repeat(questions) {
                pos = skipName(data, pos, length) + 4
            }
            repeat(answers) {
                pos = skipName(data, pos, length)
                if (pos + 10 > length) return null
                val type = u16(data, pos)
                val rdLength = u16(data, pos + 8)
                pos += 10
                if (pos + rdLength > length) return null
                if (type == TYPE_PTR) {
                    return readName(data, pos, length)
                }
                pos += rdLength
            }
        } catch (_: IndexOutOfBoundsException) {
        }
        return null
    }

    private fun skipName(data: ByteArray, start: Int, length: Int): Int {
        var pos = start
        while (pos < length) {
            val len = data[pos].toInt() and 0xFF
            if (len == 0) return pos + 1
            if (len and 0xC0 == 0xC0) return pos + 2
            pos += len + 1
        }
        throw IndexOutOfBoundsException()
    }

    private fun readName(data: ByteArray, start: Int, length: Int): String? {
        val labels = ArrayList<String>()
        var pos = start
        var jumps = 0
        while (pos < length) {
            val len = data[pos].toInt() and 0xFF
            when {
                len == 0 -> return labels.joinToString(".")
                len and 0xC0 == 0xC0 -> {
                    // A compression pointer; the jump count guards against pointer loops.
                    if (pos + 1 >= length || ++jumps > 16) return null
                    pos = (len and 0x3F shl 8) or (data[pos + 1].toInt() and 0xFF)
                }
                else -> {
                    if (pos + 1 + len > length) return null
                    labels.add(String(data, pos + 1, len, Charsets.UTF_8))
                    pos += len + 1
                }
            }
        }
        return null
    }

    /**
     * The computer name of a NetBIOS node status answer to transactionId: the first unique
     * workstation or server name (suffix 0x00 or 0x20), trimmed, or null.
     */
    @JvmStatic
    fun parseNetBiosNodeStatusResponse(response: ByteArray, length: Int, transactionId: Int): String? {
        val end = minOf(length, response.size)
        try {
            if (end < 12 || u16(response, 0) != transactionId) return null
            if (u16(response, 2) and 0x8000 == 0 || u16(response, 6) < 1) return null
            var pos = skipName(response, 12, end)
            if (pos + 10 > end || u16(response, pos) != 33) return null
            pos += 10
            val count = response[pos].toInt() and 0xFF
            pos++
            for (i in 0 until count) {
                if (pos + 18 > end) return null
                val suffix = response[pos + 15].toInt() and 0xFF
                val group = response[pos + 16].toInt() and 0x80 != 0
                if (!group && (suffix == 0x00 || suffix == 0x20)) {
                    val name = String(response, pos, 15, Charsets.US_ASCII).trim { it <= ' ' }
                    if (name.isNotEmpty()) return name
                }
                pos += 18
            }
        } catch (_: IndexOutOfBoundsException) {
        }
        return null
    }

    /**
     * A looked-up name for address as it is shown: trimmed, without the trailing dot, or null when
     * it is blank, the address itself or still a reverse-lookup name.
     */
    @JvmStatic
    fun normalizeHostName(name: String?, address: String): String? {
        val host = sanitizeHost(name) ?: return null
        if (host.equals(address, ignoreCase = true)) return null
        if (host.endsWith(".in-addr.arpa", ignoreCase = true)) return null
        return host
    }

    /** A host name fit to show: trimmed, without a trailing dot, no control characters; else null. */
    @JvmStatic
    fun sanitizeHost(hostName: String?): String? {
        val host = hostName?.trim()?.trimEnd('.') ?: return null
        if (host.isEmpty() || host.length > 253) return null
        if (host.any { it < ' ' || it == '\u007f' }) return null
        return host
    }

    /**
     * The addresses to probe around localAddress: every host of its subnet but the network,
     * broadcast and local addresses. Subnets wider than /24 are scanned as the local /24. Gives the
     * hosts and the prefix length used.
     */
    @JvmStatic
    fun ipRangeHosts(prefixLength: Int, localAddress: String): Pair<List<String>, Int> {
        val local = parseIpv4(localAddress) ?: return Pair(emptyList(), prefixLength)
        val prefix = prefixLength.coerceIn(24, 32)
        val mask = (0xffff_ffffL shl (32 - prefix)) and 0xffff_ffffL
        val network = local and mask
        val broadcast = network or (mask.inv() and 0xffff_ffffL)
        val hosts = ArrayList<String>()
        var address = network + 1
        while (address < broadcast) {
            if (address != local) hosts.add(formatIpv4(address))
            address++
        }
        return Pair(hosts, prefix)
    }

    /**
     * A WS-Discovery ProbeMatches reply to messageId: the endpoint address, and the host names of
     * its transport addresses (XAddrs) that are names rather than IPv4 literals. Null for any
     * other message.
     */
    @JvmStatic
    fun parseProbeMatch(data: ByteArray, length: Int, messageId: String): Pair<String?, List<String>>? {
        val document = try {
            val factory = DocumentBuilderFactory.newInstance()
            factory.isNamespaceAware = true
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
            factory.newDocumentBuilder().parse(ByteArrayInputStream(data, 0, minOf(length, data.size)))
        } catch (_: Throwable) {
            return null
        }
        var relatesTo: String? = null
        var endpoint: String? = null
        var isMatch = false
        val names = ArrayList<String>()
        for (element in document.allElements()) {
            when (element.localName ?: element.nodeName) {
                "RelatesTo" -> relatesTo = element.textContent?.trim()
                "ProbeMatch" -> isMatch = true
                "Address" -> if (endpoint == null) endpoint = element.textContent?.trim()
                "XAddrs" -> element.textContent.orEmpty().split(' ', '\t', '\n', '\r')
                    .filter { it.isNotEmpty() }
                    .forEach { xaddr ->
                        val host = try { URI(xaddr).host } catch (_: Throwable) { null }
                        val clean = sanitizeHost(host?.trim('[', ']'))
                        if (clean != null && parseIpv4(clean) == null && ':' !in clean && clean !in names) names.add(clean)
                    }
            }
        }
        if (!isMatch || relatesTo != messageId) return null
        return Pair(endpoint, names)
    }
}
