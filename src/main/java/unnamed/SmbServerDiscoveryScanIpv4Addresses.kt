/*
 * Probes each address once with at most concurrency coroutines, calling onOpen for every address
 * whose probe returns true.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun scanIpv4Addresses(
    addresses: List<String>,
    concurrency: Int,
    probe: suspend (String) -> Boolean,
    onOpen: suspend (String) -> Unit
) {
    coroutineScope {
        if (addresses.isEmpty() || concurrency <= 0) return@coroutineScope
        val queue = Channel<String>(Channel.UNLIMITED)
        for (address in addresses) {
            queue.trySend(address)
        }
        // Closing the filled queue lets each worker's loop end once it runs dry.
        queue.close()
        // Three addresses with concurrency 8 start only three workers.
        val workers = Math.min(concurrency, addresses.size)
        // Each worker drains the shared queue until it is empty
        repeat(workers) {
            launch {
                for (address in queue) {
                    if (probe(address)) {
                        onOpen(address)
                    }
                }
            }
        }
    }
}
