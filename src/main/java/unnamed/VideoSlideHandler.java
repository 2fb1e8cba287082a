/*
 * Drives the slide views of a gallery pager that can contain videos: it sizes slide layouts, adds
 * a play overlay and an optional backdrop to each slide, and turns a tap into playback. A tap
 * reaches onClick, which works from the pager's selected item, looks for a cached local copy, and
 * either starts a fetch task or calls playVideo. playVideo then takes one of three routes: an
 * in-app controller in offline mode, an external player through an intent, or the app's own video
 * activity. shouldCacheVideo is a separate static check that uses preferences and feature flags to
 * decide whether a video may be cached.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.skyfolio.Application;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SnapFileProvider;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.File;
import java.util.List;

/**
 * Most instance methods cast the inherited activity to GalleryActivity without checking, so this
 * handler only works when it is built with that activity.
 */
public final class VideoSlideHandler extends ImageGridAdapter implements View.OnTouchListener, View.OnClickListener, AlbumCallback
{
    /**
     * Screen size in pixels, read once by createLayoutParams while either value is still zero.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Drawable applied behind each slide in setCenterCrop; if setting it throws, the error is
     * ignored.
     */
    public int backgroundResId;

    public VideoSlideHandler(final Activity activity, final ImageRepository operations, final SnapAlbum album, final List images, final String parentId)
    {
        super(activity, operations, album, images, parentId);
    }

    /**
     * The checks run in order, and the first one that fails returns false: global preferences, the
     * HLS rule, the feature flag, and then the slide count and size limits that need the activity.
     * A null activity is allowed once the global checks have passed.
     */
    public static boolean shouldCacheVideo(GalleryActivity activity, SnapImage image)
    {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Application.instance);
        if (prefs.getBoolean("disable_cache", false))
            return false;
        if ("none".equals(PreferenceManager.getDefaultSharedPreferences(Application.instance).getString("photo_cache_size", "normal")))
            return false;
        // with HLS enabled, caching is only allowed for business users without the override
        if (prefs.getBoolean("use_hls", false) && (prefs.getBoolean("businessOverride", false) || !SDKHelper.getUserBoolean(Application.instance, "business", false)))
            return false;

        if (!FeatureFlags.isEnabled("video_cache_enabled"))
            return false;
        if (activity == null)
            return true;

        // Example: a count limit of 50 becomes 100 with a business entitlement, so a running
        // slideshow with 120 slides turns caching off.
        long max_count = FeatureFlags.getLong("video_cache_max_count");
        if (IapManager.hasBusinessEntitlement(activity))
            max_count *= 2;
        if (activity.isTimerScheduled() && activity.slideshowPager != null && activity.slideshowPager.getAdapter() != null &&
            activity.slideshowPager.getCount() > max_count)
            return false;
        // Slideshow playback and manual viewing each have their own flag, and which one applies
        // depends on whether the advance timer is scheduled.
        if ((activity.isTimerScheduled() && !FeatureFlags.isEnabled("video_cache_allow_slideshow")) ||
            (!activity.isTimerScheduled() && !FeatureFlags.isEnabled("video_cache_allow_manual")))
            return false;

        // The size limit is in MiB, and 0x100000 converts it to bytes: a limit of 100 allows up to
        // 104857600 bytes, or four times that with a business entitlement. A missing size skips
        // this check, and any exception is only logged, so the method still returns true.
        try
        {
            Long size = IntUtils.toLong(image.getField("size"));
            long maxsize = FeatureFlags.getLong("video_cache_allow_size");
            if (IapManager.hasBusinessEntitlement(activity))
                maxsize *= 4;
            Logger6.debug("Video size: " + size + " allow: " + maxsize*0x100000);
            if (size != null && size > maxsize*0x100000)
            {
                Logger6.debug("Video size > allow size");
                return false;
            }
        }
        catch (Throwable e)
        {
            Logger6.error("", e);
        }
        return true;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final ViewGroup.LayoutParams createLayoutParams()
    {
        // Screen metrics are read only once, and later calls reuse the stored width and height.
        // The returned params (-1, -1) mean match parent in both directions, so every slide fills
        // the pager.
        if (screenWidth == 0 || screenHeight == 0)
        {
            final WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            final DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            this.screenWidth  = metrics.widthPixels;
            this.screenHeight  = metrics.heightPixels;
        }
        return new Gallery.LayoutParams(-1, -1);
    }

