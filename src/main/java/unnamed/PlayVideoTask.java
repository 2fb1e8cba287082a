/*
 * Resolves a playback URL for a SnapImage off the UI thread. The preload flag, fixed by the
 * constructor, picks the path through every method. doInBackground either hands off to
 * playInBackground or, for preload, picks an SMB data source, a local media URL or an account
 * download URL and passes it to VideoPreloadHelper.preloadIfCurrent. In play mode,
 * playInBackground stores failures in error and onPostExecute reads it; onCancelled and
 * onPostExecute do nothing for preload tasks. A play task on a GalleryActivity outside a slideshow
 * registers itself as pendingVideoNav and copies the activity's cancelCount, and the later
 * callbacks compare both to drop stale results.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import androidx.media3.datasource.DataSource;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.SMBExoSourceFactory;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

/**
 * A video task of two kinds. The preload kind (PlayVideoTask(activity, image)) resolves a video's
 * playback source, starts its preload, and returns that source or null. The play kind
 * (PlayVideoTask(host, callback, view, album, image)) resolves a playable URL for a video image in
 * the background, then plays it, opens it or shows an error on the UI thread.
 */
public final class PlayVideoTask extends BaseAsyncTask {
    /** False for the play kind below. */
    public final boolean preload;
    public final View view;
    /**
     * -1 means the task is not tied to a gallery navigation. A value of 0 or more is the
     * activity's cancelCount copied at construction, and the callbacks then cast host to
     * GalleryActivity on that basis.
     */
    public long cancelCount;
    public final BaseActivity host;
    public final AlbumCallback callback;
    /**
     * Shared by all instances. It is set to a play task created while the gallery timer is
     * scheduled, and cleared to null by the completion and cancellation paths without checking
     * that it still refers to this task.
     */
    public static PlayVideoTask current;
    public SnapAlbum album = null;
    /**
     * Set by playInBackground on failure and read by onPostExecute on the UI thread; non-null
     * sends onPostExecute into the error branch instead of playing.
     */
    public UserException error = null;

    /** The play kind: resolves a playable URL, then plays it, opens it or shows the error. */
    public PlayVideoTask(BaseActivity host, AlbumCallback callback, View view, SnapAlbum album, SnapImage image) {
        this.preload = false;
        this.timestamp = 0L;
        this.cancelCount = -1L;
        this.host = host;
        this.callback = callback;
        this.view = view;
        this.image = image;
        // Only a play task with a callback, on a GalleryActivity outside a running slideshow,
        // claims pendingVideoNav. A previous claimant is cancelled, so only the newest navigation
        // can deliver a URL.
        if (callback != null) {
            if (host instanceof GalleryActivity) {
                GalleryActivity ga = (GalleryActivity) host;
                if (!ga.isSlideshowActive()) {
                    final var old = ga.pendingVideoNav;
                    ga.pendingVideoNav = this;
                    if (old != null && old != this) {
                        old.cancel(true);
                    }
                    // This copy makes cancelCount 0 or more, which marks the task as
                    // gallery-bound. If the activity's counter moves on before completion,
                    // onPostExecute discards the result.
                    this.cancelCount = ga.cancelCount;
                }
            }
        }

        this.album = album;
        // Hosts of any other type leave operations null. doInBackground then fails, and the
        // generic catch turns that into an error.
        if (host instanceof GalleryActivity) {
            this.operations = ((GalleryActivity) host).operationsHelper;
        } else if (host instanceof ThumbnailActivity) {
            this.operations = ((ThumbnailActivity) host).getSection();
        } else if (host instanceof SelectAlbumActivity) {
            this.operations = ((SelectAlbumActivity) host).session;
        }

        if (host instanceof GalleryActivity) {
            var ga = (GalleryActivity) host;
            if (ga.isTimerScheduled()) {
                current = this;
            }
        }
    }

