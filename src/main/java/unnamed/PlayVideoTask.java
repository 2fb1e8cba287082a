package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

/**
 * Resolves a video's playback source, starts its preload, and returns that source or null.
 */
public final class PlayVideoTask extends BaseAsyncTask {
   public co0 activity = null;
   public SnapImage image = null;
   public ImageRepository operations = null;
   public final long timestamp;

   public PlayVideoTask(co0 activity, SnapImage image) {
      // The start time is taken at construction, before any background work, and passed to every
      // preload call.
      this.timestamp = VideoPlaybackHelper.getStartTime(activity);
      this.activity = activity;
      this.image = image;
      // The activity must be a GalleryActivity or ThumbnailActivity; any other type fails the
      // cast.
      if (activity instanceof GalleryActivity) {
         this.operations = ((GalleryActivity) activity).operationsHelper;
         return;
      }
      this.operations = ((ThumbnailActivity) activity).accountSession;
   }

   @Override
   public final Object doInBackground() {
      SnapImage image = this.image;
      try {
         if (!this.future.isCancelled()) {
            String name = (String) image.get("name");
            // Names ending in .mpg or .mpeg, in any case, get no preload and return null; a null
            // name goes on.
            if (name == null || !name.toLowerCase().endsWith(".mpg") && !name.toLowerCase().endsWith(".mpeg")) {
               // Order matters: SMB items first, then local items, then remote download URLs.
               if (MediaHelper.isSmbItem(image.m_data)) {
                  Context applicationContext = this.activity.getApplicationContext();
                  fl6 dataSourceFactory = SmbConnections.createDataSource(applicationContext, image.m_data);
                  Context preloadContext = this.activity.getApplicationContext();
                  String id = (String) image.get("id");
                  VideoPreloadHelper.preloadIfCurrent(preloadContext, id, "network", null, dataSourceFactory, this.timestamp);
                  return "network";
               }

               if (MediaHelper.hasLocalType(image.m_data)) {
                  String url = MediaHelper.getMediaUrl(image.m_data);
                  Context applicationContext = this.activity.getApplicationContext();
                  String id = (String) image.get("id");
                  VideoPreloadHelper.preloadIfCurrent(applicationContext, id, url, null, null, this.timestamp);
                  return url;
               }

               String remoteId = (String) image.get("remoteId");
               String url = OneDriveUtils.getDownloadUrl(this.activity, this.operations.account, remoteId, (String) image.get("id"));
               if (remoteId != null) {
                  Logger.info("Preload remote video task " + url);
               } else {
                  Logger.info("Preload video task " + url);
               }

               Logger.info("Session expires in " + (SDKHelper.getSessionExpires(this.activity) - System.currentTimeMillis()));
               SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
               // HLS is requested only when use_hls is on, the account is not business unless
               // overridden, and the URL is not download.aspx.
               if (preferences.getBoolean("use_hls", false)
                     && (preferences.getBoolean("businessOverride", false)
                     || !SDKHelper.getUserBoolean(this.activity, "business", false)) && !url.contains("download.aspx")) {
                  // Joins with & when a query exists, e.g. "v?a=1" becomes
                  // "v?a=1&AVOverride=1&videoformat=hls&part=index".
                  if (url.contains("?")) {
                     url = url.concat("&AVOverride=1&videoformat=hls&part=index");
                  } else {
                     url = url.concat("?AVOverride=1&videoformat=hls&part=index");
                  }
               }

               co0 activity = this.activity;
               // HLS URLs never get a cache key.
               String cacheKey = VideoSlideHandler.shouldCacheVideo(activity instanceof GalleryActivity ? (GalleryActivity) activity : null, image)
                     && !url.contains("videoformat=hls") ? image.getCacheKey() : null;
               Context applicationContext = this.activity.getApplicationContext();
               // The activity reference is dropped once its context is taken; nothing after this
               // uses it.
               this.activity = null;
               PreloadAuthTask dataSourceFactory = new PreloadAuthTask(applicationContext, url);
               String id = (String) image.get("id");
               VideoPreloadHelper.preloadIfCurrent(applicationContext, id, url, cacheKey, dataSourceFactory, this.timestamp);
               return url;
            }
         }

         return null;
      } catch (UserException e) {
         Logger.error("Exception happend during PlayVideoTask", e);
         return null;
      } catch (Throwable e) {
         Logger.error("Exception happend during PlayVideoTask", e);
         return null;
      }
   }
}
