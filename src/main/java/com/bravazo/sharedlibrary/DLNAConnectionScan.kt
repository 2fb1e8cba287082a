/*
 * Scans the network for UPnP devices with a ContentDirectory service and reports each one that the
 * capability probe does not mark as audio-only. A listener holding a set of seen UDNs passes
 * discovered devices into a channel. The service is started and searched on the IO dispatcher,
 * then each device taken from the channel gets its own probe coroutine. Cleanup closes the
 * channel, detaches the listener and shuts the service down, even under cancellation.
 */
package com.bravazo.sharedlibrary

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import org.jupnp.UpnpService
import org.jupnp.model.meta.RemoteDevice
import org.jupnp.model.profile.ClientInfo
import org.jupnp.model.types.ServiceType
import unnamed.DlnaDiscoveryListener

internal suspend fun scanDlnaPhotoDevices(
    createService: (DlnaDiscoveryListener) -> UpnpService,
    startSearch: UpnpService.() -> Unit,
    onDevice: (RemoteDevice) -> Unit,
    capabilityTimeoutMillis: Long,
    clientInfo: ClientInfo
) = coroutineScope {
    coroutineScope {
        // Unlimited capacity means slow probes never hold back the listener's sends; devices wait
        // here until the loop takes them.
        val discoveries = Channel<RemoteDevice>(Channel.UNLIMITED)
        val seenUdns = ConcurrentHashMap.newKeySet<String>()
        val listener = DlnaDiscoveryListener(
            ServiceType("schemas-upnp-org", "ContentDirectory", 1),
            seenUdns,
            discoveries
        )
        val controlPoint = createService(listener)

        try {
            withContext(Dispatchers.IO) {
                controlPoint.startup()
                // Don't start the search if the scan was cancelled while startup() ran.
                currentCoroutineContext().ensureActive()
                controlPoint.startSearch()
            }

            // At most four capability probes run at the same time.
            val probes = Semaphore(4)
            // This scope waits for every launched probe, so the finally block runs only after all
            // probes finish or are cancelled.
            coroutineScope {
                // Suspends until a device arrives and ends only when the channel is closed or the
                // scan is cancelled.
                for (box in discoveries) {
                    launch {
                        val audioOnly = probes.withPermit {
                            DlnaCapabilities.dlnaAdvertisesOnlyAudio(box, capabilityTimeoutMillis, clientInfo, controlPoint.controlPoint)
                        }
                        // A probe that returns after cancellation does not report its device.
                        currentCoroutineContext().ensureActive()
                        if (!audioOnly) {
                            onDevice(box)
                        }
                    }
                }
            }
        } finally {
            // After closing, later sends from the listener fail instead of queueing.
            discoveries.close()
            // Detach the listener and shut the service down even if the scan was cancelled.
            withContext(NonCancellable + Dispatchers.IO) {
                // The nested finally still shuts the service down if removing the listener throws;
                // a null registry skips removal.
                try {
                    controlPoint.registry?.removeListener(listener)
                } finally {
                    controlPoint.shutdown()
                }
            }
        }
    }
}
