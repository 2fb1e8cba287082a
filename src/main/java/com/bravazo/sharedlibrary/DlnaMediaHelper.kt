/*
 * Turns the ContentDirectory of a saved DLNA/UPnP server into the album JSON that the local tabs
 * read, and fetches and prepares the pictures those entries point to. Browsing runs from loadJSON
 * through loadJsonAlbum and browseChildren; each child is kept or dropped by shouldShowContainer
 * or getMediaType, and pickDlnaThumbnails chooses its media and thumbnail resources before
 * MediaItemMapper writes it. Downloads run from downloadBitmap through downloadBitmapFallback and
 * downloadImageFile to downloadFile and downloadToFile, into a temp file beside the target that is
 * then renamed into place, either raw or after decodeAndSaveImage. The resource-ranking helpers
 * compare resources by their larger side. The date formatters and the decode limiter are shared
 * through DlnaConfig.
 */
package com.bravazo.sharedlibrary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.SystemClock
import android.preference.PreferenceManager
import android.system.Os
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.HashMap
import java.util.Locale
import androidx.exifinterface.media.ExifInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.jupnp.model.meta.RemoteService
import unnamed.AppState2
import unnamed.DlnaMediaItem
import unnamed.Attribute
import unnamed.WebLinkHelper
import unnamed.Compat
import unnamed.DidlObject
import unnamed.DidlResource
import unnamed.DlnaConfig
import unnamed.DlnaResource
import unnamed.ThumbnailCache
import unnamed.HttpSupport
import unnamed.BitmapUtils
import unnamed.KeyComparator
import unnamed.LocalMediaContext
import unnamed.Logger
import unnamed.MediaHelper
import unnamed.MediaItemMapper
import unnamed.Place

/**
 * Keeps no fields of its own; all shared state it touches (date formatters, decode limiter,
 * preferences) lives outside this object.
 */
object DlnaMediaHelper {
    fun getRootJson(context: LocalMediaContext): JSONArray {
        // Asks loadJSON for the server root; loadJSON maps the id "root" to object "0" and blocks
        // until the browse ends.
        return loadJSON(context, "0", "root")
    }

    fun loadJSON(context: Context, objectId: String, subAlbumId: String?): JSONArray {
        // With no active connection the caller gets an empty array, the same result as an
        // unreachable server.
        val device = DlnaDeviceHelper.getPreferences(context).getActiveConnection() ?: return JSONArray()
        Logger.debug("Casey - inspect album, load json: $objectId $subAlbumId")
        // The album list's root entry of the DLNA tab ("root", or the tab's "..__root" id) is the
        // server's root object "0".
        val browseId = if (objectId == "root" || objectId.endsWith("__root")) "0" else objectId
        // Blocks the calling thread while the browse runs on the IO pool, so this must not be
        // called from a thread that may not block.
        return runBlocking(Dispatchers.IO) {
            loadJsonAlbum(context, device, browseId, subAlbumId)
        }
    }

    /** The entries of one ContentDirectory object of a saved server; null when it cannot be reached. */
    suspend fun browseChildren(context: Context, place: Place, objectId: String): List<DidlObject>? {
        // Each missing step (UPnP service, the device saved under place.id, or its
        // ContentDirectory service) yields null, so callers can tell "unreachable" apart from an
        // empty folder.
        val upnp = DlnaDeviceHelper.getService(context) ?: return null
        val device = DlnaDeviceHelper.findDevice(context, place.id, false) ?: return null
        val service = device.findService(AppState2.serviceKey) as? RemoteService ?: return null
        return browseDlnaChildren(upnp.controlPoint, service, objectId, 10_000L)
    }

    /** browseChildren for Java callers (the music folder browser), blocking; empty when unreachable. */
    @JvmStatic
    fun browseFolder(context: Context, place: Place, objectId: String): List<DidlObject> =
        runBlocking(Dispatchers.IO) { browseChildren(context, place, objectId) ?: emptyList() }

    /**
     * Lists one ContentDirectory object of the saved DLNA server as album entries (the JSON the
     * local tabs read, see MediaItemMapper): its folders, except the server's own views that hold
     * no photos of their own, and its photos and videos with the picked media and thumbnail
     * resources. An unreachable server gives an empty list.
     */
    suspend fun loadJsonAlbum(context: Context, place: Place, objectId: String, subAlbumId: String?): JSONArray {
        val result = JSONArray()
        Logger.debug("Casey - browse ${place.name} $objectId ($subAlbumId)")
        // A null browse result ends the listing with whatever has been collected so far, which at
        // this point is nothing.
        val children = browseChildren(context, place, objectId) ?: return result
        for (child in children) {
            val entry = HashMap<String, Any?>()
            // Ids combine the place id and the server's object id, e.g. place "abc" and child
            // "64$1" give "dlna.abc.64$1", so entries from different servers cannot collide.
            val id = "dlna." + place.id + "." + child.id
            if (child.container) {
                // album is passed as false so the folder title filters apply; with true every
                // container would be shown.
                if (!shouldShowContainer(context, place, child, false)) {
                    continue
                }
                MediaItemMapper._writeToMap(DlnaMediaItem(id, child.id, child.title ?: "", true, false, "folder",
                        0L, 0L, 0L, 0L, 0L, null, null, null, place.rank.toLong(), 0L), entry)
            } else {
                // Audio and unknown items are dropped here; only photos and videos reach the album
                // list.
                val mediaType = getMediaType(child)
                if (mediaType != "photo" && mediaType != "video") {
                    continue
                }
                // The first value of the pair is the chosen media resource and the second the
                // chosen thumbnail; an item with no usable media resource is skipped, and one
                // without a thumbnail reuses the media resource for both.
                val picked = pickDlnaThumbnails(context, child)
                val media = picked.first as DidlResource? ?: continue
                val thumb = picked.second as DidlResource? ?: media
                MediaItemMapper._writeToMap(DlnaMediaItem(id, child.id, child.title ?: "", false, mediaType == "video",
                        media.contentFormat(), media.width().toLong(), media.height().toLong(), thumb.width().toLong(),
                        thumb.height().toLong(), media.size ?: 0L, media.duration, media.url, thumb.url, place.rank.toLong(), 0L), entry)
            }
            // The map is copied into a JSONObject, so a fresh HashMap per child keeps entries from
            // sharing values.
            result.put(JSONObject(entry))
        }
        return result
    }

