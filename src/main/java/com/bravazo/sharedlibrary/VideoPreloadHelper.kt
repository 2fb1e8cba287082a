/*
 * Static helpers for a video playback layer. It builds one shared player session (renderers
 * factory, load control, bandwidth meter, playback looper) in VideoPlaybackHelper, creates
 * ExoPlayer instances on it and releases them along with their diagnostics. It keeps a primary and
 * a secondary preload slot. startPreload fills the primary slot, and cancelPreload,
 * resetPreloadState and releaseAll empty the slots under VideoPlaybackHelper.lock. A startTime
 * counter, which resetPreloadState bumps, lets preloadIfCurrent drop preload requests made before
 * a reset. It also sizes and opens one process-wide SimpleCache, parses WS-Discovery probe replies
 * into host and display names, lists IPv4 subnet hosts and bounds DLNA searches with timeouts.
 */
package com.bravazo.sharedlibrary

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.StatFs
import android.preference.PreferenceManager
import android.provider.MediaStore
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Assertions
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.preload.PreloadMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.extractor.DefaultExtractorsFactory
import org.jupnp.UpnpService
import org.jupnp.model.meta.Device
import org.jupnp.model.meta.RemoteDevice
import org.jupnp.model.profile.ClientInfo
import org.jupnp.model.types.ServiceType
import org.jupnp.model.types.UDN
import com.bravazo.skyfolio.SDKHelper
import com.bravazo.skyfolio.VideoActivity
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.net.URI
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.w3c.dom.Document
import org.w3c.dom.Node
import unnamed.ActiveTaskTracker
import unnamed.AppUtils
import unnamed.PreloadGatedDataSourceFactory
import unnamed.WebLinkHelper
import unnamed.ExoPlayerBinder
import com.bravazo.sharedlibrary.DlnaCapabilities
import unnamed.DlnaDiscoveryListener
import unnamed.DlnaSearchResult
import unnamed.DlnaSearchResultAction
import unnamed.FeatureFlags
import unnamed.HostRange
import unnamed.LocalPosterDownloader
import unnamed.Logger
import unnamed.NoOpEntityResolver
import unnamed.PlaybackDiagnostics
import unnamed.DiagnosticsCallbacks
import unnamed.PlayerEventRouter
import unnamed.PlayerFactory
import unnamed.PlayerSession
import unnamed.PreloadControl
import unnamed.PreloadStateMonitor
import unnamed.Preloader
import unnamed.ProbeMatch
import unnamed.SessionParts
import unnamed.VideoPreloadDefaults
import unnamed.VideoRenderersFactory

object VideoPreloadHelper {
    /** Returns [cached] only when it has the given UDN and offers [serviceType]. */
    @JvmStatic
    fun matchCachedResult(
        url: String,
        serviceType: ServiceType,
        cached: Device<*, *, *>?
    ): Device<*, *, *>? = cached?.takeIf { it.identity.udn.identifierString == url && it.findService(serviceType) != null }

    /** Cleans a host or device name; IPs, paths, control characters and localhost give null. */
    fun sanitizeHost(raw: String?): String? {
        // After trimming, the candidate must be 1 to 128 chars, free of control chars, not a
        // dotted IPv4 literal, not a bracketed literal, and free of '/', '\\' and '@', which keeps
        // paths and user-info out. A trailing ".local" is then cut off along with any dots before
        // it, so "nas.local" and "nas..local" both become "nas".
        val candidate = raw?.trim()?.takeIf {
            it.isNotEmpty() &&
            it.length <= 128 &&
            it.none(Char::isISOControl) &&
            parseIpv4(it) == null &&
            !it.startsWith('[') &&
            !it.contains('/') &&
            !it.contains('\\') &&
            !it.contains('@')
        }?.let { if (it.endsWith(".local", ignoreCase = true)) it.dropLast(6).trimEnd('.') else it } ?: return null
        // This second check runs after the suffix is removed. A name that was only ".local" ends
        // up empty and is rejected, as is anything over 63 chars and "localhost" in any case.
        return candidate.takeIf { it.isNotEmpty() && it.length <= 63 && !it.equals("localhost", ignoreCase = true) }
    }

    /** Builds a DocumentBuilderFactory with DTD/entity processing disabled (XXE mitigation). */
    fun createSecureXmlFactory(): DocumentBuilderFactory =
        DocumentBuilderFactory.newInstance().apply {
            // Namespace awareness fills in localName, which hasElement and findElementsByName read
            // before falling back to nodeName.
            isNamespaceAware = true
            isExpandEntityReferences = false
            // Each setting sits in its own runCatching, so a parser that rejects one of them still
            // gets the others, and the factory is returned either way.
            runCatching { isXIncludeAware = false }
            listOf(
                "http://apache.org/xml/features/disallow-doctype-decl" to true,
                "http://xml.org/sax/features/external-general-entities" to false,
                "http://xml.org/sax/features/external-parameter-entities" to false,
                "http://apache.org/xml/features/nonvalidating/load-external-dtd" to false
            ).forEach { (feature, value) ->
                runCatching { setFeature(feature, value) }
            }
        }

    /** Parses only strict dotted-decimal IPv4, rejecting octal/hex/shortened forms. */
    fun parseIpv4(host: String): Long? {
        // Exactly four dot-separated parts are required, so "1.2.3" and "1.2.3.4." (its fifth part
        // is empty) both give null.
        val parts = host.split('.')
        if (parts.size != 4) return null
        return parts.fold(0L) { value, part ->
            if (part.isEmpty() || part.length > 3 || !part.all(Char::isDigit)) return null
            val octet = part.toIntOrNull()?.takeIf { it in 0..255 } ?: return null
            (value shl 8) or octet.toLong()
        }
    }

