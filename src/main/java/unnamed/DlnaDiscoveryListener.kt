package unnamed

import kotlinx.coroutines.channels.SendChannel
import org.jupnp.model.meta.RemoteDevice
import org.jupnp.model.types.ServiceType
import org.jupnp.registry.DefaultRegistryListener
import org.jupnp.registry.Registry

/**
 * Registry listener of a DLNA scan: each remote device that offers the wanted service is sent to
 * the scan's channel once (by its UDN), however often it is announced.
 */
class DlnaDiscoveryListener(
    private val serviceType: ServiceType,
    private val seenUdns: MutableSet<String>,
    private val discoveries: SendChannel<RemoteDevice>
) : DefaultRegistryListener() {
    override fun remoteDeviceAdded(registry: Registry, device: RemoteDevice) {
        if (device.findService(serviceType) != null && seenUdns.add(device.identity.udn.identifierString)) {
            discoveries.trySend(device)
        }
    }
}
