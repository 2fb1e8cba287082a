/*
 * Loads and prepares bitmaps under a cancellation signal. decodeScaled reads the stream twice. The
 * first pass reads dimensions only. The second is a full decode capped near twice a fit size, run
 * one at a time behind a fair one-permit semaphore, then downscaled and handed to a caller
 * transform. rotateForDisplay turns a bitmap by 90 or 270 degrees to match a forced landscape
 * setting, or by a stored angle on TV and tablet devices. Streams carry a CloseOnCancel listener
 * only while being read, and every replaced bitmap is recycled.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CancellationSignal;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public abstract class BitmapLoader {
    // allows only one full detail decode at a time
    public static final Semaphore decodeLimiter = new Semaphore(1, true);

    /**
     * Returns the input unchanged when no rotation applies. Otherwise it recycles previous (if
     * distinct and not yet recycled) and the input (if rotateBitmap returned a new bitmap), so the
     * caller keeps only the returned bitmap.
     */
    public static Bitmap rotateForDisplay(Context context, Bitmap previous, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int degrees = 0;
        // forceLandscape takes precedence; the rotatetv setting is read only when it is off.
        if (preferences.getBoolean("forceLandscape", false)) {
            WindowManager manager = (WindowManager) context.getSystemService("window");
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            // rotate so that the bitmap's orientation matches the screen's
            if (metrics.heightPixels > metrics.widthPixels && bitmap.getWidth() > bitmap.getHeight()) {
                // Example: a 1080x1920 portrait screen with a 4000x3000 bitmap gives 90; a square
                // bitmap, or one already matching the screen, leaves 0.
                degrees = 90;
            } else if (metrics.widthPixels > metrics.heightPixels && bitmap.getHeight() > bitmap.getWidth()) {
                degrees = 270;
            }
        } else {
            boolean amazonBuild = WebLinkHelper.isAmazonBuild;
            if (MultiModeHelper.isTvOrTablet(context)) {
                // A missing or non-numeric rotatetv value leaves degrees at 0, so the bitmap comes
                // back unchanged.
                String value = preferences.getString("rotatetv", "0");
                if (value != null) {
                    Integer parsed = StringsKt.toIntOrNull(value);
                    if (parsed != null) {
                        degrees = parsed;
                    }
                }
            }
        }
        if (degrees == 0) {
            return bitmap;
        }
        // previous is recycled only on the rotation path, and never when it is the same object as
        // bitmap.
        if (previous != null && bitmap != previous && !previous.isRecycled()) {
            previous.recycle();
        }
        ThreadPoolExecutor executor = BitmapUtils.executor;
        Bitmap rotated = BitmapUtils.rotateBitmap(bitmap, degrees);
        if (rotated != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Returns null for a non-positive target, a null stream, unreadable bounds, a null decode or a
     * null transform result. A cancellation seen at any checkpoint throws, and the caller owns the
     * returned bitmap.
     */
    public static Bitmap decodeScaled(Context context, int targetWidth, int targetHeight, CancellationSignal signal,
            Function0 openStream, Function1 transform) throws IOException, InterruptedException {
        if (targetWidth <= 0 || targetHeight <= 0) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the header, filling outWidth and outHeight without allocating
        // pixels.
        bounds.inJustDecodeBounds = true;
        signal.throwIfCanceled();
        InputStream stream = (InputStream) openStream.invoke();
        if (stream != null) {
            signal.setOnCancelListener(new CloseOnCancel(stream, (byte) 2));
            try {
                signal.throwIfCanceled();
                try {
                    BitmapFactory.decodeStream(stream, null, bounds);
                } catch (Throwable t) {
                    CloseableKt.closeFinally(stream, t);
                    throw t;
                }
                stream.close();
            } finally {
                // Clears the listener whether the bounds read succeeds or throws, so a later
                // cancel is not routed to this finished stream.
                signal.setOnCancelListener(null);
            }
        }
        int outWidth = bounds.outWidth;
        if (outWidth <= 0) {
            return null;
        }
        int outHeight = bounds.outHeight;
        if (outHeight <= 0) {
            return null;
        }
        if (!(targetWidth > 0 && targetHeight > 0 && outWidth > 0 && outHeight > 0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        ThreadPoolExecutor executor = BitmapUtils.executor;
        Pair maxSize = BitmapUtils.computeFitSize(targetWidth, targetHeight, outWidth, outHeight);
        // Allows up to twice the fit size, scaled uniformly but never up. Example: if
        // computeFitSize gives 500x375 for a 4000x3000 source, the caps are 1000x750, scale is
        // 0.25 and the target is 1000x750.
        double maxWidth = ((Number) maxSize.getFirst()).intValue() * 2.0;
        double sourceWidth = outWidth;
        double maxHeight = ((Number) maxSize.getSecond()).intValue() * 2.0;
        double sourceHeight = outHeight;
        // never scale above the source size
        double scale = Math.min(1.0, Math.min(maxWidth / sourceWidth, maxHeight / sourceHeight));
        int width = MathUtils.roundToInt(sourceWidth * scale);
        if (width < 1) {
            width = 1;
        }
        int height = MathUtils.roundToInt(sourceHeight * scale);
        if (height < 1) {
            height = 1;
        }
        signal.throwIfCanceled();
        Semaphore limit = decodeLimiter;
        // acquire sits outside the try, so the finally releases only a permit this call actually
        // holds; an interrupted wait throws InterruptedException.
        limit.acquire();
        Bitmap bitmap = null;
        try {
            signal.throwIfCanceled();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outWidth = bounds.outWidth;
            options.outHeight = bounds.outHeight;
            options.outMimeType = bounds.outMimeType;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            long budget = DecodeBudget.applySampleSize(context, options, width, height);
            Logger6.debug("Zoom detail decode " + bounds.outWidth + "x" + bounds.outHeight + " target " + width + "x"
                    + height + " sample " + options.inSampleSize + " budget " + budget);
            signal.throwIfCanceled();
            // Opened a second time because the bounds pass consumed and closed the first stream.
            InputStream detailStream = (InputStream) openStream.invoke();
            if (detailStream == null) {
                return null;
            }
            signal.setOnCancelListener(new CloseOnCancel(detailStream, (byte) 2));
            Bitmap decoded;
            try {
                signal.throwIfCanceled();
                try {
                    decoded = BitmapFactory.decodeStream(detailStream, null, options);
                } catch (Throwable t) {
                    CloseableKt.closeFinally(detailStream, t);
                    throw t;
                }
                detailStream.close();
            } finally {
                signal.setOnCancelListener(null);
            }
            bitmap = decoded;
            if (bitmap == null) {
                return null;
            }
            signal.throwIfCanceled();
            // The sampled decode may still exceed width x height. In that case it is scaled with
            // filtering to the fit size and the larger bitmap is recycled.
            Pair scaledSize = BitmapUtils.computeFitSize(width, height, bitmap.getWidth(), bitmap.getHeight());
            Object scaledHeight = scaledSize.getSecond();
            Object scaledWidth = scaledSize.getFirst();
            if (((Number) scaledWidth).intValue() < bitmap.getWidth()
                    || ((Number) scaledHeight).intValue() < bitmap.getHeight()) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, ((Number) scaledWidth).intValue(),
                        ((Number) scaledHeight).intValue(), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            signal.throwIfCanceled();
            // transform may return the same bitmap, a new one (the input is then recycled) or null
            // (the input is recycled and null returned).
            Bitmap transformed = (Bitmap) transform.invoke(bitmap);
            if (transformed == null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return null;
            }
            if (transformed != bitmap) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = transformed;
            }
            signal.throwIfCanceled();
            return bitmap;
        } catch (Throwable t) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            throw t;
        } finally {
            limit.release();
        }
    }

    /**
     * Runs block on the opened stream and returns its result, closing the stream on success and on
     * failure. closeFinally keeps block's exception primary and attaches any close failure as
     * suppressed.
     */
    public static Object withStream(CancellationSignal signal, Function0 opener, Function1 block)
            throws IOException {
        signal.throwIfCanceled();
        Closeable closeable = (InputStream) opener.invoke();
        // closes the stream when the work is canceled
        signal.setOnCancelListener(new CloseOnCancel(closeable, (byte) 2));
        Object result;
        try {
            signal.throwIfCanceled();
            try {
                result = block.invoke(closeable);
            } catch (Throwable t) {
                CloseableKt.closeFinally(closeable, t);
                throw t;
            }
            closeable.close();
        } finally {
            signal.setOnCancelListener(null);
        }
        return result;
    }
}