    /** Parses a WS-Discovery probe match answering [messageId] into its hosts and display names. */
    fun parseProbeMatch(
        data: ByteArray,
        length: Int,
        messageId: String
    ): ProbeMatch? {
        // Empty input, a length beyond the buffer and payloads over 32,768 bytes are turned away
        // before any decoding.
        if (length <= 0 || length > data.size || length > 32_768) return null

        // This string copy serves only the DOCTYPE/ENTITY text screen; the parser below reads the
        // raw bytes.
        val xmlText = String(data, 0, length, StandardCharsets.UTF_8)
        if (xmlText.contains("<!DOCTYPE", ignoreCase = true) ||
            xmlText.contains("<!ENTITY", ignoreCase = true)
        ) return null

        // Any parse failure, including a DOCTYPE that the factory settings reject, turns into null
        // instead of an exception.
        val doc = try {
            createSecureXmlFactory().newDocumentBuilder().apply {
                setEntityResolver(NoOpEntityResolver())
            }.parse(ByteArrayInputStream(data, 0, length))
        } catch (e: Throwable) {
            return null
        }
        // A reply counts only if it contains a ProbeMatches or ProbeMatch element and some
        // RelatesTo text, once trimmed, equals messageId exactly. Replies to other probes are
        // ignored.
        val matched = (hasElement(doc, "ProbeMatches") || hasElement(doc, "ProbeMatch")) &&
            findElementsByName(doc, "RelatesTo")
                .any { it.trim() == messageId }
        if (!matched) return null
        // XAddrs may list several space-separated URLs. sanitizeHost drops IP literals, so only
        // named hosts are kept, in first-seen order.
        val responseHosts = findElementsByName(doc, "XAddrs")
            .flatMap { address ->
                address.split(Regex("\\s+"))
                    .mapNotNull { endpoint ->
                        sanitizeHost(try { URI(endpoint.trim()).host } catch (e: Throwable) { null })
                    }
            }.toCollection(linkedSetOf())

        // Display names are gathered in priority order: FriendlyName, then Computer, then names
        // taken from Scopes, then the XAddrs hosts. The LinkedHashSet drops repeats while keeping
        // the first position, so earlier sources lead the list.
        val displayCandidates = listOf("FriendlyName", "Computer")
            .asSequence()
            .flatMap { findElementsByName(doc, it).asSequence() }
            .mapNotNull { sanitizeHost(it) }
            .toCollection(linkedSetOf())

        findElementsByName(doc, "Scopes")
            .flatMap { scopes -> scopes.split(Regex("\\s+")) }
            .forEach { scope ->
                val computerPart = scope.indexOf("/Computer/", ignoreCase = true)
                // For a scope such as ".../Computer/Office%20PC/Workgroup", the segment after
                // "/Computer/" (matched in any case) up to the next '/' is "Office%20PC". It
                // decodes to "Office PC". Scopes without the marker are skipped.
                if (computerPart < 0) return@forEach
                val encodedName = scope.substring(computerPart + "/Computer/".length).substringBefore('/')
                // A malformed percent escape makes decode throw, and the undecoded segment is used
                // instead.
                val decoded = try {
                    URLDecoder.decode(encodedName, StandardCharsets.UTF_8.name())
                } catch (e: Throwable) {
                    encodedName
                }
                sanitizeHost(decoded)?.let(displayCandidates::add)
            }
        // XAddrs hosts go last, so the display list is non-empty whenever at least one named host
        // was found.
        responseHosts.forEach(displayCandidates::add)
        return ProbeMatch(responseHosts.toList(), displayCandidates.toList())
    }

    /** Starts the preload only when no cleanup happened since [preloadToken] was taken. */
    @JvmStatic
    fun preloadIfCurrent(
        context: Context,
        key: String,
        uri: String,
        localPath: String?,
        dataSourceFactory: DataSource.Factory?,
        preloadToken: Long
    ): Boolean = synchronized(VideoPlaybackHelper.lock) {
        // The token check and the start share one critical section with resetPreloadState. For
        // example, if a token 5 is taken and a reset then raises startTime to 6, this call returns
        // false and leaves the slots alone. A null sessionListener, as after releaseAll, also
        // refuses.
        if (
            preloadToken == VideoPlaybackHelper.startTime &&
            VideoPlaybackHelper.sessionListener != null
        ) {
            startPreload(context, key, uri, localPath, dataSourceFactory)
            true
        } else {
            Logger.log("Skipping stale video preload after memory or lifecycle cleanup")
            false
        }
    }

