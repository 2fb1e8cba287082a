/*
 * Loads the photos and videos of one album as LocalPhoto items in the background, or of all albums
 * when no bucket is given. doInBackground queries images and then videos, each with its own
 * projection, and addPhotos appends the rows to one shared list and closes each cursor.
 * onPostExecute passes the list to the callback. Images therefore come before videos in the
 * result, and only video rows carry a duration.
 */
package com.bravazo.sharedlibrary.tasks

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import com.bravazo.sharedlibrary.LocalPhoto
import com.bravazo.sharedlibrary.Logger

class LoadLocalPhotosTask : GalleryBaseAsyncTask<Any?, Void?, List<LocalPhoto>> {
    lateinit var mContext: Context
    lateinit var mCallback: ILoadLocalPhotosCallback
    private val PROJECTION_BUCKET = arrayOf(
        MediaStore.Images.ImageColumns._ID,
        MediaStore.Images.ImageColumns.DATE_MODIFIED,
        MediaStore.Images.ImageColumns.BUCKET_ID
    )
    private val PROJECTION_BUCKET_VIDEO = arrayOf(
        MediaStore.Images.ImageColumns._ID,
        MediaStore.Images.ImageColumns.DATE_MODIFIED,
        MediaStore.Images.ImageColumns.DURATION,
        MediaStore.Images.ImageColumns.BUCKET_ID
    )
    /**
     * Bucket id to filter on, where null means no filter.
     */
    var mBucket: String? = null

    constructor(context: Context, callback: ILoadLocalPhotosCallback, bucket: String?) {
        mContext = context
        mCallback = callback
        mBucket = bucket
    }

    /**
     * As in the album task, only the video query sits in the try block, so a video failure is
     * logged and the image items are kept.
     */
    override fun doInBackground(vararg params: Any?): List<LocalPhoto> {
        val photos = ArrayList<LocalPhoto>()
        var contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        var cursor = query(contentUri, PROJECTION_BUCKET)
        addPhotos(cursor, photos, false)
        try {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            cursor = query(contentUri, PROJECTION_BUCKET_VIDEO)
            addPhotos(cursor, photos, true)
        } catch (e: Throwable) {
            Logger.log(e)
        }
        Logger.log("Loaded " + photos.size + " local photos")
        return photos
    }

    override fun onPostExecute(result: List<LocalPhoto>?) {
        mCallback.execute(result)
    }

    /**
     * With mBucket "42" the selection becomes BUCKET_ID == ? bound to "42", so only that album's
     * rows match. With null, both the selection and its arguments are null.
     */
    private fun query(uri: Uri, bucket: Array<String>): Cursor? {
        val bucketId = mBucket
        return mContext.contentResolver.query(
            uri,
            bucket,
            if (bucketId != null) MediaStore.Images.ImageColumns.BUCKET_ID + " == ?" else null,
            if (bucketId != null) arrayOf(bucketId) else null,
            null
        )
    }

    private fun addPhotos(cursor: Cursor?, images: MutableList<LocalPhoto>, video: Boolean) {
        try {
            if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                val idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
                val dateIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED)
                val idBucket = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)
                // Images don't project the duration column, so this index is a placeholder that is
                // never read while video is false.
                val durationIndex =
                    if (video) cursor.getColumnIndex(MediaStore.Images.ImageColumns.DURATION) else 0
                do {
                    val id = cursor.getLong(idIndex)
                    val bucketId = cursor.getString(idBucket)
                    val date = cursor.getLong(dateIndex)
                    var duration = 0L
                    if (video) duration = cursor.getLong(durationIndex)
                    // Each row becomes one item, and unlike the album task nothing is filtered as
                    // a duplicate.
                    images.add(LocalPhoto(id, bucketId!!, date, video, duration))
                } while (cursor.moveToNext())
            }
        } finally {
            cursor?.close()
        }
    }

}