    /**
     * Returns the download URL, possibly rewritten for HLS, or null; failures are recorded in
     * error rather than thrown. Example of the rewrite: a URL without a query gets
     * "?AVOverride=1&videoformat=hls&part=index" appended, while one that already contains "?"
     * gets the same parameters after "&".
     */
    public final Object playInBackground() {

        final var img = this.image;
        final var context = this.host;

        try {
            // A cancelled task skips resolving and falls through to clear current and return null.
            if (!this.future.isCancelled()) {
                final var remoteId = (String) img.get("remoteId");

                final var auth = this.operations.account;
                final var itemId = (String) img.get("id");
                final var downloadUrl = OneDriveUtils.getDownloadUrl(context, auth, remoteId, itemId);

                if (remoteId != null) {
                    Logger.debug("Play remote video task " + downloadUrl);
                } else {
                    Logger.debug("Play video task " + downloadUrl);
                }

                Logger.debug("Session expires in " + (SDKHelper.getSessionExpires(context) - System.currentTimeMillis()));

                final var preferences = PreferenceManager.getDefaultSharedPreferences(context);
                final var p_use_hls = preferences.getBoolean("use_hls", false);

                // HLS is used only when the use_hls preference is on, the user is not a business
                // user or businessOverride is set, and the URL is not a download.aspx link.
                if (p_use_hls && (preferences.getBoolean("businessOverride", false)
                        || !SDKHelper.getUserBoolean(context, "business", false)) && !downloadUrl.contains("download.aspx")) {
                    if (downloadUrl.contains("?")) {
                        return downloadUrl.concat("&AVOverride=1&videoformat=hls&part=index");
                    }
                    return downloadUrl.concat("?AVOverride=1&videoformat=hls&part=index");
                }
                return downloadUrl;
            }
        } catch (UserException e) {
            Object locationLock = ImageRepository.locationLock;
            Logger.error("Exception happend during PlayVideoTask", e);

            this.error = e;
            return null;
        } catch (Throwable e) {
            Object locationLock = ImageRepository.locationLock;
            Logger.error("Exception happend during PlayVideoTask", e);
            this.error = new UserException(R.string.error_unexpected);
            this.error.initCause(e);
        }

        // Reached only for a cancelled task or a failure other than UserException.
        current = null;
        return null;
    }

    @Override
    public final void onCancelled() {
        if (this.preload) {
            return;
        }
        // Gallery-bound tasks report the cancellation to the gallery through onVideoFinished.
        if (cancelCount >= 0L) {
            var galleryActivity = (GalleryActivity) host;
            galleryActivity.onVideoFinished(this);
        }

        current = null;
    }

