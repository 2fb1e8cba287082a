/*
 * Turns a content uri into a scaled, orientation-corrected image file in two decode passes. A
 * bounds-only pass yields the source size, PhotoBitmaps turns it into a target size, and the pixel
 * pass runs inside the semaphore-guarded section after the options are handed to
 * DecodeBudget.applySampleSize. Scaling and rotation each replace the one live bitmap and recycle
 * the one they replaced. The failure path therefore recycles a single bitmap and releases the
 * permit before the error leaves invoke.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;

import com.bravazo.sharedlibrary.PhotoDecodeException;
import com.bravazo.sharedlibrary.PhotoHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Decodes the image at uri, scales it to a target size, rotates it by the stored orientation and
 * writes it to outputFile. Returns Unit.INSTANCE on success.
 */
public final class LocalPhotoDecoder implements Function0 {
    public final Context context;
    public final Uri uri;
    public final File outputFile;
    public final ContentResolver resolver;
    /**
     * Row id passed with resolver to PhotoHelper.getOrientation; the image streams come from the
     * context's resolver instead.
     */
    public final long id;

    public LocalPhotoDecoder(Context context, Uri uri, File file, ContentResolver contentResolver, long j) {
        this.context = context;
        this.uri = uri;
        this.outputFile = file;
        this.resolver = contentResolver;
        this.id = j;
    }

    @Override
    public final Object invoke() {
        try {
            Semaphore semaphore = LocalPhotoDecoding.DECODE_SEMAPHORE;
            ContentResolver contentResolver = this.context.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream stream = contentResolver.openInputStream(this.uri);
            // When no stream is returned, ErrorHelper.fail gets the uri and message; if it
            // returns, invoke yields null instead of Unit.
            if (stream == null) {
                ErrorHelper.fail(this.uri, "Unable to open ");
                return null;
            }
            BufferedInputStream boundsStream = stream instanceof BufferedInputStream ? (BufferedInputStream) stream : new BufferedInputStream(stream, 8192);
            try {
                // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight, so
                // this stream is used up and a second one must be opened for the pixels.
                BitmapFactory.decodeStream(boundsStream, null, options);
            } catch (Throwable t) {
                StreamCloser.closeFinally(boundsStream, t);
                throw t;
            }
            boundsStream.close();
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            // The bounds pass reports -1 when it cannot parse the header; that ends in
            // PhotoDecodeException before any permit is taken.
            if (outWidth <= 0 || outHeight <= 0) {
                throw new PhotoDecodeException();
            }
            ThreadPoolExecutor executor = BitmapUtils.EXECUTOR;
            Size size = PhotoBitmaps.getTargetSize(outWidth, outHeight, this.context);
            // Full decodes run only while holding a permit of the shared semaphore
            semaphore.acquire();
            // Tracks the single bitmap that must be recycled if a later step throws.
            Bitmap bitmap = null;
            try {
                PhotoHelper.checkpoint();
                // Gets the options before the full decode, so any sample size it sets applies to
                // that decode; the returned budget is only logged.
                long budget = DecodeBudget.applySampleSize(this.context, options, size.getWidth(), size.getHeight());
                options.inJustDecodeBounds = false;
                Logger6.debug("Alex - local photo decode " + outWidth + "x" + outHeight + " target "
                        + size.getWidth() + "x" + size.getHeight() + " sample " + options.inSampleSize
                        + " budget " + budget);
                InputStream photoStream = contentResolver.openInputStream(this.uri);
                if (photoStream == null) {
                    throw new FileNotFoundException("Unable to open " + this.uri);
                }
                BufferedInputStream decodeStream = photoStream instanceof BufferedInputStream ? (BufferedInputStream) photoStream : new BufferedInputStream(photoStream, 8192);
                Bitmap decoded;
                try {
                    decoded = BitmapFactory.decodeStream(decodeStream, null, options);
                } catch (Throwable t) {
                    StreamCloser.closeFinally(decodeStream, t);
                    throw t;
                }
                decodeStream.close();
                // BitmapFactory returns null for undecodable data rather than throwing.
                if (decoded == null) {
                    throw new PhotoDecodeException();
                }
                bitmap = decoded;

                PhotoHelper.checkpoint();
                ValuePair dimensions = PhotoBitmaps.scaleToFit(size.getWidth(), size.getHeight(), decoded.getWidth(), decoded.getHeight());
                Bitmap scaled = Bitmap.createScaledBitmap(decoded, ((Number) dimensions.first).intValue(),
                        ((Number) dimensions.second).intValue(), true);
                // createScaledBitmap returns the source itself when the size already matches;
                // recycling it then would break the next steps.
                if (scaled != decoded) {
                    decoded.recycle();
                    bitmap = scaled;
                }

                int orientation = PhotoHelper.getOrientation(this.resolver, this.id);
                PhotoHelper.checkpoint();
                Bitmap rotated = PhotoBitmaps.rotate(bitmap, orientation);
                // If rotation yields null, nothing is written, but the bitmap is still recycled,
                // the permit released and Unit returned.
                if (rotated != null) {
                    if (rotated != bitmap) {
                        bitmap.recycle();
                        bitmap = rotated;
                    }
                    PhotoHelper.checkpoint();
                    PhotoBitmaps.saveToFile(bitmap, this.outputFile, false);
                    Logger6.debug("Alex - saved local photo " + bitmap.getWidth() + "x" + bitmap.getHeight()
                            + " for " + this.uri);
                }
            } catch (Throwable t) {
                // Recycles whichever bitmap is live and returns the permit before rethrowing, so a
                // failure inside this block never keeps a permit.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                semaphore.release();
                throw t;
            }
            bitmap.recycle();
            semaphore.release();
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Passes every failure out unchanged, including InterruptedException from acquire and
            // I/O errors, since Function0.invoke declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
