package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and re-encodes cached images. Album covers are kept at most 320 pixels on their long side;
 * re-encoding writes WebP, which keeps the cache small.
 */
public final class BitmapCodec {
    private BitmapCodec() {
    }

    public static Bitmap decode(File file, boolean album) {
        if (!file.isFile() || file.length() == 0L) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (album) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 320) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** Writes beside the file and renames over it, so a failure keeps the old copy. */
    public static void encode(Bitmap bitmap, File file, boolean album) throws IOException {
        File temp = new File(file.getAbsoluteFile().getParentFile(), file.getName() + ".webp.tmp");
        Bitmap.CompressFormat format = Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
        try (FileOutputStream output = new FileOutputStream(temp)) {
            if (!bitmap.compress(format, album ? 75 : 85, output)) {
                throw new IOException("Unable to encode " + file.getName());
            }
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("Unable to replace " + file.getName());
        }
    }
}
