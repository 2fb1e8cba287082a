/*
 * Produces one image file at destFile for an SMB item, picking a path from format, isSmall and the
 * item's video flag. Full-size GIFs are copied byte for byte, and videos get a poster frame, or
 * for small thumbnails a thumbnail already on disk is reused. Other images are read through a
 * throttled stream in passes: an EXIF header for orientation, a local temp copy for some HEIC/HEIF
 * files, a bounds-only decode, then a pixel decode by JxlCoder or BitmapFactory, followed by
 * scaling, rotation and saving. The Ref holders and cancelRef receive the open SMB file, streams
 * and temp file as they are created. AlbumLock semaphores bound concurrent JXL decodes and
 * full-size photo decodes.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import com.awxkee.jxlcoder.JxlCoder
import androidx.exifinterface.media.ExifInterface
import com.bravazo.sharedlibrary.SmbConnections
import com.bravazo.sharedlibrary.SmbConnectionsMedia
import com.bravazo.skyfolio.R
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicReference
import com.hierynomus.mssmb2.SMB2ShareAccess
import kotlin.jvm.internal.Ref
import kotlin.math.min

class SmbThumbnailTask(
    val format: Any?,
    val isSmall: Boolean,
    val context: Context,
    val fileInfo: SmbFileItem,
    val sessionRef: Ref.ObjectRef<com.hierynomus.smbj.share.File>,
    val streamRef: Ref.ObjectRef<InputStream>,
    val outputRef: Ref.ObjectRef<FileOutputStream>,
    val destFile: File,
    val params: HashMap<String, Any>,
    val resultFlag: Ref.BooleanRef,
    val timeoutMillis: Long,
    val cancelSignal: VideoPosterBudget,
    val tempFileRef: Ref.ObjectRef<File>,
    val cancelRef: AtomicReference<Any?>,
) : Function1<Function0<*>, Unit> {

    /**
     * dt is wrapped in a DispatchingTask only in the image branch and invoked there between
     * blocking steps; the GIF and video branches never call it.
     */
    override fun invoke(dt: Function0<*>) {
        // format is compared with lowercase strings only, so a value such as "HEIC" or a
        // non-String format sets none of these flags and takes the generic image path.
        val heif = format == "heic" || format == "heif"
        val gif = format == "gif"
        val jxl = format == "jxl"
        val avif = format == "avif"
        val dng = format == "dng"

        // Small GIFs skip this branch and go to the image branch below unless the item is a video.
        if (!isSmall && gif) {
            // gifs are copied as they are
            val smbConnection =
                SmbConnections.findConnection(context, fileInfo.server, fileInfo.share)
                    ?: return

            val connection = AlbumLock.connector.connect(smbConnection)

            // The open SMB file, its stream and the output stream are stored in the Ref holders
            // and are not closed here, so they stay reachable through those holders after invoke
            // returns.
            val diskShare = connection.openFile(fileInfo.path, EnumSet.of<SMB2ShareAccess>(SMB2ShareAccess.FILE_SHARE_READ), AlbumLock.shareFlags)
            sessionRef.element = diskShare
            streamRef.element = diskShare.inputStream
            val os = FileOutputStream(destFile)
            outputRef.element = os
            val buffer = ByteArray(8192) // buffer size
            var read: Int
            // Copies at most 8192 bytes per read until read returns -1; for example, a 20000-byte
            // GIF whose reads fill the buffer takes reads of 8192, 8192 and 3616 bytes.
            while ((streamRef.element!!.read(buffer).also { read = it }) != -1) {
                outputRef.element!!.write(buffer, 0, read) // write data to output file
            }
        } else if (fileInfo.isVideo) {
            // Small video thumbnails first reuse a thumbnail file already in destFile's directory,
            // which avoids the SMB connection and poster extraction entirely.
            if (isSmall) {
                val thumbnailDir = destFile.parentFile
                val thumbnailFileName = MediaHelper.getThumbnailFileName(
                    "",
                    params, false
                )
                val thumbnailFile = File(thumbnailDir, thumbnailFileName)
                var found = false
                if (thumbnailFile.exists()) {
                    val smallBitmap: Bitmap? =
                        BitmapUtils.loadBitmap(thumbnailFile, false)
                    try {
                        if (smallBitmap != null) {
                            BitmapUtils.saveThumbnail(smallBitmap, destFile, true)
                            found = true
                            // resultFlag is set only on this reuse path; every other path in
                            // invoke leaves it untouched.
                            resultFlag.element = true
                        }
                    } finally {
                        if (smallBitmap != null && !smallBitmap.isRecycled)
                            smallBitmap.recycle()
                    }
                }
                // If the cached file is missing or fails to load, the poster is generated from the
                // video instead.
                if (found)
                    return
            }

            // startTime only feeds the elapsed-time log line below.
            val startTime = System.currentTimeMillis()
            Logger6.log("Alex - starting bitmap for ${fileInfo.path} timeout: $timeoutMillis")

            val smbConnection =
                SmbConnections.findConnection(context, fileInfo.server, fileInfo.share)
                    ?: return

            val connection = AlbumLock.connector.connect(smbConnection)
            // cancelSignal is handed to the poster extraction; a null result returns below without
            // writing anything.
            var bitmap: Bitmap? = SmbConnectionsMedia.createVideoPoster(context, connection, fileInfo, cancelSignal)
            val width = bitmap?.width
            val height = bitmap?.height
            val delta = System.currentTimeMillis() - startTime
            Logger6.log("Alex - got bitmap ${width}x$height for ${fileInfo.path} in $delta")

            if (bitmap == null) {
                return
            }

            try {
                // A null result returns early, and the finally block still recycles the poster;
                // the original is recycled here only when a distinct bitmap came back, so nothing
                // is recycled twice.
                val scaledBitmap = BitmapUtils.scaleToMaxSize(bitmap) ?: return
                if (scaledBitmap !== bitmap) {
                    bitmap.recycle()
                    bitmap = scaledBitmap
                }
                // A poster of one uniform colour is replaced by the output of writeBlackImage
                // instead of being saved as a thumbnail.
                if (BitmapUtils.isUniformColor(bitmap)) {
                    Logger6.log("Bitmap was single color, writing video icon")
                    BitmapUtils.writeBlackImage(destFile)
                } else {
                    BitmapUtils.saveThumbnail(bitmap, destFile, isSmall)
                }
            } finally {
                if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
            }
        } else {
            val assetSize = fileInfo.size
            // The size cap applies only to small thumbnails and is given in megabytes: with
            // smb_max_thumbnail_size 20 the limit is 20 × 1024 × 1024 = 20971520 bytes, so a 25 MB
            // photo gets no small thumbnail but can still get a full-size one. Items whose type is
            // 2 get nothing in either case.
            if (fileInfo.type != 2 &&
                (!isSmall || assetSize < FeatureFlags.getLong("smb_max_thumbnail_size") * 1024 * 1024L)
            ) {
                val smbConnection =
                    SmbConnections.findConnection(context, fileInfo.server, fileInfo.share)
                        ?: return
                // The "My Photos" sample entry has no server: its test files are bundled images.
                if (!smbConnection.isMyPhotos) {
                    val connection = AlbumLock.connector.connect(smbConnection)
                    val shareAccess = HashSet<SMB2ShareAccess>()
                    shareAccess.add(SMB2ShareAccess.FILE_SHARE_READ)
                    // The open SMB file is kept in sessionRef so the stream source below can fetch
                    // its input stream whenever ThrottledStream calls it.
                    sessionRef.element = connection.openFile(fileInfo.path, shareAccess, AlbumLock.shareFlags)
                    // dispatchingTask is invoked before each blocking read, decode or save in this
                    // branch, including inside the stream source and the catch blocks.
                    val dispatchingTask = DispatchingTask(dt, cancelRef)

                    // size of the header that is read into memory to find the exif orientation
                    val exifSize =
                        (FeatureFlags.getLong("exif_read_size") * 1024).coerceIn(1L, 2147475455L).toInt()

                    // the stream buffers one read chunk beyond the exif block
                    val sizeWithExtra = exifSize + 8192
                    // Each call of this lambda fetches the input stream of the open SMB file and
                    // stores it in cancelRef, so holders of cancelRef can reach the live stream;
                    // with exifSize 65536, sizeWithExtra is 73728.
                    var throttleStream = ThrottledStream(sizeWithExtra) {
                        dispatchingTask.invoke()
                        val inputStream = sessionRef.element!!.inputStream
                        cancelRef.set(inputStream)
                        inputStream
                    }
                    streamRef.element = throttleStream.open(true)

                    // files is true for every format other than heic, heif, dng, jpg, jpeg and
                    // png, including a null format; those formats get orientation 1 without any
                    // header read.
                    val files = !heif && !dng && format != "jpg" && format != "jpeg" && format != "png"
                    var orientation = if (files) {
                        1 // skip orientation
                    } else {
                        // Reads at most exifSize bytes in chunks of up to 8192, shrinking the last
                        // request so the total never passes exifSize; with exifSize 65536 that is
                        // eight full reads, and the loop ends early at end of stream.
                        try {
                            var totalRead = 0
                            val buffer = ByteArray(8 * 1024)
                            val batchOutputStream = ByteArrayOutputStream()
                            while (true) {
                                if (batchOutputStream.size() >= exifSize) {
                                    break
                                }
                                dispatchingTask.invoke()
                                val bytesRead = streamRef.element!!.read(
                                    buffer,
                                    0,
                                    min(buffer.size, exifSize - totalRead)
                                )
                                if (bytesRead < 0) {
                                    break
                                }
                                totalRead += bytesRead
                                // A zero-byte read appends nothing and the loop simply reads
                                // again.
                                if (bytesRead != 0) {
                                    batchOutputStream.write(buffer, 0, bytesRead)
                                }
                            }
                            val bytes = batchOutputStream.toByteArray()

                            // A missing orientation tag yields -1, and any failure while reading
                            // or parsing also yields -1 after one more dispatch check.
                            ExifInterface(ByteArrayInputStream(bytes)).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
                        } catch (e: Throwable) {
                            dispatchingTask.invoke()
                            -1
                        }
                    }

                    // 0 is treated like -1 only for HEIC/HEIF; other formats keep whatever the
                    // header gave, including -1.
                    if (heif && (orientation == -1 || orientation == 0)) {
                        // no usable orientation in the header, so copy the heic file locally and read it from there
                        val tempFile =
                            File.createTempFile("smb-photo-", ".heic", context.cacheDir)
                        // The temp file is stored in tempFileRef before it is written, so it is
                        // reachable through that holder even if the copy fails partway.
                        tempFileRef.element = tempFile
                        Logger6.log("Alex - copy heic local: ${fileInfo.path}")
                        // open(false) is used for the full copy, while the header and bounds
                        // passes use open(true).
                        streamRef.element = throttleStream.open(false)
                        tempFile.outputStream()
                            .use { outputStream ->
                                val buffer = ByteArray(8 * 1024)
                                while (true) {
                                    dispatchingTask.invoke()
                                    val readBytes = streamRef.element!!.read(buffer)
                                    if (readBytes < 0) {
                                        break
                                    }
                                    outputStream.write(buffer, 0, readBytes)
                                }
                            }
                        // The SMB-backed throttled stream is closed and replaced by one over the
                        // temp file, so later opens and both decode passes read local data instead
                        // of the share.
                        throttleStream.close()
                        throttleStream = ThrottledStream(sizeWithExtra) { FileInputStream(tempFile) }
                        orientation = try {
                            // Here the default is 1, the EXIF value for normal orientation, so a
                            // missing tag or a parse failure no longer produces -1.
                            ExifInterface(tempFile).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
                        } catch (e: Throwable) {
                            dispatchingTask.invoke()
                            1
                        }
                    }
                    // The stream is reopened before the bounds pass because the header read
                    // consumed the start of the stream.
                    streamRef.element = throttleStream.open(true)

                    // This first decode only fills outWidth and outHeight; no pixels are
                    // allocated.
                    val options = BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }
                    BitmapFactory.decodeStream(streamRef.element, null, options)

                    // Small thumbnails target a fixed 300 × 300, while full-size previews target
                    // the size getScreenSize derives from the source dimensions.
                    val size =
                        if (isSmall) {
                            Size(300, 300)
                        } else {
                            BitmapUtils.getScreenSize(
                                options.outWidth,
                                options.outHeight,
                                context
                            )
                        }
                    val width = size.width
                    val height = size.height
                    val inputWidth = options.outWidth
                    val inputHeight = options.outHeight
                    // Only small thumbnails are subsampled at decode time; a sample size of 1
                    // keeps every pixel, and full-size images are scaled after decoding instead.
                    options.inSampleSize = if (isSmall) {
                        BitmapUtils.calculateInSampleSize(inputWidth, inputHeight)
                    } else {
                        1
                    }

                    options.inJustDecodeBounds = false
                    // The bounds pass consumed the stream, so it is reopened for the pixel decode.
                    streamRef.element = throttleStream.open(false)
                    dispatchingTask.invoke()

                    // JPEG XL is decoded by JxlCoder from the complete byte array instead of by
                    // BitmapFactory, with AlbumLock.semaphore held around reading, decoding and
                    // saving for both sizes.
                    if (jxl) {
                        AlbumLock.semaphore.acquire()
                        try {
                            dispatchingTask.invoke()
                            val bites: ByteArray =
                                SmbConnectionsMedia.readJxlBytes(streamRef.element!!, assetSize, fileInfo.path)
                            // For small thumbnails the target comes from computeMinSize on the
                            // real JXL dimensions, falling back to 300 × 300 when the size cannot
                            // be read; full-size uses the screen-size target.
                            val (minWidth, minHeight) = if (isSmall) {
                                val jxlSize = JxlCoder.getSize(bites)
                                if (jxlSize != null) {
                                    BitmapUtils.computeMinSize(jxlSize.width, jxlSize.height)
                                } else {
                                    Pair(width, height)
                                }
                            } else {
                                Pair(width, height)
                            }

                            val bitmap = JxlCoder.decodeSampled(
                                bites,
                                minWidth.toInt(),
                                minHeight.toInt()
                            )
                            try {
                                dispatchingTask.invoke()
                                BitmapUtils.saveThumbnail(bitmap, destFile, isSmall)
                                dispatchingTask.invoke()
                            } finally {
                                if (!bitmap.isRecycled) bitmap.recycle()
                            }
                        } finally {
                            AlbumLock.semaphore.release()
                        }
                        // Returning here keeps the BitmapFactory path below from running for JXL.
                        return
                    }

                    // Only full-size decodes take photoSemaphore; the release in finally tests the
                    // same isSmall, so acquire and release stay paired.
                    if (!isSmall) AlbumLock.photoSemaphore.acquire()
                    try {
                        dispatchingTask.invoke()
                        if (!isSmall) {
                            // A width or height of zero or below means the bounds pass could not
                            // read the image, so a full-size decode stops with IOException instead
                            // of going on.
                            if (inputWidth <= 0 || inputHeight <= 0) {
                                throw IOException("Invalid SMB photo dimensions for ${fileInfo.path}")
                            }
                            // budget is used only in the log line below.
                            val budget =
                                Compat.computeBudget(context, options, width, height)
                            val sampleSize = options.inSampleSize
                            Logger6.log("Alex - SMB photo decode ${inputWidth}x$inputHeight target ${width}x$height sample $sampleSize budget $budget")
                        }
                        // A null decode returns without writing, and the finally block still
                        // releases photoSemaphore.
                        var bitmap: Bitmap =
                            BitmapFactory.decodeStream(
                                streamRef.element,
                                null,
                                options
                            ) ?: return
                        try {
                            dispatchingTask.invoke()
                            Logger6.log("Alex - got bitmap for ${fileInfo.path} ${bitmap.width}x${bitmap.height}")

                            if (!isSmall) {
                                // Full-size bitmaps are scaled to fit the screen-size target; the
                                // identity check recycles the decoded bitmap only when a separate
                                // scaled copy was made.
                                val (scaledWidth, scaledHeight) =
                                    BitmapUtils.computeFitSize(
                                        width,
                                        height,
                                        bitmap.width,
                                        bitmap.height
                                    )
                                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
                                if (scaledBitmap !== bitmap) {
                                    bitmap.recycle()
                                    bitmap = scaledBitmap
                                }
                            }
                            // orientation is the EXIF value found above; a null result returns
                            // without writing, and the finally block recycles the current bitmap.
                            val rotatedBitmap =
                                BitmapUtils.rotateBitmap(bitmap, orientation) ?: return
                            if (rotatedBitmap !== bitmap) {
                                bitmap.recycle()
                                bitmap = rotatedBitmap
                            }
                            if (!isSmall) {
                                Logger6.log("Alex - writing SMB photo ${bitmap.width}x${bitmap.height} for ${fileInfo.path}")
                            }

                            dispatchingTask.invoke()
                            BitmapUtils.saveThumbnail(bitmap, destFile, isSmall)
                            dispatchingTask.invoke()

                            if (!isSmall) {
                                // The full-size pass also writes the small thumbnail from the same
                                // bitmap, with a name made by replacing .jpg, so /cache/a.jpg
                                // becomes /cache/a-Ti.jpg; an existing small file is left alone.
                                val smallFile = File(destFile.absolutePath.replace(".jpg", "-Ti.jpg"))
                                if (!smallFile.exists()) {
                                    try {
                                        dispatchingTask.invoke()
                                        BitmapUtils.saveThumbnail(bitmap, smallFile, true)
                                        dispatchingTask.invoke()
                                    } catch (e: Throwable) {
                                        smallFile.delete()
                                        throw e
                                    }
                                }
                            }
                        } finally {
                            if (!bitmap.isRecycled) bitmap.recycle()
                        }
                    } finally {
                        if (!isSmall) AlbumLock.photoSemaphore.release()
                    }
                    return
                }

                // bundled images for the test files
                if (fileInfo.name == "test1.jpg") {
                    // Only the six names test1.jpg to test6.jpg map to bundled drawables; any
                    // other name on this connection writes nothing.
                    BitmapUtils.saveResourceImage(context, R.drawable.wallpaper, destFile, isSmall)
                } else if (fileInfo.name == "test2.jpg") {
                    BitmapUtils.saveResourceImage(
                        context,
                        R.drawable.rainbow_wallpaper,
                        destFile,
                        isSmall
                    )
                } else if (fileInfo.name == "test3.jpg") {
                    BitmapUtils.saveResourceImage(
                        context,
                        R.drawable.christmas,
                        destFile,
                        isSmall
                    )
                } else if (fileInfo.name == "test4.jpg") {
                    BitmapUtils.saveResourceImage(
                        context,
                        R.drawable.rainbow_filter,
                        destFile,
                        isSmall
                    )
                } else if (fileInfo.name == "test5.jpg") {
                    BitmapUtils.saveResourceImage(
                        context,
                        R.drawable.rainbow_landscape,
                        destFile,
                        isSmall
                    )
                } else if (fileInfo.name == "test6.jpg") {
                    BitmapUtils.saveResourceImage(
                        context,
                        R.drawable.christmas_tree,
                        destFile,
                        isSmall
                    )
                }
            }
        }
    }
}