    @Override
    public final View createVideoOverlay(final SnapImage item)
    {
        final ImageButton button = new ImageButton(activity);
        button.setId(R.id.slide_overlay);
        final WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Converts 92 dp to pixels: at 320 dpi this is 92 * 2 = 184 px, giving a square button
        // centered in the slide frame.
        final int size = (int)(92 * (metrics.densityDpi / 160.0f));
        final GalleryActivity ga = (GalleryActivity)activity;
        button.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // While the slideshow timer runs, the button gets no background and no image, so it stays
        // clickable but shows no play control.
        if (ga.isTimerScheduled())
        {
            button.setBackgroundDrawable(null);
        }
        else
        {
            button.setPadding(1, 1, 1, 1);
            button.setBackgroundResource(R.drawable.play_background);
            button.setImageResource(R.drawable.ic_action_play);
        }
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Clicks go to onClick, which plays whatever item the pager has selected.
        button.setOnClickListener(this);
        button.setTag((String)item.getField("url_l"));
        return button;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void setCenterCrop(ImageView imageView)
    {
        // onTouch always returns false, so this listener never consumes touches and they continue
        // to any other handlers.
        imageView.setOnTouchListener(this);
        try
        {
            imageView.setBackgroundResource(backgroundResId);
        }
        catch (Throwable t)
        {
        }
        GalleryActivity activity = (GalleryActivity)this.activity;
        if (ThemeManager.isDarkModeActive(activity))
            imageView.setBackgroundColor(this.activity.getResources().getColor(R.color.gallery_item_background));
        else
            imageView.setBackgroundColor(this.activity.getResources().getColor(R.color.black));

        imageView.setFadingEdgeLength(0);
        imageView.setPadding(0, 0, 0, 0);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // The slideshow and the manual view have separate background preferences; when the new
        // overscan setting is on, the manual preference applies to both.
        String background = ((GalleryActivity)this.activity).isTimerScheduled() ? prefs.getString("slideshowBackground", "black") : prefs.getString("slideBackground", "black");
        if (prefs.getBoolean("new_overscan_settings", false))
            background = prefs.getString("slideBackground", "black");

        // This replaces the theme color chosen above, so the slide view itself ends up
        // transparent.
        imageView.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));

