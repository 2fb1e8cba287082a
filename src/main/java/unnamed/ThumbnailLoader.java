/*
 * Produces a scaled Bitmap for one media item described by a map, choosing the source by the kind
 * byte. Kind 0 reads a local image by its numeric "id" through the content resolver, and any other
 * kind reads a file from a network share described by the same map. Each path passes a stream task
 * and a decoder carrying the orientation to BitmapLoader.decodeScaled with the requested width,
 * height and cancellation signal. HEIC or HEIF files on a share are first copied to a temporary
 * cache file and decoded from it. A missing or unparsable id, or an unknown share connection,
 * gives null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CancellationSignal;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.sharedlibrary.VideoPreloadHelper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Semaphore;

public final class ThumbnailLoader implements ZoomDetailSource {

    /**
     * 0 selects the local image path; every other value selects the share path.
     */
    public final byte kind;
    /**
     * Item description; the local path reads only "id", while the share path maps the whole map
     * through SmbItemMapper.
     */
    public final HashMap args;

    public ThumbnailLoader(HashMap args, byte kind) {
        this.kind = kind;
        this.args = args;
    }

    @Override
    public final Bitmap loadThumbnail(Context context, int width, int height, CancellationSignal signal) throws IOException, InterruptedException {
        switch (kind) {
            case 0:
                Semaphore decodeLimiter = BitmapLoader.decodeLimiter;
                // context.getClass() raises NullPointerException on a null context before any
                // work.
                context.getClass();
                String mediaType = LocalMediaUtils.imageContentUri;
                Object idValue = args.get("id");
                String itemId;
                // A missing or non-string id, or one toLongOrNull cannot parse such as "abc",
                // gives null instead of throwing.
                if (idValue instanceof String) {
                    itemId = (String) idValue;
                } else {
                    itemId = null;
                }
                if (itemId != null) {
                    Long idRaw = IntParser.toLongOrNull(itemId);
                    if (idRaw != null) {
                        long itemIdLong = idRaw;
                        // The item URI is the image content URI plus "/" and the id, so id 42
                        // appends "/42".
                        Uri imageUri = Uri.parse(LocalMediaUtils.imageContentUri + "/" + itemIdLong);
                        ContentResolver contentResolver = context.getContentResolver();
                        contentResolver.getClass();
                        // Orientation is looked up by id and passed to the decoder.
                        int orientation = VideoPreloadHelper.getImageOrientation(contentResolver, itemIdLong);
                        DispatchingTask task = new DispatchingTask(contentResolver, imageUri, (byte) 25);
                        MultiFunction orientedDecoder = new MultiFunction(context, orientation, (byte) 0);
                        return BitmapLoader.decodeScaled(context, width, height, signal, task, orientedDecoder);
                    }
                    return null;
                }
                return null;
            default:
                Semaphore smbDecodeLimiter = BitmapLoader.decodeLimiter;
                context.getClass();
                SmbFileItem fileItem = SmbItemMapper.fromMap(args);
                Semaphore albumLock = AlbumLock.semaphore;
                // Without a stored connection for the item's host and share there is nothing to
                // read, so null is returned.
                AlbumEntry tree = SmbConnections.findConnection(context, fileItem.host, fileItem.share);
                if (tree == null) {
                    return null;
                }
                DispatchingTask task = new DispatchingTask(context, fileItem, (byte) 26);
                // Extension is the text after the last dot, or empty when there is none,
                // lowercased with Locale.US so a name like IMG.HEIC still matches.
                String extension = StringUtils.substringAfterLast('.', fileItem.path, "");
                Locale locale = Locale.US;
                String extensionLower = CaseConverter.lowercase(locale, extension, locale);
                if (extensionLower.equals("heic") || extensionLower.equals("heif")) {
                    // HEIC/HEIF needs a seekable source, so the file is copied to the cache first
                    File heicFile = File.createTempFile("smb-zoom-detail-", ".".concat(extensionLower), context.getCacheDir());
                    // The finally deletes the temporary file on every exit, including cancellation
                    // and decode failure.
                    try{
                        // Copies the share stream into the temp file; a null or false result skips
                        // decoding and returns null.
                        Boolean saved = (Boolean) BitmapLoader.withStream(signal, task, new ActionDispatcher2(heicFile, signal, (byte) 26));
                        if (saved != null && saved) {
                            // Checked after the copy so a cancelled request stops before EXIF
                            // parsing and decoding.
                            signal.throwIfCanceled();
                            int orientation;
                            try {
                                ExifInterface exifReader = new ExifInterface(heicFile);
                                // A missing orientation tag gives 1; a read failure logs a warning
                                // and also uses 1 unless the signal was cancelled, in which case
                                // throwIfCanceled throws instead.
                                orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                            } catch (Throwable e) {
                                signal.throwIfCanceled();
                                Logger6.warn("Unable to read seekable SMB zoom detail orientation", e);
                                orientation = 1;
                            }
                            // Decoding reads from the temp file rather than the share stream.
                            TempFileSource seekableTask = new TempFileSource(heicFile, (byte) 1);
                            MultiFunction decoder = new MultiFunction(context, orientation, (byte) 2);
                            return BitmapLoader.decodeScaled(context, width, height, signal, seekableTask, decoder);
                        }
                    } finally {
                        heicFile.delete();
                    }
                    return null;
                } else {
                    int orientation;
                    try {
                        // Orientation is read from the share in a separate withStream pass before
                        // the same task goes to decodeScaled; a null result or a failure falls
                        // back to 1, and a cancelled signal throws instead.
                        Integer readOrientation = (Integer) BitmapLoader.withStream(signal, task, new StreamAction((byte) 11));
                        if (readOrientation != null) {
                            orientation = readOrientation;
                        } else {
                            orientation = 1;
                        }
                    } catch (Throwable e) {
                        signal.throwIfCanceled();
                        Logger6.warn("Unable to read SMB zoom detail orientation", e);
                        orientation = 1;
                    }
                    MultiFunction orientedDecoder = new MultiFunction(context, orientation, (byte) 1);
                    return BitmapLoader.decodeScaled(context, width, height, signal, task, orientedDecoder);
                }
        }
    }

}
