/*
 * Keeps a process-wide pool of ExoPlayers, one shared SimpleCache, media source builders, and two
 * preload slots, and turns playback errors into user-facing text. The companion object holds all
 * state. The pool is built first, by initPool, directInitPool or internalInitPool. Then
 * loadCapabilities reads the first player's renderers. Only after that can startPreload run,
 * because it uses the latest shared track selector, bandwidth meter and capabilities. startPreload
 * fills the current slot. saveLastPreload shifts it to the last slot, getPreload hands a matching
 * source over and empties its slot, and clearPreloads releases both slots.
 */
package com.bravazo.sharedlibrary

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaCodecInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.preference.PreferenceManager
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.Clock
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.SilenceMediaSource
import androidx.media3.exoplayer.source.preload.PreloadMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.exoplayer.video.MediaCodecVideoDecoderException
import java.io.File
import kotlin.jvm.JvmStatic
import okhttp3.Call

/**
 * All state and helpers sit in the companion object, so every caller shares one pool, one cache
 * and one pair of preload slots per process.
 */
class ExoUtils {
    companion object {
        /** MediaCodec refused the new output surface; [surfaceKey] names the device and codec. */
        class OutputSurfaceSwitchException(val requestedKey: String, val surfaceKey: String, cause: Throwable) :
            RuntimeException("MediaCodec.setOutputSurface failed for $requestedKey", cause)

        /** MediaCodec was in a transient state when the output surface was switched. */
        class TransientOutputSurfaceStateException(message: String, cause: Throwable) : RuntimeException(message, cause)

        /**
         * Number of players internalInitPool appends; with 1, nextExoPlayer and currentExoPlayer
         * return the same player.
         */
        @JvmStatic
        val POOL_SIZE = 1
        /**
         * The player pool. internalInitPool fills it, and reinitPool or the sMPEGExoPlayer path of
         * releaseExoPlayer empties it. loadCapabilities reads element 0, so the pool must hold a
         * player first.
         */
        @JvmStatic
        val sExoPlayers = ArrayList<ExoPlayer>()
        /**
         * Index into sExoPlayers used by currentExoPlayer; makeCurrentExoPlayer sets it from
         * indexOf, which gives -1 for a player not in the pool.
         */
        @JvmStatic
        var CURRENT_INDEX = 0
        /**
         * The PRELOAD_ fields form the current preload slot and are cleared together;
         * PRELOAD_IMAGE, not the URL, is what every lookup compares against.
         */
        @JvmStatic
        var PRELOAD_URL: String? = null
        @JvmStatic
        var PRELOAD_IMAGE: String? = null
        @JvmStatic
        var PRELOAD_MEDIA_SOURCE: PreloadMediaSource? = null
        @JvmStatic
        var PRELOAD_HAPPENING: Boolean = false
        /**
         * The LAST_PRELOAD_ fields form a second slot, which saveLastPreload fills by moving the
         * current slot into it, so one earlier preload stays claimable by getPreload.
         */
        @JvmStatic
        var LAST_PRELOAD_URL: String? = null
        @JvmStatic
        var LAST_PRELOAD_IMAGE: String? = null
        @JvmStatic
        var LAST_PRELOAD_MEDIA_SOURCE: PreloadMediaSource? = null
        @JvmStatic
        var LAST_PRELOAD_HAPPENING: Boolean = false
        /**
         * Replaced by initTrackSelector on every createExoPlayer call: each player keeps the
         * selector built for it, while startPreload uses whichever was built last.
         */
        @JvmStatic
        var sTrackSelector: DefaultTrackSelector? = null
        /**
         * Memoized by cache(); a single instance is kept because Media3 refuses a second
         * SimpleCache on a folder another instance already holds.
         */
        @JvmStatic
        var sCache: SimpleCache? = null
        /**
         * A player equal to this one is fully released by releaseExoPlayer, and the pool is
         * rebuilt, instead of being reset for reuse.
         */
        @JvmStatic
        var sMPEGExoPlayer: ExoPlayer? = null
        /**
         * Renderer capabilities of the first pooled player, needed by startPreload; loaded once by
         * loadCapabilities and cleared when releaseExoPlayer rebuilds the pool.
         */
        @JvmStatic
        var sCapabilities: Array<RendererCapabilities>? = null
        /**
         * Shared by the newest track selector, the player built with it and
         * PreloadMediaSource.Factory; set only by initTrackSelector.
         */
        @JvmStatic
        var sBandwidthMeter: DefaultBandwidthMeter? = null


        /**
         * Handler() binds to the calling thread's looper, so the pool is built 100 ms later on
         * that thread. Emptiness is checked now, not when the post runs, and a non-empty pool is
         * left as it is.
         */
        @JvmStatic
        fun initPool(context: Context)  {
            if (sExoPlayers.isEmpty()) {
                Handler().postDelayed({
                    internalInitPool(context)
                }, 100)
            }
        }

        /**
         * Builds synchronously, so the pool is filled on return unless player creation threw.
         */
        @JvmStatic
        fun directInitPool(context: Context)  {
            if (sExoPlayers.isEmpty())
                internalInitPool(context)
        }

        /**
         * Appends POOL_SIZE new players without checking the current size. A throw from
         * createExoPlayer is logged and leaves whatever players were already added.
         */
        @JvmStatic
        fun internalInitPool(context: Context)  {
            try {
                for (i in 0 until POOL_SIZE)
                    sExoPlayers.add(createExoPlayer(context))
            } catch (t: Throwable) {
                Logger.log(t)
            }
        }

        /**
         * Releases every pooled player and schedules a new pool; until the delayed build runs the
         * list is empty and currentExoPlayer has nothing to return.
         */
        @JvmStatic
        fun reinitPool(context: Context) {
            sExoPlayers.forEach { it.release() }
            sExoPlayers.clear()
            initPool(context)
        }

        /**
         * The buffer stays at 20 s, since minimum and maximum are equal, and playback starts, or
         * resumes after a rebuffer, once 1 s is buffered.
         */
        @JvmStatic
        fun loadControl(context: Context): DefaultLoadControl {

            val loadControlBuilder = DefaultLoadControl.Builder()
            loadControlBuilder.setBufferDurationsMs(20000, 20000, 1000, 1000)

            return loadControlBuilder.build()
        }

        /**
         * Builds a new bandwidth meter and track selector on the application context. Ignoring the
         * default flag for text means a subtitle track is not picked just because it is marked
         * default. init gets an empty invalidation listener and the new meter.
         */
        @JvmStatic
        fun initTrackSelector(context: Context) {
            sBandwidthMeter = DefaultBandwidthMeter.Builder(context.applicationContext).build()
            sTrackSelector = DefaultTrackSelector(context.applicationContext, DefaultTrackSelector.ParametersBuilder(context.applicationContext).setIgnoredTextSelectionFlags(C.SELECTION_FLAG_DEFAULT).build())
            sTrackSelector?.init({ }, sBandwidthMeter!!)
        }

        @JvmStatic
        fun createExoPlayer(context: Context): ExoPlayer {
            // The preference decoder_fallback (false when absent) decides whether the renderers
            // may try another decoder when the first one fails to initialise.
            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

            val loadControl = loadControl(context.applicationContext)

            // Overwrites sTrackSelector and sBandwidthMeter, so the builder below picks up the
            // pair made for this player.
            initTrackSelector(context)
            val factory = object : DefaultRenderersFactory(context.applicationContext) {}
                .setEnableDecoderFallback(prefs.getBoolean("decoder_fallback", false))
                .forceDisableMediaCodecAsynchronousQueueing()
            // The player runs on the main looper, so Media3 expects calls on it from the main
            // thread. Release waits at most 4250 ms, and seek forward and back steps are 30 s and
            // 15 s.
            val playerBuilder = ExoPlayer.Builder (context.applicationContext, factory)
                .setAnalyticsCollector(DefaultAnalyticsCollector(Clock.DEFAULT))
                .setLoadControl(loadControl)
                .setReleaseTimeoutMs(4250)
                .setLooper(Looper.getMainLooper())
                .setBandwidthMeter(sBandwidthMeter!!)
                .setTrackSelector(sTrackSelector!!)
                .setSeekForwardIncrementMs(30000)
                .setSeekBackIncrementMs(15000)

            val exoPlayer = playerBuilder.build()
            return exoPlayer
        }

        /**
         * ArrayList.get throws IndexOutOfBoundsException when the pool is empty or CURRENT_INDEX
         * is outside it.
         */
        @JvmStatic
        fun currentExoPlayer(): ExoPlayer {
            return sExoPlayers.get(CURRENT_INDEX)
        }

        /**
         * Returns the player after the current one and wraps at the end. With three players and
         * index 2 it returns element 0; with the one-player pool it returns the current player.
         */
        @JvmStatic
        fun nextExoPlayer(): ExoPlayer {
            return if (CURRENT_INDEX < sExoPlayers.size - 1) sExoPlayers.get(CURRENT_INDEX + 1) else sExoPlayers.get(0)
        }

        /**
         * Matches by equals via indexOf; a player outside the pool sets the index to -1.
         */
        @JvmStatic
        fun makeCurrentExoPlayer(exoPlayer: ExoPlayer) {
            CURRENT_INDEX = sExoPlayers.indexOf(exoPlayer)
        }

        /**
         * Two paths. The sMPEGExoPlayer is released for good and the pool rebuilt synchronously.
         * Any other player is reset to an idle, reusable state and stays pooled. Errors on either
         * path are logged, not thrown.
         */
        @JvmStatic
        fun releaseExoPlayer(context: Context, exoPlayer: ExoPlayer) {
            try {
                if (exoPlayer == sMPEGExoPlayer) {
                    exoPlayer.stop()
                    exoPlayer.release()
                    sMPEGExoPlayer = null
                    // The capabilities came from the old pool, so clearing them lets
                    // loadCapabilities read the new first player.
                    sCapabilities = null
                    // internalInitPool appends, so the list is emptied first to end with POOL_SIZE
                    // players.
                    sExoPlayers.clear()
                    internalInitPool(context.applicationContext)
                } else {
                    exoPlayer.stop()
                    // Settings that would otherwise carry over to the next item are reset: paused,
                    // no repeat, default position and normal speed.
                    exoPlayer.setPlayWhenReady(false)
                    exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
                    exoPlayer.seekToDefaultPosition()
                    exoPlayer.playbackParameters = PlaybackParameters.DEFAULT
                    // Swapping in a 100 µs silent source drops the previous media source before
                    // clearMediaItems empties the playlist.
                    exoPlayer.setMediaSource(SilenceMediaSource.Factory().setDurationUs(100).createMediaSource())
                    exoPlayer.clearMediaItems()
                    // The surface is cleared only when the player currently offers the set-surface
                    // command.
                    if (exoPlayer.availableCommands.contains(Player.COMMAND_SET_VIDEO_SURFACE))
                        exoPlayer.clearVideoSurface()
                }
            } catch (t: Throwable) {
                Logger.log(t)
            }
        }

        /**
         * DefaultDataSourceFactory with the shared user agent reads local schemes such as file,
         * asset and content and uses HTTP otherwise; the result is progressive, never HLS.
         */
        @JvmStatic
        fun localMediaSource(context: Context, url: String): MediaSource {
            val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(context.applicationContext, SharedConstants.USERAGENT)
            return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        }

        /**
         * Bytes come from the shared OkHttp client, wrapped by DefaultDataSourceFactory so
         * non-HTTP URIs are still read locally, and pass through the cache under key.
         */
        @JvmStatic
        fun cachedMediaSource(context: Context, url: String, key: String): MediaSource {
            val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(context.applicationContext, null, OkHttpDataSource.Factory(HttpUtils.client as Call.Factory));
            return cachedMediaSource(context, dataSourceFactory, url, key)
        }

        /**
         * Puts the cache over any upstream factory, then builds a progressive source from it.
         */
        @JvmStatic
        fun cachedMediaSource(context: Context, dataSourceFactory: DataSource.Factory, url: String, key: String): MediaSource {
            val cacheDataSourceFactory: DataSource.Factory = cacheFactory(context, dataSourceFactory, key)
            return mediaSource(context, cacheDataSourceFactory, url)
        }

        /**
         * Builds on the shared cache(), so the first call here also creates the cache if it does
         * not exist yet.
         */
        @JvmStatic
        fun cacheFactory(context: Context, dataSourceFactory: DataSource.Factory, key: String): DataSource.Factory {
            // every request through this factory is stored under the same cache key
            val cacheKeyFactory: CacheKeyFactory = CacheKeyFactory { key }
            // FLAG_IGNORE_CACHE_ON_ERROR means that after a cache error, later reads through the
            // data source skip the cache and go straight upstream.
            return CacheDataSource.Factory().setCache(cache(context))
                .setUpstreamDataSourceFactory(dataSourceFactory).setCacheKeyFactory(cacheKeyFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        }

        /**
         * Same OkHttp-backed upstream as cachedMediaSource, but with no cache layer.
         */
        @JvmStatic
        fun uncachedMediaSource(context: Context, url: String): MediaSource {
            val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(context.applicationContext, null, OkHttpDataSource.Factory(HttpUtils.client as Call.Factory));
            return mediaSource(context, dataSourceFactory, url)
        }


        @JvmStatic
        fun hlsMediaSource(context: Context, dataSourceFactory: DataSource.Factory, url: String): MediaSource {
            // The HLS MIME type makes DefaultMediaSourceFactory build Media3's HLS source.
            return DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(MediaItem.Builder().setUri(Uri.parse(url)).setMimeType(MimeTypes.APPLICATION_M3U8).build())
        }

        /**
         * Always builds a progressive source, whatever the URL's container; HLS needs
         * hlsMediaSource instead.
         */
        @JvmStatic
        fun mediaSource(context: Context, dataSourceFactory: DataSource.Factory, url: String): MediaSource {
            return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        }

        /**
         * Returns the one shared cache, built on the first call; later calls ignore their context
         * and any change in remote config.
         */
        @JvmStatic
        fun cache(context: Context): Cache {
            if (sCache != null)
                return sCache!!

            // The default size is the remote value times 1,048,576 bytes, so 200 becomes
            // 209,715,200; the dynamic branch below may overwrite it.
            var cacheSize = RemoteConfig.number("video_cache_size")
            cacheSize *= 1024 * 1024

            var videoCacheDir = File(context.getCacheDir(), "video-cache")
            // With dynamic sizing on, the cache may move to external storage and its size comes
            // from free space. A throw inside keeps the directory and size reached so far.
            if (RemoteConfig.bool("video_dynamic_cache")) {
                try {
                    videoCacheDir.mkdirs()

                    // When the storageLocation preference is set, a fixed package folder prefix is
                    // appended unless it is already there, then SharedConstants.LOG_TAG completes
                    // the path.
                    val storage =
                        PreferenceManager.getDefaultSharedPreferences(context).getString(
                            "storageLocation", null
                        )
                    if (storage != null) {
                        var filesDir =
                            if (storage.endsWith("/Android/data/com.bravazo.")) storage else "$storage/Android/data/com.bravazo."
                        filesDir += SharedConstants.LOG_TAG
                        val dirFile = File(filesDir)
                        // The switch happens only if that folder exists and is writable and the
                        // new video-cache folder ends up existing and writable. Otherwise the
                        // internal cache directory stays.
                        if (dirFile.exists() && dirFile.canWrite()) {
                            val cacheDir = File(dirFile, "cache")
                            cacheDir.mkdirs()
                            val newVideoCacheDir = File(cacheDir, "video-cache")
                            newVideoCacheDir.mkdirs()
                            Logger.log("Morgan - checking new storage " + newVideoCacheDir.absolutePath + " " + newVideoCacheDir.exists())
                            if (newVideoCacheDir.exists() && newVideoCacheDir.canWrite()) {
                                Logger.log("Morgan - switching to storage cache dir: " + newVideoCacheDir.absolutePath)
                                videoCacheDir = newVideoCacheDir
                            }
                        }
                    }

                    // The room the cache could use counts both its current contents and the free
                    // bytes on that filesystem.
                    val cacheDirSize = SystemUtils.getDirSize(videoCacheDir)
                    // get filesystem stats and figure out potential cache size:
                    val fsStats = StatFs(videoCacheDir.getPath())
                    val blockSize = fsStats.blockSizeLong
                    val availableBlocks = fsStats.availableBlocksLong
                    val availableForCache = blockSize * availableBlocks
                    val potential = cacheDirSize + availableForCache
                    Logger.log("Video cache size " + cacheDirSize + " available " + availableForCache + " = " + potential)
                    // Example: 1,000 already cached plus 9,000 free gives a potential of 10,000;
                    // with a reserve of 2,000 and a ratio of 0.5 the result is 4,000.
                    val max =
                        ((potential - RemoteConfig.number("video_cache_free_reserve")) * RemoteConfig.d(
                            "video_cache_free_space_ratio"
                        )).toLong()
                    Logger.log("Video cache potential: " + max)
                    // The size never falls below what is already on disk. It is then capped by
                    // video_cache_max_size, doubled when IAP.isBusiness, and floored by
                    // video_cache_min_size, all used as read with no megabyte scaling. Continuing
                    // the example: max(4,000, 1,000) is 4,000, a cap of 3,000 gives 3,000, and a
                    // floor of 500 keeps 3,000. The floor comes last, so it wins when larger than
                    // the cap.
                    cacheSize = Math.max(max, cacheDirSize)
                    if (IAP.isBusiness(context))
                        cacheSize = Math.min(
                            RemoteConfig.number("video_cache_max_size") * 2,
                            cacheSize
                        )
                    else
                        cacheSize = Math.min(RemoteConfig.number("video_cache_max_size"), cacheSize)
                    cacheSize = Math.max(RemoteConfig.number("video_cache_min_size"), cacheSize)
                    Logger.log("Video cache size of " + cacheSize)
                } catch (t: Throwable) {
                    Logger.log(t)
                }
            }
            // The evictor removes the least recently used content once the total stored passes
            // cacheSize.
            sCache = SimpleCache(
                videoCacheDir,
                LeastRecentlyUsedCacheEvictor(cacheSize)
            )
            return sCache!!
        }

        /**
         * Checks the current slot, then the last slot, by image. A slot without a media source is
         * skipped, and no match gives false.
         */
        @JvmStatic
        fun isPreloadHappening(image: String): Boolean {
            if (PRELOAD_MEDIA_SOURCE != null) {
                if (image == PRELOAD_IMAGE) {
                    return PRELOAD_HAPPENING
                }
            }
            if (LAST_PRELOAD_MEDIA_SOURCE != null) {
                if (image == LAST_PRELOAD_IMAGE) {
                    return LAST_PRELOAD_HAPPENING
                }
            }
            return false
        }

        /**
         * Hands a matching preload to the caller and empties its slot without releasing it, so the
         * caller owns the source from then on. The current slot wins over the last; a miss is
         * logged and returns null.
         */
        @JvmStatic
        fun getPreload(image: String): PreloadMediaSource? {
            if (PRELOAD_MEDIA_SOURCE != null) {
                if (image == PRELOAD_IMAGE) {
                    val preload = PRELOAD_MEDIA_SOURCE
                    PRELOAD_IMAGE = null
                    PRELOAD_URL = null
                    PRELOAD_MEDIA_SOURCE = null
                    PRELOAD_HAPPENING = false
                    return preload
                }
            }
            if (LAST_PRELOAD_MEDIA_SOURCE != null) {
                if (image == LAST_PRELOAD_IMAGE) {
                    val preload = LAST_PRELOAD_MEDIA_SOURCE
                    LAST_PRELOAD_IMAGE = null
                    LAST_PRELOAD_URL = null
                    LAST_PRELOAD_MEDIA_SOURCE = null
                    LAST_PRELOAD_HAPPENING = false
                    return preload
                }
            }
            Logger.log("Preload compare was null")
            return null
        }

        /**
         * Releases the sources in both slots and resets all eight slot fields, so no preload stays
         * claimable.
         */
        @JvmStatic
        fun clearPreloads() {
            PRELOAD_MEDIA_SOURCE?.releasePreloadMediaSource()
            PRELOAD_IMAGE = null
            PRELOAD_URL = null
            PRELOAD_MEDIA_SOURCE = null
            PRELOAD_HAPPENING = false
            LAST_PRELOAD_MEDIA_SOURCE?.releasePreloadMediaSource()
            LAST_PRELOAD_IMAGE = null
            LAST_PRELOAD_URL = null
            LAST_PRELOAD_MEDIA_SOURCE = null
            LAST_PRELOAD_HAPPENING = false
        }

        /**
         * Moves the current preload into the last slot, releasing what the last slot held. The
         * moved source is not released, so getPreload can still claim it, and the current slot is
         * left empty.
         */
        @JvmStatic
        fun saveLastPreload() {
            LAST_PRELOAD_MEDIA_SOURCE?.releasePreloadMediaSource()
            LAST_PRELOAD_IMAGE = PRELOAD_IMAGE
            LAST_PRELOAD_URL = PRELOAD_URL
            LAST_PRELOAD_MEDIA_SOURCE = PRELOAD_MEDIA_SOURCE
            LAST_PRELOAD_HAPPENING = PRELOAD_HAPPENING

            PRELOAD_IMAGE = null
            PRELOAD_URL = null
            PRELOAD_MEDIA_SOURCE = null
            PRELOAD_HAPPENING = false
        }

        @JvmStatic
        fun startPreload(context: Context, image: String, url: String, key: String?): PreloadMediaSource? {
            return startPreload(context, image, url, key, null)
        }

        /**
         * Starts or reuses a preload in the current slot. sTrackSelector, sBandwidthMeter and
         * sCapabilities must be set by createExoPlayer and loadCapabilities beforehand, or the !!
         * below throws.
         */
        @JvmStatic
        fun startPreload(context: Context, image: String, url: String, key: String?, factory: DataSource.Factory?): PreloadMediaSource? {
            // The same image returns the existing source as it is, even if url or key differ. A
            // different image releases the old current source, which is not moved to the last
            // slot.
            if (PRELOAD_MEDIA_SOURCE != null) {
                if (image == PRELOAD_IMAGE) {
                    return PRELOAD_MEDIA_SOURCE!!
                }
                PRELOAD_MEDIA_SOURCE?.releasePreloadMediaSource()
            }
            PRELOAD_IMAGE = null
            PRELOAD_URL = null
            PRELOAD_MEDIA_SOURCE = null
            PRELOAD_HAPPENING = false

            // Without a supplied factory the shared OkHttp client is used; a key then adds the
            // shared cache on top, so a null key means no caching.
            var dataSourceFactory = factory;
            if (dataSourceFactory == null) {
                dataSourceFactory =
                    DefaultDataSourceFactory(context.applicationContext, null, OkHttpDataSource.Factory(HttpUtils.client as Call.Factory));
            }
            
            if (key != null) {
                dataSourceFactory = cacheFactory(context.applicationContext, dataSourceFactory, key)
            }
            val mediaSourceFactory: MediaSource.Factory
            // URLs containing videoformat=hls use DefaultMediaSourceFactory, which builds the HLS
            // source from the M3U8 MIME type set on the item below; all others are progressive.
            if (url.contains("videoformat=hls")) {
                mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
            } else {
                mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)
            }
            // With trimOnReset true, the allocator frees its memory when it is reset.
            val allocator: Allocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)
            // Every callback returns true, so the preload goes on through prepare, track selection
            // and continued loading with no position limit.
            val preloadControl = object : PreloadMediaSource.PreloadControl {
                override fun onSourcePrepared(mediaSource: PreloadMediaSource): Boolean {
                    return true
                }

                override fun onTracksSelected(mediaSource: PreloadMediaSource): Boolean {
                    return true
                }

                override fun onContinueLoadingRequested(mediaSource: PreloadMediaSource, bufferedPositionUs: Long): Boolean {
                    return true
                }

                override fun onUsedByPlayer(mediaSource: PreloadMediaSource) {
                }

                override fun onLoadedToTheEndOfSource(mediaSource: PreloadMediaSource) {
                }
            }

            val preloadMediaSourceFactory = PreloadMediaSource.Factory(mediaSourceFactory, preloadControl, sTrackSelector!!, sBandwidthMeter!!, sCapabilities!!, allocator, Looper.getMainLooper())
            Logger.log("Start preload")
            PRELOAD_IMAGE = image
            PRELOAD_URL = url
            PRELOAD_MEDIA_SOURCE = preloadMediaSourceFactory.createMediaSource(MediaItem.Builder().setUri(Uri.parse(url))
                .setMimeType(if (url.contains("videoformat=hls")) MimeTypes.APPLICATION_M3U8 else null).build())!!
            // C.TIME_UNSET preloads from the item's default start position.
            PRELOAD_MEDIA_SOURCE!!.preload(C.TIME_UNSET)

            return PRELOAD_MEDIA_SOURCE!!
        }

