package unnamed

import android.content.Context
import org.jupnp.UpnpService
import org.jupnp.model.message.header.STAllHeader
import org.jupnp.model.message.header.UDNHeader
import org.jupnp.model.types.UDN

/**
 * Sends the UPnP search (M-SEARCH) for one DLNA server: a targeted search asks for the device's
 * UDN only, any other search asks every device to answer. maxTime is the answer window in seconds.
 */
class SearchCallback(
    val context: Context,
    val isProactiveSearch: Boolean,
    val service: UpnpService,
    val id: String,
    val maxTime: Long,
) {
    fun start() {
        val header = if (isProactiveSearch) UDNHeader(UDN(id)) else STAllHeader()
        service.controlPoint.search(header, maxTime.toInt().coerceIn(1, 120))
    }

    /** Set when the search failed: the caller stops waiting for an answer. */
    @Volatile var failed = false

    fun fail(error: Throwable?) {
        failed = true
    }
}