    /**
     * Fills the primary preload slot with uri and starts buffering on the session's playback
     * looper. preloadIfCurrent calls it while holding VideoPlaybackHelper.lock, and that lock
     * guards the slot fields it rewrites.
     */
    fun startPreload(context: Context, key: String?, uri: String, localPath: String?, outerDataSourceFactory: DataSource.Factory?) {
        // Without a player session there is nothing to preload against, and checkNotNull throws
        // IllegalStateException.
        val holder = checkNotNull(VideoPlaybackHelper.sessionListener) { "Required value was null." }

        val resources = holder.resources
        val current = VideoPlaybackHelper.primaryMediaItem
        // If the same key is already primary, the running preload is kept and nothing restarts;
        // this includes a null key matching a null primaryKey. If the key differs, the old source
        // is cancelled and released before being replaced.
        if (current != null) {
            if (key == VideoPlaybackHelper.primaryKey)
                return
            else
                cancelPreloadSession(current)
        }

        // The slots are emptied before the new source is built, so if a later step throws, the
        // primary slot does not keep pointing at a cancelled source.
        VideoPlaybackHelper.primaryKey = null
        VideoPlaybackHelper.pendingKey = null
        VideoPlaybackHelper.primaryMediaItem = null
        VideoPlaybackHelper.primaryReady = false

        val cmcdConfiguration = DefaultHttpDataSource.Factory()
        // Without a caller factory, DefaultDataSource serves file and content URIs itself and
        // hands network URIs to the DefaultHttpDataSource factory.
        var dataSourceFactory: DataSource.Factory = outerDataSourceFactory ?: DefaultDataSource.Factory(context.applicationContext, cmcdConfiguration)
        // The label is set only when the caller passed an SMBExoSourceFactory, and that same
        // instance is later given to PreloadControl.
        val smbFactory = outerDataSourceFactory as? SMBExoSourceFactory
        smbFactory?.label = "preload"
        if (localPath != null) {
            val applicationContext = context.applicationContext
            // localPath is the video's cache key: the preload fills the video cache under it, so
            // playback later reads the same bytes from the cache.
            dataSourceFactory = CacheDataSource.Factory()
                .setCache(getVideoCache(applicationContext))
                .setUpstreamDataSourceFactory(dataSourceFactory)
                .setCacheKeyFactory { localPath }
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        }
        // Each preload gets its own gate over ActiveTaskTracker.lock. The gate is stored in
        // cacheMap so that cancelPreloadSession and cancelPreload can find it and cancel it.
        val conditionalCache = PreloadBandwidthGate(ActiveTaskTracker.lock)
        // Every data source the preload opens comes through this wrapper around the gate.
        val cacheDataSourceFactory = PreloadGatedDataSourceFactory(
            dataSourceFactory,
            conditionalCache
        )
        // The marker may appear anywhere in the URI string. Without it, the URI is loaded as a
        // single progressive file.
        val mediaSourceFactory: MediaSource.Factory = if (uri.contains("videoformat=hls")) DefaultMediaSourceFactory(
            cacheDataSourceFactory
        ) else ProgressiveMediaSource.Factory(
            cacheDataSourceFactory
        )

        // An SMB factory wins outright. Otherwise a scheme not found in Preloader.localSchemes
        // (compared in lower case) is REMOTE. A scheme in that list, or none at all (a bare
        // "/sdcard/v.mp4"), is LOCAL. This type picks the target duration below.
        val scheme = Uri.parse(uri).scheme
        val preloadSource =
            if (smbFactory != null)
                VideoPreloadSourceType.SMB
            else if (!scheme.isNullOrEmpty()) {
                if (scheme.lowercase(Locale.ROOT) !in Preloader.localSchemes) VideoPreloadSourceType.REMOTE else VideoPreloadSourceType.LOCAL
            } else
                VideoPreloadSourceType.LOCAL

        val preloadListener = PreloadControl(
            conditionalCache,
            smbFactory,
            preloadSource,
            6
        )
        val trackSelector = resources.trackSelector
        val bandwidthMeter = resources.bandwidthMeter
        val rendererCapabilities = resources.rendererCapabilities
        val loadControl = resources.loadControl
        val playbackLooper = resources.playbackLooper
        // PreloadMediaSource.Factory needs a bandwidth meter; Assertions.checkNotNull throws
        // NullPointerException if the session has none.
        Assertions.checkNotNull(bandwidthMeter)
        // copyOf gives this preload its own renderer capabilities array rather than the session's
        // array.
        val capabilities = rendererCapabilities.copyOf()
        val preloadTargetDurationUs = Preloader.getPreloadDurationUsForConnection(preloadSource)
        Logger.log("Start preload type=$preloadSource targetDurationUs=$preloadTargetDurationUs")
        // primaryKey holds the caller's key, which later startPreload and cancelPreload calls
        // compare against; pendingKey holds the raw uri.
        VideoPlaybackHelper.primaryKey = key
        VideoPlaybackHelper.pendingKey = uri
        System.currentTimeMillis()
        // The placeholder "network" is turned into an smb URI so that Uri.parse yields a scheme.
        val url = if (uri == "network") "smb://network" else uri

        val parsedUri = Uri.parse(url)
        val localConfiguration = if (parsedUri != null)
            parsedUri
        else
            null
        // The HLS MIME type makes the DefaultMediaSourceFactory chosen above build an HLS source.
        val mediaItem = MediaItem.Builder().setMediaId("").setUri(localConfiguration)
            .setMimeType(if (uri.contains("videoformat=hls")) MimeTypes.APPLICATION_M3U8 else null).build()

        // The preload wrapper uses the session's track selector, bandwidth meter, allocator and
        // playback looper, so its buffers come from the same allocator as the players' shared load
        // control.
        val mediaSource = PreloadMediaSource.Factory(
            mediaSourceFactory,
            preloadListener,
            trackSelector,
            bandwidthMeter,
            capabilities,
            loadControl.allocator,
            playbackLooper
        ).createMediaSource(mediaSourceFactory.createMediaSource(mediaItem))

        // The source is registered in three places. surfaceSessions is what cancelPreloadSession
        // checks before doing anything, and cacheMap holds the gate it cancels, so a source
        // missing from either would not be fully cancelled.
        VideoPlaybackHelper.primaryMediaItem = mediaSource;
        VideoPlaybackHelper.surfaceSessions[mediaSource] = true;
        VideoPlaybackHelper.cacheMap[mediaSource] = conditionalCache;

        // Start preloading on the preload thread.
        mediaSource.preload(C.TIME_UNSET)
    }

    /** Removes and returns all tracked players; with [exclude] set, only when that player is tracked. */
    @JvmStatic
    fun detachPlayers(exclude: ExoPlayer?): List<ExoPlayer> {
        // Players are compared by identity. If exclude is given but not tracked, nothing is
        // cleared. If it is tracked, it is removed and returned along with the rest.
        if (exclude != null && VideoPlaybackHelper.players.none { it === exclude })
            return emptyList()

        val players = VideoPlaybackHelper.players
        // A copy is returned before the shared list is cleared, so releaseAll can release the
        // players after leaving the lock.
        val oldPlayers = players.toMutableList()
        players.clear()
        VideoPlaybackHelper.currentIndex = 0
        return oldPlayers
    }

    @Throws(InterruptedException::class)
    fun throwIfInterrupted() {
        // isInterrupted leaves the flag set, so the thread is still marked interrupted after the
        // exception is thrown.
        if (Thread.currentThread().isInterrupted) {
            throw InterruptedException()
        }
    }

