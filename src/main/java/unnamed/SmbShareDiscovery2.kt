/*
 * Turns the blocking discover call into a suspend function: it checks for cancellation first, runs
 * discover on the calling thread, and cancels the discovery through a handler when the coroutine
 * is cancelled.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.SmbShareDiscovery2
import unnamed.SmbShareDiscoveryResult

suspend fun SmbShareDiscovery2.discoverSuspending(): SmbShareDiscoveryResult = coroutineScope {
    ensureActive()
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation(DiscoveryCancelHandler(this@discoverSuspending, 3))
        try {
            val result = discover()
            // Checking isActive avoids resuming a continuation that cancellation has already
            // completed.
            if (continuation.isActive) {
                continuation.resume(result)
            }
        } catch (error: Throwable) {
            if (continuation.isActive) {
                // A cancellation thrown by discover cancels the coroutine instead of surfacing as
                // an ordinary failure.
                if (error is CancellationException) {
                    continuation.cancel(error)
                } else {
                    continuation.resumeWithException(error)
                }
            }
        }
    }
}

/**
 * Cancellation handler of a suspended SMB share discovery (kind 3): cancelling the coroutine
 * cancels the blocking discovery, which closes its connection.
 */
class DiscoveryCancelHandler(private val discovery: SmbShareDiscovery2, private val kind: Int) : (Throwable?) -> Unit {
    /**
     * Runs on the thread that cancels the coroutine, while discover may still be blocking on
     * another.
     */
    override fun invoke(cause: Throwable?) {
        discovery.cancel()
    }
}
