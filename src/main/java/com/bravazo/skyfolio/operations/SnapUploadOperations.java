/*
 * Uploads one local or content-provider item to remote storage in ranged PUT chunks, and reports
 * progress and outcome through the shared UploadData. upload first turns the item's URL into a
 * readable file. That file is a real path from getRealPathFromURI, a named copy under
 * .remote_uploads, or a descriptor-based cache copy. If the resizeUpload preference is non-zero,
 * PNG and JPG files then go through resize. The method opens a session with
 * SnapAlbumOperations.createUploadSession and sends the file in pieces of at most 983040 bytes.
 * UploadData's m_status and m_error are written only while holding the UploadData's monitor.
 */
package com.bravazo.skyfolio.operations;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.ContextCompat;

import com.bravazo.sharedlibrary.HttpUtils;
import com.bravazo.sharedlibrary.R;
import com.bravazo.sharedlibrary.RemoteConfig;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.UploadData;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.http.ProgressMultipartEntity;
import com.bravazo.skyfolio.storage.Account;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class SnapUploadOperations extends SnapBasicOperations
{
    private static final int HTTP_STATUS_OK = 200;

    /**
     * Returns null once every chunk has been accepted, or an empty string when m_status is already
     * -3 before the first request. Every failure after the file is prepared sets m_status to -2
     * and throws UserException. Creation and modification times are read only when a real path
     * resolves; otherwise both stay 0 and are passed as 0 to createUploadSession.
     */
    public static String upload(Context context, Account account, UploadData upload) throws UserException
    {
        Bravazo.log("Starting upload: ");
        Bravazo.log("  album: " + upload.m_album);
        Bravazo.log("  caption: " + upload.m_caption);
        Bravazo.log("  size: " + upload.m_size);
        Bravazo.log("  url: " + upload.m_url);
        Bravazo.log("  hidden: " + upload.m_hidden);
        boolean tempUploaded = false;

        long modifiedTime = 0;
        long createTime = 0;
        // getRealPathFromURI returns null instead of throwing, so any failure to resolve a path
        // falls through to the copy branches below.
        String path = getRealPathFromURI(context, Uri.parse(upload.m_url));
        File file = null;
        if (path != null)
        {
            file = new File(path);
            if (file.exists())
            {
                modifiedTime = file.lastModified();
                // java.nio.file can read the creation time only on API 26 and later; if the read
                // fails, createTime stays 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    try
                    {
                        createTime = ((FileTime) Files.getAttribute(file.toPath(), "creationTime")).toMillis();
                    }
                    catch (IOException io)
                    {
                    }
                }
                Bravazo.log("Jordan - direct modified: " + modifiedTime + " created: " + createTime);
            }
        }
        // With no real path, a content URL is copied into the .remote_uploads directory under the
        // display name the provider reports.
        if (path == null && upload.m_url.startsWith(ContentResolver.SCHEME_CONTENT))
        {
            String name = null;
            Cursor cursor = null;
            try
            {
                cursor = context.getContentResolver().query(Uri.parse(upload.m_url), null, null, null, null);
                if (cursor != null && cursor.moveToFirst())
                    name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
            catch (Throwable t)
            {
                Bravazo.log("", t);
            }
            finally
            {
                if (cursor != null)
                    cursor.close();
            }
            if (name != null)
            {
                // getName strips any directory parts from the display name, and empty, "." or ".."
                // names are dropped, so the copy lands directly in uploadsDir.
                name = new File(name).getName();
                if (name.isEmpty() || ".".equals(name) || "..".equals(name))
                    name = null;
            }
            // For example, a display name "image.mpeg" becomes the current time in milliseconds
            // followed by ".mp4". Without a usable name, the copy is called milliseconds plus
            // ".jpg".
            if (name != null)
                name = name.replace("image", System.currentTimeMillis() + "").replace(".mpeg", ".mp4");
            else
                name = System.currentTimeMillis() + ".jpg";
            try
            {
                Bravazo.log("Uploading remote content with name: " + name);

                InputStream input = context.getContentResolver().openInputStream(Uri.parse(upload.m_url));
                if (input != null)
                {
                    String fileSystemLocation = SDKHelper.getDataDirectoryProperty(context);
                    File uploadsDir = new File(fileSystemLocation + SDKHelper.getStorageLocation(context) + ".remote_uploads");
                    uploadsDir.mkdirs();
                    file = new File(uploadsDir, name);
                    file.delete();
                    path = file.getAbsolutePath();
                    FileOutputStream output = null;
                    try
                    {
                        output = new FileOutputStream(file);
                        BufferedOutputStream buff = new BufferedOutputStream(output, 32768);
                        byte[] buffer = new byte[8192];
                        int read = -1;
                        while ((read = input.read(buffer)) != -1)
                        {
                            buff.write(buffer, 0, read);
                        }
                        buff.flush();
                        buff.close();
                        output.flush();
                        output.close();
                    }
                    finally
                    {
                        if (output != null)
                            output.close();
                        input.close();
                    }
                    Bravazo.log("Wrote remote content to file: " + file.length());
                }
            }
            catch (Throwable t)
            {
                // Any failure while copying deletes the partial file and clears path, which sends
                // control to the descriptor-based copy below.
                Bravazo.log("", t);
                if (file != null)
                    file.delete();
                path = null;
            }
        }

        // A path from either branch above is uploaded in place with tempUploaded false, so the
        // finally block at the end does not delete it; this includes the .remote_uploads copy.
        if (path != null)
        {
            file = new File(path);
            tempUploaded = false;
        }
        else
        {
            try
            {
                // copy the content to a temporary cache file before uploading
                Uri uri = Uri.parse(upload.m_url);
                // On API 29 and later, media-store URIs hide location metadata unless
                // setRequireOriginal is applied, and that call needs ACCESS_MEDIA_LOCATION to be
                // granted.
                if (Build.VERSION.SDK_INT >= 29 && upload.m_url.startsWith("content://media/"))
                {
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_MEDIA_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED)
                    {
                        uri = MediaStore.setRequireOriginal(uri);
                    }
                }
                // This copy covers non-content URLs without a path and content URLs whose named
                // copy failed. A null descriptor or a failed read lands in the catch below.
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                int size = 2048;
                FileDescriptor fd = pfd.getFileDescriptor();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

                String fileSystemLocation = SDKHelper.getDataDirectoryProperty(context);
                File uploadsDir = new File(fileSystemLocation + SDKHelper.getStorageLocation(context));
                // The name comes from the descriptor object's hash code. The .JPG extension also
                // makes the resize step below treat this copy as an image.
                String cacheFile = uploadsDir.getAbsolutePath() + "/" + fd.hashCode() + ".JPG";
                InputStream input = new BufferedInputStream(new FileInputStream(fd));
                byte[] buffer = new byte[size];
                FileOutputStream output = null;
                BufferedOutputStream buff = null;
                File cache = null;
                try
                {
                    cache = new File(cacheFile);
                    output = new FileOutputStream(cache);
                    buff = new BufferedOutputStream(output, size);
                    int read = -1;
                    while ((read = input.read(buffer)) != -1)
                    {
                        buff.write(buffer, 0, read);
                    }
                    buff.flush();
                    buff.close();
                    output.flush();
                    output.close();
                }
                catch (Throwable t)
                {
                    // A failed copy deletes the partial cache file and rethrows, so the outer
                    // catch sets status -2.
                    Bravazo.log("", t);
                    if (cache != null)
                        cache.delete();
                    throw t;
                }
                finally
                {
                    if (buff != null)
                        buff.close();
                    input.close();
                    pfd.close();
                }
                file = cache;
                tempUploaded = true;
            }
            catch (Throwable e2)
            {
                Bravazo.log("", e2);
                synchronized (upload)
                {
                    upload.m_status = -2;
                }
                throw new UserException(com.bravazo.skyfolio.R.string.error_json, e2);
            }
        }

        // Only paths ending in png or jpg, in any case, are candidates; other types, such as
        // video, are sent unchanged.
        if ((file.getAbsolutePath().toLowerCase().endsWith("png") || file.getAbsolutePath().toLowerCase().endsWith("jpg")))
        {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // resizeUpload holds the target length of the longer side as a string; the default "0"
            // turns resizing off.
            if (Integer.valueOf(preferences.getString("resizeUpload", "0")) != 0)
            {
                String fileSystemLocation = SDKHelper.getDataDirectoryProperty(context);
                File uploadsDir = new File(fileSystemLocation + SDKHelper.getStorageLocation(context));
                // The resized file keeps the source name in the storage directory. When the source
                // is the cache copy made above, this is the same path, and resize overwrites it in
                // place.
                String resizedFile = uploadsDir.getAbsolutePath() + "/" + file.getName();
                if (resize(file, resizedFile, Integer.valueOf(preferences.getString("resizeUpload", "0"))))
                {
                    // The previous file is removed only if it was a temporary copy at another
                    // path. The resized file is always temporary.
                    if (tempUploaded && !file.getAbsolutePath().equals(resizedFile))
                    {
                        file.delete();
                    }
                    file = new File(resizedFile);
                    tempUploaded = true;
                }
            }
        }

        InputStream inputStream = null;
        try
        {
            // If the album is ROOTPHOTOS, use the root uploads endpoint of /
            String parent = upload.m_album;
            if ("ROOTPHOTOS".equals(upload.m_album))
            {
                parent = "/";
            }
            String uploadUrl = SnapAlbumOperations.createUploadSession(context, account, parent, upload.m_remoteId, file.getName(), createTime, modifiedTime);

            // 983040 bytes is 960 KiB, which equals 3 × 327680 and 1920 × 512. For a
            // 2,000,000-byte file, chunks rounds up to 3, and the last chunk holds 33,920 bytes.
            int maxBufferSize = 983040;
            // Math.max makes a zero-length file still send one request, with an empty body.
            long chunks = Math.max(1, (file.length() + maxBufferSize - 1) / maxBufferSize);
            inputStream = null;
            byte[] buffer = new byte[512];
            if (upload != null)
            {
                synchronized (upload)
                {
                    // Status -3 stops the upload before any request. Returning here still runs the
                    // finally block, so a temporary copy is deleted.
                    if (upload.m_status == -3)
                    {
                        return "";
                    }
                    // Status 1 is set before the first chunk and 2 after the last one.
                    upload.m_status = 1;
                }
            }
            ProgressMultipartEntity entity = new ProgressMultipartEntity(upload);
            long fileLength = file.length();
            Bravazo.log("Jordan - file length: " + fileLength + " requests: " + chunks + " for max size: " + maxBufferSize);
            inputStream = new FileInputStream(file);
            long uploadedSize = 0;
            for (int index = 0; index < chunks; index++)
            {
                Map<String, String> headers = new HashMap<String, String>();
                // The bearer token is left out when the session URL carries its own tempauth
                // parameter, unless the remote flag authenticate_when_tempauth asks for it anyway.
                if (!uploadUrl.contains("&tempauth=") || RemoteConfig.bool("authenticate_when_tempauth"))
                    headers.put("Authorization", "Bearer " + account.getSession(context));
                headers.put("User-Agent", "com.bravazo.skyfolio/1.0");
                ByteArrayOutputStream byteBuff = new ByteArrayOutputStream();
                int read = -1;
                long bytesRead = 0;
                // Reads in 512-byte steps until the chunk reaches maxBufferSize or the file ends.
                // The equality test is reached exactly because 983040 is a whole multiple of 512.
                while ((read = inputStream.read(buffer)) != -1)
                {
                    bytesRead += (long) read;
                    byteBuff.write(buffer, 0, read);
                    if (bytesRead == maxBufferSize)
                        break;
                }
                byte[] data = byteBuff.toByteArray();
                // Content-Range uses inclusive offsets. For a 2,000,000-byte file the ranges are
                // bytes 0-983039, 983040-1966079 and 1966080-1999999, each followed by /2000000.
                String contentRange = "bytes " + uploadedSize + "-" + (uploadedSize + data.length - 1) + "/" + fileLength;
                headers.put("Content-Range", contentRange);
                uploadedSize += bytesRead;
                Bravazo.log("Jordan - read bytes: " + bytesRead + " byte array size: " + data.length + " content-range: " + contentRange);
                // Progress is published before the PUT and counts the chunk about to be sent; in
                // the example above, the first chunk reports 49 percent.
                if (fileLength > 0)
                    entity.publishProgress((int)(((float) uploadedSize / fileLength) * 100.0));
                Response response = HttpUtils.putBytes(uploadUrl, headers, data);
                int responseCode = response.code();
                Bravazo.log("Jordan - response: " + responseCode);
                // Any status of 400 or above ends the loop and sets m_status to -2. m_error gets a
                // readable message for 401, 415/422, 502/504 and 507, and the thrown UserException
                // carries the HTTP code. Other codes leave m_error unchanged and use the generic
                // error_json text.
                if (responseCode >= 400)
                {
                    response.close();
                    if (upload != null)
                    {
                        synchronized (upload)
                        {
                            upload.m_status = -2;
                            if (responseCode == 401)
                            {
                                upload.m_error = context.getResources().getString(R.string.error_http_unauthorized);
                            }
                            else if (responseCode == 415 || responseCode == 422)
                            {
                                upload.m_error = context.getResources().getString(R.string.error_unsupported_media);
                            }
                            else if (responseCode == 502 || responseCode == 504)
                            {
                                upload.m_error = context.getResources().getString(R.string.error_bad_gateway);
                            }
                            else if (responseCode == 507)
                            {
                                upload.m_error = context.getResources().getString(R.string.error_insufficient_storage);
                            }
                        }
                    }
                    if (responseCode == 401)
                        throw new UserException(responseCode, R.string.error_http_unauthorized, null);
                    else if (responseCode == 415 || responseCode == 422)
                        throw new UserException(responseCode, R.string.error_unsupported_media, null);
                    else if (responseCode == 502 || responseCode == 504)
                        throw new UserException(responseCode, R.string.error_bad_gateway, null);
                    else if (responseCode == 507)
                        throw new UserException(responseCode, R.string.error_insufficient_storage, null);
                    throw new UserException(responseCode, com.bravazo.skyfolio.R.string.error_json, null);
                }
                else
                    response.close();
            }
            if (upload != null)
            {
                synchronized (upload)
                {
                    upload.m_status = 2; // upload complete
                    Bravazo.log("http status was ok, setting upload to complete");
                }
            }
        }
        catch (Throwable e)
        {
            // Every failure, including the UserExceptions thrown above, sets status -2. A
            // UserException passes through unchanged; anything else is wrapped with error_json.
            if (upload != null)
            {
                synchronized (upload)
                {
                    upload.m_status = -2;
                }
            }
            Bravazo.log("JSONException", e);
            if (e instanceof UserException)
                throw (UserException) e;
            throw new UserException(com.bravazo.skyfolio.R.string.error_json, e);
        }
        finally
        {
            if (inputStream != null)
                try
                {
                    inputStream.close();
                }
                catch (IOException io)
                {
                }
            // Temporary files, meaning the cache copy or a resized file, are removed whether the
            // upload succeeded or failed.
            if (tempUploaded)
            {
                file.delete();
            }
        }

        return null;
    }

    public static String upload(Context context, final Account account, String albumId, String caption, String size, String selectedImageUrl, boolean hidden, String remoteLocalId, String endPoint) throws UserException
    {
        return null;
    };

    public static String getRealPathFromURI(Context context, Uri contentUri)
    {
        try
        {
            String contentUriString = contentUri.toString();
            if (contentUriString != null && contentUri.toString().startsWith("file://"))
                return contentUri.getPath();
            String[] proj = {MediaStore.Images.Media.DATA};

            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            try
            {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();

                return cursor.getString(column_index);
            }
            finally
            {
                cursor.close();
            }
        }
        catch (Throwable e)
        {
        }
        return null;
    }

    /**
     * Writes a JPEG copy whose longer side is dim pixels, keeping the aspect ratio, the EXIF data
     * and the modification time. Returns false without writing when both sides are already below
     * dim; a side equal to dim still triggers a resize. Also returns false when an IOException
     * occurs or the write fails.
     */
    public static boolean resize(File from, String to, int dim)
    {
        try
        {
            InputStream input = new FileInputStream(from);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the bounds, so no pixel memory is allocated. The stream
            // is then reopened because this pass has consumed it.
            options.inJustDecodeBounds = true;
            Bitmap bm = BitmapFactory.decodeStream(input, null, options);
            input.close();
            int inWidth = options.outWidth;
            int inHeight = options.outHeight;

            if (inWidth < dim && inHeight < dim)
                return false;
            int width = dim;
            int height = dim;
            // For example, 4000×3000 with dim 1600 gives width 1600, ratio 0.4 and height 1200. A
            // portrait or square image scales its height to dim instead.
            if (inWidth > inHeight)
            {
                width = dim;
                float ratio = (float) width / inWidth;
                height = (int) (inHeight * ratio);
            }
            else
            {
                height = dim;
                float ratio = (float) height / inHeight;
                width = (int) (inWidth * ratio);
            }
            input = new FileInputStream(from);
            options = new BitmapFactory.Options();
            // inSampleSize is an integer shrink factor applied while decoding, which BitmapFactory
            // rounds down to a power of two. In the example it is max(2, 2) = 2, so the decode
            // yields 2000×1500 and saves memory before the exact scale.
            options.inSampleSize = Math.max(inWidth / width, inHeight / height);
            try
            {
                bm = BitmapFactory.decodeStream(input, null, options);
            }
            finally
            {
                input.close();
            }
            Matrix m = new Matrix();
            // setRectToRect with CENTER computes one uniform scale that fits the decoded bitmap
            // into width×height. values[0] and values[4] are its x and y scale factors; in the
            // example the scale is 0.8, giving 1600×1200.
            m.setRectToRect(new RectF(0, 0, bm.getWidth(), bm.getHeight()), new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
            float[] values = new float[9];
            m.getValues(values);
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() * values[0]), (int) (bm.getHeight() * values[4]), true);

            try
            {
                FileOutputStream fos = new FileOutputStream(to);
                try
                {
                    // The output is always JPEG at quality 92, even for a PNG source whose name
                    // keeps its png extension.
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 92, fos);
                }
                finally
                {
                    fos.close();
                }
                // EXIF tags and the modification time are copied from the source after compress
                // has written the pixels, since compress writes neither.
                SDKHelper.copyEXIF(from.getAbsolutePath(), to);
                File resizeFile = new File(to);
                resizeFile.setLastModified(from.lastModified());
                return true;
            }
            catch (Exception e)
            {
                Bravazo.log("", e);
            }
        }
        catch (IOException e)
        {
            Bravazo.log("", e);
        }
        return false;
    }
}