    @JvmStatic
    fun getVideoCache(context: Context) : SimpleCache {
        synchronized(VideoPlaybackHelper.trackLock)
        {
            // One cache per process, built under trackLock so two callers can't open the same
            // directory twice.
            return VideoPlaybackHelper.outputSurface ?: run {
                val dir = getCacheDirectory(context);
                // The default size is the video_cache_size flag in MiB converted to bytes (512
                // gives 536,870,912). It stands when dynamic sizing is off.
                var size = FeatureFlags.getLong("video_cache_size") * 1024 * 1024;

                if (FeatureFlags.getBoolean("video_dynamic_cache")) {
                    try {
                        // isPrivate is true only when getCacheDirectory fell back to the
                        // app-private folder.
                        val isPrivate = (dir == File(context.cacheDir, "video-cache"));
                        // The bytes already cached are added to free space, so totalSize is the
                        // room the cache could grow into.
                        val fileSize: Long = AppUtils.folderSize(dir)

                        val stat = StatFs(dir.path)
                        val freeSize = stat.blockSizeLong * stat.availableBlocksLong
                        val totalSize = fileSize + freeSize;
                        Logger.log("Video cache size $fileSize available $freeSize = $totalSize")
                        val totalCache = totalSize - FeatureFlags.getLong("video_cache_free_reserve");
                        val ratioValue = FeatureFlags.remoteConfig().getValue("video_cache_free_space_ratio")
                        val ratio = if (ratioValue.asString().isEmpty()) {
                            0.0
                        } else {
                            // A non-numeric ratio throws IllegalArgumentException, which the catch
                            // below logs. If that happens, size keeps its flag-based default.
                            val text = ratioValue.asString().trim { it <= ' ' }
                            try {
                                text.toDouble()
                            } catch (e: NumberFormatException) {
                                throw IllegalArgumentException("[Value: $text] cannot be converted to a double.", e)
                            }
                        }
                        // Worked example: 2 GiB cached plus 30 GiB free gives 32 GiB. Minus a 2
                        // GiB reserve that is 30 GiB, and a ratio of 0.5 proposes 15 GiB. A blank
                        // ratio counts as 0, so the proposal falls back to the bytes already
                        // cached.
                        val proposedSize = (totalCache * ratio).toLong()
                        Logger.log("Video cache potential: $proposedSize")

                        // Never go below what is already cached.
                        size = proposedSize.coerceAtLeast(fileSize)

                        // There are three tiers. Private storage, or at most 64 GiB total on a
                        // device that is not high-end, is capped at video_cache_max_size. Other
                        // cases up to 120 GiB, and private storage on a high-end device, get twice
                        // that. Larger external storage gets four times.
                        if (isPrivate || totalSize <= (1024L * 1024L * 1024L * 120)) {
                            // Private storage or at most 120GB in total
                            if (!VideoPreloadDefaults.isHighEndDevice(context) && (isPrivate || totalSize <= (1024L * 1024L * 1024L * 64))) {
                                // Private or at most 64GB: only the configured max size
                                size = size.coerceAtMost((FeatureFlags.getLong("video_cache_max_size")));
                            } else {
                                // Twice the configured max size
                                size = size.coerceAtMost((FeatureFlags.getLong("video_cache_max_size") * 2));
                            }
                        } else {
                            // Large external storage: four times the configured max size
                            size = size.coerceAtMost((FeatureFlags.getLong("video_cache_max_size") * 4));
                        }

                        // The minimum floor is applied last, so it wins over every cap above.
                        size =  size.coerceAtLeast((FeatureFlags.getLong("video_cache_min_size")));

                        Logger.log("Video cache size of $size")
                    } catch (e: Throwable) {
                        // A failure partway through leaves size at whatever value it held when the
                        // exception was thrown.
                        Logger.logError(null, e)
                    }
                }

                // The LRU evictor drops the least recently used spans once the cache exceeds size.
                // The cache index is kept through StandaloneDatabaseProvider.
                val cache = SimpleCache(
                    dir,
                    LeastRecentlyUsedCacheEvictor(size), StandaloneDatabaseProvider(context.applicationContext)
                )
                // Storing the cache here makes every later call return this same instance for the
                // life of the process.
                VideoPlaybackHelper.outputSurface = cache
                cache
            }
        }
    }

    /**
     * Prefers a cache folder under the app's directory on the user-chosen storage root; otherwise
     * uses cacheDir/video-cache, which getVideoCache treats as private.
     */
    fun getCacheDirectory(context: Context): File {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        val storageLocation = sp.getString("storageLocation", null)
        if (storageLocation != null) {
            var storagePath = storageLocation
            // The suffix is appended only when it is missing, so a stored path with or without it
            // resolves to the same folder.
            if (!storagePath.endsWith("/Android/data/com.example."))
                storagePath += "/Android/data/com.example."
            storagePath += "skyfolio"
            val folder = File(storagePath)
            // The app folder on that storage must already exist and be writable; only the cache
            // subfolders are created here.
            if (folder.isDirectory() && folder.canWrite()) {
                val cache = File(folder, "cache/video-cache")
                cache.mkdirs()
                if (cache.isDirectory() && cache.canWrite()) {
                    Logger.log("Using exo cache dir: " + cache.absolutePath)
                    return cache
                }
            }
        }
        val folder = File(context.cacheDir, "video-cache")
        folder.mkdirs()
        return folder
    }