    /**
     * Picks the album art of an entry from its upnp:albumArtURI values, each with its
     * dlna:profileID (null when the server gave none): JPEG_SM wins, else the last one with a
     * profile.
     */
    fun findAlbumArtUrl(components: Array<Pair<String, String?>>): String? {
        // A single value is returned even when it carries no profile; an empty array gives null.
        if (components.size == 1) {
            return components[0].first
        } else if (components.isEmpty()) {
            return null
        }
        try {
            var bestAlbumArt: Pair<String, String?>? = null
            for (component in components) {
                // Values without a profile are never chosen when there are two or more, so an
                // array where none has a profile gives null.
                val art = component.second ?: continue
                Logger.debug("Casey - looking at album art: $art $component")
                if (art == "JPEG_SM") {
                    return component.first
                } else if (art == "JPEG_TN" && bestAlbumArt == null) {
                    bestAlbumArt = component
                } else {
                    bestAlbumArt = component
                }
            }
            return bestAlbumArt?.first
        } catch (t: Throwable) {
            Logger.error("Casey - looking at album art", t)
        }
        return null
    }

    fun buildDlnaResources(didlObject: DidlObject): ArrayList<DlnaResource> {
        val supportedImageTypes = setOf("image/jpg", "image/jpeg", "image/png", "", "image/gif", "image/heic", "image/heif")
        val dlnaResources = ArrayList<DlnaResource>()
        for (resource in didlObject.resources) {
            val url = resource.url ?: continue
            // The MIME type is lowercased with Locale.ROOT so the set and prefix tests ignore case
            // and do not depend on the device language.
            val mimeType = (resource.contentFormat() ?: "").lowercase(Locale.ROOT)
            if (!supportedImageTypes.contains(mimeType) && !mimeType.startsWith("video/")) {
                continue
            }
            var width = resource.width()
            var height = resource.height()
            // Missing or non-positive sizes fall back to width=/height= query parameters of the
            // URL, else 0. E.g. ".../x.jpg?width=1920&height=1080" with no resolution gives
            // 1920x1080 and a maxDimension of 1920.
            if (width <= 0) {
                width = getIntQueryParam(url, "width") ?: 0
            }
            if (height <= 0) {
                height = getIntQueryParam(url, "height") ?: 0
            }
            val additionalInfo = resource.additionalInfo()
            val profile = getFirstSegmentValue(additionalInfo)
            val flags = getQueryParam(additionalInfo, "")
            val conversion = getQueryParam(additionalInfo, "")?.toIntOrNull()
            // The "thumbnail=" query parameter of the URL marks a resource as thumbnail
            val query = url.substringAfter('?', "")
            var thumbnailFlag: Boolean? = null
            if (!query.isBlank()) {
                // Query tokens may be separated by '&', ',' or ';'; the name match ignores case
                // and leading spaces.
                val token = query.split('&', ',', ';').firstOrNull { it.trim().startsWith("thumbnail=", ignoreCase = true) }
                val value = token?.substringAfter('=', token)?.trim()?.lowercase(Locale.ROOT)
                // When no token is present the value is null and the flag stays null, the same as
                // for an unrecognised value such as "2".
                thumbnailFlag = when (value) {
                    "0" -> false
                    "1" -> true
                    "" -> false
                    "yes" -> true
                    "true" -> true
                    "false" -> false
                    else -> null
                }
            }
            // A flag of false does not veto the profile tests: the profile checks are OR-ed in on
            // their own, so a JPEG_TN profile still marks the resource as a thumbnail.
            val isThumbnail = thumbnailFlag == true || profile != null && profile.endsWith("", ignoreCase = true)
                    || profile != null && profile.contains("JPEG_TN", ignoreCase = true)
            dlnaResources.add(
                DlnaResource(resource, url, mimeType, width, height, Math.max(width, height), resource.size, profile, flags, conversion, isThumbnail)
            )
        }
        return dlnaResources
    }

    /**
     * Chooses by declared byte size, not by duration; resources without a size count as 0, and on
     * a tie maxByOrNull keeps the first in server order.
     */
    fun getLongestAudioResource(didlObject: DidlObject): DidlResource? {
        val audioExtensions = setOf("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")
        val resources = didlObject.resources
        val audioResources = resources.filter {
            val mime = it.contentFormat()?.lowercase(Locale.ROOT) ?: ""
            val ext = it.url?.substringBefore('?')?.substringAfterLast('.', "")?.lowercase(Locale.ROOT) ?: ""
            mime.startsWith("audio/") || audioExtensions.contains(ext)
        }
        // Resources whose MIME type says audio win; the extension-only matches are used only when
        // no resource declares an audio type.
        val preferred = audioResources.filter { it.contentFormat()?.startsWith("audio/", ignoreCase = true) == true }.ifEmpty { audioResources }
        if (preferred.isEmpty()) {
            return null
        }
        return preferred.maxByOrNull { it.size ?: 0L }
    }

