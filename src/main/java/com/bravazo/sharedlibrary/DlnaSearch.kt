package com.bravazo.sharedlibrary

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import org.jupnp.model.meta.Device
import org.jupnp.model.types.UDN
import org.jupnp.registry.Registry
import unnamed.SearchCallback

/**
 * Searches the network for the DLNA server with this UDN and waits up to timeoutMs for it to
 * appear in the registry; null when it does not answer in time or the search failed.
 */
internal suspend fun searchDlnaDevice(
    registry: Registry,
    id: String,
    timeoutMs: Long,
    callback: SearchCallback,
): Device<*, *, *>? {
    callback.start()
    return withTimeoutOrNull(timeoutMs) {
        var device: Device<*, *, *>? = registry.getDevice(UDN(id), false)
        while (device == null && !callback.failed) {
            delay(100L)
            device = registry.getDevice(UDN(id), false)
        }
        device
    }
}
