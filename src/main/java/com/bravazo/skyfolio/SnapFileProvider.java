package com.bravazo.skyfolio;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The app's FileProvider (authority com.bravazo.skyfolio.fileprovider, paths in
 * res/xml/file_paths.xml). Players and other apps get content URIs for the app's files through it.
 */
public class SnapFileProvider extends FileProvider {
    public static final String AUTHORITY = "com.bravazo.skyfolio.fileprovider";

    /**
     * Content URI for a local path, with or without a leading file://.
     */
    public static Uri getUri(Context context, String path) {
        if (path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        return getUriForFile(context, AUTHORITY, new File(path));
    }
}
