/*
 * Decodes one cached image through BitmapCodec as a Callable, sampling album covers down.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Decodes a cached image file (an album cover when album is true).
 */
public final class BitmapLoadTask implements Callable<Bitmap> {
    public final File file;
    public final boolean album;
    public final byte kind;

    public BitmapLoadTask(File file, boolean album, byte kind) {
        this.file = file;
        this.album = album;
        this.kind = kind;
    }

    @Override
    public Bitmap call() throws Exception {
        Bitmap bitmap = BitmapCodec.decode(file, album);
        // A null from a missing or empty file is returned as is; a non-empty file that fails to
        // decode throws instead.
        if (bitmap == null && file.length() > 0L) {
            throw new java.io.IOException("Unable to decode " + file.getName());
        }
        return bitmap;
    }
}
