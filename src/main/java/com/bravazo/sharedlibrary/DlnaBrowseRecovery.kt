/*
 * Decides whether a failed DLNA browse call is worth retrying, finds a device that matches a UDN
 * and offers ContentDirectory Browse, and wraps a browse attempt in staged reconnects.
 * `isRetryableError` walks the exception's cause chain. `recoverDlnaBrowseDevice` queries the
 * caller's device sources in a fixed order until one yields a browsable match.
 * `withDlnaBrowseRecovery` runs the attempt, then a targeted reconnect and retry, then a full
 * reconnect and a final retry. Each stage consults `isRetryableError` before going on.
 */
package com.bravazo.sharedlibrary

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import org.jupnp.model.meta.Device
import org.jupnp.model.types.ServiceType
import unnamed.Logger

object DlnaBrowseRecovery {
    @JvmField
    val contentDirectoryService = ServiceType("schemas-upnp-org", "ContentDirectory", 1)

    /**
     * Returns false for cancellation or when any cause in the chain is a DLNABrowseException or
     * DLNARequestWriteException; otherwise true, e.g. an IOException wrapping a
     * DLNARequestWriteException gives false.
     */
    fun isRetryableError(e: Throwable): Boolean {
        if (e is CancellationException) return false

        // Walk the cause chain, stopping on cycles.
        var hasBrowseException = false
        val seenForBrowse = HashSet<Throwable>()
        var cause: Throwable? = e
        // add returns false for an already-seen cause, so a cause chain that loops back on itself
        // ends the walk.
        while (cause != null && seenForBrowse.add(cause)) {
            if (cause is DLNABrowseException) {
                hasBrowseException = true
                break
            }
            cause = cause.cause
        }
        if (hasBrowseException) return false

        var hasWriteException = false
        val seenForWrite = HashSet<Throwable>()
        cause = e
        while (cause != null && seenForWrite.add(cause)) {
            if (cause is DLNARequestWriteException) {
                hasWriteException = true
                break
            }
            cause = cause.cause
        }
        return !hasWriteException
    }

    /**
     * A null device, a missing ContentDirectory service or a missing Browse action all give false.
     */
    fun supportsBrowse(device: Device<*, *, *>?): Boolean =
        device?.findService(contentDirectoryService)?.getAction("Browse") != null

    suspend fun recoverDlnaBrowseDevice(
        deviceUUID: String,
        istrying: Boolean,
        deviceProvider: () -> Device<*, *, *>?,
        freshAllDevices: suspend () -> Device<*, *, *>?,
        freshDeviceForUUID: suspend (Boolean) -> Device<*, *, *>?,
        onBrowsableDeviceFound: (Device<*, *, *>) -> Unit,
    ): Device<*, *, *>? {
        // Last matching device that has a ContentDirectory but no Browse action.
        var nonBrowsableDevice: Device<*, *, *>? = null

        fun findBrowsableDevice(device: Device<*, *, *>?): Device<*, *, *>? {
            // Rejects null devices and devices whose UDN string differs from deviceUUID, so only
            // the requested device is ever returned.
            if (device?.identity?.udn?.identifierString != deviceUUID) return null
            device.findService(contentDirectoryService) ?: return null
            // Fires for every matching device that has ContentDirectory, even when Browse is
            // missing.
            onBrowsableDeviceFound(device)
            return when {
                supportsBrowse(device) -> device
                else -> {
                    nonBrowsableDevice = device
                    null
                }
            }
        }

        // Sources are tried as cached, full refresh, then cached again, so the provider is re-read
        // after the refresh has run.
        findBrowsableDevice(deviceProvider())?.let { return it }
        findBrowsableDevice(freshAllDevices())?.let { return it }
        findBrowsableDevice(deviceProvider())?.let { return it }

        // With istrying, reconnects use init state true first and then false; otherwise only true
        // is used.
        val reconnectInitStates = when {
            istrying -> listOf(true, false)
            else -> listOf(true)
        }

        for (ist in reconnectInitStates) {
            val freshDevice = freshDeviceForUUID(ist)
            findBrowsableDevice(freshDevice)?.let { return it }

            // When the reconnect returned the right device with ContentDirectory but without
            // Browse, the full list and the provider are checked once more before the next pass.
            if (freshDevice?.identity?.udn?.identifierString == deviceUUID && freshDevice.findService(contentDirectoryService) != null) {
                findBrowsableDevice(freshAllDevices())?.let { return it }
                findBrowsableDevice(deviceProvider())?.let { return it }
            }
        }

        // With istrying, a match that lacked Browse becomes a DLNABrowseException;
        // isRetryableError reports that as not retryable.
        if (istrying) {
            val description = nonBrowsableDevice
            if (description != null) {
                throw DLNABrowseException(description, false, null)
            }
        }

        return null
    }

    suspend fun <T> withDlnaBrowseRecovery(
        attempt: suspend () -> T,
        reconnectForRetry: suspend (Boolean) -> Boolean,
    ): T {
        try {
            coroutineContext.ensureActive()
            val error = try {
                // A successful attempt returns straight away, so only a retryable failure is
                // stored in error.
                return attempt()
            } catch (e: Throwable) {
                coroutineContext.ensureActive()
                if (!DlnaBrowseRecovery.isRetryableError(e)) throw e
                e
            }

            try {
                // A false result skips the targeted retry and goes on to the full reconnect.
                if (reconnectForRetry(false)) {
                    coroutineContext.ensureActive()
                    return attempt()
                }
            } catch (retryError: Throwable) {
                coroutineContext.ensureActive()
                if (!DlnaBrowseRecovery.isRetryableError(retryError)) throw retryError
                // A retryable failure of the targeted retry is only logged; the first error stays
                // the one that is rethrown later.
                Logger.i("DLNA targeted reconnect retry failed", retryError)
            }

            coroutineContext.ensureActive()
            if (!reconnectForRetry(true)) {
                // When the full reconnect fails, the first attempt's error is thrown, not the
                // error from the targeted retry.
                throw error
            }
            coroutineContext.ensureActive()

            return attempt()
        } finally {
            // In a cancelled coroutine this throws CancellationException, even after attempt
            // produced a result.
            coroutineContext.ensureActive()
        }
    }
}
