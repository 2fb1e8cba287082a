/*
 * Loads a server icon bitmap in the background, first from a per-URL file in the app cache
 * directory and otherwise by downloading it with the shared OkHttp client, scaling it and writing
 * it back to that file. doInBackground holds a per-file lock for the whole read, download and
 * write, and checks cancellation between each costly step. onPostExecute runs afterwards, stores
 * any bitmap in the shared iconCache under the icon id, and shows it only if the ImageView's tag
 * still equals that id.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DlnaIconLoadTask extends AsyncTask {
    public Place icon;
    public HashMap iconCache;
    public ImageView imageView;

    /**
     * Throws IOException on a non-successful response or undecodable bytes, and returns null only
     * when the task was cancelled after the bytes were read and validated.
     */
    public final Bitmap downloadBitmap() throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(this.icon.type);
        Request request = builder.build();
        OkHttpClient httpClient = HttpSupport.httpClient;
        httpClient.getClass();
        // try-with-resources closes the response, and with it the body stream, on every path,
        // including the throws.
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("DLNA server icon HTTP " + response.code() + " " + response.message());
            }
            ResponseBody body = response.body();
            byte[] readIconBytes = DlnaIconUtils.readIconBytes(body.byteStream(), body.contentLength());
            DlnaIconUtils.validateIconFormat(readIconBytes);
            if (isCancelled()) {
                return null;
            }
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(readIconBytes, 0, readIconBytes.length);
            if (decodeByteArray != null) {
                return decodeByteArray;
            }
            throw new IOException("Unable to decode DLNA server icon");
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        try {
            // Cache files sit under the cache directory's .icons folder, each named from
            // IapManager.md5Hash of the icon URL plus a -v2.png suffix.
            File iconDir = new File(this.imageView.getContext().getCacheDir().getPath().concat("/.icons/"));
            String iconType = this.icon.type;
            IapManager iapManager = IapManager2.helper;
            File cacheFile = new File(iconDir, IapManager.md5Hash(iconType) + "-v2.png");
            // Tasks for the same cache file are serialized here, so one task never reads a file
            // another is writing.
            synchronized (FileUtils.lockFor(cacheFile)) {
                if (isCancelled()) {
                    return null;
                }
                // A cached file that fails to decode is deleted and downloaded again rather than
                // returned.
                if (cacheFile.isFile()) {
                    Bitmap cachedIcon = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                    if (cachedIcon != null) {
                        return cachedIcon;
                    }
                    if (!cacheFile.delete()) {
                        Logger6.warn("Unable to delete invalid DLNA server icon cache");
                    }
                }
                Bitmap downloadBitmap = downloadBitmap();
                if (downloadBitmap != null) {
                    if (isCancelled()) {
                        return null;
                    }
                    ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
                    // Scale to 120 pixels wide, keeping the aspect ratio.
                    int height = (int) (120.0F / ((float) downloadBitmap.getWidth() / downloadBitmap.getHeight()));
                    // Example: a 240x160 image gives height 120 / 1.5 = 80 and is scaled to
                    // 120x80; a 100x50 image gives height 60, and since 50 < 60 it is kept at its
                    // own size.
                    if (downloadBitmap.getWidth() >= 120 || downloadBitmap.getHeight() >= height) {
                        downloadBitmap = Bitmap.createScaledBitmap(downloadBitmap, 120, height, true);
                    }
                    if (isCancelled()) {
                        return null;
                    }
                    FileUtils.writeFile(cacheFile, null, new TabDialogListener(downloadBitmap, (byte) 5));
                    return downloadBitmap;
                }
                return null;
            }
        } catch (Throwable th) {
            // Failures after cancellation are not logged; every failure returns null.
            if (!isCancelled()) {
                Logger6.error("Unable to load DLNA server icon", th);
            }
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        ImageView imageView = this.imageView;
        Place place = this.icon;
        // A null result, from failure or cancellation, leaves both the cache map and the view
        // unchanged.
        if (bitmap != null) {
            this.iconCache.put(place.id, bitmap);
            // The tag check keeps a view that now shows a different icon id from receiving this
            // bitmap.
            if (place.id.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
