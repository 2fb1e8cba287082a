package com.bravazo.sharedlibrary

import kotlinx.coroutines.withTimeoutOrNull
import unnamed.ActionDispatcher
import unnamed.Device
import unnamed.ParseExecutor
import unnamed.RegexPattern
import unnamed.ServiceType
import unnamed.UpnpDevice

/**
 * Checks what a UPnP device advertises and whether it matches known device names, with no network
 * state of its own.
 */
object DlnaCapabilities {

    // A single `audio/...` MIME type, including `audio/*`.
    private val audioMimeRegex = RegexPattern("audio/(?:\\*|[a-z0-9!#$&^_.+\\-]+)", 0)

    /**
     * Best-effort device capability probe via ConnectionManager/GetProtocolInfo.
     *
     * Returns false when the service or action is missing, or when the probe times out.
     */
    suspend fun dlnaAdvertisesOnlyAudio(
        device: UpnpDevice,
        timeout: Long,
        parseExecutor: ParseExecutor?,
        dispatcher: ActionDispatcher
    ): Boolean {
        val ConnectionManagerService = ServiceType("schemas-upnp-org", "ConnectionManager", 1)
        val service = device.findServiceByType(ConnectionManagerService) ?: return false
        val getProtocolInfo = service.findAction("GetProtocolInfo") ?: return false

        // withTimeoutOrNull yields null on timeout, and "== true" turns that null into false.
        return withTimeoutOrNull(timeout) {
            isAudioOnlyProtocolInfo(dispatcher.dispatch(getProtocolInfo, parseExecutor))
        } == true
    }

    internal fun isAudioOnlyProtocolInfo(sink: String?): Boolean {
        // A null or blank list counts as not audio-only.
        if (sink.isNullOrBlank()) return false
        val entries = sink.split(',')
        for (entry in entries) {

            // The limit of 4 keeps any colons in the fourth field inside it. For example
            // "http-get:*:audio/mpeg:*" gives the MIME type "audio/mpeg".
            val parts = entry.trim().split(':', limit = 4).map { it.trim() }
            // One malformed or non-audio entry makes the whole list fail.
            if (parts.size != 4) return false
            if (parts.any { it.isEmpty() }) return false
            val mime = parts[2]
            if (!audioMimeRegex.matches(mime)) return false
        }
        return true
    }

    internal fun isSonosDevice(device: Device): Boolean {
        // Missing details or identity become empty strings, which never match.
        val modelName = device.details?.modelName as String? ?: ""
        val uuid = device.identity?.udn?.uuid ?: ""
        return modelName.contains("sonos", ignoreCase = true) || uuid.contains("RINCON_", ignoreCase = true)
    }
}
