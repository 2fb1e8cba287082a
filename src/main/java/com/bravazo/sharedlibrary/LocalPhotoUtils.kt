/*
 * Holds MediaStore's external image and video content URIs as strings, for building per-item URIs.
 */
package com.bravazo.sharedlibrary

import android.provider.MediaStore

class LocalPhotoUtils {
    companion object {
        @JvmStatic
        val IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()
        @JvmStatic
        val VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()
    }
}
