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
import unnamed.ActionDispatcher
import unnamed.DlnaDiscoveryListener
import unnamed.h88
import unnamed.na6
import unnamed.ns0
import unnamed.pw6

internal suspend fun scanDlnaPhotoDevices(
    createService: (DlnaDiscoveryListener) -> h88,
    startSearch: h88.() -> Unit,
    onDevice: (na6) -> Unit,
    capabilityTimeoutMillis: Long,
    clientInfo: ns0
) = coroutineScope {
    coroutineScope {
        // Unbounded, so sends from the listener never wait on the probing loop.
        val discoveries = Channel<na6>(Channel.UNLIMITED)
        val seenUdns = ConcurrentHashMap.newKeySet<String>()
        val listener = DlnaDiscoveryListener(
            pw6("schemas-upnp-org", "ContentDirectory", 1),
            seenUdns,
            discoveries
        )
        val controlPoint = createService(listener)

        try {
            withContext(Dispatchers.IO) {
                controlPoint.c()
                // Don't start the search if the scan was cancelled while c() ran.
                currentCoroutineContext().ensureActive()
                controlPoint.startSearch()
            }

            // At most four capability probes run at the same time.
            val probes = Semaphore(4)
            coroutineScope {
                // The channel is closed only in the finally block, so this loop ends only when the
                // scan is cancelled or fails; this scope waits for every launched probe before
                // returning.
                for (box in discoveries) {
                    launch {
                        val audioOnly = probes.withPermit {
                            dlnaAdvertisesOnlyAudio(box, capabilityTimeoutMillis, clientInfo, ActionDispatcher(controlPoint, 6.toByte()))
                        }
                        // Check again after the probe so no device is reported once the scan is
                        // cancelled.
                        currentCoroutineContext().ensureActive()
                        if (!audioOnly) {
                            onDevice(box)
                        }
                    }
                }
            }
        } finally {
            discoveries.close()
            // Detach the listener and shut the service down even if the scan was cancelled.
            withContext(NonCancellable + Dispatchers.IO) {
                try {
                    controlPoint.f?.o(listener)
                } finally {
                    // Runs even if detaching the listener throws.
                    controlPoint.b()
                }
            }
        }
    }
}
