/*
 * Tracks UPnP media servers that offer the AppState2.serviceKey service, turns each into a saved
 * Place record, and finds a saved server again by its UDN when it is needed. getService starts one
 * shared protocol context on first use, attaches the registry listener and replays devices already
 * known through onDeviceFound. Registry adds and updates also reach onDeviceFound, and cacheDevice
 * stores the result in the AppState2 maps and in DlnaStore preferences. findDevice tries the
 * registry, then the in-memory cache, then hands a descriptor-URL fetch and a timed search to
 * DlnaBrowseRecovery. All shared state lives in AppState2: devices, places, failed endpoints and
 * per-id mutexes.
 */
package com.bravazo.sharedlibrary

import android.content.Context
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.ActionDispatcher2
import unnamed.ActionHandler
import unnamed.AppState2
import unnamed.DispatchingTask
import unnamed.DlnaStore
import unnamed.DlnaUtils
import unnamed.FeatureFlags
import unnamed.FailedEndpoint
import unnamed.Logger6
import unnamed.Place
import unnamed.ProtocolConfig
import unnamed.ProtocolContext
import unnamed.SearchCallback
import unnamed.WizardDlnaUpdater
import java.net.URI
import org.jupnp.UpnpService
import org.jupnp.model.profile.ClientInfo
import org.jupnp.model.meta.Device
import org.jupnp.model.meta.RemoteDevice
import org.jupnp.model.meta.RemoteDeviceIdentity
import org.jupnp.model.meta.RemoteService
import org.jupnp.protocol.RetrieveRemoteDescriptors
import java.net.URL
import org.jupnp.model.types.UDN
import org.jupnp.registry.DefaultRegistryListener
import org.jupnp.registry.Registry
import org.jupnp.registry.RegistryListener
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

object DlnaDeviceHelper
{
	/** Every device the registry adds or refreshes goes through onDeviceFound. */
	@JvmField
	val listener: RegistryListener = object : DefaultRegistryListener()
	{
		override fun remoteDeviceAdded(registry: Registry, device: RemoteDevice)
		{
			onDeviceFound(device)
		}

		override fun remoteDeviceUpdated(registry: Registry, device: RemoteDevice)
		{
			onDeviceFound(device)
		}
	}

	// Builds a Place from a device, using the descriptor URL and the serviceKey service for the
	// URL fields. Any step that throws is logged and leaves its field null, so a partly filled
	// Place is still returned.
	@JvmStatic
	fun createDescriptor(ou: Device<*, *, *>): Place
	{
		val id = ou.identity.udn.identifierString
		var url: String? = null
		if (ou is RemoteDevice)
		{
			val m = ou
			val resources = m.icons
			if (!resources.isEmpty())
			{
				try
				{
					val res = resources[0]
					val url1 = if (res.uri == null) null else res.uri.toString()
					url =
							if (url1 != null && url1.startsWith("http")) res.uri.toString() else {
								val location = m.identity.descriptorURL.toString()
								location.substring(0, location.indexOf("/", 8)) + (if (res.uri.toString().startsWith("/")) "" else "/") + res.uri
							}
				}
				catch (t: Throwable)
				{
					Logger6.error(null, t)
				}
			}
		}

		val type = ou.details

		val deviceType = DlnaUtils.detectDeviceType(type)

		var contentDirectoryUrl: String? = null
		var connectionManagerUrl: String? = null
		var renderingControlUrl: String? = null
		var iconUrl: String? = null
		var baseUri: String? = null
		if (ou is RemoteDevice)
		{
			val m: RemoteDevice = ou
			try
			{
				val uri = m.identity.descriptorURL
				baseUri = uri?.toString()
				if (baseUri != null)
				{
					val locationUri = URI(baseUri)
					val authority = locationUri.host
					val port = locationUri.port
					val scheme = locationUri.scheme
					iconUrl = scheme + "://" + authority + (if (port >= 0) ":$port" else "")
				}

				val service = m.findService(AppState2.serviceKey)

				if (service != null)
				{
					try
					{
						// normalizeURI resolves the control URI against the device. If it throws,
						// resolveUrl joins it to baseUri instead.
						contentDirectoryUrl = ou.normalizeURI(service.controlURI).toString()
					}
					catch (t: Throwable)
					{
						Logger6.error(null, t)
						contentDirectoryUrl = resolveUrl(baseUri, service.controlURI?.toString())
					}
					try
					{
						renderingControlUrl = ou.normalizeURI(service.eventSubscriptionURI).toString()
					}
					catch (t: Throwable)
					{
						try
						{
							Logger6.error(null, t)
							renderingControlUrl = resolveUrl(baseUri, service.eventSubscriptionURI?.toString())
						}
						catch (t: Throwable)
						{
							Logger6.error(null, t)
						}
					}
				}
			}
			catch (t: Throwable)
			{
				Logger6.error(null, t)
			}
		}

		// A missing icon is stored as an empty string, while the other URL fields may stay null.
		val descriptor = Place(deviceType, id, ou.details.friendlyName, url ?: "", baseUri, contentDirectoryUrl, renderingControlUrl, iconUrl)

		return descriptor
	}


