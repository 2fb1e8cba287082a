package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Picks the sample size of a full photo decode: the largest power of two that still leaves the
 * decoded bitmap at least as big as the target, then larger while the decoded pixels would not
 * fit the memory budget (a quarter of the app's heap).
 */
public final class DecodeBudget {
    private DecodeBudget() {
    }

    /**
     * options carries the source size (outWidth, outHeight) from a bounds-only decode; this sets
     * its inSampleSize and returns the budget in bytes.
     */
    public static long applySampleSize(Context context, BitmapFactory.Options options, int targetWidth, int targetHeight) {
        long heap = Runtime.getRuntime().maxMemory();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getMemoryClass() > 0) {
            heap = Math.min(heap, manager.getMemoryClass() * 1024L * 1024L);
        }
        long budget = heap / 4;
        int width = options.outWidth;
        int height = options.outHeight;
        int sample = 1;
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        while ((long) (width / sample) * (height / sample) * 4 > budget && sample < 1024) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        return budget;
    }
}
