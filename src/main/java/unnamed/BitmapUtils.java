package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BitmapUtils {
    // Single worker; when the queue is full the oldest pending task is dropped.
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<>(3), new NamedThreadFactory5((byte) 0), new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * Only compared by isCurrentGeneration; a value read earlier stops matching once this counter
     * moves.
     */
    public static final AtomicLong generation = new AtomicLong(0);
    public static final short kindCode = 844;

    public static final boolean isCurrentGeneration(long j) {
        return j == generation.get();
    }

    /**
     * Center-crops the bitmap to a square scaled to {@code i} pixels when either side exceeds {@code i};
     * smaller or invalid bitmaps are returned unchanged.
     */
    public static final Bitmap scaleToSquare(Bitmap bitmap, int i) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            Logger6.warn("Not resizing bitmap due to invalid size: " + bitmap.getWidth() + "x" + bitmap.getHeight());
            return bitmap;
        }
        // Only downscales: a bitmap with both sides at most i, square or not, comes back as the
        // same instance.
        if (bitmap.getWidth() > i || bitmap.getHeight() > i) {
            Matrix matrix = new Matrix();
            // Example, 401x300 with i=100: scale 100/300, crop x=(401-300)/2=50, so the 300x300
            // center becomes 100x100 and the odd column is lost on the right.
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                float f = i;
                matrix.postScale(f / bitmap.getHeight(), f / bitmap.getHeight());
                Bitmap scaled = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight(), matrix, true);
                // Throws NullPointerException if createBitmap returned null.
                scaled.getClass();
                return scaled;
            }
            float f2 = i;
            matrix.postScale(f2 / bitmap.getWidth(), f2 / bitmap.getWidth());
            Bitmap scaled2 = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth(), matrix, true);
            scaled2.getClass();
            return scaled2;
        }
        return bitmap;
    }
}