	// Merges three sources for one id: the saved connection list, the active connection, then
	// AppState2.cachedPlaces. Each later match is merged onto what was found before, or stands
	// alone if nothing was found yet. Returns null when no source has the id.
	@JvmStatic
	fun findDescriptor(context: Context, id: String): Place?
	{
		val connections = getPreferences(context).getConnectionList()
		var descriptor: Place? = null

		for (conn in connections)
		{
			if (conn?.id == id)
			{
				descriptor = conn
				break
			}
		}

		val activeConn = getPreferences(context).getActiveConnection()
		if (activeConn?.id == id)
		{
			descriptor = descriptor?.merge(activeConn) ?: activeConn
		}

		val descriptor2 = AppState2.cachedPlaces[id]
		if (descriptor2 != null)
		{
			descriptor = descriptor?.merge(descriptor2) ?: descriptor2
		}

		return descriptor
	}

	// Each call wraps the default shared preferences in a new DlnaStore.
	@JvmStatic
	fun getPreferences(context: Context): DlnaStore
	{
		return DlnaStore(PreferenceManager.getDefaultSharedPreferences(context))
	}

	// Returns the registry's device for this UDN only if it supports browsing. A null registry
	// gives null. Any exception, including a registry device that is not a RemoteDevice, is logged
	// and also gives null.
	@JvmStatic
	fun findRegistryDevice(registry: Registry?, id: String): RemoteDevice?
	{
		return try
		{
			(registry?.getDevice(UDN(id), false) as RemoteDevice?)?.let { device ->
				if (DlnaBrowseRecovery.supportsBrowse(device))
					device
				else
					null
			}
		}
		catch (ex: Throwable)
		{
			Logger6.error(null, ex)
			null
		}
	}

	@JvmStatic
	fun cacheDevice(context: Context, ou: Device<*, *, *>)
	{
		try
		{
			val descriptor = createDescriptor(ou)

			// Only browsable devices enter cachedDevices and clear their failed-endpoint entry.
			// Every device still gets a Place that is cached and persisted.
			if (DlnaBrowseRecovery.supportsBrowse(ou))
			{
				AppState2.cachedDevices[descriptor.id] = ou
				AppState2.failedEndpoints.remove(descriptor.id)
			}
			AppState2.cachedPlaces[descriptor.id] = descriptor

			getPreferences(context).updateConnection(descriptor, DispatchingTask(context, ou, 5))
		}
		catch (ex: Throwable)
		{
			Logger6.error(null, ex)
		}
	}

	// Accepts only devices that expose the serviceKey service and are not Sonos devices. Errors
	// are logged and never reach the registry listener.
	@JvmStatic
	fun onDeviceFound(ou: Device<*, *, *>)
	{
		try
		{
			val serviceInfo = ou.findService(AppState2.serviceKey)

			if (serviceInfo != null && !DlnaCapabilities.isSonosDevice(ou))
			{
				Logger6.info("Alex - DLNA server found: ${ou.details.friendlyName} (${ou.identity.udn.identifierString})")

				val context = AppState2.appContext
				if (context != null)
				{
					cacheDevice(context, ou)
				}
				else
				{
					// No application context yet: cache in memory only.
					val descriptor = createDescriptor(ou)

					if (DlnaBrowseRecovery.supportsBrowse(ou))
					{
						AppState2.cachedDevices[descriptor.id] = ou
					}
					AppState2.cachedPlaces[descriptor.id] = descriptor
				}
			}
		}
		catch (ex: Throwable)
		{
			Logger6.error(null, ex)
		}
	}

