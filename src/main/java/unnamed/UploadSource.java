/*
 * Turns a local file path or a content URI into a chunked upload to a session URL, and records the
 * outcome on the shared UploadData. The static helpers read the source's display name, byte length
 * and modification time, copy content URIs into cache files, and can shrink a large JPEG or PNG
 * into a smaller JPEG. uploadWithCallback chains these steps: metadata, optional resize or copy,
 * session creation, then one PUT per chunk until the declared length is sent. One
 * CancellationScope covers every stream read and HTTP call. m_status is written under the data
 * object's lock, and every temporary file is deleted in the finally block.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import com.bravazo.sharedlibrary.AutoUploadFailures;
import com.bravazo.sharedlibrary.ProviderHttpException;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.UploadData;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.storage.Account;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Holds only static helpers; the protected constructor below is the only way to create an
 * instance, so only subclasses can do so.
 */
public abstract class UploadSource extends StorageOperations {
    /**
     * Streams the URI's content into the given file in 8 KB reads until end of stream. Reads go
     * through the scope's wrapper. The output stream is closed before the source on success. On
     * failure each is closed and any close error is attached as suppressed, so the original
     * exception is the one that surfaces.
     */
    public static void copyUriToFile(Context context, Uri uri, File file, CancellationScope scope) throws IOException {
        InputStream openInputStream = context.getContentResolver().openInputStream(uri);
        if (openInputStream == null) {
            // The URI is passed so the error can name it. The return after this call only runs if
            // the call comes back normally, and then the file is left unwritten.
            MultiplexListener.throwIoException(uri, "Unable to open upload source: ");
            return;
        }
        CancellableInputStream source = scope.wrap(openInputStream);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = source.read(buffer);
                    if (read != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        fileOutputStream.close();
                        source.close();
                        return;
                    }
                }
            } catch (Throwable e) {
                try {
                    fileOutputStream.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }
        } catch (Throwable e) {
            try {
                source.close();
            } catch (Throwable closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }
    }

    /**
     * Keeps the name's extension so the cache file carries the same type, e.g. "IMG_1.jpeg" gives
     * suffix ".jpeg". Character code 46 is the period. A name with no period, or ending in one
     * such as "photo.", falls back to ".tmp". A leading period, as in ".png", counts as an
     * extension.
     */
    public static File createTempUploadFile(Context context, String name) throws IOException {
        int lastIndexOf = name.lastIndexOf(46);
        String suffix = ".tmp";
        if (lastIndexOf >= 0 && lastIndexOf < name.length() - 1) {
            suffix = name.substring(lastIndexOf);
        }
        return File.createTempFile("upload_", suffix, context.getCacheDir());
    }

    /**
     * Returns the byte length from the provider's "_size" column if it is present and positive.
     * Otherwise it falls back to the stat size of an opened read-only descriptor. If neither gives
     * a positive value it returns -1. Exceptions from either lookup are logged and never thrown,
     * so callers must treat -1 or 0 as unknown.
     */
    public static long getUploadLength(Context context, Uri uri) {
        try {
            Cursor query = context.getContentResolver().query(uri, new String[]{"_size"}, null, null, null);
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        int columnIndex = query.getColumnIndex("_size");
                        if (columnIndex >= 0 && !query.isNull(columnIndex)) {
                            long size = query.getLong(columnIndex);
                            if (size > 0) {
                                query.close();
                                return size;
                            }
                        }
                    }
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
            }
            if (query != null) {
                query.close();
            }
        } catch (Throwable e) {
            AppLog.error("Unable to query upload length", e);
        }
        try {
            ParcelFileDescriptor openFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (openFileDescriptor != null) {
                try {
                    // A stat size of 0 or less, which a pipe or a stream-only provider can report,
                    // is not trusted and ends with -1.
                    if (openFileDescriptor.getStatSize() > 0) {
                        long statSize = openFileDescriptor.getStatSize();
                        openFileDescriptor.close();
                        return statSize;
                    }
                } catch (Throwable e) {
                    try {
                        openFileDescriptor.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
            }
            if (openFileDescriptor != null) {
                openFileDescriptor.close();
            }
        } catch (Throwable e) {
            AppLog.error("Unable to read upload descriptor length", e);
        }
        return -1;
    }

    /**
     * Returns the provider's "_display_name" value, which may itself be null. Returns null when
     * there is no row, no such column, or the query fails. The caller replaces a null or blank
     * result with a generated name.
     */
    public static String getDisplayName(Context context, Uri uri) {
        try {
            Cursor query = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        int columnIndex = query.getColumnIndex("_display_name");
                        if (columnIndex >= 0) {
                            String displayName = query.getString(columnIndex);
                            query.close();
                            return displayName;
                        }
                    }
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
            }
            if (query != null) {
                query.close();
            }
        } catch (Throwable e) {
            AppLog.error("Unable to read upload display name", e);
        }
        return null;
    }

    /**
     * For non-content URIs only "file" URIs or bare paths resolve to a file; any other scheme
     * returns 0. Content URIs are queried with a null projection, since providers name the column
     * differently. "last_modified" is tried first, then "date_modified". A missing or null value,
     * or any error, yields 0.
     */
    public static long getLastModified(Context context, Uri uri) {
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            File localFile = toLocalFile(uri, uri.toString());
            if (localFile != null) {
                return localFile.lastModified();
            }
            return 0;
        }
        try {
            Cursor query = context.getContentResolver().query(uri, null, null, null, null);
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        int columnIndex = query.getColumnIndex("last_modified");
                        if (columnIndex < 0) {
                            columnIndex = query.getColumnIndex("date_modified");
                        }
                        if (columnIndex >= 0 && !query.isNull(columnIndex)) {
                            long modified = query.getLong(columnIndex);
                            // Values this small are in seconds; convert to milliseconds
                            if (modified > 0 && modified < 100000000000L) {
                                modified *= 1000;
                            }
                            query.close();
                            return modified;
                        }
                    }
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
            }
            if (query != null) {
                query.close();
            }
        } catch (Throwable e) {
            AppLog.error("Unable to read upload modification time", e);
        }
        return 0;
    }

    /**
     * The path argument is used only when the URI has no scheme. In that case the whole original
     * string is taken as a file path. Any scheme other than "file" gives null.
     */
    public static File toLocalFile(Uri uri, String path) {
        String scheme = uri.getScheme();
        if ("file".equalsIgnoreCase(scheme)) {
            return new File(uri.getPath());
        }
        if (scheme == null || scheme.isEmpty()) {
            return new File(path);
        }
        return null;
    }

    /**
     * Decodes only the image bounds, so no pixel memory is allocated. Returns true when either
     * side exceeds maxSize. A maxSize of 0 or less, a null stream, or any failure returns false,
     * which makes the caller skip resizing for content URIs.
     */
    public static boolean needsResize(Context context, Uri uri, int maxSize) {
        if (maxSize > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try {
                InputStream openInputStream = context.getContentResolver().openInputStream(uri);
                if (openInputStream != null) {
                    try {
                        BitmapFactory.decodeStream(openInputStream, null, options);
                        boolean larger = options.outWidth > maxSize || options.outHeight > maxSize;
                        openInputStream.close();
                        return larger;
                    } catch (Throwable e) {
                        try {
                            openInputStream.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                        throw e;
                    }
                }
                if (openInputStream != null) {
                    openInputStream.close();
                }
            } catch (Throwable e) {
                AppLog.error("Unable to inspect upload image dimensions", e);
            }
        }
        return false;
    }

    /**
     * Writes a JPEG no larger than maxSize on either side to path, keeping the aspect ratio.
     * Returns false and writes nothing when both sides are already below maxSize or reading fails.
     * An undecodable file reports its bounds as -1, so it also takes that early false.
     */
    public static boolean resizeImageTo(File file, String path, int maxSize) {
        Bitmap bitmap;
        Bitmap scaledBitmap;
        try {
            InputStream fileInputStream = new FileInputStream(file);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();
            int width = options.outWidth;
            int height = options.outHeight;
            // A side exactly equal to maxSize still takes the resize path and is re-encoded as
            // JPEG.
            if (width < maxSize && height < maxSize) {
                return false;
            }
            int targetWidth = maxSize;
            int targetHeight = maxSize;
            // Only the shorter side is scaled; the longer side takes maxSize. Example: 4000x3000
            // with maxSize 1600 gives targetWidth 1600 and targetHeight 3000 × 1600 / 4000 = 1200.
            if (width > height) {
                targetHeight = (int) (((float) height) * (((float) maxSize) / ((float) width)));
            } else {
                targetWidth = (int) (((float) width) * (((float) maxSize) / ((float) height)));
            }
            InputStream sampledStream = new FileInputStream(file);
            BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
            // Coarse power-of-two style subsampling at decode time keeps memory down before the
            // exact scale. In the example, max(4000/1600, 3000/1200) = max(2, 2) = 2, so the
            // bitmap decodes at 2000x1500.
            sampledOptions.inSampleSize = Math.max(width / targetWidth, height / targetHeight);
            bitmap = BitmapFactory.decodeStream(sampledStream, null, sampledOptions);
            sampledStream.close();
            Matrix matrix = new Matrix();
            RectF rectF = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
            // CENTER fitting picks one uniform scale that fits the decoded bitmap inside the
            // target box. values[0] and values[4] are the matrix's X and Y scale entries. In the
            // example the scale is 0.8, so 2000x1500 becomes 1600x1200.
            matrix.setRectToRect(rectF, new RectF(0.0f, 0.0f, (float) targetWidth, (float) targetHeight), Matrix.ScaleToFit.CENTER);
            float[] values = new float[9];
            matrix.getValues(values);
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (((float) bitmap.getWidth()) * values[0]), (int) (((float) bitmap.getHeight()) * values[4]), true);
        } catch (IOException e) {
            AppLog.error("", e);
            return false;
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            // Output is always JPEG at quality 92, even for PNG input; this is why the caller
            // renames the upload with a ".jpg" extension.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 92, fileOutputStream);
            fileOutputStream.close();
            // The source and destination paths are handed to copyAttributes. The source's
            // modification time is then copied onto the output file.
            SDKHelper.copyAttributes(file.getAbsolutePath(), path);
            new File(path).setLastModified(file.lastModified());
            // createScaledBitmap can return the same instance when the size does not change. The
            // check stops that one bitmap from being recycled twice.
            if (scaledBitmap != bitmap) {
                bitmap.recycle();
            }
            scaledBitmap.recycle();
            return true;
        } catch (Exception e) {
            AppLog.error("", e);
            return false;
        }
    }

    /**
     * Same as uploadWithCallback with no condition, so the scope is built from a null condition.
     */
    public static String upload(Context context, Account account, UploadData data) throws UserException {
        return uploadWithCallback(context, account, data, null);
    }

    /**
     * Returns null when the upload finishes, when it is cancelled, or when it fails after
     * cancellation. Returns "" when data was already at status -3 before the first chunk. Any
     * other failure throws UserException after setting status -2.
     */
    public static String uploadWithCallback(Context context, Account account, UploadData data, AutoUploadCondition condition) throws UserException {
        AppLog.info("Starting upload: ");
        AppLog.info("  album: " + data.m_album);
        AppLog.info("  caption: " + data.m_caption);
        AppLog.info("  size: " + data.m_size);
        AppLog.info("  url: " + data.m_url);
        AppLog.info("  hidden: " + data.m_hidden);
        // Every cache file is added here as soon as it is created, so the finally block deletes it
        // on success, failure and cancellation alike.
        ArrayList<File> tempFiles = new ArrayList<>();
        CancellationScope scope = new CancellationScope(condition);
        InputStream inputStream = null;
        try {
            // Checked before any provider query or file copy, so work already cancelled stops
            // before touching the source.
            scope.throwIfCancelled();
            Uri uri = Uri.parse(data.m_url);
            boolean isContent = "content".equalsIgnoreCase(uri.getScheme());
            File file;
            String name;
            String type;
            long length;
            long lastModified;
            long creationTime = 0;
            // For content URIs the file stays null. The bytes are then read straight from the
            // resolver unless a copy to cache is needed below.
            if (isContent) {
                name = getDisplayName(context, uri);
                type = context.getContentResolver().getType(uri);
                length = getUploadLength(context, uri);
                lastModified = getLastModified(context, uri);
                file = null;
            } else {
                // Local sources must be existing regular files. Their creation time is read
                // through java.nio.file only on API 26 or later, where that package exists;
                // otherwise it stays 0.
                file = toLocalFile(uri, data.m_url);
                if (file == null || !file.isFile()) {
                    throw new IOException("Upload source is not a readable local file: " + data.m_url);
                }
                name = file.getName();
                length = file.length();
                lastModified = file.lastModified();
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        creationTime = ((FileTime) Files.getAttribute(file.toPath(), "creationTime")).toMillis();
                    } catch (IOException e) {
                        creationTime = 0;
                    }
                }
                type = null;
            }
            // A missing name is generated from the current time plus an extension mapped from the
            // MIME type, e.g. "image/png" gives "<millis>.png". ".jpg" is used when no type or
            // mapping exists.
            if (name == null || name.trim().isEmpty()) {
                String extension;
                if (type == null) {
                    extension = null;
                } else {
                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
                }
                name = System.currentTimeMillis() + (extension == null ? ".jpg" : "." + extension);
            }
            // getName drops any directory part a display name may carry. replace changes every
            // ".mpeg" in the name to ".mp4", not only a trailing one.
            String uploadName = new File(name).getName().replace(".mpeg", ".mp4");
            // The preference is stored as a string. The default "0" turns resizing off. A
            // non-numeric value throws here, and the outer catch reports it as a failed upload.
            int maxSize = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("resizeUpload", "0"));
            // Local files skip the bounds check here because resizeImageTo checks the dimensions
            // itself. Content URIs are checked first so small images are not copied to cache for
            // nothing.
            boolean shouldResize = !isContent || needsResize(context, uri, maxSize);
            if (maxSize > 0 && (uploadName.toLowerCase().endsWith(".jpg") || uploadName.toLowerCase().endsWith(".jpeg") || uploadName.toLowerCase().endsWith(".png") || "image/jpeg".equals(type) || "image/png".equals(type)) && shouldResize) {
                // resizeImageTo needs a File, so a content URI is first copied into a cache file
                // named after the upload.
                if (isContent) {
                    file = createTempUploadFile(context, uploadName);
                    tempFiles.add(file);
                    copyUriToFile(context, uri, file, scope);
                }
                String baseName = uploadName;
                int lastIndexOf = uploadName.lastIndexOf(46);
                if (lastIndexOf > 0) {
                    baseName = uploadName.substring(0, lastIndexOf);
                }
                // The resized output is always JPEG, so its temp file gets ".jpg" whatever the
                // source type.
                File resizedFile = createTempUploadFile(context, baseName + ".jpg");
                tempFiles.add(resizedFile);
                // When resizing returns false, the original file is sent unchanged. The unused
                // resized temp file is still removed in the finally block.
                if (resizeImageTo(file, resizedFile.getAbsolutePath(), maxSize)) {
                    int resizedDot = uploadName.lastIndexOf(46);
                    if (resizedDot > 0) {
                        uploadName = uploadName.substring(0, resizedDot);
                    }
                    uploadName = uploadName + ".jpg";
                    file = resizedFile;
                }
                // Recomputed from the file that will actually be sent, since resizing or copying
                // changes the byte count.
                length = file.length();
            } else if (isContent && length <= 0) {
                file = createTempUploadFile(context, uploadName);
                tempFiles.add(file);
                copyUriToFile(context, uri, file, scope);
                length = file.length();
            }
            // A zero-byte source, or a length that still could not be found, stops the upload here
            // before any session is created.
            if (length <= 0) {
                throw new IOException("Upload source is empty or has an invalid length: " + data.m_url);
            }
            String album = data.m_album;
            // The album value "ROOTPHOTOS" maps to the root folder "/"; any other album value is
            // used as the folder itself.
            String folder = !"ROOTPHOTOS".equals(album) ? album : "/";
            scope.throwIfCancelled();
            // The returned string is used below as the URL for every chunk PUT and is checked for
            // a "&tempauth=" parameter.
            String createUploadSession = ExploreFolderOps.createUploadSession(context, account, folder, data.m_remoteId, uploadName, creationTime, lastModified);
            // The status is read and set under the data lock, the same lock every other status
            // write here uses. A status of -3 at this point returns before the source is opened.
            synchronized (data) {
                if (data.m_status == -3) {
                    return "";
                }
                data.m_status = 1;
            }
            // The holder carries the data object to the progress runnable posted for each chunk.
            UploadProgressHolder progressHolder = new UploadProgressHolder((byte) 1, false);
            progressHolder.value = data;
            AppLog.info("Uploading " + uploadName + " with length " + length + " and max chunk size 983040");
            if (file != null) {
                inputStream = new FileInputStream(file);
            } else {
                inputStream = context.getContentResolver().openInputStream(uri);
            }
            if (inputStream == null) {
                throw new IOException("Unable to open upload source: " + data.m_url);
            }
            // inputStream is reassigned to the wrapper so the finally block closes the wrapper and
            // not only the raw stream.
            CancellableInputStream source = scope.wrap(inputStream);
            inputStream = source;
            // Send the source in chunks, each with its own Content-Range
            long offset = 0;
            while (offset < length) {
                scope.throwIfCancelled();
                HashMap<String, String> headers = new HashMap<>();
                // A URL with "&tempauth=" is sent without a bearer token unless the feature flag
                // asks for one. When a token is used, refreshSession is called for every chunk.
                if (!createUploadSession.contains("&tempauth=") || FeatureFlags.getBooleanValue("authenticate_when_tempauth")) {
                    headers.put("Authorization", "Bearer " + account.refreshSession(context));
                }
                headers.put("User-Agent", "com.bravazo.skyfolio/1.0");
                // Chunks are 983040 bytes (960 × 1024) except the last. Example: length 2000000
                // gives 983040, 983040 and 33920 bytes, with ranges "bytes 0-983039/2000000",
                // "bytes 983040-1966079/2000000" and "bytes 1966080-1999999/2000000".
                int chunkSize = (int) Math.min(983040L, length - offset);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(chunkSize);
                int bufferSize = Math.min(8192, chunkSize);
                byte[] buffer = new byte[bufferSize];
                // A single read may return fewer bytes than asked. The loop keeps reading until
                // the chunk is full or the stream ends, and never asks past the chunk boundary.
                while (byteArrayOutputStream.size() < chunkSize) {
                    int read = source.read(buffer, 0, Math.min(bufferSize, chunkSize - byteArrayOutputStream.size()));
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                // A stream shorter than the declared length would send a wrong Content-Range, so
                // it fails instead.
                if (byteArray.length != chunkSize) {
                    throw new IOException("Upload source ended before its declared length");
                }
                String contentRange = "bytes " + offset + "-" + ((((long) byteArray.length) + offset) - 1) + "/" + length;
                headers.put("Content-Range", contentRange);
                offset += (long) byteArray.length;
                AppLog.info("Read " + byteArray.length + " bytes; content-range: " + contentRange);
                if (length > 0) {
                    // Progress is computed from the offset after this chunk, before the chunk is
                    // sent. Example: 983040 / 2000000 × 100 = 49.152, posted as 49.
                    int progress = (int) (((float) offset) / length * 100.0);
                    try {
                        UploadData progressData = (UploadData) progressHolder.value;
                        // Progress is posted only when the size is non-zero and a listener with a
                        // live activity exists. It runs on that activity's UI thread. Errors while
                        // posting are logged and never fail the upload.
                        if (progressData != null && progressData.m_size != 0L) {
                            ActivityHost activityHost = progressData.progressListener;
                            if (activityHost != null) {
                                Activity activity = activityHost.getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new DispatchRunnable(progressHolder, progress, (byte) 4));
                                }
                            }
                        }
                    } catch (Throwable e) {
                        AppLog.error("", e);
                    }
                }
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(createUploadSession);
                MediaType mediaType = MediaType.parse("application/octet-stream");
                int bodyLength = byteArray.length;
                requestBuilder.method("PUT", RequestBody.create(byteArray, mediaType, 0, bodyLength));
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.header(entry.getKey(), entry.getValue());
                }
                OkHttpClient client = HttpSupport.httpClient;
                Request request = requestBuilder.build();
                Call call = client.newCall(request);
                // The call is registered with the scope while it runs. The registration is closed
                // on both the success and the exception path, so it never outlives the call.
                AutoCloseable registration = scope.register(new CallCanceller(call, (byte) 0));
                int status;
                try {
                    Response response = call.execute();
                    try {
                        status = response.code();
                        AppLog.info("Upload response: " + status);
                        // When AutoUploadFailures is active, an error status throws right away
                        // with the response body and Retry-After header. It then skips the status
                        // mapping below and reaches the outer catch.
                        if (status >= 400 && AutoUploadFailures.isActive()) {
                            ResponseBody body = response.body();
                            throw new ProviderHttpException(body == null ? "" : body.string(), status, response.header("Retry-After"), false);
                        }
                        if (status < 400) {
                            // offset was already advanced, so lastChunk is true for the final
                            // chunk. That response must be 200 or 201 with a JSON "id" that is not
                            // blank and a "size" equal to length. Every earlier chunk must answer
                            // 202.
                            boolean lastChunk = offset == length;
                            String uploadedId = null;
                            long uploadedSize = -1;
                            if (lastChunk && (status == 200 || status == 201) && response.body() != null) {
                                String responseBody = response.body().string();
                                JSONObject jSONObject = new JSONObject(responseBody);
                                uploadedId = jSONObject.optString("id", null);
                                uploadedSize = jSONObject.optLong("size", -1);
                            }
                            if (lastChunk) {
                                if ((status != 200 && status != 201) || uploadedId == null || uploadedId.trim().isEmpty() || uploadedSize != length) {
                                    Dispatcher3.throwIoException("OneDrive did not confirm the completed upload: " + status);
                                }
                            } else if (status != 202) {
                                Dispatcher3.throwIoException("Unexpected OneDrive chunk response: " + status);
                            }
                        }
                    } catch (Throwable e) {
                        try {
                            response.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                        throw e;
                    }
                    response.close();
                } catch (Throwable e) {
                    try {
                        registration.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
                registration.close();
                // Without an active AutoUploadFailures, an error status sets -2 and a message for
                // 401, 415/422, 502/504 or 507, then throws the matching UserException. Other
                // codes keep the existing m_error and throw the generic failure.
                if (status >= 400) {
                    synchronized (data) {
                        data.m_status = -2;
                        if (status == 401) {
                            data.m_error = context.getResources().getString(R.string.error_http_unauthorized);
                        } else if (status == 415 || status == 422) {
                            data.m_error = context.getResources().getString(R.string.error_unsupported_media);
                        } else if (status == 502 || status == 504) {
                            data.m_error = context.getResources().getString(R.string.error_bad_gateway);
                        } else if (status == 507) {
                            data.m_error = context.getResources().getString(R.string.error_insufficient_storage);
                        }
                    }
                    if (status == 401) {
                        throw new UserException(status, R.string.error_http_unauthorized, null);
                    }
                    if (status == 415 || status == 422) {
                        throw new UserException(status, R.string.error_unsupported_media, null);
                    }
                    if (status == 502 || status == 504) {
                        throw new UserException(status, R.string.error_bad_gateway, null);
                    }
                    if (status == 507) {
                        throw new UserException(status, R.string.error_insufficient_storage, null);
                    }
                    throw new UserException(status, R.string.error_download_failed, null);
                }
            }
            // Reached only after every chunk was accepted, including the verified final response.
            synchronized (data) {
                data.m_status = 2;
                AppLog.info("http status was ok, setting upload to complete");
            }
            return null;
        } catch (Throwable e) {
            // A failure while not cancelled sets -2. A UserException is rethrown as is; anything
            // else is wrapped in the generic failure. After cancellation the error is swallowed,
            // status becomes -3, and the method returns null.
            if (!scope.cancelled) {
                synchronized (data) {
                    data.m_status = -2;
                }
                AppLog.error("JSONException", e);
                if (e instanceof UserException) {
                    throw ((UserException) e);
                }
                throw new UserException(R.string.error_download_failed, e);
            }
            synchronized (data) {
                data.m_status = -3;
            }
        } finally {
            // Cleanup runs in this order on every path: the scope, then the source stream with
            // close errors ignored, then each temp file. A file that cannot be deleted is only
            // logged.
            scope.close();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            int size = tempFiles.size();
            int i = 0;
            while (i < size) {
                File tempFile = tempFiles.get(i);
                if (tempFile.exists() && !tempFile.delete()) {
                    AppLog.info("Unable to delete temporary upload file: " + tempFile);
                }
                i++;
            }
        }
        return null;
    }

    /**
     * Passes 0 to the StorageOperations constructor.
     */
    protected UploadSource() {
        super(0);
    }
}
