package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;

/** Decode helpers of the SMB and DLNA photo loaders. */
public abstract class Compat {
    /**
     * The memory a decode with these bounds and sample size takes, against the app's heap, as
     * logged before a full-size decode, e.g. "48 MB decode for 3840x2160 of 256 MB heap".
     */
    public static String computeBudget(Context context, BitmapFactory.Options options, int targetWidth, int targetHeight) {
        int sample = Math.max(1, options.inSampleSize);
        long width = Math.max(0, options.outWidth) / sample;
        long height = Math.max(0, options.outHeight) / sample;
        long decodeMb = width * height * 4L / (1024L * 1024L);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int heapMb = activityManager == null ? 0 : activityManager.getMemoryClass();
        return decodeMb + " MB decode for " + targetWidth + "x" + targetHeight + " of " + heapMb + " MB heap";
    }
}