	fun resolveUrl(baseUrl: String?, path: String?): String?
	{
		return try
		{
			if (path.isNullOrBlank()) return null
			val uri = URI(path)
			if (uri.isAbsolute) return uri.toString()

			if (baseUrl.isNullOrBlank()) return path
			val base = URI(baseUrl)
			val resolved = base.resolve(uri)
			resolved.toString()
		}
		catch (ex: Throwable)
		{
			Logger6.error(null, ex)
			path
		}
	}

	// Holds a Wi-Fi multicast lock while action runs. The lock is not reference-counted, so the
	// single release in finally frees it. If it cannot be acquired, the failure is logged and
	// action still runs.
	fun withMulticastLock(context: Context, lockTag: String, action: () -> Unit)
	{
		val appContext = context.applicationContext
		var multicastLock: WifiManager.MulticastLock? = null

		try
		{
			multicastLock = (appContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.createMulticastLock(lockTag)?.apply {
				setReferenceCounted(false)
			}
			if (multicastLock?.isHeld != true)
			{
				multicastLock?.acquire()
			}
		}
		catch (ex: Throwable)
		{
			Logger6.error("Unable to acquire multicast lock", ex)
		}

		try
		{
			action()
		}
		finally
		{
			try
			{
				if (multicastLock?.isHeld == true)
				{
					multicastLock.release()
				}
			}
			catch (ex: Throwable)
			{
				Logger6.error("Unable to release multicast lock", ex)
			}
		}
	}

	/**
	 * Starts runDiscovery for the wizard's DLNA page on the main thread, where its list is
	 * updated; the page cancels the returned job when the wizard ends.
	 */
	@JvmStatic
	fun startDiscovery(context: Context, updater: WizardDlnaUpdater): Job =
			CoroutineScope(Dispatchers.Main).launch { runDiscovery(context, updater) }

	suspend fun runDiscovery(context: Context, updater: WizardDlnaUpdater)
	{
		// The scan makes its own UPnP service for the registry listener (ActionHandler kind 0),
		// searches under the multicast lock (kind 1) and hands each ContentDirectory server found
		// to the wizard's list (ActionDispatcher2 kind 1).
		scanDlnaPhotoDevices(
				{ listener -> ActionHandler(context, 0).invoke(listener) as UpnpService },
				{ ActionHandler(context, 1).invoke(this) },
				{ device -> ActionDispatcher2(context, updater, 1).invoke(device) },
				3_000L,
				ClientInfo())
	}

	// find endpoint by saved descriptor.  lookups for the same id are serialized.
	suspend fun findBySavedDescriptor(context: Context, service: UpnpService, id: String): RemoteDevice?
	{
		// One Mutex per id, so only one recovery for a given id runs at a time.
		val mutex = AppState2.descriptorLocks.getOrPut(id) { Mutex() }
		return mutex.withLock {
			// The return inside the inline withLock lambda leaves the whole function, and withLock
			// still releases the mutex.
			findRegistryDevice(service.registry, id)?.let { return it }

			val descriptor = findDescriptor(context, id)
			val url = descriptor?.url

			if (url == null)
			{
				Logger6.info("findBySavedDescriptor has no usable descriptor for $id")
				return null
			}

			val failed = AppState2.failedEndpoints[id]
			// Skips an endpoint whose last failure had the same URL less than 30000 ms ago on the
			// elapsedRealtime clock. A failure at 100000 checked at 120000 differs by 20000, so it
			// is skipped. A changed URL is tried at once.
			if (failed?.url == url.toString() && SystemClock.elapsedRealtime() - failed.timestamp < 30000)
			{
				Logger6.info("findBySavedDescriptor skipping recently failed endpoint $url for $id")
				return null
			}

			Logger6.info("findBySavedDescriptor contacting $url for $id")
			// addDlnaDevice blocks on the network, so it runs on the IO dispatcher. ensureActive
			// then stops a cancelled lookup before it records any result.
			withContext(Dispatchers.IO)
			{
				addDlnaDevice(service, id, url.toString())
			}
			coroutineContext.ensureActive()

			val registryDevice = findRegistryDevice(service.registry, id)
			if (registryDevice == null)
			{
				// Records the failure time and URL, which the 30 s check above reads on the next
				// call.
				AppState2.failedEndpoints[id] = FailedEndpoint(SystemClock.elapsedRealtime(), url.toString())
				Logger6.info("findBySavedDescriptor did not recover matching ContentDirectory device $id")
			}
			else
				AppState2.failedEndpoints.remove(id)

			registryDevice
		}
	}

	suspend fun findBySearch(
			context: Context,
			id: String,
			isProactiveSearch: Boolean): Device<*, *, *>?
	{
		val service = getService(context) ?: return null
		val registry = service.registry ?: return null
		// The flag value is used as seconds for SearchCallback and multiplied by 1000 to give the
		// search timeout in milliseconds.
		val maxTime = FeatureFlags.getLong("dlna_search_timeout")
		return try
		{
			val device = searchDlnaDevice(
					registry,
					id,
					maxTime * 1000L,
					SearchCallback(context, isProactiveSearch, service, id, maxTime)) as Device<*, *, *>?
			Logger6.info("findBySearch $id ${if (device == null) "not found" else "found"} targeted=$isProactiveSearch")
			device
		}
		catch (ce: CancellationException)
		{
			// Cancellation is rethrown so the caller's coroutine really stops. Other errors become
			// a null result.
			throw ce
		}
		catch (ex: Throwable)
		{
			Logger6.error("DLNA search failed targeted=$isProactiveSearch", ex)
			null
		}
	}

	suspend fun findDevice(
			 context: Context,
			 id: String,
			 isProactiveSearch: Boolean): Device<*, *, *>?
	{
		val service = getService(context)
		if (service == null)
		{
			Logger6.info("findDevice failed to get service")
			return null
		}

		// A registry or cache hit is cached again, which refreshes its stored Place. Cached
		// devices that are not browsable fall through to recovery.
		findRegistryDevice(service.registry, id)?.let { device ->
			Logger6.info("findDevice found in registry: ${device.details.friendlyName} ($id)")
			cacheDevice(context, device)
			return device
		}

		AppState2.cachedDevices[id]?.let { device ->
			if (DlnaBrowseRecovery.supportsBrowse(device))
			{
				Logger6.info("findDevice found in app cache: ${device.details.friendlyName} ($id)")
				cacheDevice(context, device)
				return device
			}
		}

		// The registry lookup, the saved-descriptor fetch and the timed search are passed as
		// lambdas. onBrowsableDeviceFound caches any device the recovery reports.
		return DlnaBrowseRecovery.recoverDlnaBrowseDevice(
			id,
			isProactiveSearch,
			{ service.registry.getDevice(UDN(id), false) },
			freshAllDevices = {
				findBySavedDescriptor(context, service, id)
			},
			freshDeviceForUUID = { targeted ->
				findBySearch(context, id, targeted)
			},
			onBrowsableDeviceFound = { device ->
				cacheDevice(context, device)
			})
	}

	/**
	 * Fetches the description of a saved device from its description URL (blocking) and adds it to
	 * the registry, so a server that does not answer searches can still be browsed.
	 */
	@JvmStatic
	fun addDlnaDevice(service: UpnpService, id: String, url: String)
	{
		try
		{
			// The identity uses the saved UDN and description URL with a max age of 1800 seconds.
			// Any failure, such as a malformed URL or an unreachable server, is only logged.
			val identity = RemoteDeviceIdentity(UDN(id), 1800, URL(url), null, null)
			RetrieveRemoteDescriptors(service, RemoteDevice(identity)).run()
		}
		catch (t: Throwable)
		{
			Logger6.error("Unable to add DLNA device $id from $url", t)
		}
	}

	// Synchronized so concurrent callers start at most one protocol context. It also sets
	// appContext, which onDeviceFound needs before it can persist devices.
	@Synchronized
	@JvmStatic
	fun getService(context: Context): UpnpService?
	{
		if (AppState2.protocolContext == null)
		{
			AppState2.appContext = context.applicationContext
			var config = ProtocolConfig(context)
			var hub = ProtocolContext(null, context, true, config)
			AppState2.protocolContext = hub
			try
			{
				hub.start()
			}
			catch (t: Throwable)
			{
				Logger6.error(null, t)
				// Clearing the field after a failed start lets the next call try again.
				AppState2.protocolContext = null
				return null
			}

			// The listener is attached before the known devices are replayed, so devices added
			// during start are not missed. A device may pass through onDeviceFound twice.
			AppState2.protocolContext?.registry()?.also {
				it.addListener(listener)
			}
			val list = AppState2.protocolContext?.registry()?.devices
			list?.forEach { ou ->
				onDeviceFound(ou)
			}
		}
		return AppState2.protocolContext
	}

}
