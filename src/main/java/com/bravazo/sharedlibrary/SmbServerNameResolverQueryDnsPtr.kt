/*
 * Turns the callback-based DnsResolver.rawQuery into a suspend call that yields the PTR name for a
 * prebuilt query, or null. Cancelling the coroutine cancels the platform query through a
 * CancellationSignal. Each way the call can end (an answer, an error or a throw while starting)
 * resumes the continuation behind an isActive check.
 */
package com.bravazo.sharedlibrary

import android.net.DnsResolver
import android.net.Network
import android.os.CancellationSignal
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.CallbackExecutor
import unnamed.DnsWire

internal suspend fun queryDnsPtr(
    network: Network,
    query: ByteArray,
    transactionId: Int,
): String? = suspendCancellableCoroutine { continuation ->
    val cancellationSignal = CancellationSignal()
    continuation.invokeOnCancellation {
        cancellationSignal.cancel()
    }
    try {
        DnsResolver.getInstance().rawQuery(
            network,
            query,
            DnsResolver.FLAG_EMPTY,
            CallbackExecutor,
            cancellationSignal,
            object : DnsResolver.Callback<ByteArray> {
                override fun onAnswer(answer: ByteArray, rcode: Int) {
                    // Any nonzero response code gives null without parsing the answer.
                    val name = if (rcode == 0) {
                        DnsWire.parsePtrResponse(answer, transactionId)
                    } else {
                        null
                    }
                    // The guard keeps a late callback from resuming a continuation that was
                    // already cancelled or resumed.
                    if (continuation.isActive) {
                        continuation.resume(name)
                    }
                }

                override fun onError(error: DnsResolver.DnsException) {
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            }
        )
    } catch (_: Throwable) {
        // A failure while starting the query ends the call with null instead of propagating.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