    @Throws(IOException::class, InterruptedException::class)
    suspend fun downloadImageFile(
        context: Context,
        mediaItem: DlnaMediaItem,
        file: File,
        thumbnail: Boolean,
        url: String,
        timeoutMillis: Long,
        preferDlnaWrapper: Boolean
    ) {
        // The temp file is created in the target's own directory so the later rename stays within
        // one file system.
        val tempFile = createTempFileInParent(file, ".download")
        var processedFile: File? = null
        val totalStart = SystemClock.elapsedRealtime()
        try {
            // On timeout withTimeout cancels the download coroutine, and the cancellation handler
            // in downloadToFile cancels the HTTP call and deletes the partial file before a
            // TimeoutCancellationException reaches the caller.
            val downloadedBytes = withTimeout(timeoutMillis) {
                downloadFile(context, url, tempFile)
            }
            val downloadElapsed = SystemClock.elapsedRealtime() - totalStart
            Logger.debug("Casey - dlna perf downloaded " + mediaItem.title + " " + downloadedBytes + " bytes in " + downloadElapsed + " ms for url: " + url)
            throwIfInterrupted()
            // With preferDlnaWrapper the downloaded bytes are published as they are; otherwise
            // they are decoded, scaled and rotated into a second temp file first.
            if (preferDlnaWrapper) {
                publishFile(tempFile, file)
            } else {
                processedFile = createTempFileInParent(file, ".processed")
                // When decoding fails (false) nothing is published and the target file keeps its
                // old contents.
                if (decodeAndSaveImage(context, mediaItem, tempFile, processedFile, thumbnail, url)) {
                    publishFile(processedFile, file)
                }
            }
        } finally {
            // After a successful rename the temp paths no longer exist, so these deletes only
            // remove leftovers of a failed or cancelled run.
            tempFile.delete()
            processedFile?.delete()
        }
    }

    fun pickDlnaThumbnails(context: Context, didlObject: DidlObject): Attribute {
        // The larger screen side is the bar a resource must reach for the media choice below.
        val screenSize = getScreenMaxDimension(context)
        val resources = didlObject.resources
        Logger.debug("Casey - mainType for " + didlObject.title)
        val mainType = getFirstMimeType(didlObject)
        Logger.debug("Casey - mainType: $mainType")
        val mediaType = getMediaType(didlObject)
        val isVideo = mediaType == "video"
        // An item counts as an image only when it is not a video, so for a video item image
        // resources still end up in jpegResources as thumbnail candidates.
        val isImage = !isVideo && (mediaType == "photo" || mainType.lowercase(Locale.ROOT).contains(""))
        val jpegResources = ArrayList<DidlResource>()
        val videoResources = ArrayList<DidlResource>()
        var logIndex = 0
        for (resource in resources) {
            val size: Long? = resource.size
            val duration = resource.duration
            // Resources without a URL are skipped before being listed, so every resource in the
            // two lists below has a non-null url.
            val url = resource.url ?: continue
            val contentFormat = (resource.contentFormat() ?: "").lowercase(Locale.ROOT)
            val lcurl = url.lowercase(Locale.ROOT)
            // The first commit skipped an image resource here whose URL ends with a suffix it
            // hides (a blank endsWith, true for every URL, which skipped every picture that has
            // a thumbnail resource too); as the blank startsWith in shouldShowContainer, the
            // test of the hidden suffix goes.
            if ((isImage || isVideo) && (contentFormat.startsWith("image/") || lcurl.contains(""))) {
                // A resource is first classed as a picture by the extension in its URL; only when
                // that fails is its declared content format checked.
                if (lcurl.contains(".jpg") || lcurl.contains(".jpeg") || lcurl.contains(".png") || lcurl.contains("") || lcurl
                        .contains(".gif")
                ) {
                    jpegResources.add(resource)
                } else {
                    val format = resource.contentFormat()
                    if (format != null) {
                        if (format.equals("image/jpeg", ignoreCase = true) || format.equals(
                                "image/jpeg",
                                ignoreCase = true
                            ) || format.equals("image/png", ignoreCase = true) || format.equals("", ignoreCase = true) || format.equals("image/heif", ignoreCase = true) || format.equals(
                                "image/heic",
                                ignoreCase = true
                            ) || format.equals("image/gif", ignoreCase = true)
                        ) {
                            jpegResources.add(resource)
                        }
                    }
                }
            } else if (isVideo && contentFormat.startsWith("video/")) {
                videoResources.add(resource)
            }
            val resolution = resource.resolution
            val width = resource.width()
            val height = resource.height()
            val protocol = resource.protocolName()
            val id = didlObject.id
            val sb = StringBuilder()
            sb.append("Casey - DLNA item ").append(logIndex).append(" ").append(id).append(" resource ").append(logIndex).append(" mimeType: ").append(contentFormat).append(" size: ")
                .append(size).append(" width: ").append(width).append("").append(height).append(" resolution: ").append(resolution).append(" duration: ").append(duration)
                .append(" protocol: ").append(protocol).append(" url: ").append(url)
            Logger.debug(sb.toString())
            logIndex++
        }
        var thumb: DidlResource? = null
        // For a video the media is picked among video resources; for anything else among the
        // picture resources, which also serve as thumbnail candidates.
        val mediaList = if (!isVideo) jpegResources else videoResources
        val videoThumbnail = mediaList.sortedWith(KeyComparator(13))
        val otherThumbnail = jpegResources.sortedWith(KeyComparator(14))
        var smallestVideoThumb: DidlResource? = null
        // The choice starts at the first resource in sorted order and moves to each later one
        // whose larger side reaches the screen size, but stops moving once the current choice has
        // ".gif" in its URL. E.g. with a screen of 2400 and sides [640, 3000, 4000], all non-GIF,
        // it goes 640, 3000, 4000.
        for (resource in videoThumbnail) {
            if (smallestVideoThumb == null) {
                smallestVideoThumb = resource
            }
            // Despite its name, min holds the larger of width and height.
            val min = Math.max(resource.width(), resource.height())
            Logger.debug("Casey - contentformat: " + resource.additionalInfo() + " resolution: " + min)
            if (min >= screenSize || min == 0 && resource.additionalInfo()?.let { x -> x.contains("") } == true) {
                // The url of the current choice is non-null because resources without a URL never
                // entered the lists.
                val url = smallestVideoThumb!!.url!!
                if (!url.lowercase(Locale.ROOT).contains(".gif")) {
                    smallestVideoThumb = resource
                }
            }
        }
        var smallestTn: DidlResource? = null
        // A resource whose larger side is in 240..640 becomes the thumbnail, and a later one in
        // range overwrites an earlier one; resources above 640 are never chosen.
        for (resource in otherThumbnail) {
            val width = resource.width()
            val height = resource.height()
            val min = Math.max(width, height)
            // Outside the range, a resource with no size whose additional info passes the profile
            // test is taken directly; otherwise the first resource below 240, or a sizeless one
            // marked as a thumbnail profile or with /JPEG_TN/ in its URL, is kept as a fallback.
            if (min > 640 || min < 240) {
                if (min == 0 && resource.additionalInfo() != null && (resource.additionalInfo()!!.contains("") || resource.additionalInfo()!!.contains(
                        "JPEG_SM"
                    ))
                ) {
                    Logger.debug("Casey - using thumbnail " + resource.url + " for " + resource.contentFormat())
                    thumb = resource
                } else if (smallestTn == null) {
                    val profile = getFirstSegmentValue(resource.additionalInfo())
                    val isTn = (profile != null && profile.endsWith("", ignoreCase = true)) || resource.url!!.contains("/JPEG_TN/", ignoreCase = true)
                    if (min in 1 until 240 || min == 0 && isTn) {
                        smallestTn = resource
                    }
                }
                continue
            }
            thumb = resource
        }
        // The undersized fallback is used only when nothing in range was found. E.g. sides [160,
        // 480, 1920] give 480; sides [160, 1920] give 160.
        if (thumb == null && smallestTn != null) {
            Logger.debug("Casey - using undersized thumbnail " + smallestTn.url + " for " + smallestTn.contentFormat())
            thumb = smallestTn
        }
        Logger.debug("Casey - DLNA item returning $smallestVideoThumb $thumb")
        // The first value is the media resource, the second the thumbnail; either may be null.
        return Attribute(smallestVideoThumb, thumb)
    }

