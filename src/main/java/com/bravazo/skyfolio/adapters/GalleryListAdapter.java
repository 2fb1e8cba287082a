/*
 * Turns a list of SnapImage entries into full-screen gallery pages for GalleryActivity, adds a
 * centered play button to video pages, and decides how a tapped video is played. A tap on that
 * button reaches onClick. For items that are not videos, onClick advances the slideshow. For
 * videos, it resolves a local, preloaded or cached source and calls playVideo, or hands the item
 * to PlayVideoTask together with this adapter. playVideo then picks one of three paths: casting to
 * a receiver, an external player app, or VideoActivity. useVideoCache is a static gate built from
 * preferences, remote config and size limits. Every member reaches the activity through the
 * inherited m_parent field, cast to GalleryActivity.
 */
package com.bravazo.skyfolio.adapters;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bravazo.sharedlibrary.ExoUtils;
import com.bravazo.sharedlibrary.IAP;
import com.bravazo.sharedlibrary.PhotoUtils;
import com.bravazo.sharedlibrary.RemoteConfig;
import com.bravazo.sharedlibrary.VideoUtils;
import com.bravazo.sharedlibrary.ZoomImageView;
import com.bravazo.skyfolio.Application;
import com.bravazo.skyfolio.CastActivity;
import com.bravazo.skyfolio.CastMediaPlayer;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SnapFileProvider;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.ViewHolder;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.Bravazo;
import com.bravazo.skyfolio.tasks.PlayVideoTask;

import java.io.File;
import java.util.List;

/**
 * The adapter is its own touch and click listener: every page view gets onTouch, and every video
 * button gets onClick.
 */
@SuppressWarnings("deprecation")
public class GalleryListAdapter extends SharedImageAdapter implements View.OnTouchListener, View.OnClickListener {
    /**
     * View id given to the cast icon image that playVideo adds over the selected page while
     * casting, so other code can find that view by id.
     */
    public static final int CAST_ICON = 27837;
    /**
     * Screen size in pixels, filled lazily by getLayoutParams while either value is still zero.
     */
    private int m_width = 0, m_height = 0;

    /**
     * Resource id read from the first attribute of the mygallery styleable; it is 0 when the theme
     * leaves it unset, which is why buildImageView applies it inside a catch.
     */
    int m_galleryItemBackground = 0;

    /**
     * Album-backed constructor: it passes the activity's album and the "image" type to the
     * superclass, then reads the item background and recycles the TypedArray as the platform
     * requires after reading.
     */
    public GalleryListAdapter(GalleryActivity parent, List<SnapImage> list) {
        super(parent, parent.getBravazo(), parent.getAlbum(), list, "image");

        this.m_parent = parent;
        TypedArray a = m_parent.obtainStyledAttributes(R.styleable.mygallery);
        m_galleryItemBackground = a.getResourceId(0, 0);
        a.recycle();
    }

    /**
     * Same as the album constructor, except that the superclass gets null as the album; the
     * boolean only selects this overload.
     */
    public GalleryListAdapter(GalleryActivity parent, List<SnapImage> list, boolean noAlbum) {
        super(parent, parent.getBravazo(), null, list, "image");

        this.m_parent = parent;
        TypedArray a = m_parent.obtainStyledAttributes(R.styleable.mygallery);
        m_galleryItemBackground = a.getResourceId(0, 0);
        a.recycle();
    }

    public GalleryActivity getParent() {
        return (GalleryActivity) m_parent;
    }

    /**
     * Replaces the activity through which every later call looks up views, preferences and gallery
     * state.
     */
    public void setParent(GalleryActivity parent) {
        m_parent = parent;
    }

    /**
     * Each page fills its parent. The display metrics are read from the default display, and only
     * while a cached dimension is still zero.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        if (m_width == 0 || m_height == 0) {
            WindowManager windowManager = (WindowManager) m_parent.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            m_width = displayMetrics.widthPixels;
            m_height = displayMetrics.heightPixels;
        }
        return new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds the play button for a video page. Its side is 92 density-independent pixels converted
     * to pixels: at 320 dpi, 92 * (320 / 160) = 184 pixels square. In a slideshow the button has
     * no background and no image, so it is invisible but still clickable. The fixed id R.id.button
     * lets onClick and playVideo find it inside the selected page, and the tag holds the item's
     * "url_l" value.
     */
    @Override
    public View addVideoControl(SnapImage map) {
        ImageButton button = new ImageButton(m_parent);
        button.setId(R.id.button);
        WindowManager mWindowManager = (WindowManager) m_parent.getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int height = outMetrics.densityDpi;
        int width = (int) (92 * (outMetrics.densityDpi / 160f));
        GalleryActivity parent = (GalleryActivity) m_parent;

        android.widget.FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(width, width, Gravity.CENTER);
        button.setLayoutParams(lparams);
        if (parent.isSlideshow()) {
            button.setBackgroundDrawable(null);
        } else {
            button.setPadding(1, 1, 1, 1);
            button.setBackgroundResource(R.drawable.rounded_video_play);
            button.setImageResource(R.drawable.ic_play_circle_120);
        }
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setOnClickListener(this);
        button.setTag((String) map.get("url_l"));
        return button;
    }