        /**
         * Reads renderer capabilities once from the first pooled player and does nothing while
         * sCapabilities is set; an empty pool makes the indexing throw.
         */
        @JvmStatic
        fun loadCapabilities() {
            if (sCapabilities == null) {
                val rendererCount = sExoPlayers[0].getRendererCount()
                val rendererCapabilities = ArrayList<RendererCapabilities>()
                for (i in 0 until rendererCount) {
                    rendererCapabilities.add(sExoPlayers[0].getRenderer(i).capabilities)
                }
                sCapabilities = rendererCapabilities.toTypedArray();

            }
        }

        /**
         * Explains a playback error from the renderer's format. A decoder limit is reported first,
         * checked in this order: resolution, size with frame rate, then bitrate. Failing that, a
         * summary of the format is returned, and with no format or an error, the generic
         * no-capabilities text.
         */
        @JvmStatic
        fun diagnosticMessage(context: Context, e: ExoPlaybackException): String {
            try {
                val format = e.rendererFormat
                var codec = "Unknown"
                // Known prefixes get a readable label, so "avc1.64001f" becomes "H.264
                // avc1.64001f"; other codec strings are shown as they are, and a missing one stays
                // "Unknown".
                format?.codecs?.let({
                    codec = it
                    if (it.startsWith("hvc1")) {
                        codec = "H.265 (HEVC) " + it;
                    } else if (it.startsWith("avc1")) {
                        codec = "H.264 " + it;
                    }
                })
                try {
                    // Only renderer errors from a MediaCodec video decoder whose codec info has
                    // capabilities are checked against the decoder's limits.
                    if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                        val exce = e.rendererException
                        if (exce is MediaCodecVideoDecoderException) {
                            val name = exce.codecInfo?.name
                            val capabilities: MediaCodecInfo.CodecCapabilities? = exce.codecInfo?.capabilities
                            if (capabilities != null) {
                                val videoCaps = capabilities.videoCapabilities
                                if (format != null) {
                                    // A width or height of 0 or less means unknown, so the size
                                    // and frame-rate checks are skipped.
                                    if (format.width > 0 && format.height > 0) {
                                        if (!videoCaps.isSizeSupported(
                                                format.width,
                                                format.height
                                            )
                                        ) {
                                            Logger.log(
                                                "Bad video resolution " + format.width + "x" + format.height
                                            )
                                            return context.getResources().getString(
                                                R.string.video_bad_resolution,
                                                format.width.toString() + "x" + format.height.toString(),
                                                codec
                                            )
                                        }
                                        // Example: if 3840x2160 fits but not at 60 fps, the
                                        // message reports "60.0", the size and the codec.
                                        if (format.frameRate > 0 && !videoCaps.areSizeAndRateSupported(
                                                format.width,
                                                format.height,
                                                format.frameRate.toDouble()
                                            )
                                        ) {
                                            Logger.log(
                                                "Bad frame rate " + format.width + "x" + format.height + "x" + "%.1f".format(
                                                    format.frameRate
                                                )
                                            )
                                            return context.getResources().getString(
                                                R.string.video_bad_framerate, "%.1f".format(
                                                    format.frameRate
                                                ),
                                                format.width.toString() + "x" + format.height.toString(),
                                                codec
                                            )
                                        }
                                    }
                                    val bitrate = format.bitrate
                                    val range = videoCaps.bitrateRange
                                    // Only a known bitrate above the top of the decoder's
                                    // supported range is reported.
                                    if (bitrate > 0 && bitrate > range.upper) {
                                        var bitrateString = bitrate.toString();
                                        // Above 1,048,576 the value is shown in Mbps, e.g.
                                        // 2,000,000 becomes "2.0Mbps"; smaller values in Kbps,
                                        // e.g. 100,000 becomes "100.0Kbps".
                                        if (format.bitrate > 1024 * 1024) {
                                            bitrateString =
                                                "%.1f".format(format.bitrate / 1000000.0) + "Mbps"
                                        } else {
                                            bitrateString =
                                                "%.1f".format(format.bitrate / 1000.0) + "Kbps"
                                        }
                                        Logger.log(
                                            "Bad bitrate " + bitrateString
                                        )
                                        return context.getResources().getString(
                                            R.string.video_bad_bitrate, bitrateString,
                                            format.width.toString() + "x" + format.height.toString(),
                                            codec
                                        )
                                    }
                                }
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // A failure in these checks is logged, and the code falls through to the
                    // general summary.
                    Logger.log(t)
                }
                // Each piece stays null when unknown and is then passed as an empty string;
                // bitrate and colour depth get a leading line break when present.
                var resolution: String? = null
                var frameRate: String? = null
                var bitrate: String? = null
                var colorDepth: String? = null
                if (format != null) {
                    if (format.width > 0 && format.height > 0) {
                        resolution = format.width.toString() + "x" + format.height.toString()
                    }
                    if (format.frameRate > 0) {
                        frameRate = "%.1f".format(format.frameRate).toString() + "fps"
                    }
                    if (format.bitrate > 0) {
                        if (format.bitrate > 1024 * 1024) {
                            bitrate =
                                "%.1f".format(format.bitrate / 1000000.0) + "Mbps"
                        } else {
                            bitrate =
                                "%.1f".format(format.bitrate / 1000.0) + "Kbps"
                        }
                    }

                    if (format.colorInfo != null) {
                        // Colour depth is shown only when the colour info has a colour space and a
                        // positive chroma bit depth.
                        if (format.colorInfo?.colorSpace?.let { true } == true) {
                            if (format.colorInfo?.chromaBitdepth!! > 0) {
                                colorDepth =
                                    context.getResources().getString(
                                        R.string.video_bit_color,
                                        format.colorInfo?.chromaBitdepth
                                    )
                            }
                        }
                    }
                    Logger.log("Video info " + codec + " " + resolution + " " + frameRate + " " + bitrate + " " + colorDepth)
                    return context.getResources().getString(
                        R.string.video_playback_capabilities2,
                        codec ?: "Unknown",
                        resolution ?: "",
                        frameRate ?: "",
                        if (bitrate != null) "\n" + bitrate else "",
                        if (colorDepth != null) "\n" + colorDepth else ""
                    )
                }
            } catch (t: Throwable) {
                Logger.log(t)
            }
            // Reached when the format is null or building the summary threw.
            return context.getResources().getString(R.string.video_playback_nocapabilities);
        }

        /**
         * Holds the six dot-separated parts of a codec string in order, with the numeric parts as
         * Int.
         */
        data class ParsedHEVCCodec(
            val codec: String,
            val profileSpace: Int,
            val profileId: Int,
            val level: String,
            val tier: Int,
            val profileCompatibility: Int
        )

        // This function parses the string
        fun parseHVECCodecString(codecString: String): ParsedHEVCCodec? {
            /**
             * Needs exactly six parts, with parts 1, 2, 4 and 5 integers; anything else gives
             * null. Example: "c.1.2.L3.4.5" gives codec c, profileSpace 1, profileId 2, level L3,
             * tier 4 and profileCompatibility 5, while a five-part string returns null.
             */
            try {

                // Split the codec string by '.'
                val parts = codecString.split(".")

                // Make sure we have exactly 6 parts as expected
                if (parts.size != 6) {
                    return null
                }

                // Extract values
                val codecType = parts[0]
                // A non-integer part returns null at once rather than throwing, so the catch only
                // logs unexpected errors.
                val profileSpace = parts[1].toIntOrNull() ?: return null // Convert string to Int
                val profileId = parts[2].toIntOrNull() ?: return null
                val level = parts[3]
                val tier = parts[4].toIntOrNull() ?: return null
                val profileCompatibility = parts[5].toIntOrNull() ?: return null

                // Return a ParsedHEVCCodec object containing all the values
                return ParsedHEVCCodec(codecType, profileSpace, profileId, level, tier, profileCompatibility)
            } catch (t: Throwable) {
                Logger.log("Failed to parse " + codecString, t);
                return null;
            }
        }
    }
}
