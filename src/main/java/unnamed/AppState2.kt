package unnamed

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import org.jupnp.model.meta.Device
import org.jupnp.model.types.ServiceType

/**
 * The DLNA engine's state (DlnaDeviceHelper): the running UPnP service, the ContentDirectory
 * servers found so far (as live devices and as saved descriptors), recently failed endpoints and
 * one lock per device id.
 */
object AppState2 {
    /** The service a DLNA media server offers for browsing. */
    @JvmField
    val serviceKey = ServiceType("schemas-upnp-org", "ContentDirectory", 1)

    @JvmField
    val cachedPlaces = ConcurrentHashMap<String, Place>()

    @JvmField
    val cachedDevices = ConcurrentHashMap<String, Device<*, *, *>>()

    @JvmField
    val failedEndpoints = ConcurrentHashMap<String, FailedEndpoint>()

    @JvmField
    val descriptorLocks = ConcurrentHashMap<String, Mutex>()

    @JvmField
    @Volatile
    var appContext: Context? = null

    @JvmField
    @Volatile
    var protocolContext: ProtocolContext? = null
}

/** A saved device endpoint that could not be reached, and when (elapsed realtime). */
data class FailedEndpoint(val timestamp: Long, val url: String)
