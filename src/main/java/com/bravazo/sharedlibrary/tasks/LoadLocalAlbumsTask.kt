/*
 * Builds the list of device albums in the background by querying MediaStore images, then videos,
 * and keeping one LocalAlbum per row that has a bucket id and name. doInBackground runs both
 * queries into one shared list through addAlbums, which closes each cursor. onPostExecute then
 * hands the list to the callback. Albums found among images come first, because the video pass
 * only appends.
 */
package com.bravazo.sharedlibrary.tasks

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import com.bravazo.sharedlibrary.LocalAlbum
import com.bravazo.sharedlibrary.Logger

class LoadLocalAlbumsTask : GalleryBaseAsyncTask<Any?, Void?, List<LocalAlbum>> {
    lateinit var mContext: Context
    lateinit var mCallback: ILoadLocalAlbumsCallback
    private val PROJECTION_BUCKET = arrayOf(
        MediaStore.Images.ImageColumns._ID,
        MediaStore.Images.ImageColumns.BUCKET_ID,
        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
        MediaStore.Images.ImageColumns.DATE_MODIFIED
    )

    constructor(context: Context, callback: ILoadLocalAlbumsCallback) {
        mContext = context
        mCallback = callback
    }

    /**
     * Only the video pass is guarded. If it throws, the error is logged and the image albums
     * already gathered are still returned, while an exception from the image query leaves this
     * method.
     */
    override fun doInBackground(vararg params: Any?): List<LocalAlbum> {
        val albums = ArrayList<LocalAlbum>()
        var contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        var cursor = query(contentUri)
        addAlbums(cursor, albums)
        try {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            cursor = query(contentUri)
            addAlbums(cursor, albums)
        } catch (e: Throwable) {
            Logger.log(e)
        }
        Logger.log("Loaded " + albums.size + " local albums")
        return albums
    }

    override fun onPostExecute(result: List<LocalAlbum>?) {
        mCallback.execute(result)
    }

    /**
     * Projects id, bucket id, bucket name and modification date, with no filter or sort order, so
     * every row of the collection is read.
     */
    private fun query(uri: Uri): Cursor? {
        return mContext.contentResolver.query(
            uri,
            PROJECTION_BUCKET,
            null,
            null,
            null
        )
    }

    private fun addAlbums(cursor: Cursor?, albums: MutableList<LocalAlbum>) {

        try {
            // A null or empty cursor adds nothing, and the finally block still closes any non-null
            // cursor.
            if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                val dateIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED)
                val titleIndex =
                    cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
                val idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)
                do {
                    val date = cursor.getLong(dateIndex)
                    val title = cursor.getString(titleIndex)
                    val bucket = cursor.getString(idIndex)
                    // A row with a null bucket id or display name is skipped.
                    if (bucket == null || title == null) continue
                    val album = LocalAlbum(bucket, title, date)
                    // contains relies on LocalAlbum equality to decide whether a row repeats an
                    // album already listed by either pass.
                    if (!albums.contains(album)) {
                        albums.add(album)
                    }
                } while (cursor.moveToNext())
            }
        } finally {
            cursor?.close()
        }
    }

}
