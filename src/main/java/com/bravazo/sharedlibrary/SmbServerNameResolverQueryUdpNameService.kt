/*
 * Sends one UDP datagram from a socket bound to the given network and local IPv4 address, then
 * waits up to timeoutMs for a reply from the expected host and port that the caller's parse
 * function accepts. It runs on the IO dispatcher, and a handler on the job closes the socket so
 * that a blocked receive ends when the coroutine is cancelled. Timeouts, socket errors and other
 * failures yield null, while cancellation is rethrown.
 */
package com.bravazo.sharedlibrary

import android.net.Network
import android.os.SystemClock
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

@OptIn(InternalCoroutinesApi::class)
internal suspend fun queryUdpNameService(
    network: Network,
    localAddress: Inet4Address,
    destinationAddress: String,
    destinationPort: Int,
    query: ByteArray,
    timeoutMs: Int,
    expectedSourceAddress: String,
    parse: (ByteArray, Int) -> String?,
): String? = withContext(Dispatchers.IO) {
    val socket = DatagramSocket(null)
    // Closing the socket unblocks a pending receive when the job completes or is cancelled.
    val socketJobHandle = currentCoroutineContext()[Job]?.invokeOnCompletion(onCancelling = true) {
        socket.close()
    }

    try {
        // The socket is tied to the network before the local bind, so its traffic goes over that
        // network.
        network.bindSocket(socket)
        socket.reuseAddress = true
        socket.bind(InetSocketAddress(localAddress, 0))

        val destination = InetSocketAddress(
            InetAddress.getByName(destinationAddress),
            destinationPort,
        )
        socket.send(DatagramPacket(query, query.size, destination))

        val deadline = SystemClock.elapsedRealtime() + timeoutMs.toLong()
        while (currentCoroutineContext().isActive) {
            val remainingMs = deadline - SystemClock.elapsedRealtime()
            if (remainingMs <= 0L) {
                return@withContext null
            }

            // The timeout is recomputed from the shared deadline on each pass and kept at least 1,
            // because 0 would mean waiting forever; for example, timeoutMs 650 with 40 ms left
            // gives 40.
            socket.soTimeout = remainingMs.coerceAtMost(timeoutMs.toLong()).toInt().coerceAtLeast(1)
            val response = ByteArray(2048)
            val packet = DatagramPacket(response, response.size)

            try {
                socket.receive(packet)
            } catch (_: SocketTimeoutException) {
                return@withContext null
            } catch (_: SocketException) {
                // If the job was cancelled, the handler's close raises this exception, and
                // ensureActive rethrows it as cancellation; otherwise the result is null.
                currentCoroutineContext().ensureActive()
                return@withContext null
            }

            // Replies from other senders or ports, and replies the parser rejects, are skipped,
            // and the loop waits again within the same deadline.
            val from = packet.address as? Inet4Address ?: continue
            if (from.hostAddress != expectedSourceAddress || packet.port != destinationPort) {
                continue
            }

            val parsed = parse(packet.data, packet.length)
            if (parsed != null) {
                return@withContext parsed
            }
        }

        null
    } catch (ex: CancellationException) {
        throw ex
    } catch (_: Throwable) {
        currentCoroutineContext().ensureActive()
        null
    } finally {
        socketJobHandle?.dispose()
        try {
            socket.close()
        } catch (_: Throwable) {
        }
    }
}