    /**
     * Prepares a page view and routes its touches to this adapter. When the background preference
     * chosen for the current mode is anything but "black", it inserts a center-cropped ImageView
     * at index 0 of the view's FrameLayout parent so it draws behind the content. Because the
     * holder keeps that view, it is added once per page.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void buildImageView(View convertView) {
        convertView.setOnTouchListener(this);

        // The styled id may be 0 or not resolve to a resource, so any failure to apply it is
        // ignored.
        try {
            convertView.setBackgroundResource(m_galleryItemBackground);
        } catch (Throwable throwable) {
            // ignore
        }

        if (SDKHelper.isLightGallery((GalleryActivity) m_parent))
            convertView.setBackgroundColor(m_parent.getResources().getColor(R.color.ef_white));
        else
            convertView.setBackgroundColor(m_parent.getResources().getColor(R.color.black));
        convertView.setFadingEdgeLength(0);
        convertView.setPadding(0, 0, 0, 0);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(m_parent);
        // Slideshow and manual browsing each have their own background preference, both defaulting
        // to "black". When "new_overscan_settings" is on, the manual-browsing value is used in
        // both modes.
        String background = ((GalleryActivity) m_parent).isSlideshow() ? settings.getString("slideshowBackground", "black") : settings.getString("slideBackground", "black");
        if (settings.getBoolean("new_overscan_settings", false)) {
            background = settings.getString("slideBackground", "black");
        }

        // The page view ends up transparent; the light or black color set above is replaced here.
        convertView.setBackgroundColor(m_parent.getResources().getColor(R.color.transparent));
        if (!background.equals("black")) {
            // Expects a ViewHolder tag and a FrameLayout parent; with anything else the casts
            // throw.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder.mImageBackground == null) {
                ImageView imageBackground = new ImageView(m_parent);
                imageBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.mImageBackground = imageBackground;
                FrameLayout parent = (FrameLayout) convertView.getParent();
                parent.addView(imageBackground, 0);
            }
        }
    }

    @Override
    public int getRating(String type) {
        return getParent().getRating(type);
    }

    /**
     * The item to play comes from the gallery's current selection, not from the clicked view. For
     * a non-video item the slideshow advances, and on a TV a synthetic DPAD_CENTER key-down is fed
     * to the activity.
     */
    @Override
    public void onClick(View v) {
        final GalleryActivity galleryActivity = (GalleryActivity) m_parent;
        final SnapImage image = (SnapImage) ((GalleryActivity) getParent()).getGallery().getSelectedItem();
        if (!"video".equals(image.get("type"))) {

            ((GalleryActivity) m_parent).videoSlideShow();

            // KEYCODE_DPAD_CENTER
            if (SDKHelper.isTV(m_parent)) {
                ((GalleryActivity) m_parent).onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0));
            }
        } else {

            // The button inside the selected page becomes the view that playback is started from.
            View newView = galleryActivity.getGallery().getSelectedView().findViewById(R.id.button);

            // Outside a slideshow a progress overlay is shown; playVideo hides it again before
            // anything else.
            if ((!galleryActivity.isSlideshow())) {
                View view = galleryActivity.findViewById(R.id.progresslayout);
                view.setVisibility(View.VISIBLE);

            }

            // Test slideshows skip video playback and just advance the show.
            if (galleryActivity.isTestSlideshow()) {
                galleryActivity.videoSlideShow();
                return;
            }

            // Local items play from their own data, with "local" passed as the url.
            if (PhotoUtils.isLocal(image.m_data)) {
                playVideo(newView, "local");
            } else {

                final String url = galleryActivity.getBravazo().getImageFileURL(galleryActivity, (String) galleryActivity.getAlbum().get("id"), (String) image.get("id"), "video", image);

                // The candidate local copy replaces everything from the URL's last dot onward with
                // the item name. For example, ".../cache/abc.mp4" with name "clip.mp4" gives
                // ".../cache/abcclip.mp4".
                final String extension = url.substring(0, url.lastIndexOf('.')) + image.get("name");

                // An existing copy is played directly unless casting. While casting, the source is
                // always the preload URL or whatever PlayVideoTask produces.
                if (CastActivity.isCasting() || (new File(extension).exists() == false)) {

                    // When preloading is enabled remotely and this item's id matches the preloaded
                    // one, the preloaded URL is reused. Otherwise PlayVideoTask is started with
                    // this adapter and the button view.
                    if (RemoteConfig.bool("video_preload") && image.get("id").equals(ExoUtils.getPRELOAD_IMAGE())) {
                        Bravazo.log("Alex - playing video directly due to preload");
                        playVideo(newView, ExoUtils.getPRELOAD_URL());
                    } else {
                        new PlayVideoTask(getParent(), this, newView, image).execute();
                    }
                } else {
                    Bravazo.log("playing local video: " + extension);
                    playVideo(newView, extension);
                }
            }
        }
    }

    /**
     * Hides the progress overlay first and does nothing more once the activity is destroyed. It
     * needs the selected page frame and, inside it, the content view; if either is missing, the
     * slideshow advances instead. It then casts, opens the external player for names VideoUtils
     * flags, or starts VideoActivity.
     */
    public void playVideo(View view, final String url) {
        View playlayout = m_parent.findViewById(R.id.progresslayout);
        playlayout.setVisibility(View.GONE);

        if (((GalleryActivity) m_parent).isDestroyed())
            return;

        FrameLayout frame = (FrameLayout) getParent().getGallery().getSelectedView();
        if (frame == null) {
            ((GalleryActivity) m_parent).videoSlideShow();
            return;
        }
        // Content views are found by an id equal to their gallery position, so position 3 looks up
        // the child with id 3.
        final View view1 = frame.findViewById(getParent().getGallery().getSelectedItemPosition());
        if (view1 == null) {
            ((GalleryActivity) m_parent).videoSlideShow();
            return;
        }
        final SnapImage data = (SnapImage) ((GalleryActivity) m_parent).getGallery().getSelectedItem();
        // Casting hides the play button and the page content. If a VideoView with id 844 is
        // present, it is stopped and removed, and its playback position is kept so the cast
        // resumes from the same point. A MediaController driven by a CastMediaPlayer and anchored
        // on the frame then takes over.
        if (CastActivity.isCasting()) {
            if (frame.findViewById(R.id.button) != null)
                frame.findViewById(R.id.button).setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            MediaController controller = new MediaController(m_parent);
            controller.setClickable(false);
            View videoready = frame.findViewById(844);
            int position = 0;
            if (videoready != null && videoready instanceof VideoView) {
                VideoView vview = (VideoView) videoready;
                position = vview.getCurrentPosition();
                vview.stopPlayback();
                vview.setMediaController(null);
                frame.removeView(vview);
            }

            CastMediaPlayer player = new CastMediaPlayer((GalleryActivity) m_parent);
            controller.setMediaPlayer(player);
            controller.setAnchorView(frame);
            // Volume keys pressed while the controller has focus are forwarded to the activity;
            // when the activity doesn't consume them, they fall through to the controller like
            // other keys.
            controller.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE)
                        if (m_parent.onKeyDown(keyCode, keyEvent))
                            return true;
                    return false;
                }
            });
            // The cast icon goes into the content's parent, and its tag holds the controller, so
            // code that finds CAST_ICON can reach the controller.
            ImageView im = new ImageView(m_parent);
            im.setId(CAST_ICON);
            im.setImageResource(R.drawable.casticon);
            ((ViewGroup) view1.getParent()).addView(im);

            if (SDKHelper.isLightGallery((GalleryActivity) m_parent))
                ((ViewGroup) view1.getParent()).setBackgroundColor(m_parent.getResources().getColor(R.color.ef_white));
            else
                ((ViewGroup) view1.getParent()).setBackgroundColor(m_parent.getResources().getColor(R.color.black));

            im.setTag(controller);
            // Clearing the background image leaves only the solid color behind the cast icon.
            ViewHolder holder = (ViewHolder) view1.getTag();
            if (holder.mImageBackground != null) {
                holder.mImageBackground.setImageBitmap(null);
            }
            try {
                // Integer.MAX_VALUE keeps the controller showing with no practical timeout; any
                // failure here, including one from castVideo, is only logged.
                controller.show(Integer.MAX_VALUE);
                ((GalleryActivity) m_parent).castVideo(controller, CastActivity.cleanURL(url), ((GalleryActivity) m_parent).getAlbum(), data, position);
            } catch (Throwable e) {
                Bravazo.log("", e);
            }
            return;
        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(m_parent);
        String tempFile = url;
        if (VideoUtils.isVLC(m_parent, (String) data.get("name"))) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (PhotoUtils.isLocal(data.m_data)) {
                    if (CastActivity.mSimpleWebServer == null)
                        CastActivity.startWebServer();
                    intent.setDataAndType(Uri.parse(((GalleryActivity) m_parent).getVideoURL(data, url)), "video/*");
                } else {
                    if (!url.startsWith("http") && !url.startsWith("file://")) {
                        Uri contentUri = SnapFileProvider.getUriForFile(m_parent, "com.bravazo.skyfolio.fileprovider", new File(url));
                        intent.setDataAndType(contentUri, "video/*");
                    } else if (url.startsWith("file://")) {
                        Uri contentUri = SnapFileProvider.getUriForFile(m_parent, "com.bravazo.skyfolio.fileprovider", new File(url.replace("file://", "")));
                        Bravazo.log("Alex - using content resolver... " + contentUri.toString());
                        intent.setDataAndType(contentUri, "video/*");
                    } else {
                        intent.setDataAndType(Uri.parse(url), "video/*");
                    }
                }
                //This is needed to make sure that the target app can read the input file via ContentProvider.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Bravazo.log("Alex - launching vlc on " + intent.getData());
                // The intent names the player's activity explicitly, so if that app is missing,
                // ActivityNotFoundException is thrown instead of a chooser opening.
                intent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                m_parent.startActivityForResult(intent, 88);
            } catch (ActivityNotFoundException e) {
                // In a slideshow a missing player just completes the video so the show moves on.
                // Otherwise the "promptedVLC" flag is saved and a dialog offers a store link,
                // using the alternate store scheme when either Constants store flag is set.
                String url1;
                // VLC is not installed, offer the store page
                if (Constants.AMAZON_STORE || Constants.AMAZON_DEVICE)
                    url1 = "amzn://apps/android?p=org.videolan.vlc";
                else
                    url1 = "market://details?id=org.videolan.vlc";
                // Copied into a final local so that the anonymous callback can read it.
                final String storeLink = url1;
                if (((GalleryActivity) m_parent).isSlideshow()) {
                    ((GalleryActivity) m_parent).videoCompleted();
                } else {
                    SharedPreferences.Editor edit = settings.edit();
                    edit.putBoolean("promptedVLC", true);
                    edit.apply();

                    MaterialDialog dialog = new MaterialDialog.Builder(getParent())
                            .title(R.string.app_name)
                            .content(R.string.vlc_required)
                            .positiveText(R.string.vlc_get)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    m_parent.startActivity(i);
                                }
                            })
                            .negativeText(R.string.dialog_no)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                }
                            })
                            .build();
                    // The dialog gets rounded corners before it shows; the empty negative callback
                    // adds no action of its own.
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_corners);
                    dialog.show();
                }
            }
        } else {
            // In-app player path. tempFile becomes "network" for network items, the item's own URI
            // for local ones, and a file provider content URI for paths that aren't http; http
            // URLs stay as given.
            if (PhotoUtils.isNetwork(data.m_data)) {
                tempFile = "network";
            } else if (PhotoUtils.isLocal(data.m_data)) {
                tempFile = PhotoUtils.uri(data.m_data);
            } else {
                if (!url.startsWith("http")) {
                    Uri contentUri = SnapFileProvider.getUriForFile(m_parent, "com.bravazo.skyfolio.fileprovider", new File(url));
                    tempFile = contentUri.toString();
                }
            }
            // A surface view is used by default. On a TV, when HLS is off or the session is
            // business without the override, the choice is recomputed: landscape sources (width >=
            // height, e.g. 1920x1080) get a surface, and portrait ones get it only if
            // accelerateVideos allows. A failure before the assignment, such as view1 not being a
            // ZoomImageView or missing size values, keeps the preference value. The displayed
            // orientation is only logged.
            boolean vsurface = settings.getBoolean("videoSurfaceView", true);
            if (vsurface && SDKHelper.isTV(m_parent) && (!settings.getBoolean("use_hls", true) || (!settings.getBoolean("businessOverride", false) && SDKHelper.getSessionBoolean(m_parent, "business")))) {
                try {
                    boolean displayLandscape = ((ZoomImageView) view1).m_width > ((ZoomImageView) view1).m_height;
                    Bravazo.log("Alex - imageLandscape: " + displayLandscape + " width: " + ((ZoomImageView) view1).m_width + " height: " + ((ZoomImageView) view1).m_height);

                    boolean sourceLandscape = (Integer) data.get("width") >= (Integer) data.get("height");
                    Bravazo.log("Alex - sourceLandscape: " + sourceLandscape + " width: " + (Integer) data.get("width") + " height: " + (Integer) data.get("height"));

                    vsurface = sourceLandscape || SDKHelper.accelerateVideos(m_parent);

                    Bravazo.log("Alex - using surface view for video: " + vsurface);
                } catch (Throwable e) {
                    Bravazo.log("Alex -", e);
                }
            }

            ((GalleryActivity) m_parent).onVideoActivity();

            // playingMusic is true when slideshow music keeps playing (music is on and
            // "slideshowMusicPause" is off), or when a slideshow mutes its videos. It goes to
            // VideoActivity with the session, source, slideshow flag and surface choice. If the
            // launch fails, the slideshow advances.
            try {
                boolean playingMusic = false;
                if (((GalleryActivity) m_parent).isPlayingMusic() && !settings.getBoolean("slideshowMusicPause", false)) {
                    playingMusic = true;
                } else if (settings.getBoolean("slideshowMuteVideos", false) && ((GalleryActivity) m_parent).isSlideshow()) {
                    playingMusic = true;
                }

                VideoActivity.startActivity(m_parent, ((GalleryActivity) m_parent).getBravazo().getAccount().getSession(m_parent), tempFile, ((GalleryActivity) m_parent).isSlideshow(), vsurface, playingMusic, data);
            } catch (Throwable t) {
                Bravazo.log("", t);
                ((GalleryActivity) m_parent).videoSlideShow();
            }
        }
    }

    // Decides whether a video should be cached locally before it is played
    public static boolean useVideoCache(GalleryActivity activity, final SnapImage data) {
        // Checks run in order, and the first one that fails returns false. Caching is off when the
        // cache is disabled, when HLS is on for a non-business session or with the business
        // override, or when the remote switch is off. A null activity then means yes.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Application.sInstance);
        if (settings.getBoolean("disable_cache", false) || (settings.getBoolean("use_hls", true) && (settings.getBoolean("businessOverride", false) || !SDKHelper.getSessionBoolean(Application.sInstance, "business"))))
            return false;
        if (RemoteConfig.bool("video_cache_enabled") == false)
            return false;

        if (activity == null)
            return true;

        // The remote count limit doubles for business buyers. With a limit of 50 (so 100), an
        // 80-item slideshow still caches and a 120-item one doesn't. The count check applies only
        // to a slideshow whose gallery has an adapter.
        long count = RemoteConfig.number("video_cache_max_count");
        if (IAP.isBusiness(activity))
            count *= 2;
        if (activity.isSlideshow() && activity.getGallery() != null && activity.getGallery().getAdapter() != null && activity.getGallery().getCount() > count)
            return false;
        if (activity.isSlideshow() && RemoteConfig.bool("video_cache_allow_slideshow") == false)
            return false;
        if (activity.isSlideshow() == false && RemoteConfig.bool("video_cache_allow_manual") == false)
            return false;
        // The size limit is in megabytes and is quadrupled for business: a limit of 100 allows 100
        // * 1024 * 1024 = 104857600 bytes, or 419430400 for business. A missing size passes, and
        // any exception while checking is logged, which also ends in true.
        try {
            Long size = (Long) data.get("size");
            long max = RemoteConfig.number("video_cache_allow_size");
            if (IAP.isBusiness(activity))
                max *= 4;
            String sv = String.valueOf(size);
            long allow = max * 1024 * 1024;
            Bravazo.log("Video size: " + sv + " allow: " + allow);
            if (size != null) {
                if (size > allow) {
                    Bravazo.log("Video size > allow size");
                    return false;
                }
            }
        } catch (Throwable e) {
            Bravazo.log("", e);
        }
        return true;
    }

    /**
     * Returning false leaves each touch to the page view and the gallery.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
