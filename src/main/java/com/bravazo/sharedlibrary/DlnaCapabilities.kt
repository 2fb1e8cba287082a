/*
 * Probes a UPnP device through ConnectionManager GetProtocolInfo to learn whether its sink accepts
 * only audio formats. `dispatch` turns the jupnp callback into a suspending call and yields the
 * Sink string. `isAudioOnlyProtocolInfo` then checks every comma-separated protocolInfo entry. A
 * missing service, a failed action or a timeout all end as false, never as an exception.
 */
package com.bravazo.sharedlibrary

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.jupnp.controlpoint.ActionCallback
import org.jupnp.controlpoint.ControlPoint
import org.jupnp.model.action.ActionInvocation
import org.jupnp.model.message.UpnpResponse
import org.jupnp.model.meta.Action
import org.jupnp.model.meta.Device
import org.jupnp.model.meta.Service
import org.jupnp.model.profile.ClientInfo
import org.jupnp.model.types.ServiceType

object DlnaCapabilities {

    // A single `audio/...` MIME type in any case, including `audio/*`, with any parameters
    // (`audio/L16;rate=44100;channels=2`).
    private val audioMimeRegex = Regex("audio/(?:\\*|[a-z0-9!#$&^_.+\\-]+)(?:;.*)?", RegexOption.IGNORE_CASE)

    /**
     * Best-effort device capability probe via ConnectionManager/GetProtocolInfo.
     *
     * Returns false when the service or action is missing, or when the probe times out.
     */
    suspend fun dlnaAdvertisesOnlyAudio(
        device: Device<*, *, *>,
        timeout: Long,
        parseExecutor: ClientInfo?,
        dispatcher: ControlPoint
    ): Boolean {
        val ConnectionManagerService = ServiceType("schemas-upnp-org", "ConnectionManager", 1)
        val service = device.findService(ConnectionManagerService) ?: return false
        val getProtocolInfo = service.getAction("GetProtocolInfo") ?: return false

        // withTimeoutOrNull yields null on timeout, and the comparison with true turns that null
        // into false.
        return withTimeoutOrNull(timeout) {
            isAudioOnlyProtocolInfo(dispatch(dispatcher, getProtocolInfo, parseExecutor))
        } == true
    }

    /** Runs the action on the control point and returns its Sink output; null when it fails. */
    private suspend fun dispatch(controlPoint: ControlPoint, action: Action<*>, clientInfo: ClientInfo?): String? =
        suspendCancellableCoroutine { continuation ->
            @Suppress("UNCHECKED_CAST")
            val invocation = ActionInvocation(action as Action<Service<*, *>>, clientInfo)
            // execute returns a Future, which is kept so that cancelling the coroutine can also
            // cancel the request.
            val future = controlPoint.execute(object : ActionCallback(invocation) {
                override fun success(invocation: ActionInvocation<*>) {
                    // A missing Sink output resumes with null, which isAudioOnlyProtocolInfo
                    // treats as false.
                    continuation.resume(invocation.getOutput("Sink")?.value as String?)
                }

                override fun failure(invocation: ActionInvocation<*>, operation: UpnpResponse?, defaultMsg: String?) {
                    // A failure resumes with null instead of an exception, so a failed probe reads
                    // as not audio-only.
                    continuation.resume(null)
                }
            })
            // The timeout in dlnaAdvertisesOnlyAudio cancels this coroutine, and that cancels the
            // pending request.
            continuation.invokeOnCancellation { future?.cancel(true) }
        }

    @JvmStatic
    fun isAudioOnlyProtocolInfo(sink: String?): Boolean {
        if (sink.isNullOrBlank()) return false
        val entries = sink.split(',')
        for (entry in entries) {

            // limit = 4 keeps any further colons inside the fourth field. A trailing comma yields
            // an empty entry with one part, so the whole check fails.
            val parts = entry.trim().split(':', limit = 4).map { it.trim() }
            if (parts.size != 4) return false
            if (parts.any { it.isEmpty() }) return false
            val mime = parts[2]
            // matches needs the whole MIME field to fit the pattern, so "text/audio/x" is
            // rejected.
            if (!audioMimeRegex.matches(mime)) return false
        }
        return true
    }

    /**
     * Compares the model name and the UDN string without regard to case. Missing details become
     * empty strings, which contain neither marker.
     */
    internal fun isSonosDevice(device: Device<*, *, *>): Boolean {
        val modelName = device.details?.modelDetails?.modelName ?: ""
        val uuid = device.identity?.udn?.identifierString ?: ""
        return modelName.contains("sonos", ignoreCase = true) || uuid.contains("RINCON_", ignoreCase = true)
    }
}
