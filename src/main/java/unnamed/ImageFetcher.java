/*
 * Downloads an image, a video or an album thumbnail for an account over HTTP, either saving it to
 * a file or handing back the open response stream. fetchImage first works out a download URL from
 * the item's fields, sometimes through an extra JSON lookup. It then sends a GET, retries once
 * after a rate-limit or unavailable response, and retries once with a full-size URL after a 404,
 * before streaming the body. A cancel token is polled before and after the request, so
 * cancellation returns null, and failures delete a partly written file and surface as a
 * UserException.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.storage.Account;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

/**
 * Holds only static helpers; downloadImage is the file-writing shortcut into fetchImage.
 */
public abstract class ImageFetcher {
	  /**
	   * url is the URL to fetch, and when it is null the URL is derived from snapImage. Returns
	   * the open stream when streamOnly is set, otherwise writes the body to file and returns
	   * null. Also returns null on cancellation.
	   */
	  public static InputStream fetchImage(final Context context, final ImageLoadTask cancelToken, final Account account, final File file, final String type, final SnapImage snapImage, final boolean streamOnly, String url, final boolean useStreamUrl) throws UserException {
	    // URL resolution only runs when the caller gave none; a caller-supplied URL goes straight
	    // to the request.
	    if (url == null) {
	      if ("video".equals(type)) {
	        url = (String)snapImage.get("videoUrl");
	        // For videos, a stream or stream-URL request replaces the stored videoUrl with a
	        // freshly fetched download URL.
	        if (streamOnly || useStreamUrl) {
	          url = OneDriveUtils.getDownloadUrl(context, account, (String)snapImage.get("remoteId"), (String)snapImage.get("id"));
	        }
	      }
	      String nameOrKey;
	      // Images whose name ends in .gif, in any letter case, also use the download URL; at this
	      // point nameOrKey holds the item's name.
	      if ((nameOrKey = (String)snapImage.get("name")) != null && nameOrKey.toLowerCase().endsWith(".gif") && "image".equals(type)) {
	        url = OneDriveUtils.getDownloadUrl(context, account, (String)snapImage.get("remoteId"), (String)snapImage.get("id"));
	      }
	      // Falls back to the generated thumbnail or full URL, and nameOrKey becomes the JSON key
	      // for that size.
	      if (url == null) {
	        if (type.equals("album")) {
	          url = (String)snapImage.get("generated_thumbnail");
	          nameOrKey = (String)snapImage.get("generated_thumbnail_id");
	        }
	        else {
	          url = (String)snapImage.get("generated_full");
	          nameOrKey = (String)snapImage.get("generated_full_id");
	        }
	        if (url == null) {
	          Logger6.log("Image did not have a download url: " + snapImage.get("id") + " of type: " + snapImage.get("type") + " and format: " + snapImage.get("type"));
	          throw new UserException(R.string.error_download_failed);
	        }
	        // URLs without a /thumbnails/0/ segment are read as a JSON listing, and the url under
	        // the size key of the first entry in its value array becomes the URL to fetch.
	        if (!url.contains("/thumbnails/0/")) {
	          try {
	            final JSONObject jsonObject = new JSONObject(ApiRequests.requestGet(account.refreshSession(context), url, null));
	            final JSONArray jsonArray = jsonObject.getJSONArray("value");
	            // An empty value array leaves nothing to download, so it fails like a missing URL.
	            if (jsonArray.length() > 0) {
	              url = jsonArray.getJSONObject(0).getJSONObject(nameOrKey).getString("url");
	            }
	            else {
	              Logger6.log("getDownloadURL no download url: " + jsonObject.toString(3));
	              throw new UserException(R.string.error_download_failed);
	            }
	          }
	          catch (JSONException ex) {
	            Logger6.logError("JSONException", ex);
	            throw new UserException(R.string.error_download_failed, ex);
	          }
	        }
	      }
	      if (url == null) {
	        Logger6.log("Image did not have a download url: " + snapImage.get("id") + " of type: " + snapImage.get("type") + " and format: " + snapImage.get("type"));
	        throw new UserException(R.string.error_no_thumbnail);
	      }
	    }
	    final DisplayMetrics displayMetrics = new DisplayMetrics();
	    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
	    Response get = null;
	    try {
	      // The resolved URL passes through serviceUrl before use, and every later log line passes
	      // it through redact so the tempauth token is not logged.
	      url = ApiRequests.serviceUrl(url);
	      try {
	        final HashMap<String, String> map = new HashMap<String, String>();
	        map.put("User-Agent", "com.example.viewer/1.0");
	        // URLs carrying a tempauth token skip the Authorization header unless the feature flag
	        // asks to authenticate anyway; refreshSession is only called when the header is added.
	        if (!url.contains("&tempauth=") || FeatureFlags.isEnabled("authenticate_when_tempauth")) {
	          map.put("Authorization", "Bearer " + account.refreshSession(context));
	        }
	        // Cancellation is checked both before the request and after it returns, so a cancelled
	        // task gets null and is left holding no open response.
	        if (cancelToken != null && cancelToken.isCancelled()) {
	          return null;
	        }
	        get = HttpSupport.executeGet(url, map, cancelToken);
	        if (cancelToken != null && cancelToken.isCancelled()) {
	          if (get != null) {
	            try {
	              get.close();
	            }
	            catch (Throwable t) {}
	          }
	          return null;
	        }
	        final int code = get.code();
	        Logger6.log("HTTP call status: " + code + " for url: " + redact(url));
	        if (code != 200) {
	          // 503 and 429 go to the wait-and-retry branch and 404 tries the full-size variant;
	          // any other non-200 status fails, with its own message for 406.
	          if (code != 503 && code != 429) {
	            if (code == 404) {
	              // For example, a URL containing size=normal is retried as size=full; a URL with
	              // no =normal is simply requested again unchanged.
	              final String fullUrl = url.replace("=normal", "=full");
	              get.close();
	              get = HttpSupport.executeGet(fullUrl, map, cancelToken);
	              final int fullCode = get.code();
	              Logger6.log("HTTP call status: " + fullCode + " for url: " + redact(fullUrl.replace("=normal", "=small")));
	              if (fullCode != 200) {
	                throw new UserException(fullCode, R.string.error_thumbnail_download, ErrorUtils.buildHttpException(get));
	              }
	            }
	            else {
	              if (code == 406) {
	                throw new UserException(code, R.string.error_not_acceptable, ErrorUtils.buildHttpException(get));
	              }
	              throw new UserException(code, R.string.error_download_failed, ErrorUtils.buildHttpException(get));
	            }
	          }
	          else {
	            try {
	              // Waits four seconds, then retries the same URL exactly once; an interrupt
	              // during the wait closes the response, restores the interrupt flag and fails.
	              Thread.sleep(4000L);
	            }
	            catch (InterruptedException interrupted) {
	              get.close();
	              Thread.currentThread().interrupt();
	              throw new UserException(R.string.error_download_failed, interrupted);
	            }
	            get.close();
	            get = HttpSupport.executeGet(url, map, cancelToken);
	            final int retryCode = get.code();
	            Logger6.log("HTTP call status: " + retryCode + " for url: " + redact(url.replace("=normal", "=small")));
	            if (retryCode != 200) {
	              throw new UserException(retryCode, R.string.error_thumbnail_download, ErrorUtils.buildHttpException(get));
	            }
	          }
	        }
	        // Only reached with a 200 response, whether from the first call or from a retry.
	        final InputStream stream = get.body().byteStream();
	        // Unless the caller wants the open stream, the body goes to the file and null is returned.
	        if (!streamOnly) {
	          // A file that already exists is left untouched and the body is discarded;
	          // File.length returns 0 for a missing file, so the exists check decides.
	          if (file.length() <= 0L && !file.exists()) {
	            if (cancelToken != null && cancelToken.isCancelled()) {
	              stream.close();
	            }
	            else if (cancelToken instanceof OfflineDownloadWriter) {
	              final File parentFile = file.getParentFile();
	              if (parentFile != null && !parentFile.exists()) {
	                parentFile.mkdirs();
	              }
	              ((OfflineDownloadWriter)cancelToken).writeStream(stream, file, get.body().contentLength());
	            }
	            else {
	              final File parentFile = file.getParentFile();
	              if (parentFile != null && !parentFile.exists()) {
	                parentFile.mkdirs();
	              }
	              // Copies in 1 KB chunks; the finally block closes the file stream even if
	              // reading or writing throws.
	              final FileOutputStream fileOutputStream = new FileOutputStream(file);
	              try {
	              final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 1024);
	              final byte[] array = new byte[1024];
	              while (true) {
	                final int read = stream.read(array);
	                if (read == -1) {
	                  break;
	                }
	                bufferedOutputStream.write(array, 0, read);
	              }
	              bufferedOutputStream.flush();
	              bufferedOutputStream.close();
	              }
	              finally {
	                fileOutputStream.close();
	              }
	              stream.close();
	            }
	          }
	          else {
	            stream.close();
	          }
	          try {
	            get.close();
	          }
	          catch (Throwable t4) {}
	          return null;
	        }
	        return stream;
	      }
	      catch (InterruptedIOException interruptedIo) {
	        // A timeout or interruption removes the partly written file; only a timeout or a
	        // cancel, as judged by ErrorUtils, returns null, and anything else becomes a download
	        // error.
	        if (file != null && file.exists()) {
	          Logger6.log("Dana - deleting file: " + file.getName() + " due to interrupted exception");
	          file.delete();
	        }
	        if (!ErrorUtils.isTimeoutOrCancel(interruptedIo, cancelToken)) {
	          throw new UserException(R.string.error_download_failed, interruptedIo);
	        }
	        if (get != null && !streamOnly) {
	          try {
	            get.close();
	          }
	          catch (Throwable t5) {}
	        }
	        return null;
	      }
	      catch (IllegalStateException illegalState) {
	        Logger6.logError("IllegalStateException", illegalState);
	        throw new UserException(R.string.error_download_failed, illegalState);
	      }
	      catch (Throwable failure) {
	        if (file != null) {
	          // An existing but unwritable parent folder is reported as such, ahead of the file
	          // cleanup and ahead of any UserException already thrown, such as an HTTP status
	          // error.
	          if (new File(file.getParent()).exists() && !new File(file.getParent()).canWrite()) {
	            throw new UserException(R.string.error_folder_not_writable, failure);
	          }
	          if (file.exists()) {
	            Logger6.log("Dana - deleting file: " + file.getName() + " due to exception");
	            file.delete();
	          }
	        }
	        // UserExceptions raised inside the try, such as the HTTP status errors, pass through
	        // unchanged after cleanup.
	        if ((failure instanceof UserException)) {
	          throw (UserException)failure;
	        }
	        // SSL and interrupt failures are wrapped without an error log entry.
	        if (!(failure instanceof SSLException) && !(failure instanceof InterruptedException)) {
	          Logger6.logError("Exception", failure);
	        }
	        throw new UserException(R.string.error_download_failed, failure);
	      }
	    }
	    catch (Throwable t) {
	      // On failure the response is closed unless the caller was to take over its stream.
	      if (get != null && !streamOnly) {
	        try {
	          get.close();
	        }
	        catch (Throwable t6) {}
	      }
	      throw t;
	    }
	  }

	  /** Cuts a URL off at its temporary auth token so that the token is not logged. */
	  private static String redact(final String url) {
	    // For example, a URL ending in ?id=5&tempauth=tok is logged as ending in ?id=5.
	    final int index = url.indexOf("&tempauth=");
	    return index < 0 ? url : url.substring(0, index);
	  }

	  /**
	   * Writes the item to file using a URL derived from snapImage, without the stream URL.
	   */
	  public static void downloadImage(final Context context, final ImageLoadTask cancelToken, final Account account, final File file, final String type, final SnapImage snapImage) throws UserException {
	    fetchImage(context, cancelToken, account, file, type, snapImage, false, null, false);
	  }
}
