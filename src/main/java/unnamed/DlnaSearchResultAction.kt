package unnamed

import com.bravazo.sharedlibrary.DlnaCapabilities
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.jupnp.UpnpService
import org.jupnp.model.message.header.UDNHeader
import org.jupnp.model.meta.RemoteDevice
import org.jupnp.model.types.ServiceType
import org.jupnp.model.types.UDN
import org.jupnp.registry.DefaultRegistryListener
import org.jupnp.registry.Registry

/**
 * Searches the network for the one device with UDN [url] that offers [serviceType]: it listens on
 * the UPnP registry, sends a search for that UDN and resumes with the first such device to appear.
 * Cancelling (the caller's timeout) removes the listener.
 */
class DlnaSearchResultAction(
    val service: UpnpService,
    val network: DlnaCapabilities,
    val url: String,
    val serviceType: ServiceType
) {
    suspend fun find(): DlnaSearchResult? = suspendCancellableCoroutine { continuation ->
        val listener = object : DefaultRegistryListener() {
            override fun remoteDeviceAdded(registry: Registry, device: RemoteDevice) {
                if (device.identity.udn.identifierString == url && device.findService(serviceType) != null) {
                    registry.removeListener(this)
                    if (continuation.isActive) continuation.resume(DlnaSearchResult(device))
                }
            }
        }
        service.registry.addListener(listener)
        continuation.invokeOnCancellation { service.registry.removeListener(listener) }
        service.controlPoint.search(UDNHeader(UDN(url)))
    }
}
