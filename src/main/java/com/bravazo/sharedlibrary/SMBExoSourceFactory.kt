package com.bravazo.sharedlibrary

import android.content.Context
import androidx.media3.datasource.DataSource
import java.util.HashMap
import unnamed.SmbDataSource

class SMBExoSourceFactory(
    val context: Context,
    val video: HashMap<String, Any?>
) :
    DataSource.Factory {

    /** What the sources are made for (e.g. "preload"), as VideoPreloadHelper marks its factory. */
    var label: String? = null

    /**
     * Each call returns a new SmbDataSource that shares this context and video map.
     */
    override fun createDataSource(): DataSource {
        val ds = SmbDataSource(context, video)
        return ds
    }
}
