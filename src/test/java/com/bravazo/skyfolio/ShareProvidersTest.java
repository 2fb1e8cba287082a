package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareProvidersTest {

    /**
     * Overwrites the same cache file on each call with the ten UTF-8 bytes of "jpeg bytes", so the
     * expected size is 10.
     */
    private static File photo(Context context) throws Exception {
        File file = new File(context.getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("jpeg bytes".getBytes("UTF-8"));
        }
        return file;
    }

    @Test
    public void sharedUriServesTheFileToAnotherApp() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Uri uri = ShareMediaProvider.addShare(photo(context), "image/jpeg", "beach.jpg", 60000);
        ContentResolver resolver = context.getContentResolver();
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("beach.jpg", cursor.getString(0));
            // Column 0 holds the display name and column 1 the size in bytes.
            assertEquals(10, cursor.getLong(1));
        }
        // Runs any AsyncTask work inline on the calling thread, so the read below need not wait
        // for a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = resolver.openInputStream(uri)) {
            byte[] buffer = new byte[64];
            int n;
            while ((n = in.read(buffer)) > 0) read.write(buffer, 0, n);
        }
        assertEquals("jpeg bytes", read.toString("UTF-8"));
    }

    @Test(expected = SecurityException.class)
    public void expiredShareIsRefused() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A lifetime of -1 ms means the share is already expired, so opening it throws the
        // SecurityException this test expects.
        Uri uri = ShareMediaProvider.addShare(photo(context), "image/jpeg", "beach.jpg", -1);
        context.getContentResolver().openInputStream(uri);
    }

    @Test
    public void fileProviderGivesContentUriForCachedVideo() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File file = photo(context);
        Uri uri = SnapFileProvider.getUri(context, "file://" + file.getAbsolutePath());
        // The authority is the package name plus ".fileprovider", and the cache directory maps to
        // the "cache" path segment.
        assertEquals("content://com.bravazo.skyfolio.fileprovider/cache/beach.jpg", uri.toString());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // read() returns -1 at end of stream, so a positive first byte shows the file is
            // served and not empty.
            assertTrue(in.read() > 0);
        }
    }
}