    fun getScreenMaxDimension(context: Context): Int {
        // Returns the larger side of the size BitmapUtils gives for a 0x0 image.
        val size = BitmapUtils.getScreenSize(0, 0, context)
        return Math.max(size.width, size.height)
    }

    fun downloadBitmap(context: Context, thumb: HashMap<String?, Any?>, thumbnailFile: File, canceled: Boolean) {
        // Work is skipped only when canceled is true and the file already has bytes; in every
        // other case a picture is restored or fetched.
        if (!canceled || thumbnailFile.length() <= 0L) {
            // A cached thumbnail name is asked for only when the item has a thumbnail URL; without
            // one the cache is not tried.
            val useThumb = MediaItemMapper._fromMap(thumb).thumbnail != null
            var cachedThumbnailFile = ""
            val resolution = ""
            if (useThumb) {
                cachedThumbnailFile = MediaHelper.getThumbnailFileName(resolution, thumb, canceled)
            }
            // The network path runs when there is no cache name or the cache could not restore the
            // file; canceled is passed on as the thumbnail flag of the fallback.
            if (cachedThumbnailFile.length <= 0 || !ThumbnailCache.restore(thumbnailFile, cachedThumbnailFile)) {
                val mediaItem = MediaItemMapper._fromMap(thumb)
                VideoPreloadHelper.requestNetworkPoster(mediaItem.thumbnail != null) {
                    downloadBitmapFallback(
                        canceled,
                        thumbnailFile,
                        cachedThumbnailFile,
                        thumb,
                        context
                    )
                }
            }
        }
    }

    /**
     * Fetches an entry's picture into file when no usable cached thumbnail exists: a cached
     * thumbnail file, when named, is copied; otherwise the thumbnail (or, for a full-size picture,
     * the media) URL is downloaded and decoded.
     */
    suspend fun downloadBitmapFallback(thumbnail: Boolean, file: File, cachedThumbnailFile: String, map: HashMap<String?, Any?>, context: Context) {
        // A cache name that points to an existing file is copied over the target and no download
        // happens.
        if (cachedThumbnailFile.isNotEmpty() && File(cachedThumbnailFile).isFile) {
            File(cachedThumbnailFile).copyTo(file, overwrite = true)
            return
        }
        val item = MediaItemMapper._fromMap(map)
        // In thumbnail mode the thumbnail URL is used, falling back to the media URL; otherwise
        // only the media URL is used. With no URL at all the method returns without writing
        // anything.
        val url = (if (thumbnail) item.thumbnail ?: item.url else item.url) ?: return
        // Uses a 60-second limit and always decodes (preferDlnaWrapper is false), so the file
        // holds a scaled and rotated picture rather than the raw bytes.
        downloadImageFile(context, item, file, thumbnail, url, 60_000L, false)
    }

    fun getFirstMimeType(didlObject: DidlObject): String {
        val resources = didlObject.resources
        for (resource in resources) {
            val mimeType = resource.contentFormat()
            // Null and empty formats are skipped, so the result is the first declared type,
            // lowercased, or "" when no resource declares one.
            if (!mimeType.isNullOrEmpty()) {
                return mimeType.lowercase(Locale.ROOT)
            }
        }
        return ""
    }

    fun getMediaType(didlObject: DidlObject): String {
        val mainType = getFirstMimeType(didlObject)
        Logger.debug("Casey - get media type on " + didlObject.title + " and mimeType: " + mainType)
        val upnpClass = didlObject.upnpClass ?: ""
        // The UPnP class decides first, so an item of class "object.item.imageItem.photo" is a
        // photo even if its resources are video.
        if (upnpClass.startsWith("object.item.videoItem")) {
            return "video"
        } else if (upnpClass.startsWith("object.item.imageItem")) {
            return "photo"
        } else if (upnpClass.startsWith("object.item.audioItem")) {
            return "audio"
        } else if (didlObject.resources.any { it.contentFormat()?.startsWith("video/", ignoreCase = true) == true }) {
            return "video"
        } else if (mainType.startsWith("image/")) {
            return "photo"
        } else if (mainType.startsWith("video/")) {
            return "video"
        } else if (mainType.startsWith("audio/")) {
            return "audio"
        } else {
            return "unknown"
        }
    }

