/*
 * Produces a Bitmap for one MediaStore item in the background, either a small thumbnail or a
 * screen-sized image, and hands it to the callback. The constructor's thumbnail flag picks the
 * path in doInBackground, and getBitmap does the loading. When the image store yields nothing,
 * getBitmap falls back to the video thumbnail store. getOrientation reads the stored rotation so
 * that image results can be turned upright, and getBitmap checks isCancelled between steps,
 * returning null once the task is cancelled.
 */
package com.bravazo.sharedlibrary.tasks

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore

import com.bravazo.sharedlibrary.LocalPhotoUtils
import com.bravazo.sharedlibrary.Logger
import com.bravazo.sharedlibrary.SharedConstants

import java.io.BufferedInputStream
import java.io.FileNotFoundException
import java.io.InputStream

import unnamed.BitmapUtils

class LoadLocalThumbnail : ThumbBaseAsyncTask<Any, Void?, Bitmap?> {
    lateinit var mContext: Context
    lateinit var mCallback: ILoadLocalThumbnailCallback
    /**
     * Not a MediaStore kind: getBitmap compares the kind against this value to choose the
     * screen-sized decode path.
     */
    val FULL_SCREEN_THUMBNAIL = 2048
    /**
     * Assumed source size of a mini thumbnail, used only to work out the sample size for the
     * 300-pixel target.
     */
    private val MINI_KIND_WIDTH = 512
    private val MINI_KIND_HEIGHT = 384
    private val THUMBNAIL_SIZE = 300

    val CACHE_PREFIX = "local:"

    var mThumbnail: Boolean = true
    var mId = 0L

    constructor(context: Context, callback: ILoadLocalThumbnailCallback, id: Long, thumbnail: Boolean) {
        mContext = context
        mCallback = callback
        mId = id
        mThumbnail = thumbnail
    }

    override fun doInBackground(vararg params: Any): Bitmap? {
        return if (mThumbnail) {
            getBitmap(mId, MediaStore.Images.Thumbnails.MINI_KIND)
        } else {
            getBitmap(mId, FULL_SCREEN_THUMBNAIL)
        }
    }

    override fun onPostExecute(result: Bitmap?) {
        mCallback.execute(result)
    }


    /**
     * Any Throwable is logged, and because thumbnail is only assigned after a branch completes, a
     * failure returns null.
     */
    fun getBitmap(id: Long, kind: Int): Bitmap? {
        var thumbnail: Bitmap? = null
        var bitmap: Bitmap? = null
        try {
            if (this.isCancelled) {
                return null
            }
            val options = BitmapFactory.Options()
            val resolver = mContext.contentResolver
            if (kind == FULL_SCREEN_THUMBNAIL) {
                thumbnail = try {
                    if (this.isCancelled) {
                        return null
                    }
                    val uri: String = LocalPhotoUtils.IMAGE_URI + "/" + id
                    var inputStream: InputStream =
                        BufferedInputStream(resolver.openInputStream(Uri.parse(uri)))
                    // The first pass reads only the dimensions. This consumes the stream, so it is
                    // closed and reopened for the real decode.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeStream(inputStream, null, options)
                    inputStream.close()
                    options.inJustDecodeBounds = false
                    if (this.isCancelled) {
                        return null
                    }
                    // Zero or negative bounds mean no image size was read, so no decode is
                    // attempted and the video thumbnail is tried below.
                    bitmap = if (options.outWidth > 0 && options.outHeight > 0) {
                        inputStream = BufferedInputStream(resolver.openInputStream(Uri.parse(uri)))
                        options.inJustDecodeBounds = false
                        // BitmapUtils derives the sample size from the real dimensions against the
                        // screen size.
                        options.inSampleSize = BitmapUtils.calculateInSampleSize(
                            options.outWidth, options.outHeight,
                            SharedConstants.SCREEN_WIDTH, SharedConstants.SCREEN_HEIGHT
                        )
                        val res: Bitmap? = try {
                            BitmapFactory.decodeStream(
                                inputStream, null, options
                            )
                        } finally {
                            inputStream.close()
                        }
                        res
                    } else {
                        null
                    }
                    if (this.isCancelled) {
                        return null
                    }
                    // A null decode falls back to the video mini thumbnail with the same id. A
                    // decoded image is resized to the screen and rotated by its stored
                    // orientation.
                    if (bitmap == null) {
                        MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, options)
                    } else {
                        bitmap = BitmapUtils.resizeBitmap(bitmap, SharedConstants.SCREEN_WIDTH, SharedConstants.SCREEN_HEIGHT)
                        BitmapUtils.rotateBitmap(bitmap, getOrientation(resolver, id))
                    }
                } catch (e: FileNotFoundException) {
                    // No file was found under the image URI, so the id is tried as a video.
                    MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, options)
                }
            } else {
                if (this.isCancelled)
                    return null
                // The thumbnail's own size isn't read before decoding, so the sample size is based
                // on a fixed 512 by 384 source and a 300 by 300 target.
                options.inSampleSize = BitmapUtils.calculateInSampleSize(MINI_KIND_WIDTH, MINI_KIND_HEIGHT, THUMBNAIL_SIZE, THUMBNAIL_SIZE)
                val image = MediaStore.Images.Thumbnails.getThumbnail(resolver, id, kind, options)
                if (image != null) {
                    if (this.isCancelled)
                        return null
                    thumbnail = BitmapUtils.rotateBitmap(image, getOrientation(resolver, id))
                } else {
                    //may be video
                    thumbnail = MediaStore.Video.Thumbnails.getThumbnail(resolver, id, kind, options)
                }
            }

        } catch (e: Throwable) {
            Logger.log(e)
        }
        return thumbnail
    }

    /**
     * Returns the ORIENTATION column of the image row, or 0 when the query gives no cursor or not
     * exactly one row, so a video id with no image row gets 0.
     */
    fun getOrientation(resolver: ContentResolver, id: Long): Int {
        val uri: Uri = Uri.parse("content://media/external/images/media/$id")
        var cursor = resolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.ORIENTATION), null, null, null)
        if (cursor == null) {
            return 0
        }
        try {
            if (cursor.count != 1) {
                return 0
            }
            cursor.moveToFirst()
            return cursor.getInt(0)
        } finally {
            cursor.close()
        }
    }

}
