/*
 * Copies a shared entry's file, byte for byte, into the write end of a content provider pipe, so
 * the reading app receives the file as a stream.
 */
package unnamed;

import android.content.ContentProvider;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.bravazo.skyfolio.ShareMediaProvider;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a shared file into the pipe that ShareMediaProvider.openFile hands to the reader.
 */
public final class SharePipeWriter implements ContentProvider.PipeDataWriter<ShareMediaProvider.ShareEntry> {
    public final ShareMediaProvider provider;

    public SharePipeWriter(ShareMediaProvider provider) {
        this.provider = provider;
    }

    @Override
    public void writeDataToPipe(ParcelFileDescriptor output, Uri uri, String mimeType, Bundle opts, ShareMediaProvider.ShareEntry entry) {
        // in stays null if opening the file throws, which is why it is declared outside the try.
        InputStream in = null;
        OutputStream out = new FileOutputStream(output.getFileDescriptor());
        try {
            in = new FileInputStream(entry.file);
            byte[] buffer = new byte[65536];
            int n;
            // read returns -1 at the end of the file, which ends the loop. Each chunk of up to 64
            // KiB is written as soon as it is read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A read or write failure is only logged, and the method still returns normally.
            Logger6.error("share pipe", e);
        } finally {
            ShareMediaProvider.closeQuietly(in);
            ShareMediaProvider.closeQuietly(out);
        }
    }
}