    @Override
    public final void onPostExecute(Object result) {
        if (this.preload) {
            return;
        }

        final var cc = this.cancelCount;
        final var ctx = this.host;
        // For a gallery-bound task the result is dropped silently, with no progress dismissal and
        // no onVideoFinished, in these cases: the activity is going away, the pager is gone, a
        // newer task took pendingVideoNav, cancelCount changed, or the pager moved to another
        // item.
        if (cc >= 0L) {
            GalleryActivity ga = (GalleryActivity) ctx;
            if (ga.isFinishing() || ga.isDestroyed()) {
                return;
            }
            final var slideshowPager = ga.slideshowPager;
            if (slideshowPager == null || ga.pendingVideoNav != this || ga.cancelCount != cc || slideshowPager.getSelectedItem() != image) {
                return;
            }
        }

        // Each host closes its progress dialog under its own name.
        if (ctx instanceof DialogHost) {
            ((DialogHost) ctx).dismissProgress();
        } else if (ctx instanceof ProgressDialogHost) {
            ((ProgressDialogHost) ctx).stopProgress();
        } else if (ctx instanceof GalleryActivity) {
            ((GalleryActivity) ctx).dismissProgress();
        }

        // A task cancelled after its background work ends takes the else branch, so nothing is
        // played or shown.
        if (!this.future.isCancelled()) {
            if (this.error != null) {
                if (cc >= 0L) {

                    GalleryActivity galleryActivity = (GalleryActivity) ctx;
                    // When the gallery reports a pending dismissal for this image, the error is
                    // not shown and the task only reports completion.
                    if (galleryActivity.dismissPending(image)) {
                        galleryActivity.onVideoFinished(this);
                        current = null;
                        return;
                    }
                }

                current = null;

                final var view = ctx.findViewById(R.id.progressBarHolder);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }

                if (ctx instanceof GalleryActivity) {
                    final var ga = (GalleryActivity) ctx;
                    // During a timed slideshow an error is not shown; the slide is rescheduled so
                    // the show moves on.
                    if (ga.isTimerScheduled()) {
                        ga.rescheduleSlide();
                    } else {
                        // The helper's message is preferred; when it gives none, the error's own
                        // text resource is shown.
                        final var errorMessage = LocalMediaUtils.getErrorMessage(ctx, this.error, null);
                        if (errorMessage != null) {
                            final var title = ctx.getResources().getString(R.string.unable_to_play_video);
                            boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
                            MultiModeHelper.showMessageDialog(ctx, title, errorMessage);
                        } else {
                            Constants.showMessage(ctx, R.string.unable_to_play_video,
                                    this.error.getTextResId(), null);
                        }
                    }
                } else {
                    // Non-gallery hosts always show the error, with the same choice of message.
                    final var errorMessage = LocalMediaUtils.getErrorMessage(ctx, this.error, null);
                    if (errorMessage != null) {
                        final var title = ctx.getResources().getString(R.string.unable_to_play_video);
                        boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.showMessageDialog(ctx, title, errorMessage);
                    } else {
                        Constants.showMessage(ctx, R.string.unable_to_play_video,
                                this.error.getTextResId(), null);
                    }
                }
            } else {

                if (this.callback != null) {

                    // A null result with no error reaches the else branch, which casts host to
                    // GalleryActivity without a check, so this path expects a gallery host. It
                    // reschedules the slide unless a dismissal is pending.
                    if (result != null) {
                        this.callback.playVideo(result.toString());
                    } else {
                        GalleryActivity ga = (GalleryActivity) ctx;

                        if (!ga.dismissPending(image)) {
                            ga.rescheduleSlide();
                        }
                    }
                } else if (ctx instanceof ThumbnailActivity || ctx instanceof SelectAlbumActivity) {

                    ThumbnailActivity.openImage((AppState) ctx, result.toString(), this.album, image);
                }
            }

            // Both the success path and the shown-error path report completion for gallery-bound
            // tasks; the pending-dismissal path already returned after its own report.
            if (cc >= 0L) {

                GalleryActivity galleryActivity = (GalleryActivity) ctx;
                galleryActivity.onVideoFinished(this);
            }

            current = null;
        } else {

            current = null;

            // A cancelled task during a timed slideshow reschedules the slide, so the show keeps
            // advancing.
            if (ctx instanceof GalleryActivity) {
                GalleryActivity ga = (GalleryActivity) ctx;
                if (ga.isTimerScheduled()) {
                    ga.rescheduleSlide();
                }
            }
        }
    }

   /**
    * Set only by the preload constructor, and cleared inside doInBackground before the remote
    * preload starts.
    */
   public BaseActivity activity = null;
   public SnapImage image = null;
   public ImageRepository operations = null;
   /**
    * 0 in play mode. In preload mode it holds the start time from VideoPlaybackHelper, which is
    * passed to preloadIfCurrent with each request.
    */
   public final long timestamp;

   /** The preload kind: resolves the source and starts its preload; nothing runs on the UI thread after. */
   public PlayVideoTask(BaseActivity activity, SnapImage image) {
      this.preload = true;
      this.view = null;
      this.host = null;
      this.callback = null;
      this.cancelCount = -1L;
      this.timestamp = VideoPlaybackHelper.getStartTime(activity);
      this.activity = activity;
      this.image = image;
      // Callers must pass a GalleryActivity or ThumbnailActivity; any other type fails the cast.
      if (activity instanceof GalleryActivity) {
         this.operations = ((GalleryActivity) activity).operationsHelper;
         return;
      }
      this.operations = ((ThumbnailActivity) activity).getSection();
   }

   @Override
   public final Object doInBackground() {
      if (!this.preload) {
         return playInBackground();
      }
      SnapImage image = this.image;
      try {
         if (!this.future.isCancelled()) {
            String name = (String) image.get("name");
            // Names ending in .mpg or .mpeg, in any case, are not preloaded and fall through to
            // return null. A missing name is treated as preloadable.
            if (name == null || !name.toLowerCase().endsWith(".mpg") && !name.toLowerCase().endsWith(".mpeg")) {
               // Sources are tried in this order: SMB items, then items with a local type, then
               // the account download URL.
               if (MediaHelper.isSmbItem(image.m_data)) {
                  Context applicationContext = this.activity.getApplicationContext();
                  DataSource.Factory dataSourceFactory = new SMBExoSourceFactory(applicationContext, image.m_data);
                  Context preloadContext = this.activity.getApplicationContext();
                  String id = (String) image.get("id");
                  // SMB items are keyed by the literal "network", with the SMB factory supplying
                  // the data, and the same literal is returned.
                  VideoPreloadHelper.preloadIfCurrent(preloadContext, id, "network", null, dataSourceFactory, this.timestamp);
                  return "network";
               }

               if (MediaHelper.hasLocalType(image.m_data)) {
                  String url = MediaHelper.getMediaUrl(image.m_data);
                  Context applicationContext = this.activity.getApplicationContext();
                  String id = (String) image.get("id");
                  // Local media needs no factory or cache key; the URL itself is preloaded.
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
               // Same HLS rewrite as in playInBackground.
               if (preferences.getBoolean("use_hls", false)
                     && (preferences.getBoolean("businessOverride", false)
                     || !SDKHelper.getUserBoolean(this.activity, "business", false)) && !url.contains("download.aspx")) {
                  if (url.contains("?")) {
                     url = url.concat("&AVOverride=1&videoformat=hls&part=index");
                  } else {
                     url = url.concat("?AVOverride=1&videoformat=hls&part=index");
                  }
               }

               BaseActivity activity = this.activity;
               // A cache key is used only when shouldCacheVideo agrees and the URL is not HLS.
               // Non-gallery activities pass null to shouldCacheVideo.
               String cacheKey = VideoSlideHandler.shouldCacheVideo(activity instanceof GalleryActivity ? (GalleryActivity) activity : null, image)
                     && !url.contains("videoformat=hls") ? image.getCacheKey() : null;
               Context applicationContext = this.activity.getApplicationContext();
               // From here on the task holds no activity reference; only the application context
               // is used.
               this.activity = null;
               // The PreloadAuthTask built from the application context and URL is handed to the
               // preload as its data source factory.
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