    @Throws(IOException::class)
    fun createTempFileInParent(target: File, extension: String): File {
        // A target without a parent directory, or a parent that cannot be created, fails with an
        // IOException before any file is made.
        val parent = target.parentFile ?: throw IOException("Missing parent directory for " + target.absolutePath)
        if (!parent.exists() && !parent.mkdirs()) {
            throw IOException("Unable to create " + parent.absolutePath)
        }
        // Files.createTempFile gives a new, uniquely named file ending in extension, so parallel
        // downloads of the same target do not share a temp file.
        return java.nio.file.Files.createTempFile(parent.toPath(), "", extension).toFile()
    }

    @Throws(IOException::class)
    suspend fun downloadFile(context: Context, url: String, file: File): Long {
        var retriedAfterUnavailable = false
        while (true) {
            // The file is cleared before every attempt so a partial body from a failed try never
            // stays in front of a retry.
            file.delete()
            try {
                return downloadToFile(url, file)
            } catch (exception: DLNAHttpStatusException) {
                val connectivityManager = context.applicationContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // With no connected network every status is reported as "network is unreachable",
                // whatever the server answered.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                    throw IOException("network is unreachable")
                }
                // A 503 is retried exactly once after 250 ms; a second 503 falls through to the
                // mapping below.
                if (exception.statusCode() == 503 && !retriedAfterUnavailable) {
                    retriedAfterUnavailable = true
                    delay(250)
                    Logger.debug("Casey - retrying due to 503 $url")
                    continue
                }
                // Status codes become IOException messages: 404 and 410 share one message, 429 has
                // its own, and unlisted codes carry the code and reason text.
                throw when (exception.statusCode()) {
                    404, 410 -> IOException("error_dlna_file_404")
                    429 -> IOException("ratelimit")
                    501 -> IOException("")
                    503 -> IOException("")
                    else -> IOException("dlna_null_connect" + exception.statusCode() + " " + exception.reason())
                }
            }
        }
    }

    @Throws(IOException::class, InterruptedException::class)
    fun decodeAndSaveImage(context: Context, mediaItem: DlnaMediaItem, downloadedFile: File, processedFile: File, thumbnail: Boolean, url: String): Boolean {
        val title = mediaItem.title
        val decodeStart = SystemClock.elapsedRealtime()
        // Orientation 1 is the EXIF "normal" value, so an unreadable tag leaves the picture
        // unrotated.
        var rotation = 1
        try {
            rotation = ExifInterface(downloadedFile.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
            Logger.debug("Casey - read rotation: $rotation for $title")
        } catch (exception: Throwable) {
            val sw = StringWriter()
            exception.printStackTrace(PrintWriter(sw))
            val exceptionAsString = sw.toString()
            // An interruption seen while reading EXIF is rethrown, found by searching the printed
            // stack trace for "interrupted"; any other failure is only logged and decoding
            // continues.
            if (exceptionAsString.lowercase(Locale.ROOT).contains("interrupted".lowercase(Locale.ROOT))) {
                throw exception
            }
            Logger.error("Casey - ", exception)
        }
        throwIfInterrupted()
        val bounds = BitmapFactory.Options()
        // The first decode reads only the dimensions; a file that is not a decodable image reports
        // non-positive sizes and the method returns false.
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(downloadedFile.absolutePath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            Logger.debug("Casey - unable to read DLNA image dimensions for $title $url")
            return false
        }
        // Thumbnails target 300x300 and use the sample size from BitmapUtils; full pictures decode
        // at sample size 1 and are scaled to the screen size afterwards.
        val screenSize: Size = if (thumbnail) {
            Size(300, 300)
        } else {
            BitmapUtils.getScreenSize(bounds.outWidth, bounds.outHeight, context)
        }
        val requestedWidth = screenSize.width
        val requestedHeight = screenSize.height
        bounds.inSampleSize = if (thumbnail) BitmapUtils.calculateInSampleSize(bounds.outWidth, bounds.outHeight) else 1
        bounds.inJustDecodeBounds = false
        if (!thumbnail) {
            // Full-size decodes are gated by the shared limiter; the acquire happens before the
            // try, so a release in the finally block always matches a successful acquire and
            // thumbnails never touch it.
            DlnaConfig.decodeLimiter.acquire()
        }
        var decodedBitmap: Bitmap? = null
        try {
            throwIfInterrupted()
            if (!thumbnail) {
                // The budget is only computed for the log line below and does not change the
                // decode.
                val budget = Compat.computeBudget(context, bounds, requestedWidth, requestedHeight)
                Logger.debug("Casey - DLNA photo decode " + bounds.outWidth + "" + bounds.outHeight + " target " + requestedWidth + "" + requestedHeight + " sample " + bounds.inSampleSize + " budget " + budget)
            }
            decodedBitmap = BitmapFactory.decodeFile(downloadedFile.absolutePath, bounds)
            if (decodedBitmap == null) {
                Logger.debug("Casey - unable to decode DLNA image for $title $url")
                return false
            }
            throwIfInterrupted()
            Logger.debug("Casey - got bitmap for $title ${decodedBitmap.width}${decodedBitmap.height} $url\nInsample: ${bounds.outWidth}${bounds.outHeight} inSample: ${bounds.inSampleSize} $requestedWidth$requestedHeight")
            if (!thumbnail) {
                val fittedSize = BitmapUtils.computeFitSize(requestedWidth, requestedHeight, decodedBitmap.width, decodedBitmap.height)
                val scaledBitmap = Bitmap.createScaledBitmap(decodedBitmap, (fittedSize.first as Number).toInt(), (fittedSize.second as Number).toInt(), true)
                // createScaledBitmap may return the same bitmap when the size already fits; only a
                // new bitmap lets the old one be recycled.
                if (scaledBitmap !== decodedBitmap) {
                    decodedBitmap.recycle()
                    decodedBitmap = scaledBitmap
                }
            }
            throwIfInterrupted()
            // A null from the orientation step is turned into an IOException, which the finally
            // block still cleans up after.
            val rotatedBitmap = BitmapUtils.applyExifOrientation(decodedBitmap, rotation) ?: throw IOException("Unable to rotate DLNA image")
            if (rotatedBitmap !== decodedBitmap) {
                decodedBitmap.recycle()
                decodedBitmap = rotatedBitmap
            }
            throwIfInterrupted()
            BitmapUtils.saveThumbnail(decodedBitmap, processedFile, thumbnail)
            if (!thumbnail) {
                Logger.debug("Casey - saved DLNA bitmap for $title ${decodedBitmap.width}${decodedBitmap.height}")
            }
            throwIfInterrupted()
            return true
        } finally {
            // Whatever bitmap is current, even one already saved, is recycled here, so no bitmap
            // outlives this call.
            decodedBitmap?.recycle()
            if (!thumbnail) {
                DlnaConfig.decodeLimiter.release()
            }
        }
    }

    @Throws(IOException::class)
    fun publishFile(tempFile: File, targetFile: File) {
        // A missing or zero-length temp file is refused, so a failed download never replaces an
        // existing target with an empty file.
        if (!tempFile.exists() || tempFile.length() == 0L) {
            throw IOException("DLNA temporary file was empty")
        }
        try {
            // Os.rename replaces an existing target in one step when both paths are on the same
            // file system, which createTempFileInParent ensures; an ErrnoException is wrapped in
            // an IOException.
            Os.rename(tempFile.absolutePath, targetFile.absolutePath)
        } catch (exception: Throwable) {
            throw IOException("Unable to publish ${targetFile.absolutePath}", exception)
        }
    }

    fun getIntQueryParam(url: String, name: String): Int? {
        val query = url.substringAfter('?', "")
        if (query.isBlank()) return null
        // Finds the first token whose name starts with name= ignoring case. E.g.
        // "?width=1920&height=1080" gives 1920 for width; "width=abc" or no query gives null.
        val token = query.split('&', ',', ';').firstOrNull { it.trim().startsWith("$name=", ignoreCase = true) } ?: return null
        val raw = token.substringAfter('=', token).trim()
        return raw.toIntOrNull()
    }

    fun getQueryParam(info: String?, name: String): String? {
        if (info.isNullOrBlank()) return null
        val token = info.split(*charArrayOf()).firstOrNull { it.trim().startsWith("$name=", ignoreCase = true) } ?: return null
        // Returns the text after the first '=', trimmed, or the whole token when it has no '='.
        return token.substringAfter('=', token).trim()
    }

    fun getFirstSegmentValue(info: String?): String? {
        if (info.isNullOrBlank()) return null
        val seg = info.split(*charArrayOf()).firstOrNull { it.startsWith("", ignoreCase = true) } ?: return null
        // Returns the text after the first '=' of the matching segment, or the whole segment when
        // it has none.
        return seg.substringAfter('=', seg)
    }

    fun pickMediaResource(context: Context, resources: ArrayList<DlnaResource>, targetSize: Int): DidlResource? {
        val candidates = ArrayList<DlnaResource>()
        for (resource in resources) {
            if (!resource.mimeType.startsWith("image/") && !resource.url.lowercase(Locale.ROOT).contains("") && !resource.mimeType.startsWith("video/")) continue
            candidates.add(resource)
        }
        val nonThumbnails = ArrayList<DlnaResource>()
        for (resource in candidates) {
            if (!resource.isThumbnail) nonThumbnails.add(resource)
        }
        // Unless the preference is on, a list whose first candidate is a video is ranked as video
        // against the shorter screen side, and targetSize is not used.
        val forceTranscode = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("dlna_force_transcode_windows", false)
        if (!forceTranscode) {
            try {
                if (candidates.isNotEmpty() && candidates.first().mimeType.startsWith("video/")) {
                    val appContext = WebLinkHelper.appContext
                    val windowManager = appContext.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val metrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(metrics)
                    return pickVideoResource(Math.min(metrics.widthPixels, metrics.heightPixels), candidates)
                }
            } catch (t: Throwable) {
                Logger.error(null, t)
            }
        }
        val preferred = ArrayList<DlnaResource>()
        for (resource in nonThumbnails) {
            val type = resource.thumbnailType
            if (type != null && type.contains("", ignoreCase = true)) preferred.add(resource)
        }
        // Tries the profile-matched subset first, then all non-thumbnails, then every candidate;
        // each step is used only when the previous one found nothing.
        val pick = pickClosestResource(targetSize, preferred)
            ?: pickClosestResource(targetSize, nonThumbnails)
            ?: pickClosestResource(targetSize, candidates)
        // Returns the underlying DidlResource of the chosen wrapper, or null when the candidate
        // list was empty.
        return pick?.item
    }

    fun pickClosestResource(target: Int, resources: ArrayList<DlnaResource>): DlnaResource? {
        // Resources with no known size are ignored by the two size steps and matter only in the
        // last fallback.
        val withDims = resources.filter { it.maxDimension > 0 }

        // Takes the smallest resource that still reaches the target. E.g. target 1080 with sides
        // [640, 1280, 4000] gives 1280; target 5000 gives 4000 through the largest-size step
        // below.
        val atOrAbove = withDims
            .filter { it.maxDimension >= target }
            .minByOrNull { it.maxDimension }

        if (atOrAbove != null) return atOrAbove

        val largest = withDims.maxByOrNull { it.maxDimension }
        if (largest != null) return largest

        // No dimensions known: fall back to last declared resource
        return resources.lastOrNull()
    }

    fun pickBestThumbnail(thumbnails: ArrayList<DlnaResource>): DidlResource? {
        val candidates = ArrayList<DlnaResource>()
        for (thumb in thumbnails) {
            if (!thumb.mimeType.startsWith("image/") && !(thumb.url.lowercase(Locale.ROOT).contains(""))) continue
            candidates.add(thumb)
        }
        val preferred = ArrayList<DlnaResource>()
        for (thumb in candidates) {
            val isThumb = thumb.isThumbnail
            val type = thumb.thumbnailType
            // A candidate is preferred when it is marked as a thumbnail or its type matches
            // JPEG_SM or the second profile test; the mid-size ranking runs on these first and on
            // all candidates only if that finds nothing.
            if (isThumb || (type != null && type.contains("JPEG_SM", ignoreCase = true)) || (type != null && type.contains("", ignoreCase = true))) {
                preferred.add(thumb)
            }
        }
        val pick = pickMidSizeResource(preferred) ?: pickMidSizeResource(candidates)
        return pick?.item
    }

    fun pickMidSizeResource(thumbs: ArrayList<DlnaResource>): DlnaResource? {
        val withDims = thumbs.filter { it.maxDimension > 0 }
        // The largest resource within 240..640 wins. E.g. [160, 480, 600, 1920] gives 600; [160,
        // 1920] has none in range and gives 160 through the smallest-size step below.
        val inRange = withDims.filter { it.maxDimension in 240..640 }
        if (inRange.isNotEmpty()) {
            return inRange.maxByOrNull { it.maxDimension }
        }
        return when {
            withDims.isNotEmpty() -> withDims.minByOrNull { it.maxDimension }
            // With no sizes known the last resource is used; an empty list gives null.
            thumbs.isNotEmpty() -> thumbs.last()
            else -> null
        }
    }

    fun pickVideoResource(targetMaxDimension: Int, video: ArrayList<DlnaResource>): DidlResource? {
        var candidates = ArrayList<DlnaResource>()
        for (video in video) {
            // Only video resources not marked as thumbnails take part; if none remain the method
            // returns null.
            if (video.mimeType.startsWith("video/") && !video.isThumbnail) {
                candidates.add(video)
            }
        }
        if (candidates.isNotEmpty()) {
            // Each filter below narrows the list only when at least one resource passes it, so the
            // list never becomes empty and later steps always have something to rank.
            var filtered = candidates
            // Prefer resources whose numeric flag is not 1
            val nonModified = ArrayList<DlnaResource>()
            for (r in filtered) {
                val resTag = r.resolutionTag
                if (resTag == null || resTag != 1) nonModified.add(r)
            }
            if (nonModified.isNotEmpty()) filtered = nonModified

            // Keep resources whose flags are "01" or "11", if any
            val withThumb = ArrayList<DlnaResource>()
            for (r in filtered) {
                val flag = r.thumbnailQuery
                if (flag != null && (flag.equals("01", ignoreCase = true) || flag.equals("11", ignoreCase = true))) {
                    withThumb.add(r)
                }
            }
            if (withThumb.isNotEmpty()) filtered = withThumb

            // Prefer resources explicitly declaring size
            val withSize = ArrayList<DlnaResource>()
            for (r in filtered) {
                val size = r.size ?: 0L
                if (size > 0) withSize.add(r)
            }
            if (withSize.isNotEmpty()) filtered = withSize

            // Avoid URLs that include formatID when other links exist
            val nonDlna = ArrayList<DlnaResource>()
            for (r in filtered) {
                if (!r.url.contains("formatID=", ignoreCase = true)) nonDlna.add(r)
            }
            if (nonDlna.isNotEmpty()) filtered = nonDlna

            // Prefer resources with known resolution
            val withResolution = ArrayList<DlnaResource>()
            for (r in filtered) {
                if (r.maxDimension > 0) withResolution.add(r)
            }

            // Among resources with a size, the smallest one reaching the target wins, else the
            // largest. E.g. target 1080 with [720, 1080, 2160] gives 1080; target 2400 gives 2160.
            val match = when {
                withResolution.isNotEmpty() -> {
                    val atOrAbove = ArrayList<DlnaResource>()
                    for (r in withResolution) {
                        if (r.maxDimension >= targetMaxDimension) atOrAbove.add(r)
                    }
                    if (atOrAbove.isNotEmpty()) atOrAbove.minByOrNull { it.maxDimension } else withResolution.maxByOrNull { it.maxDimension }
                }
                else -> {
                    // Fallback: keep order but pick the first candidate
                    filtered.first()
                }
            }

            // match is never null here because filtered always holds at least one resource.
            return match?.item
        }
        return null
    }

    @Throws(InterruptedException::class)
    fun throwIfInterrupted() {
        // isInterrupted reads the flag without clearing it, so later checks and blocking calls
        // still see the interruption.
        if (Thread.currentThread().isInterrupted) {
            throw InterruptedException()
        }
    }

    fun shouldShowContainer(context: Context, place: Place, listState: DidlObject, album: Boolean): Boolean {
        val rank = place.rank
        // Album browsing shows every container without looking at its title.
        if (album) {
            return true
        }
        // Titles are lowercased with Locale.ROOT, so every test below ignores case.
        val folderTitle = listState.title.lowercase(Locale.ROOT)
        if (folderTitle.startsWith(".") || folderTitle.contains("preference")) {
            return false
        }
        // These titles are shown before the hide list is checked, so e.g. "Music Folder" is shown
        // although titles containing "music" are hidden below.
        if (folderTitle.contains("folder")
            || rank == 4 && (folderTitle == "all photos" || folderTitle == "all videos")
            || rank == 13 && folderTitle == "disk"
        ) {
            return true
        }
        if (folderTitle == "trashbox" || folderTitle.startsWith("#--transcode") || folderTitle.startsWith("requires licensed version of bubble")) {
            return false
        }
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The preference defaults to true; turning it off shows every container that passed the
        // tests above.
        if (!prefs.getBoolean("dlna_minimal_folders", true)) {
            return true
        }
        if (folderTitle.contains("audio") ||
            folderTitle.contains("artist") || folderTitle.startsWith("latest") || folderTitle.startsWith("favorite episode") || folderTitle.startsWith("favorite shows") || folderTitle.startsWith("continue watching") || folderTitle.startsWith("next up") || folderTitle.startsWith("shared video") || folderTitle.startsWith("remote video") || folderTitle.startsWith("watch later") || folderTitle.startsWith("video channels") || folderTitle.startsWith("recommend") || folderTitle.startsWith("unwatched") || folderTitle.startsWith("recently ") || folderTitle.contains("genre") || folderTitle.contains("music") ||
            folderTitle == "shows" || folderTitle == "all photos" || folderTitle == "all pictures" || folderTitle == "all video" || folderTitle == "all videos" || folderTitle.contains("keyword") ||
            folderTitle == "highly rated" || folderTitle.contains("playlist") || folderTitle.contains("track") || folderTitle.contains("song") || folderTitle.contains("direct play") || folderTitle.contains("direct stream") || folderTitle == "pc directory" || folderTitle == "date" || folderTitle == "year" || folderTitle == "keywords" || folderTitle == "pictures date taken" || folderTitle == "video actors" ||
            folderTitle == "series" || folderTitle == "rating" || folderTitle.startsWith("[all video") || folderTitle.startsWith("[all photo") || folderTitle == "actors" || folderTitle == "directors" || folderTitle == "producers" || folderTitle == "release years" || folderTitle == "user rating" || folderTitle == "ratings" || folderTitle == "recent unwatched" || folderTitle == "last added" || folderTitle == "titles" || folderTitle == "duration" || folderTitle.startsWith("photo channels") || folderTitle.startsWith("shared photos") || folderTitle.startsWith("remote photos") || folderTitle.startsWith("photo queue") || folderTitle.contains("recommendation") || folderTitle == "camera make" || folderTitle == "camera model" ||
            folderTitle == "camera" || folderTitle == "aperture" || folderTitle == "shutter speed" || folderTitle == "iso" || folderTitle == "lens" ||  folderTitle == "places" ||
            rank == 11 && (folderTitle == "personal rating" || folderTitle == "live tv" || folderTitle == "title" || folderTitle == "album" || folderTitle == "slideshows")
            || rank == 13 && (folderTitle == "album" || folderTitle == "home videos" || folderTitle == "other" || folderTitle == "recent" || folderTitle == "movies")
            || rank == 12 && (folderTitle == "album" || folderTitle == "slideshows")
        ) {
            return false
        }
        // Direct children of the root object "0" are shown, except "media library" on a place of
        // rank 7.
        if (listState.parentId != null && listState.parentId == "0") {
            return !(rank == 7 && folderTitle == "media library")
        }
        if (listState.parentId != null && listState.parentId == "" && (folderTitle == "year" || folderTitle == "month" || folderTitle == "albums")) {
            return false
        }
        // && binds before || in Kotlin, so the rank-2 test hides those titles regardless of the
        // parent id.
        if (listState.parentId != null && listState.parentId == "" && folderTitle == "movies" || rank == 2 && (folderTitle == "recorded tv" || folderTitle == "albums")) {
            return false
        }
        return true
    }

    suspend fun downloadToFile(
        targetUrl: String,
        destFile: File
    ): Long = suspendCancellableCoroutine { cont ->
        val requestBuilder = Request.Builder()
        requestBuilder.url(targetUrl)
        val request = requestBuilder.build()

        val client = HttpSupport.httpClient
        // The call is enqueued rather than executed, so the coroutine suspends without holding a
        // thread until the callback resumes it.
        val call = client.newCall(request)

        // Cancelling the coroutine, e.g. by the timeout in downloadImageFile, cancels the HTTP
        // call and deletes whatever was written so far.
        cont.invokeOnCancellation {
            call.cancel()
            destFile.delete()
        }

        // Resuming the continuation, with a result or an error, is left to DlnaDownloadCallback.
        call.enqueue(DlnaDownloadCallback(destFile, cont, targetUrl))
    }

    fun parseDateToMillis(dateString: String?): Long {
        if (dateString != null) {
            // The formatters are created on first use and kept in DlnaConfig, so later calls reuse
            // them.
            DlnaConfig.dateTimeWithZone = DlnaConfig.dateTimeWithZone ?: DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][Z]")
            DlnaConfig.dateTime = DlnaConfig.dateTime ?: DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            DlnaConfig.dateOnly = DlnaConfig.dateOnly ?: DateTimeFormatter.ofPattern("yyyy-MM-dd")
            try {
                // A value with a time part is read with an optional offset and converted to its
                // UTC instant, e.g. a time written with +02:00 ends two hours earlier in UTC.
                if (dateString.contains("T")) {
                    val parsed = runCatching {
                        OffsetDateTime.parse(dateString, DlnaConfig.dateTimeWithZone).toInstant().toEpochMilli()
                    }
                    if (parsed.isFailure) {
                        // When the offset parse fails, as for a time with no offset, the local
                        // time is read as if it were UTC.
                        return LocalDateTime.parse(dateString, DlnaConfig.dateTime).toInstant(ZoneOffset.UTC).toEpochMilli()
                    }
                    return parsed.getOrThrow()
                } else if (dateString.length == 10) {
                    return LocalDate.parse(dateString, DlnaConfig.dateOnly)
                        .atStartOfDay(ZoneOffset.UTC)
                        .toInstant()
                        .toEpochMilli()
                } else if (dateString.endsWith("")) {
                    return Instant.parse(dateString).toEpochMilli()
                }
            } catch (t: Throwable) { }
        }
        return 0
    }
}