        // For any background other than black, a center-cropped ImageView is inserted at index 0
        // of the parent frame, behind the slide. It is kept in the holder's badge so each holder
        // creates it only once. This requires the tag to be a ListItemViewHolder and the parent to
        // be a FrameLayout.
        if (!background.equals("black"))
        {
            final ListItemViewHolder holder = (ListItemViewHolder)imageView.getTag();
            if (holder.badge == null)
            {
                ImageView view = new ImageView(this.activity);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.badge = view;
                ((FrameLayout)imageView.getParent()).addView(view, 0);
            }
        }
    }

    @Override
    public final void onClick(View v)
    {
        GalleryActivity activity = (GalleryActivity)this.activity;
        // Playback always follows the pager's selected item, whichever view was clicked.
        final SnapImage item = (SnapImage)activity.slideshowPager.getSelectedItem();
        if ("video".equals((String)item.getField("type")))
        {
            View button = activity.slideshowPager.getSelectedView().findViewById(R.id.slide_overlay);

            // Outside a slideshow the media player view is raised and shown; playVideo hides it
            // again as its first step.
            if (!((GalleryActivity)this.activity).isTimerScheduled())
            {
                activity.findViewById(R.id.media_player).bringToFront();
                activity.findViewById(R.id.media_player).setVisibility(View.VISIBLE);
            }
            // A test slideshow only moves on to the next slide and never plays the video.
            if (((GalleryActivity)this.activity).isTestSlideshow())
            {
                ((GalleryActivity)this.activity).rescheduleSlide();
                return;
            }

            // Items with a local type skip the cache lookup; in playVideo, the external-player and
            // video-activity routes resolve the actual source from the item data.
            if (MediaHelper.hasLocalType(item.m_data))
            {
                final String localpath = "local";
                playVideo(localpath);
            }
            else
            {
                final String path = activity.operationsHelper.getFilePath(activity, (String)activity.currentAlbum.m_data.get("id"), (String)item.getField("id"), "video", item);
                // The cached copy's path is the download path with its extension removed and the
                // item name appended: a path ending in abc.mp4 with the name clip.mov gives
                // abcclip.mov.
                final String localpath = new StringBuilder(path.substring(0, path.lastIndexOf('.'))).append(item.getField("name")).toString();
                // Offline mode, or a missing cached copy, goes through the fetch route; otherwise
                // the cached file is played directly.
                if (SDKHelper.isOfflineMode(activity) || !new File(localpath).exists())
                {
                    if (FeatureFlags.isEnabled("video_preload"))
                    {
                        // When preloading is on and this item is the one already preloaded, the
                        // pending preload key is played instead of starting a new task.
                        if (item.getField("id").equals(VideoPlaybackHelper.primaryKey))
                        {
                            Logger6.debug("Robin - playing video directly due to preload");
                            playVideo(VideoPlaybackHelper.pendingKey);
                        }
                        else
                        {
                            PlayVideoTask task = new PlayVideoTask((GalleryActivity)this.activity, this, button, activity.currentAlbum, item);
                            task.start();
                        }
                    }
                    else
                    {
                        PlayVideoTask task = new PlayVideoTask((GalleryActivity)this.activity, this, button, activity.currentAlbum, item);
                        task.start();
                    }
                }
                else
                {
                    Logger6.debug("playing local video: " + localpath);
                    playVideo(localpath);
                }
            }
        }
        else
        {
            ((GalleryActivity)this.activity).rescheduleSlide();
            // tap on a non video slide
            if (MultiModeHelper.isTvOrTablet(this.activity))
            {
                // On TV or tablet layouts, a tap on a picture is replayed through the activity's
                // key handling as a D-pad center key-down, with both timestamps set to now.
                final int keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
                this.activity.onKeyDown(keyCode, new KeyEvent(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, keyCode, 0));
            }
        }
    }

    /**
     * The media player view is hidden first. After that, nothing runs once the activity is
     * destroyed, and if the selected frame or its slide view cannot be found, the slideshow is
     * rescheduled instead.
     */
    public final void playVideo(String localpath)
    {
        this.activity.findViewById(R.id.media_player).setVisibility(View.GONE);
        if (!((GalleryActivity)this.activity).isDestroyed())
        {
            final FrameLayout layout = (FrameLayout)((GalleryActivity)this.activity).slideshowPager.getSelectedView();
            if (layout == null)
            {
                ((GalleryActivity)this.activity).rescheduleSlide();
                return;
            }
            // The slide's image view is looked up by an id equal to its position in the pager.
            final View view = layout.findViewById(((GalleryActivity)this.activity).slideshowPager.getSelectedItemPosition());
            if (view == null)
            {
                ((GalleryActivity)this.activity).rescheduleSlide();
                return;
            }
            final SnapImage item = (SnapImage)((GalleryActivity)this.activity).slideshowPager.getSelectedItem();

            // Offline route: the overlay and the slide image are hidden, and a new MediaController
            // drives a cast player control anchored to the slide frame.
            if (SDKHelper.isOfflineMode(activity))
            {
                if (layout.findViewById(R.id.slide_overlay) != null)
                    layout.findViewById(R.id.slide_overlay).setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                final Context context = this.activity;
                final MediaController controller = new MediaController(context);
                controller.setClickable(false);
                int position = 0;
                // A VideoView left from an earlier attempt is found by its fixed id. Its current
                // position is kept as the resume point, and then it is stopped, detached from its
                // controller and removed, so playback resumes instead of restarting at zero.
                View oldvview = layout.findViewById(844);
                if (oldvview != null && oldvview instanceof VideoView)
                {
                    position = ((VideoView)oldvview).getCurrentPosition();
                    ((VideoView)oldvview).stopPlayback();
                    ((VideoView)oldvview).setMediaController(null);
                    layout.removeView(oldvview);
                }

                final GalleryActivity activity = (GalleryActivity)this.activity;
                final MediaController.MediaPlayerControl player = new CastPlayerControls();
                controller.setMediaPlayer(player);
                controller.setAnchorView(layout);
                controller.setOnKeyListener(new KeyListener(this, (byte)2));

                // A loading placeholder is added next to the slide on a theme-dependent
                // background, and the controller is stored as its tag.
                final ImageView video = new ImageView(this.activity);
                video.setId(27837);
                video.setImageResource(R.drawable.video_loading);
                if (ThemeManager.isDarkModeActive(activity))
                    ((ViewGroup)view.getParent()).setBackgroundColor(this.activity.getResources().getColor(R.color.gallery_item_background));
                else
                    ((ViewGroup)view.getParent()).setBackgroundColor(this.activity.getResources().getColor(R.color.black));
                ((ViewGroup)view.getParent()).addView(video);
                video.setTag(controller);

                // Clears any backdrop image that setCenterCrop added for this slide.
                final ListItemViewHolder imageHolder = (ListItemViewHolder)view.getTag();
                if (imageHolder.badge != null)
                    imageHolder.badge.setImageBitmap(null);

                try
                {
                    // A timeout of Integer.MAX_VALUE milliseconds keeps the controller on screen
                    // for any realistic playback length. The path is escaped and passed on
                    // together with the resume position, and any failure is only logged before the
                    // method returns.
                    controller.show(Integer.MAX_VALUE);
                    String url = AppState.escapeSpecialChars(localpath);
                    ((GalleryActivity)this.activity).startVideoPlayback(controller, url, ((GalleryActivity)this.activity).currentAlbum, item, position);
                }
                catch (Throwable e)
                {
                    Logger6.error("", e);
                }
                return;
            }
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
            // External-player route, chosen per file name.
            if (MediaFileUtils.useVlcForFile(activity, (String)item.getField("name")))
            {
                try
                {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("from_start", true);
                    // Local items are served through the app's web server, which is started here
                    // if it is not already running; other non-http paths become content URIs, and
                    // http URLs are parsed as they are.
                    if (MediaHelper.hasLocalType(item.m_data))
                    {
                        if (AppState.webServer == null)
                            AppState.startWebServer();
                        String url = ((GalleryActivity)this.activity).resolveVideoUrl(item, localpath);
                        intent.setDataAndType(Uri.parse(url), "video/*");
                    }
                    else
                        if (!localpath.startsWith("http"))
                        {
                            final Uri uri = SnapFileProvider.getUri(this.activity, localpath);
                            intent.setDataAndType(uri, "video/*");
                        }
                        else if (localpath.startsWith("file://"))
                        {
                            final Uri uri = SnapFileProvider.getUri(this.activity, localpath);
                            Logger6.debug("Robin - using content resolver... " + uri.toString());
                            intent.setDataAndType(uri, "video/*");
                        }
                        else
                            intent.setDataAndType(Uri.parse(localpath), "video/*");
                    // Read permission is granted so the receiving player can open a content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Logger6.debug("Robin - launching vlc on " + intent.getData());
                    // From API 33 only the package is set and the system resolves the activity
                    // inside it; older versions name the activity explicitly. The result returns
                    // to the activity under request code 88.
                    if (Build.VERSION.SDK_INT >= 33)
                        intent.setPackage("org.videolan.vlc");
                    else
                        intent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                    this.activity.startActivityForResult(intent, 88);
                }
                catch (final ActivityNotFoundException e)
                {
                    // Prompt the user to install the VLC Android application
                    final String url = Constants.isAmazon ? "amzn://apps/android?p=org.videolan.vlc" : "market://details?id=org.videolan.vlc";
                    // When the player is missing during a slideshow, no prompt is shown. If the
                    // slideshow has a timer or was stopped, and videos are part of it, a new
                    // SlideshowTask replaces the timer and runs at once on this thread. Outside a
                    // slideshow, promptedVLC is stored and an install dialog is shown.
                    if (((GalleryActivity)this.activity).isSlideshowActive())
                    {
                        final GalleryActivity activity = (GalleryActivity)this.activity;
                        final SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
                        if ((activity.advanceTimer != null || activity.slideshowStopped) && prefs2.getBoolean("slideshowVideos", false))
                        {
                            if (activity.advanceTimer != null)
                                activity.advanceTimer.cancel();
                            activity.advanceTimer = new SlideshowTask(activity, (byte)0);
                            activity.advanceTimer.run();
                        }
                    }
                    else
                    {
                        final SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("promptedVLC", true);
                        editor.apply();
                        final GalleryActivity activity = (GalleryActivity)this.activity;
                        final AlertBuilder builder = new AlertBuilder(activity);
                        builder.setTitle(R.string.ask_install_vlc);
                        builder.setMessage(R.string.message_install_vlc);
                        builder.setPositiveText(R.string.dialog_install);
                        // The install button's listener receives the store URL picked above, and
                        // the dialog can be cancelled.
                        builder.positiveListener = new InstallVlcListener(this, url, (byte)20);
                        builder.setNegativeText(R.string.dialog_button_cancel);
                        builder.negativeListener = new DialogDismissListener((byte)25);
                        builder.cancelable = true;
                        final AlertDialog2 dialog = new AlertDialog2(builder);
                        MultiModeHelper.sizeDialog(dialog);
                        dialog.show();
                    }
                }
            }
            else
            {
                // In-app route: network items use a fixed marker string, local items use their
                // media URL, and other paths that are not http become content URI strings; http
                // URLs pass through unchanged.
                if (MediaHelper.isSmbItem(item.m_data))
                    localpath = "network";
                else if (MediaHelper.hasLocalType(item.m_data))
                    localpath = MediaHelper.getMediaUrl(item.m_data);
                else
                    if (!localpath.startsWith("http"))
                        localpath = SnapFileProvider.getUri(this.activity, localpath).toString();
                // resumed is cleared before the video activity is launched; if the launch fails,
                // the error is logged and the slideshow is rescheduled.
                try
                {
                    ((GalleryActivity)this.activity).resumed = false;
                    final boolean slidehowActive = ((GalleryActivity)this.activity).isSlideshowActive();
                    final boolean musicEnabled = MusicUtils.isMusicEnabled((GalleryActivity)this.activity);
                    // Example: with music enabled and slideshowMusicPause off, muted is true. With
                    // duck_music set, only the mute-videos-in-slideshow preference counts, which
                    // is always false outside a slideshow. Outside a slideshow, a stored
                    // cachedFlag, when present, overrides both.
                    boolean muted = ((musicEnabled && !prefs.getBoolean("slideshowMusicPause", false)) || (prefs.getBoolean("slideshowMuteVideos", false) && slidehowActive));
                    if (prefs.getBoolean("duck_music", false))
                        muted = (prefs.getBoolean("slideshowMuteVideos", false) && slidehowActive);
                    if (!slidehowActive && ((GalleryActivity)this.activity).cachedFlag != null)
                        muted = ((GalleryActivity)this.activity).cachedFlag;
                    VideoActivity.start(this.activity, localpath, slidehowActive, muted, item);
                }
                catch (final Throwable e)
                {
                    Logger6.error("", e);
                    ((GalleryActivity)this.activity).rescheduleSlide();
                }
            }
        }
    }

    /**
     * Never consumes the touch, so the listener set in setCenterCrop leaves event handling
     * unchanged.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