    /// === Player Creation ===
    @JvmStatic
    fun checkMainThread() {
        // error() throws IllegalStateException, so player lifecycle calls from any other thread
        // fail at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            error("Player lifecycle must run on the main thread")
        }
    }

    /**
     * Clear all preload state (primary and secondary) and invalidate pending preloads.
     */
    @JvmStatic
    fun resetPreloadState() {
        synchronized(VideoPlaybackHelper.lock) {
            // Raising startTime invalidates every token handed out before this call, so any
            // preloadIfCurrent still pending returns false.
            VideoPlaybackHelper.startTime = VideoPlaybackHelper.startTime+1;

            // Each slot is cancelled before it is cleared, so its source is released and its gate
            // set to CANCELLED instead of being dropped while still loading.
            VideoPlaybackHelper.primaryMediaItem?.let { cancelPreloadSession(it) }
            VideoPlaybackHelper.primaryKey = null
            VideoPlaybackHelper.pendingKey = null
            VideoPlaybackHelper.primaryMediaItem = null
            VideoPlaybackHelper.primaryReady = false
            VideoPlaybackHelper.secondaryMediaItem?.let { cancelPreloadSession(it) }
            VideoPlaybackHelper.secondaryKey = null
            VideoPlaybackHelper.secondaryMediaItem = null
            VideoPlaybackHelper.secondaryReady = false
        }
    }

    /** Creates a player on the shared load control, bandwidth meter and playback looper. */
    @JvmStatic
    fun createPlayer(context: Context): ExoPlayer {
        checkMainThread()
        // The session is created on first use, under the lock that guards sessionListener.
        val holder = synchronized(VideoPlaybackHelper.lock) { getOrCreatePlayerHolder(context) }
        val resources = holder.resources
        val applicationContext = context.applicationContext
        context.applicationContext
        HashMap<Any, Any>()
        HashSet<Any>()
        val parametersBuilder = DefaultTrackSelector.Parameters.Builder(applicationContext)
        parametersBuilder.setIgnoredTextSelectionFlags(1)
        val parameters = parametersBuilder.build()
        val trackSelector = DefaultTrackSelector(applicationContext, parameters)

        val diagnostics = DiagnosticsCallbacks().apply {
            codec = "unknown"
            decoderInitMs = -1L
        }

        val appContext = context.applicationContext
        val renderersFactorySupplier = holder.renderersFactory
        val mediaSourceFactorySupplier = DefaultMediaSourceFactory(appContext)
        val builder = ExoPlayer.Builder(appContext, renderersFactorySupplier, mediaSourceFactorySupplier)
        builder.setAnalyticsCollector(diagnostics)
        // Every player shares the session's load control and so its allocator, which preloads also
        // draw their buffers from.
        builder.setLoadControl(resources.loadControl)
        val playbackLooper = resources.playbackLooper
        // checkState throws IllegalStateException if the session's playback looper is the main
        // looper; playback must run on its own thread.
        Assertions.checkState(playbackLooper != Looper.getMainLooper())
        builder.setPlaybackLooper(playbackLooper)
        // release() waits at most 4250 ms for the playback thread before giving up.
        builder.setReleaseTimeoutMs(4250)
        val mainLooper = Looper.getMainLooper()
        // Callbacks and player calls happen on the main looper, which matches the checks in
        // checkMainThread.
        builder.setLooper(mainLooper)
        val bandwidthMeter = resources.bandwidthMeter
        Assertions.checkNotNull(bandwidthMeter)
        builder.setBandwidthMeter(bandwidthMeter)
        builder.setTrackSelector(trackSelector)
        // Seek steps are 30 s forward and 15 s back.
        builder.setSeekForwardIncrementMs(30000)
        builder.setSeekBackIncrementMs(15000)
        val player = builder.build()

        ExoPlayerBinder.attach(player, diagnostics, holder.asyncEnabled)

        val registry = ActiveTaskTracker.registry
        // A monitor is registered only once per player. releasePlayer removes it again, and
        // updatePreloadState runs at once to set the starting state.
        if (!registry.containsKey(player)) {
            val monitor = PreloadStateMonitor(player)
            registry[player] = monitor
            player.addListener(monitor)
            monitor.updatePreloadState()
        }
        player.addListener(PlayerEventRouter(player, 0))

        // Hand over flags left on the renderers factory to this player.
        val renderersFactory = holder.renderersFactory
        // wrappedFactory is read and cleared, so any flags left on it attach to this player only;
        // later players see null until flags are set again. forgetMediaState removes the entry
        // when the player is released.
        val flags = renderersFactory.wrappedFactory
        renderersFactory.wrappedFactory = null
        if (flags != null) {
            synchronized(VideoPlaybackHelper.playerLock) {
                VideoPlaybackHelper.playerFlags[player] = flags
            }
        }
        return player
    }

    fun loadLocalBitmap(
        context: Context,
        mediaDbId: Long,
        localFile: File,
        photoBayV: Boolean,
        useHighQuality: Boolean,
        cleanPoster: Boolean
    )
    {
        // If photoBayV is set and the file already has content, nothing is downloaded. A missing
        // file has length 0, so it still proceeds.
        if (photoBayV && localFile.length() > 0)
            return;

        try {
            LocalPosterDownloader(mediaDbId, context, localFile, photoBayV, useHighQuality, cleanPoster).run()
        } catch (e : Throwable) {
            // FileNotFoundException and InterruptedException are not logged, but every failure is
            // rethrown to the caller.
            if (e !is FileNotFoundException && e !is InterruptedException) {
                Logger.logError(null, e);
            }
            throw e
        }
    }

    private fun Document.allElements(): Sequence<Node> = sequence {
        // Elements are yielded lazily in document order, so hasElement can stop at the first
        // match.
        val elements = getElementsByTagName("*")
        for (index in 0 until elements.length) {
            yield(elements.item(index))
        }
    }

    fun findElementsByName(doc: Document, localNameOrTagOnly: String): List<String> {
        return doc.allElements()
                .filter { e ->
                    val n = e.localName ?: e.nodeName?.substringAfterLast(':') ?: ""
                    n == localNameOrTagOnly
                }
                .mapNotNull { it.textContent?.trim()?.takeIf { text -> text.isNotEmpty() } }
            .toList()
    }

    @JvmStatic
    fun getImageOrientation(contentResolver: ContentResolver, imageId: Long): Int {
        val uri = "content://media/external/images/media/$imageId"
        // The ORIENTATION column holds the rotation in degrees. The result is 0 when the query
        // returns null or the cursor does not have exactly one row, and use() closes the cursor in
        // every case.
        val cursor: Cursor? = contentResolver.query(Uri.parse(uri), arrayOf(MediaStore.Images.Media.ORIENTATION), null, null, null)
        return cursor?.use {
            if (it.count != 1) {
                0
            } else {
                it.moveToFirst()
                it.getInt(0)
            }
        } ?: 0
    }

    /**
     * Cancel a specific preload by key.
     * Checks both primary and secondary slots.
     */
    @JvmStatic
    fun cancelPreload(key: String): PreloadMediaSource? {
        synchronized(VideoPlaybackHelper.lock) {
            // The primary slot is checked first, so a key that matches both slots cancels only the
            // primary.
            val toCancel = when {
                VideoPlaybackHelper.primaryMediaItem != null &&
                    key == VideoPlaybackHelper.primaryKey -> {
                    val primary = VideoPlaybackHelper.primaryMediaItem!!
                    // The gate is cancelled, but the returned source is not released here and
                    // stays in surfaceSessions and mediaToPlayer.
                    VideoPlaybackHelper.cacheMap.remove(primary)?.cancel()
                    VideoPlaybackHelper.primaryKey = null
                    VideoPlaybackHelper.pendingKey = null
                    VideoPlaybackHelper.primaryMediaItem = null
                    VideoPlaybackHelper.primaryReady = false
                    primary
                }
                VideoPlaybackHelper.secondaryMediaItem != null &&
                    key == VideoPlaybackHelper.secondaryKey -> {
                    val secondary = VideoPlaybackHelper.secondaryMediaItem!!
                    VideoPlaybackHelper.cacheMap.remove(secondary)?.cancel()
                    VideoPlaybackHelper.secondaryKey = null
                    VideoPlaybackHelper.secondaryMediaItem = null
                    VideoPlaybackHelper.secondaryReady = false
                    secondary
                }
                else -> {
                    // Reached when the key matches neither slot or the matching slot is empty; the
                    // result is then null.
                    Logger.log("Preload compare was null")
                    null
                }
            }
            return toCancel
        }
    }

    fun buildThumbnailName(name: String): String {
        // The edge is 192 px unless the device is a TV or tablet whose longer screen side is at
        // least 1600 px, which gives 256. A 2560×1600 tablet yields "clip-Ti-v2-256.jpg"; phones,
        // and a null appContext, keep 192.
        var size = 192
        WebLinkHelper.appContext?.let {
            val metrics = it.resources.displayMetrics
            val max = maxOf(metrics.widthPixels, metrics.heightPixels)

            if (SDKHelper.isTV(it)) {
                if (max >= 1600) size = 256
            } else if (SDKHelper.isTablet(it)) {
                if (max >= 1600) size = 256
            }
        }
        return "$name-Ti-v2-$size.jpg"
    }

    fun hasElement(doc: Document, localName: String): Boolean {
        for (n in doc.allElements()) {
            // Without a localName, the text after the first ':' is used; for a single prefix such
            // as "d:ProbeMatch" this matches findElementsByName.
            val name = n.localName ?: n.nodeName.substringAfter(':')
            if (name == localName)
                return true
        }
        return false
    }

    @JvmStatic
    fun isDolbyAudio(format: Format): Boolean {
        // The sample MIME type must match exactly; a null value falls through to false.
        return when (format.sampleMimeType) {
            "audio/ac3", "audio/eac3", "audio/eac3-joc" -> true
            else -> false
        }
    }

    @JvmStatic
    fun createVideoSource(activity:VideoActivity, dataSourceFactory: DataSource.Factory?, url: String) : MediaSource {
        val extractorsFactory = DefaultExtractorsFactory()
        val extractorFactory = extractorsFactory;
        // The argument sets the minimum retry count for a failed loadable to 20.
        val callback = DefaultLoadErrorHandlingPolicy(20)
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        mediaItem.localConfiguration!!
        mediaItem.localConfiguration!!
        mediaItem.localConfiguration!!
        // A null dataSourceFactory throws NullPointerException here. DRM is turned off, and the
        // source checks whether to keep loading every 1 MiB read.
        val source = ProgressiveMediaSource.Factory(
            dataSourceFactory!!,
            extractorFactory
        ).setDrmSessionManagerProvider(DrmSessionManagerProvider { androidx.media3.exoplayer.drm.DrmSessionManager.DRM_UNSUPPORTED })
            .setLoadErrorHandlingPolicy(callback)
            .setContinueLoadingCheckIntervalBytes(1 * 1024 * 1024)
            .createMediaSource(mediaItem)
        return source;
    }

    fun ipRangeHosts(prefixLength: Int, address: String): HostRange {
        // A non-IPv4 address gives an empty, non-truncated range.
        val value = parseIpv4(address) ?: return HostRange(emptyList(), false)
        // Out-of-range prefixes, and /31 and /32 (which have no separate network and broadcast
        // addresses), give an empty range.
        if (prefixLength !in 0..32 || prefixLength >= 31) return HostRange(emptyList(), false)
        // For /24 the mask is 0xFFFFFF00; the 32-bit masking keeps the Long from carrying bits
        // above bit 31.
        val mask = if (prefixLength == 0) 0L else (0xffff_ffffL shl (32 - prefixLength)) and 0xffff_ffffL
        val network = value and mask
        var first = network + 1L
        var last = network or (mask.inv() and 0xffff_ffffL)
        last -= 1L
        if (first > last) return HostRange(emptyList(), false)
        // proven counts usable hosts other than the own address: 254 − 1 = 253 in the /24 example.
        val proven = last - first + 1L - if (first <= value && value <= last) 1L else 0L
        if (proven <= 0L) return HostRange(emptyList(), false)
        if (proven > 254L) {
            // Walk only the local /24 of larger subnets.
            val network24 = value and 0xffff_ff00L
            first = maxOf(first, network24 + 1L)
            last = minOf(last, network24 + 254L)
        }
        val hosts = ArrayList<String>(minOf(254, 254))
        var current = first
        // The own address is skipped, and at most 254 entries are listed.
        while (current <= last && hosts.size < 254) {
            if (current != value) {
                hosts += buildString {
                    append((current ushr 24) and 0xffL).append('.')
                    append((current ushr 16) and 0xffL).append('.')
                    append((current ushr 8) and 0xffL).append('.')
                    append(current and 0xffL)
                }
            }
            current++
        }
        // The second value is true when more hosts exist than were listed.
        return HostRange(hosts, proven > hosts.size)
    }

    /**
     * Returns the shared player session, creating it on first use.
     */
    @JvmStatic
    fun getOrCreatePlayerHolder(context: Context): PlayerSession {
        // An existing session is returned without a main-thread check; only building a new one
        // requires the main thread.
        val existing = VideoPlaybackHelper.sessionListener
        if (existing != null) return existing
        checkMainThread()
        val applicationContext = context.applicationContext
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val renderersFactory = VideoRenderersFactory(applicationContext)
        var asyncEnabled = false

        renderersFactory.setEnableDecoderFallback(prefs.getBoolean("decoder_fallback", false))
        // The preference defaults to a device-model check in WebLinkHelper.
        val asyncPreference = prefs.getBoolean("videoAsyncDecoding", WebLinkHelper.isAmazonModelMatch)
        val codecAdapterFactory = renderersFactory

        // Asynchronous codec queueing is forced on or off here.
        if (asyncPreference) {
            // Rules are tried in order: the preference on enables queueing; the
            // force_disable_async flag disables it; listed device makers on API 25+ enable it;
            // other devices below API 32 disable it; the rest enable it. asyncEnabled is true
            // exactly when queueing is enabled.
            codecAdapterFactory.forceEnableMediaCodecAsynchronousQueueing()
            asyncEnabled = true
        } else if (FeatureFlags.getBoolean("force_disable_async")) {
            codecAdapterFactory.forceDisableMediaCodecAsynchronousQueueing()
        } else if ((WebLinkHelper.isAmazonModelMatch || "NVIDIA" == Build.MANUFACTURER || "Google" == Build.MANUFACTURER)
            && Build.VERSION.SDK_INT >= 25
        ) {
            codecAdapterFactory.forceEnableMediaCodecAsynchronousQueueing()
            asyncEnabled = true
        } else if (Build.VERSION.SDK_INT < 32) {
            codecAdapterFactory.forceDisableMediaCodecAsynchronousQueueing()
        } else {
            codecAdapterFactory.forceEnableMediaCodecAsynchronousQueueing()
            asyncEnabled = true
        }
        val newHolder: SessionParts
        try {
            newHolder = PlayerFactory.create(
                context.applicationContext,
                renderersFactory,
                createLoadControl(context.applicationContext)
            )
        } finally {
            // The finally clears wrappedFactory even if PlayerFactory.create throws, so nothing
            // left over from building the session reaches the first createPlayer.
            renderersFactory.wrappedFactory = null
        }

        val holder = PlayerSession(newHolder, renderersFactory, asyncEnabled);
        VideoPlaybackHelper.sessionListener = holder;

        // The tracker is posted only when no listeners are registered, and removeCallbacks
        // beforehand keeps it from being queued twice.
        if (VideoPlaybackHelper.listenerMap.isEmpty()) {
            val handler = VideoPlaybackHelper.sharedBuffer.value
            handler.removeCallbacks(VideoPlaybackHelper.playerTracker)
            VideoPlaybackHelper.sharedBuffer.value.post(VideoPlaybackHelper.playerTracker)
        }

        return holder
    }

    @JvmStatic
    fun releasePlayer(p: ExoPlayer) {
        synchronized(VideoPlaybackHelper.lock) {
            // Preload sessions bound to this player are cancelled under the lock. The remaining
            // steps run outside it, each in its own runCatching, so one failure is logged and the
            // later steps still run.
            val mediaToRemove = VideoPlaybackHelper.mediaToPlayer.entries
                .filter { it.value === p }
                .map { it.key }
            mediaToRemove.forEach { mi -> cancelPreloadSession(mi) }
        }
        runCatching {
            val diagnostics = PlaybackDiagnostics.instances.remove(p)
            if (diagnostics != null) {
                diagnostics.logEnd("destroy")
                diagnostics.handler.removeCallbacksAndMessages(null)
                diagnostics.callbacks?.diagnostics = null
                p.removeListener(diagnostics)
            }
        }.onFailure { Logger.logError(null, it) }
        runCatching {
            val activityDiagnostics = ActiveTaskTracker.registry.remove(p)
            if (activityDiagnostics != null) {
                activityDiagnostics.handler.removeCallbacks(activityDiagnostics.updateTask)
                p.removeListener(activityDiagnostics)
            }
            ActiveTaskTracker.updateBusyState()
        }.onFailure { Logger.logError(null, it) }
        runCatching {
            forgetMediaState(p)
        }.onFailure { Logger.logError(null, it) }
        runCatching {
            p.release()
        }.onFailure { Logger.logError(null, it) }
        runCatching {
            NetworkVideoPosterCoordinator.instance.removePlayer(p)
        }.onFailure { Logger.logError(null, it) }
    }

    @JvmStatic
    fun cancelPreloadSession(mediaSource: PreloadMediaSource) {
        // Membership in surfaceSessions marks a live session. A second call for the same source
        // finds nothing to remove, so the gate is cancelled and the source released at most once.
        if (VideoPlaybackHelper.surfaceSessions.remove(mediaSource) != null) {
            VideoPlaybackHelper.mediaToPlayer.remove(mediaSource)
            val gate = VideoPlaybackHelper.cacheMap.remove(mediaSource)
            if (gate != null) {
                val bandwidth = gate.lock
                synchronized(bandwidth.lock) {
                    // Only a gate still in PRELOAD mode becomes CANCELLED; any other mode is kept.
                    if (gate.mode == PreloadBandwidthGate.Mode.PRELOAD) {
                        gate.mode = PreloadBandwidthGate.Mode.CANCELLED
                    }
                    (bandwidth.lock as java.lang.Object).notifyAll()
                }
            }
            // Release errors are logged rather than thrown, so cancelling callers continue.
            try {
                mediaSource.releasePreloadMediaSource()
            } catch (t: Throwable) {
                Logger.logError(null, t)
            }
        }
    }

    @JvmStatic
    fun releaseAll() {
        checkMainThread()
        // The tracker is removed first, so it cannot run against a session that is being torn
        // down.
        VideoPlaybackHelper.sharedBuffer.value.removeCallbacks(VideoPlaybackHelper.playerTracker)
        var newHolder : SessionParts?
        val oldPlayers : List<ExoPlayer>;
        synchronized(VideoPlaybackHelper.lock) {
            resetPreloadState()

            // This also cancels sessions that are no longer held in either slot.
            VideoPlaybackHelper.surfaceSessions.keys.toList().forEach {
                cancelPreloadSession(it)
            }
            // Once sessionListener is cleared, preloadIfCurrent refuses and the next
            // getOrCreatePlayerHolder builds a fresh session.
            newHolder = VideoPlaybackHelper.sessionListener?.resources
            VideoPlaybackHelper.sessionListener = null
            oldPlayers = detachPlayers(null);
        }
        // Players are released outside the lock, since releasePlayer takes it itself. The old
        // session's resources are closed only after every player is released.
        oldPlayers.forEach { releasePlayer(it) }
        newHolder?.close()
    }

    fun createLoadControl(context: Context): DefaultLoadControl {
        val maxHeapSize = Runtime.getRuntime().maxMemory();
        val bufferSizes = HashMap<String, Int>()

        bufferSizes[PlayerId.UNSET.name] = 144179200
        // The target is heap/10 clamped to 16–48 MiB: a 256 MiB heap gives about 25.6 MiB, and a 1
        // GiB heap is capped at 48 MiB.
        val targetBufferBytes = (maxHeapSize / 10).coerceIn(16L * 1024 * 1024, 48L * 1024 * 1024).toInt()

        val videoKey = PlayerId.UNSET.name
        val videoBufferBytes = (maxHeapSize / 32).coerceIn(4L * 1024 * 1024, 12L * 1024 * 1024).toInt()
        bufferSizes[videoKey] = videoBufferBytes

        Assertions.checkArgument(1000 >= 0, "bufferForPlaybackMs cannot be less than 0")
        Assertions.checkArgument(4000 >= 0, "bufferForPlaybackAfterRebufferMs cannot be less than 0")
        Assertions.checkArgument(60000 >= 1000, "minBufferMs cannot be less than bufferForPlaybackMs")
        Assertions.checkArgument(60000 >= 4000, "minBufferMs cannot be less than bufferForPlaybackAfterRebufferMs")
        Assertions.checkArgument(60000 >= 60000, "maxBufferMs cannot be less than minBufferMs")

        // The allocator trims on reset and uses 64 KiB segments. Minimum and maximum buffer are
        // both 60 s, with 4 s needed to start and to resume after a rebuffer. Because time is not
        // prioritised over size, loading also stops once the byte target is reached.
        return DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true, 65536))
            .setBufferDurationsMs(60000, 60000, 4000, 4000)
            .setTargetBufferBytes(targetBufferBytes)
            .setPrioritizeTimeOverSizeThresholds(false)
            .build()
    }

    fun forgetMediaState(p: ExoPlayer) {
        // The flags map is guarded by playerLock, the same lock createPlayer uses when adding an
        // entry.
        synchronized(VideoPlaybackHelper.playerLock) {
            VideoPlaybackHelper.playerFlags.remove(p);
        }
    }

    /**
     * A plain thumbnail download ([force]) runs at once; a poster read from the video itself runs
     * as a NetworkVideoPosterCoordinator session, which yields to video playback.
     */
    fun requestNetworkPoster(force: Boolean, request: suspend () -> Unit) {
        // runBlocking holds the calling thread until the request, or the coordinator session
        // wrapping it, finishes.
        runBlocking {
            if (force) request() else NetworkVideoPosterCoordinator.instance.run { request() }
        }
    }

    /** The DLNA photo-server scan (DLNAConnectionScan.kt), given up after ten minutes. */
    suspend fun scanDlnaPhotoDevices(
        first: (DlnaDiscoveryListener) -> UpnpService,
        second: UpnpService.() -> Unit,
        options: (RemoteDevice) -> Unit,
        progress: ClientInfo
    ) = withTimeoutOrNull(600_000L) {
        // The result is null if the scan runs past the timeout.
        com.bravazo.sharedlibrary.scanDlnaPhotoDevices(
            first,
            second,
            options,
            3_000L,
            progress
        )
    }

    suspend fun searchDlnaDevice(
        service: UpnpService,
        url: String,
        timeoutMs: Long,
        network: DlnaCapabilities
    ) : Device<*, *, *>? {
        // Only devices offering ContentDirectory version 1 are looked for.
        val serviceType = ServiceType("schemas-upnp-org", "ContentDirectory", 1)
        // If the active search has not finished within timeoutMs, result is null and the registry
        // fallback below is tried.
        val result: DlnaSearchResult? = withTimeoutOrNull(timeoutMs) {
            DlnaSearchResultAction(
                service,
                network,
                url,
                serviceType
            ).find()
        }
        if (result != null) return result.device
        // Fall back to a device the registry already knows.
        return matchCachedResult(url, serviceType, service.registry.getDevice(UDN(url), false))
    }

}
