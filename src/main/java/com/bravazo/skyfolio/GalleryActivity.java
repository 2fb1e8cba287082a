package com.bravazo.skyfolio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.sharedlibrary.weather.WeatherOperations;
import com.bravazo.sharedlibrary.weather.WeatherUpdater;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppState;
import unnamed.BackgroundMusicPlayer;
import unnamed.BackgroundTrack;
import unnamed.CacheRegistry;
import unnamed.EmptyFolderPolicy;
import unnamed.GalleryActivityCallback;
import unnamed.GalleryClickListener;
import unnamed.GalleryPageListener;
import unnamed.GalleryPagerView;
import unnamed.ImageLoadTask;
import unnamed.KenBurnsSettings;
import unnamed.MediaHelper;
import unnamed.MusicUtils;
import unnamed.OneDriveMusicLoader;
import unnamed.SlideshowOverlay;
import unnamed.SwipeAutoPlayListener;
import unnamed.ValueHolder5;

import com.bravazo.sharedlibrary.InfoPanelController;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;

/**
 * The full-screen gallery and slideshow. It shows the images of the album in the "album" extra
 * (or the list a caller left in pendingRestoreImages) one per page: swiping moves between them,
 * the slideshow ("slideshow" extra, or the play button) advances on the slideshowInterval timer
 * with the Ken Burns motion when slideshowAnimation is "kenburns", pages are cropped to fill the
 * screen by the cropToFill setting, the clock/date/weather overlay follows slideshowClock and the info
 * panel shows the album, file name and caption of the current photo. A video page opens the
 * player (VideoActivity); the slideshow goes on when the video ends.
 */
public class GalleryActivity extends AppState {
    /** Request code of the video player; its result means the video ended or was left. */
    public static final int VIDEO_REQUEST = 88;
    public static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "webp", "bmp", "heic"};
    public static final String[] VIDEO_EXTENSIONS = {"mp4", "m4v", "mov", "3gp", "webm", "mkv", "mpg", "mpeg"};

    /** Images handed over by the screen that started the gallery; taken (and cleared) at start. */
    public static List pendingRestoreImages = null;
    /** Id of the image shown last; the album and thumbnail screens select it on return. */
    public static String lastImageId = null;
    public static String lastViewedImageId = null;

    public SnapAlbum currentAlbum;
    public SnapImage currentImage;
    public int currentPosition = -1;
    public List images = new ArrayList();
    public GalleryPagerView pager;
    public GalleryPagerView slideshowPager;
    public GalleryPageListener pageListener;
    public ImageButton playButton;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService loader = Executors.newFixedThreadPool(2);

    public boolean slideshow = false;
    /** Set when the person stopped the slideshow (play button, touch); a new start clears it. */
    public boolean slideshowStopped = false;
    /** Set while a page is being dragged: the timer does not advance then. */
    public boolean paused = false;
    public boolean resumed = false;
    public boolean overlayVisible = false;
    public boolean timerScheduled = false;
    public int swipeDirection = 0;
    public long lastWeatherUpdate = 0;
    /** The units the shown weather was fetched in. */
    public String weatherUnits = null;
    public int mediaFilter = 0;
    public int ratingFilter = 0;
    public String tagFilter = "";
    public String searchFilter = null;
    public final Random random = new Random();
    /** The slides StartSlideshowTask found for this open gallery (screensaver, refresh). */
    public List slideshowAlbums = null;
    /** Counts the cancels of a pending video; a task or poll holding an older count is stale. */
    public long cancelCount = 0L;
    /** The video task (PlayVideoTask) the gallery waits for; a newer one replaces and cancels it. */
    public ImageLoadTask pendingVideoNav = null;
    /** The page of a swiped-to video waiting to play by itself; -1 when none. */
    public int pendingSelectionIndex = -1;

    /** The photo service repository of the "account" extra (the shared one for local albums). */
    public ImageRepository operationsHelper = null;
    /** Decides whether an album load (AlbumImageLoader with extras) believes an empty listing; null = always. */
    public EmptyFolderPolicy loaderTracker = null;
    /** Set when a long press stopped the slideshow: lifting the finger resumes it once. */
    public boolean restoreFlag = false;
    /** The slide-advance timer of the pager's own tasks; null when none is pending. */
    public java.util.TimerTask advanceTimer = null;
    /** The refresh StartSlideshowTask in flight (startTask); a replaced one does nothing. */
    public StartSlideshowTask refreshTask = null;
    /** Counts the favourite loads; a result for an older request is dropped. */
    public long requestCounter = 0L;
    /** The favourite load in flight; cleared when its result comes. */
    public Object imageLoadHandle = null;
    /** The favourites index once loaded; the pages mark the images it contains. */
    public CacheRegistry imageLoadToken = null;
    public boolean favoriteEnabled = false;
    /** The photo details panel, when the layout has one. */
    public InfoPanelController infoPanel = null;
    /** The clock/weather overlay of the slideshow, when one is shown. */
    public SlideshowOverlay infoOverlay = null;
    /** The remembered mute state of videos outside a slideshow; null = none yet. */
    public Boolean cachedFlag = null;
    /** The window brightness before the screen was dimmed (DispatchRunnable4 kind 10). */
    public float originalBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
    /** Counts the moves between pages; a delayed action taken at another count is stale. */
    public long navCount = 0L;
    /** The overlay and lights state saved while a dialog or the video covers the gallery. */
    public boolean savedOverlayVisible = false;
    public boolean savedLightsOn = false;
    /** The edit button of the video/photo controls (hidden in a slideshow). */
    public View editButton = null;
    /** The files and id of the photo handed to an outside editor, read again on return. */
    public String pendingThumbPath = null;
    public String pendingPhotoPath = null;
    public String pendingImageId = null;
    /** The background music of the slideshow; null until a playlist is set. */
    public BackgroundMusicPlayer musicPlayer = null;
    /** Counts the music sessions; loads of an older session are dropped. */
    public long musicRequestId = 0L;
    public String currentMusicId = null;
    public String musicSourceKey = null;

    public final Runnable advanceRunnable = new Runnable() {
        @Override
        public void run() {
            timerScheduled = false;
            advanceSlideshow();
        }
    };

    public final Runnable clockRunnable = new Runnable() {
        @Override
        public void run() {
            updateClock();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.gallery);
        Intent intent = getIntent();
        currentAlbum = (SnapAlbum) intent.getSerializableExtra("album");
        slideshow = intent.getBooleanExtra("slideshow", false);
        mediaFilter = intent.getIntExtra("mediaFilter", 0);
        String tags = intent.getStringExtra("tagFilter");
        tagFilter = tags == null ? "" : tags;
        searchFilter = intent.getStringExtra("search");

        Account account = (Account) intent.getSerializableExtra("account");
        operationsHelper = account != null ? ImageRepository.getInstance(this, account) : ImageRepository.INSTANCE;
        // The layout's pager is replaced by the gallery's own pager (zoom, keys, transitions).
        View placeholder = findViewById(R.id.slideshow_pager);
        ViewGroup pagerParent = (ViewGroup) placeholder.getParent();
        int pagerIndex = pagerParent.indexOfChild(placeholder);
        pagerParent.removeView(placeholder);
        pager = new GalleryPagerView(this);
        pager.setId(R.id.slideshow_pager);
        pagerParent.addView(pager, pagerIndex, placeholder.getLayoutParams());
        slideshowPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onImageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                paused = state != ViewPager.SCROLL_STATE_IDLE;
            }
        });
        // The gallery's own page listener: the trial/watermark notice, TV focus, prefetching.
        pageListener = new GalleryPageListener(this, (byte) 0);
        pager.addOnPageChangeListener(pageListener);
        // A swipe that settles on a video plays it when "videoAutoPlayOnSwipe" is on.
        pager.addOnPageChangeListener(new SwipeAutoPlayListener(pager, new ValueHolder5(this, (byte) 0)));
        playButton = (ImageButton) findViewById(R.id.buttonSlideshowPlay);
        // The photo menu (GalleryClickListener's popup) opens from the edit button and anchors on it.
        editButton = findViewById(R.id.buttonEdit);
        editButton.setOnClickListener(new GalleryClickListener(this, (byte) 6));
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSlideshowRunning()) {
                    stopSlideshow(true);
                } else {
                    startSlideshow();
                }
            }
        });
        findViewById(R.id.rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOverlay();
            }
        });
        loadImages(intent.getIntExtra("selection", 0), intent.getStringExtra("selectedImage"));
    }

    /** Takes the handed-over list, or lists the album's folder, off the main thread. */
    public void loadImages(final int selection, final String selectedImage) {
        final List restored = pendingRestoreImages;
        pendingRestoreImages = null;
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final List list = restored != null ? new ArrayList(restored) : listAlbum(currentAlbum);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed()) {
                            onImagesLoaded(list, selection, selectedImage);
                        }
                    }
                });
            }
        });
    }

    /**
     * A local album names its folder in "path" (or a file: id): its photos and videos are the
     * files in it, by name, less those the media filter (1 photos only, 2 videos only) leaves out.
     * Another album of the account is listed through the repository.
     */
    public List listAlbum(SnapAlbum album) {
        // An album of the account's photo service is collected as the album list's slideshow collects it.
        if (album != null && album.get("path") == null && operationsHelper != null && operationsHelper.account != null) {
            StartSlideshowTask task = new StartSlideshowTask(this, operationsHelper, Arrays.asList(album), true);
            task.doInBackground();
            return task.images;
        }
        return listFolder(album, mediaFilter);
    }

    public static List listFolder(SnapAlbum album, int mediaFilter) {
        List list = new ArrayList();
        if (album == null) {
            return list;
        }
        Object path = album.get("path");
        if (path == null && album.get("id") instanceof String && ((String) album.get("id")).startsWith("/")) {
            path = album.get("id");
        }
        File[] files = path == null ? null : new File((String) path).listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File file : files) {
            String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
            boolean video = Arrays.asList(VIDEO_EXTENSIONS).contains(ext);
            if (!file.isFile() || !video && !Arrays.asList(IMAGE_EXTENSIONS).contains(ext)
                    || mediaFilter == 1 && video || mediaFilter == 2 && !video) {
                continue;
            }
            SnapImage image = new SnapImage();
            image.put(file.getAbsolutePath(), "id");
            image.put(file.getName(), "name");
            image.put(file.getAbsolutePath(), "path");
            image.put(video ? "video" : "photo", "type");
            image.put(file.lastModified(), "dateTaken");
            list.add(image);
        }
        return list;
    }

    public void onImagesLoaded(List list, int selection, String selectedImage) {
        images = list;
        findViewById(R.id.progress).setVisibility(View.GONE);
        if (images.isEmpty()) {
            showEmptyAlbum();
            return;
        }
        if (selectedImage != null) {
            for (int i = 0; i < images.size(); i++) {
                if (selectedImage.equals(((SnapImage) images.get(i)).get("id"))) {
                    selection = i;
                }
            }
        }
        selection = Math.max(0, Math.min(selection, images.size() - 1));
        pager.setAdapter(new ImagePagerAdapter());
        pager.setCurrentItem(selection, false);
        onImageSelected(selection);
        pageListener.onPageSelected(selection);
        // "showInfo" (from a thumbnail's info action) opens the info panel on the first photo.
        if (getIntent().getBooleanExtra("showInfo", false)) {
            getIntent().removeExtra("showInfo");
            showInfo();
        }
        updateClock();
        if (slideshow) {
            startSlideshow();
        }
    }

    /** The album's own message when there is nothing to show. */
    public void showEmptyAlbum() {
        TextView message = (TextView) findViewById(R.id.message);
        message.setText(slideshow ? R.string.slideshow_noimages : R.string.nophotos);
        message.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
    }

    public void onImageSelected(int position) {
        if (position < 0 || position >= images.size()) {
            return;
        }
        if (currentPosition != -1 && position != currentPosition) {
            swipeDirection = position > currentPosition ? 1 : -1;
        }
        currentPosition = position;
        currentImage = (SnapImage) images.get(position);
        lastImageId = (String) currentImage.get("id");
        lastViewedImageId = lastImageId;
        updateCaptions();
        castCurrentPhoto();
        View page = pager.findViewWithTag(currentImage);
        if (page != null) {
            startKenBurns((ImageView) ((ViewGroup) page).getChildAt(0));
        }
        if (isSlideshowRunning()) {
            if (currentImage.isVideo() && getPreferences().getBoolean("slideshowVideos", true)) {
                cancelAdvance();
                startVideoPlayback();
            } else {
                scheduleAdvance();
            }
        }
    }

    /** The Cast session is ready (the web server runs): the TV shows the photo on screen. */
    @Override
    public void onCastReady() {
        castCurrentPhoto();
    }

    /** While a Cast session runs, the TV shows the photo on screen once it is loaded (cached) here. */
    public void castCurrentPhoto() {
        View page = currentImage == null ? null : pager.findViewWithTag(currentImage);
        if (page instanceof ViewGroup && isCastConnected() && !currentImage.isVideo()
                && ((ViewGroup) page).getChildAt(0) instanceof ImageView && ((ImageView) ((ViewGroup) page).getChildAt(0)).getDrawable() != null) {
            castPhoto(currentAlbum, currentImage);
        }
    }

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /** The slideshowInterval setting, in seconds (default 3). */
    public long getInterval() {
        try {
            return Math.max(1, Integer.parseInt(getPreferences().getString("slideshowInterval", "3"))) * 1000L;
        } catch (NumberFormatException e) {
            return 3000L;
        }
    }

    public boolean isSlideshow() {
        return slideshow;
    }

    public boolean isSlideshowRunning() {
        return slideshow && !slideshowStopped;
    }

    public boolean isSlideshowActive() {
        return isSlideshowRunning() && timerScheduled;
    }

    public boolean isSlideshowPaused() {
        return paused || !resumed;
    }

    public boolean isTimerScheduled() {
        return timerScheduled;
    }

    public boolean isVideoAt(int position) {
        return position >= 0 && position < images.size() && ((SnapImage) images.get(position)).isVideo();
    }

    public boolean isNextVideo(boolean wrap) {
        int next = currentPosition + 1;
        if (next >= images.size() && wrap) {
            next = 0;
        }
        return isVideoAt(next);
    }

    public void startSlideshow() {
        slideshow = true;
        slideshowStopped = false;
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        hideOverlay();
        if (currentImage != null) {
            View page = pager.findViewWithTag(currentImage);
            if (page != null) {
                startKenBurns((ImageView) ((ViewGroup) page).getChildAt(0));
            }
        }
        scheduleAdvance();
        startMusic();
    }

    public void stopSlideshow(boolean byUser) {
        slideshowStopped = byUser;
        if (!byUser) {
            slideshow = false;
        }
        cancelAdvance();
        playButton.setImageResource(android.R.drawable.ic_media_play);
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    public void resumeSlideshow(boolean restart) {
        if (slideshow) {
            slideshowStopped = false;
            if (restart || !timerScheduled) {
                scheduleAdvance();
            }
        }
    }

    public void scheduleAdvance() {
        cancelAdvance();
        if (isSlideshowRunning() && resumed) {
            timerScheduled = true;
            mainHandler.postDelayed(advanceRunnable, getInterval());
        }
    }

    public void cancelAdvance() {
        timerScheduled = false;
        mainHandler.removeCallbacks(advanceRunnable);
    }

    public void rescheduleSlide() {
        scheduleAdvance();
    }

    /** Moves to the next page (back to the first after the last); a drag in progress waits. */
    public void advanceSlideshow() {
        if (!isSlideshowRunning() || images.isEmpty()) {
            return;
        }
        if (paused) {
            scheduleAdvance();
            return;
        }
        int next = currentPosition + 1 >= images.size() ? 0 : currentPosition + 1;
        if (next == currentPosition) {
            scheduleAdvance();
            return;
        }
        pager.setCurrentItem(next, !"none".equals(getPreferences().getString("slideshowAnimation", "0")));
    }

    /** A video task ended (played, failed or cancelled): the gallery no longer waits for it. */
    public void onVideoFinished(ImageLoadTask task) {
        if (pendingVideoNav == task) {
            pendingVideoNav = null;
        }
    }

    public boolean isPendingSelection(SnapImage image) {
        return pendingSelectionIndex >= 0 && pendingSelectionIndex < images.size() && images.get(pendingSelectionIndex) == image;
    }

    /** Drops the swiped-to video waiting to play, and the task playing it; late results go stale. */
    public void cancelPendingVideo() {
        cancelCount++;
        pendingSelectionIndex = -1;
        ImageLoadTask task = pendingVideoNav;
        pendingVideoNav = null;
        if (task != null) {
            task.cancel(true);
        }
        View button = findViewById(R.id.btnSwipePlayVideo);
        if (button != null) {
            button.setClickable(true);
        }
    }

    /** True (once) when the image is the swiped-to video: its failure then passes without a message. */
    public boolean dismissPending(SnapImage image) {
        if (!isPendingSelection(image)) {
            return false;
        }
        pendingSelectionIndex = -1;
        return true;
    }

    public void dismissProgress() {
        findViewById(R.id.progress).setVisibility(View.GONE);
    }

    /** Takes the slides StartSlideshowTask left for this gallery; null when it found none. */
    public static List loadSlideshowAlbums(GalleryActivity activity) {
        List list = pendingRestoreImages;
        pendingRestoreImages = null;
        return list == null || list.isEmpty() ? null : list;
    }

    /**
     * Shows the slideshowAlbums slides from the one with startImageId (a refresh stays on the
     * current image), the first otherwise; start runs the slideshow.
     */
    public void startSlideshow(boolean refresh, String startImageId, boolean showInfo, boolean start) {
        slideshow = start || slideshow;
        if (refresh && startImageId == null && currentImage != null) {
            startImageId = (String) currentImage.get("id");
        }
        onImagesLoaded(new ArrayList(slideshowAlbums), 0, startImageId);
        if (showInfo) {
            showInfo();
        }
    }

    public void onVideoFinished() {
        if (isSlideshowRunning()) {
            advanceSlideshow();
        }
    }

    /** Opens the current video in the player; the result comes back as VIDEO_REQUEST. */
    public void startVideoPlayback() {
        SnapImage image = currentImage;
        if (image == null) {
            return;
        }
        Object url = image.get("url");
        if (url == null && image.get("path") != null) {
            url = Uri.fromFile(new File((String) image.get("path"))).toString();
        }
        if (url != null) {
            VideoActivity.galleryInstance = this;
            VideoActivity.start(this, (String) url, isSlideshowRunning(), false, image);
        } else if (operationsHelper != null && operationsHelper.account != null) {
            // A video of the photo service plays from the address PlayVideoTask asks the service for.
            new unnamed.PlayVideoTask(this, new unnamed.AlbumCallback() {
                @Override
                public void playVideo(String address) {
                    VideoActivity.galleryInstance = GalleryActivity.this;
                    VideoActivity.start(GalleryActivity.this, address, isSlideshowRunning(), false, image);
                }
            }, null, currentAlbum, image).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIDEO_REQUEST) {
            onVideoFinished();
        }
    }

    /** 0 shows the overlay on a tap; any other "overlay" setting keeps it hidden. */
    public int getOverlayMode() {
        return getPreferences().getInt("overlay", 0);
    }

    public void toggleOverlay() {
        if (overlayVisible) {
            hideOverlay();
        } else if (getOverlayMode() == 0) {
            overlayVisible = true;
            showInfo();
            playButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(isSlideshowRunning() ? View.GONE : View.VISIBLE);
        }
    }

    public void hideOverlay() {
        overlayVisible = false;
        editButton.setVisibility(View.GONE);
        if (isSlideshowRunning()) {
            playButton.setVisibility(View.GONE);
        }
        updateCaptions();
    }

    public void showInfo() {
        overlayVisible = true;
        updateCaptions();
    }

    /**
     * The info panel: album title, file name, caption and description of the current image. It
     * shows while the overlay is open, or all the time when slideshowCaptions is on.
     */
    public void updateCaptions() {
        View panel = findViewById(R.id.caption_info);
        SnapImage image = currentImage;
        if (image == null) {
            panel.setVisibility(View.GONE);
            return;
        }
        SharedPreferences prefs = getPreferences();
        Object albumTitle = currentAlbum == null ? null : currentAlbum.get("name");
        setCaption(R.id.caption_albumtitle, albumTitle);
        setCaption(R.id.caption_filename, image.get("name"));
        setCaption(R.id.caption_caption, image.get("caption"));
        setCaption(R.id.caption_description, image.get("description"));
        panel.setVisibility(overlayVisible || prefs.getBoolean("slideshowCaptions", false) ? View.VISIBLE : View.GONE);
    }

    public void setCaption(int id, Object text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text == null ? "" : text.toString());
        view.setVisibility(text == null || text.toString().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The clock and date overlay (slideshowClock) and the weather, refreshed on each minute. */
    public void updateClock() {
        mainHandler.removeCallbacks(clockRunnable);
        updateWeather();
        mainHandler.postDelayed(clockRunnable, 60000L - System.currentTimeMillis() % 60000L);
        View clockLayout = findViewById(R.id.caption_clock);
        if (!getPreferences().getBoolean("slideshowClock", false)) {
            clockLayout.setVisibility(View.GONE);
            return;
        }
        Date now = new Date();
        ((TextView) findViewById(R.id.clock)).setText(DateFormat.getTimeFormat(this).format(now));
        ((TextView) findViewById(R.id.date)).setText(DateFormat.getLongDateFormat(this).format(now));
        clockLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The current weather under the clock, for the saved weather location (weatherCurrent, on by
     * default), fetched again when the refresh interval has passed.
     */
    public void updateWeather() {
        SharedPreferences prefs = getPreferences();
        TextView icon = (TextView) findViewById(R.id.clock_current_icon);
        TextView temp = (TextView) findViewById(R.id.clock_current_temp);
        boolean show = prefs.getBoolean("slideshowClock", false) && prefs.getString("weatherLocation", null) != null && prefs.getBoolean("weatherCurrent", true);
        icon.setVisibility(show ? View.VISIBLE : View.GONE);
        temp.setVisibility(show ? View.VISIBLE : View.GONE);
        long delay = WeatherOperations.getRefreshIntervalMillis(30L, "weather_current_conditions_refresh_minutes");
        String units = prefs.getString("units", "metric");
        // Other units (changed in the settings) are fetched at once.
        boolean due = System.currentTimeMillis() - lastWeatherUpdate > delay - 5000 || !units.equals(weatherUnits);
        if (show && (due || temp.length() == 0)) {
            lastWeatherUpdate = System.currentTimeMillis();
            WeatherUpdater.updateCurrentWeather(units, icon, temp);
        }
        // The current conditions (temperature, condition, air quality) and the forecast, as the
        // slideshow overlay shows them (SlideshowOverlay.refreshCurrentConditions, refreshForecast).
        boolean located = prefs.getString("weatherLocation", null) != null;
        boolean conditions = located && prefs.getBoolean("weatherCurrentConditions", false);
        boolean forecast = located && prefs.getBoolean("weatherForecast", false);
        View block = findViewById(R.id.weather_conditions);
        block.setVisibility(conditions || forecast ? View.VISIBLE : View.GONE);
        block.findViewById(R.id.current).setVisibility(conditions ? View.VISIBLE : View.GONE);
        block.findViewById(R.id.weather_conditions_forecast).setVisibility(forecast ? View.VISIBLE : View.GONE);
        TextView currentTemp = (TextView) block.findViewById(R.id.current_temp);
        if (conditions && (due || currentTemp.length() == 0)) {
            lastWeatherUpdate = System.currentTimeMillis();
            WeatherUpdater.updateCurrentConditions(units, (TextView) block.findViewById(R.id.current_icon), currentTemp, (TextView) block.findViewById(R.id.current_desc));
        }
        if (forecast && (due || ((TextView) block.findViewById(R.id.column1).findViewById(R.id.date)).length() == 0)) {
            lastWeatherUpdate = System.currentTimeMillis();
            int[] columns = {R.id.column1, R.id.column2, R.id.column3, R.id.column4};
            TextView[] days = new TextView[4], hilo = new TextView[4], descs = new TextView[4];
            for (int i = 0; i < 4; i++) {
                View column = block.findViewById(columns[i]);
                days[i] = (TextView) column.findViewById(R.id.date);
                hilo[i] = (TextView) column.findViewById(R.id.forecast_hilo);
                descs[i] = (TextView) column.findViewById(R.id.forecast_desc);
            }
            WeatherUpdater.updateWeatherForecasts(units, days, hilo, descs);
        }
        weatherUnits = units;
    }

    /**
     * cropToFill "always" fills the screen, "never" fits the whole photo, and "size" fills only
     * when the photo has the screen's orientation.
     */
    public ImageView.ScaleType getScaleType(Bitmap bitmap) {
        String crop = getPreferences().getString("cropToFill", "never");
        if ("always".equals(crop)) {
            return ImageView.ScaleType.CENTER_CROP;
        }
        if ("size".equals(crop) && bitmap != null) {
            View root = findViewById(R.id.rootview);
            boolean landscapeScreen = root.getWidth() >= root.getHeight();
            boolean landscapeImage = bitmap.getWidth() >= bitmap.getHeight();
            return landscapeScreen == landscapeImage ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER;
        }
        return ImageView.ScaleType.FIT_CENTER;
    }

    /**
     * The Ken Burns motion of a slide: a zoom between 1 and a scale drawn from the settings' range,
     * with a pan towards a point for PAN_AND_ZOOM, lasting the slide interval.
     */
    public void startKenBurns(ImageView view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        String animation = getPreferences().getString("slideshowAnimation", "0");
        if (!isSlideshowRunning() || !KenBurnsSettings.isValid(animation)) {
            return;
        }
        KenBurnsSettings settings = KenBurnsSettings.load(this, animation);
        float zoom = settings.minScale + random.nextFloat() * (settings.maxScale - settings.minScale);
        boolean zoomIn;
        switch (settings.direction) {
            case ZOOM_IN:
                zoomIn = true;
                break;
            case ZOOM_OUT:
                zoomIn = false;
                break;
            case ALTERNATE:
                synchronized (KenBurnsSettings.class) {
                    zoomIn = KenBurnsSettings.alternateToggle;
                    KenBurnsSettings.alternateToggle = !zoomIn;
                }
                break;
            default:
                zoomIn = random.nextBoolean();
        }
        float startScale = zoomIn ? 1f : zoom;
        float endScale = zoomIn ? zoom : 1f;
        view.setScaleX(startScale);
        view.setScaleY(startScale);
        float panX = 0f;
        float panY = 0f;
        if (settings.motion == com.bravazo.sharedlibrary.KenBurnsConfig.Motion.PAN_AND_ZOOM
                && settings.focus != com.bravazo.sharedlibrary.KenBurnsConfig.Focus.CENTER) {
            panX = (random.nextFloat() * 2f - 1f) * settings.panFraction * view.getWidth();
            panY = (random.nextFloat() * 2f - 1f) * settings.panFraction * view.getHeight();
        }
        view.animate().scaleX(endScale).scaleY(endScale).translationX(panX).translationY(panY)
                .setDuration(settings.intervalBased ? getInterval() : Math.max(getInterval(), 14000L)).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            if (isSlideshowRunning()) {
                stopSlideshow(true);
            } else {
                startSlideshow();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (isSlideshowRunning() && !images.isEmpty()) {
            scheduleAdvance();
            startMusic();
        }
        if (!images.isEmpty()) {
            updateClock();
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        cancelAdvance();
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        mainHandler.removeCallbacks(clockRunnable);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        loader.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        if (VideoActivity.galleryInstance == this) {
            VideoActivity.galleryInstance = null;
        }
        super.onDestroy();
    }

    /** Decodes a local file, a content: URI or a web address, scaled down to about the screen. */
    public Bitmap decodeImage(SnapImage image) {
        try {
            int target = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            // A share's "path" is its path on the share, not a file here: it comes through the repository's cache.
            Object path = MediaHelper.getLocalType(image.m_data) == 1 ? null : image.get("path");
            if (path != null) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                decodeFile((String) path, bounds);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= target && target > 0) {
                    options.inSampleSize *= 2;
                }
                return decodeFile((String) path, options);
            }
            Object url = image.get("url");
            if (url == null) {
                // A photo of the photo service (or a share) comes through the repository's cache.
                return operationsHelper == null ? null : operationsHelper.loadThumbnail(getBaseContext(), this, null, null,
                        currentAlbum == null ? "root" : (String) currentAlbum.get("id"), (String) image.get("id"), image, "image", true);
            }
            Uri uri = Uri.parse((String) url);
            InputStream in;
            HttpURLConnection connection = null;
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                connection = (HttpURLConnection) new URL((String) url).openConnection();
                in = connection.getInputStream();
            } else {
                in = getContentResolver().openInputStream(uri);
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeFile(String path, BitmapFactory.Options options) throws java.io.IOException {
        InputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(path));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** The pager of the gallery (the slideshow pager). */
    public GalleryPagerView getGallery() {
        return slideshowPager;
    }

    public SnapAlbum getAlbum() {
        return currentAlbum;
    }

    /** The albums the gallery shows (the one of the "album" extra); null when none. */
    public static SnapAlbum[] getAlbums(GalleryActivity activity) {
        return activity.currentAlbum == null ? null : new SnapAlbum[]{activity.currentAlbum};
    }

    /** A search (the "search" extra) shows every match; albums may be capped. */
    public boolean isSearchMode() {
        return searchFilter != null && !searchFilter.isEmpty();
    }

    /** A test slideshow (the settings' preview, "testSlideshow" extra) never plays videos. */
    public boolean isTestSlideshow() {
        return getIntent().getBooleanExtra("testSlideshow", false);
    }

    public boolean hasSelectedImage() {
        return slideshowPager != null && slideshowPager.getSelectedItem() != null;
    }

    /**
     * A gesture's or TV button's action (GalleryActionValues): show_info, show_menu, close_photo,
     * start_slideshow, next_photo; zoom is the pager's own, none does nothing.
     */
    public void handleAction(String action) {
        if ("show_info".equals(action)) {
            if (overlayVisible) {
                hideOverlay();
            } else {
                showInfo();
            }
        } else if ("show_menu".equals(action)) {
            if (currentImage != null && currentAlbum != null) {
                new GalleryClickListener(this, (byte) 6).onClick(editButton);
            }
        } else if ("close_photo".equals(action)) {
            finish();
        } else if ("start_slideshow".equals(action)) {
            if (!isSlideshowRunning()) {
                startSlideshow();
            }
        } else if ("next_photo".equals(action)) {
            if (!images.isEmpty()) {
                new GalleryClickListener(this, (byte) 4).onClick(pager);
            }
        }
    }

    /** The photo menu's slideshow, share, copy, move, download and delete for the current image. */
    public void handleMenuItem(int id) {
        SnapImage image = currentImage;
        if (image == null) {
            return;
        }
        if (id == R.id.menu_share) {
            Object url = image.get("url");
            Uri uri = image.get("path") != null ? Uri.fromFile(new File((String) image.get("path"))) : url == null ? null : Uri.parse((String) url);
            if (uri == null) {
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType(image.isVideo() ? "video/*" : "image/*");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getString(R.string.menu_send)));
        } else if (id == R.id.menu_slideshow) {
            if (!isSlideshowRunning()) {
                startSlideshow();
            }
        } else if (id == R.id.menu_copy || id == R.id.menu_move) {
            // MoveActivity moves (or, with the extra "copy", copies) the photo into another album.
            Intent copy = new Intent(this, MoveActivity.class);
            copy.putExtra("copy", id == R.id.menu_copy);
            copy.putExtra("album", currentAlbum);
            copy.putExtra("images", new ArrayList(Arrays.asList(image)));
            if (operationsHelper != null) {
                copy.putExtra("account", operationsHelper.account);
            }
            startActivity(copy);
        } else if (id == R.id.menu_download) {
            // The thumbnails' save: a photo of the service goes to the device's Pictures folder.
            if (operationsHelper != null && operationsHelper.account != null) {
                unnamed.ImageOperations.saveImage(this, operationsHelper, currentAlbum, image);
            }
        } else if (id == R.id.menu_delete) {
            new android.app.AlertDialog.Builder(this).setMessage(R.string.menu_delete_selected)
                    .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            deleteImage(image);
                        }
                    }).setNegativeButton(android.R.string.cancel, null).show();
        }
    }

    /** Deletes a local photo's file and takes its page out; the album screens reload on return. */
    public void deleteImage(SnapImage image) {
        Object path = image.get("path");
        if (path == null || !new File((String) path).delete()) {
            return;
        }
        int position = images.indexOf(image);
        List list = new ArrayList(images);
        list.remove(image);
        setResult(Constants.RESULT_CHANGED);
        onImagesLoaded(list, Math.max(0, position), null);
    }

    /** The clicked video is played in place through the cast session (AppState.castVideo). */
    public void startVideoPlayback(android.widget.MediaController controller, String url, SnapAlbum album, SnapImage image, int position) {
        castVideo(controller, url, album, image, position);
    }

    /** Stops the player of an in-place video page, if one plays. */
    public void pauseVideo() {
        View page = slideshowPager == null ? null : slideshowPager.getSelectedView();
        android.widget.VideoView video = page == null ? null : findVideoView(page);
        if (video != null && video.isPlaying()) {
            video.pause();
        }
    }

    public static android.widget.VideoView findVideoView(View view) {
        if (view instanceof android.widget.VideoView) {
            return (android.widget.VideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.VideoView found = findVideoView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A slide's image finished loading (or failed): its page starts its motion if current. */
    public void onImageLoaded(SnapImage image) {
        if (image != null && image == currentImage) {
            View page = pager.findViewWithTag(image);
            if (page instanceof ViewGroup && ((ViewGroup) page).getChildAt(0) instanceof ImageView) {
                startKenBurns((ImageView) ((ViewGroup) page).getChildAt(0));
            }
        }
    }

    /** The title is the album's name, or the current image's where there is no album. */
    public void refreshTitle() {
        Object title = currentAlbum != null ? currentAlbum.get("name") : currentImage != null ? currentImage.get("name") : null;
        setTitle(title == null ? "" : title.toString());
    }

    /** The play button shows play or pause as the slideshow runs. */
    public void refreshControls() {
        playButton.setImageResource(isSlideshowRunning() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void updateControlVisibility() {
        playButton.setVisibility(overlayVisible || !isSlideshowRunning() ? View.VISIBLE : View.GONE);
        if (editButton != null && isSlideshowRunning()) {
            editButton.setVisibility(View.GONE);
        }
    }

    public void updateInfo(SnapImage image) {
        if (image == currentImage) {
            updateCaptions();
        }
    }

    /** The favourite mark follows the favourites index for the current image. */
    public void updateFavorite() {
        refreshControls();
    }

    public void updateNavigation() {
        updateControlVisibility();
    }

    /** A new page starts with its motion and the pending video state reset. */
    public void resetPageState() {
        navCount++;
        pendingSelectionIndex = -1;
    }

    /** On a TV the selected page takes the focus, so the remote's keys reach it. */
    public void onTvPositionSelected(int position) {
        if (pager != null) {
            pager.requestFocus();
        }
    }

    /** Decodes the photos from start (count of them) ahead of time, off the main thread. */
    public void prefetchImages(int start, int count) {
        for (int i = start; i < start + count && i < images.size(); i++) {
            final SnapImage image = (SnapImage) images.get(i);
            if (!image.isVideo()) {
                loader.execute(new Runnable() {
                    @Override
                    public void run() {
                        decodeImage(image);
                    }
                });
            }
        }
    }

    /** The next video's player is prepared by the pager's handler; a plain gallery prefetches its frame. */
    public void prefetchVideo() {
        prefetchImages(currentPosition + 1, 1);
    }

    public void preloadVideos(boolean next) {
        if (next) {
            prefetchVideo();
        }
    }

    /** The image shown is remembered, for the album screens to select on return. */
    public void markImageViewed() {
        if (currentImage != null) {
            lastViewedImageId = (String) currentImage.get("id");
        }
    }

    public void hideProgress() {
        findViewById(R.id.progress).setVisibility(View.GONE);
    }

    /** The pages are set: the captions, clock and title follow the current image. */
    public void onLoadFinished() {
        hideProgress();
        updateCaptions();
        refreshTitle();
    }

    public void focusItem(int position) {
        if (pager != null && pager.getAdapter() != null && position < pager.getAdapter().getCount()) {
            pager.setCurrentItem(position, false);
            pager.requestFocus();
        }
    }

    /** The video screen's info overlay follows the gallery's (restart rebuilds its timers). */
    public static void updateInfoOverlay(android.app.Activity activity, GalleryActivity gallery, SlideshowOverlay overlay, boolean restart) {
        if (overlay != null) {
            overlay.updateInfoOverlay(restart);
        }
    }

    /** Dims the system bars (lights out) on the given view. */
    public void lightsOut(View view) {
        if (view != null) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public SlideshowOverlay getInfoOverlayIfActive() {
        return overlayVisible ? infoOverlay : null;
    }

    /** The drawable of the page shown, for a video screen's background. */
    public android.graphics.drawable.Drawable getSelectedDrawable() {
        View page = currentImage == null ? null : pager.findViewWithTag(currentImage);
        if (page instanceof ViewGroup && ((ViewGroup) page).getChildAt(0) instanceof ImageView) {
            return ((ImageView) ((ViewGroup) page).getChildAt(0)).getDrawable();
        }
        return null;
    }

    /** Any loaded page's drawable, when the shown page has none. */
    public android.graphics.drawable.Drawable getFallbackDrawable() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page instanceof ViewGroup && ((ViewGroup) page).getChildAt(0) instanceof ImageView
                    && ((ImageView) ((ViewGroup) page).getChildAt(0)).getDrawable() != null) {
                return ((ImageView) ((ViewGroup) page).getChildAt(0)).getDrawable();
            }
        }
        return null;
    }

    /** Runs a refresh StartSlideshowTask unless one is already in flight; false when refused. */
    public synchronized boolean startTask(StartSlideshowTask task) {
        if (refreshTask != null) {
            return false;
        }
        refreshTask = task;
        mainHandler.post(new unnamed.DispatchRunnable4(this, task, (byte) 9));
        return true;
    }

    public synchronized void clearMultiRefresh(StartSlideshowTask task) {
        if (refreshTask == task) {
            refreshTask = null;
        }
    }

    /** A music load of the session (request id, music source) still in force. */
    public synchronized boolean isCurrentSession(long requestId, String source) {
        return requestId == musicRequestId && !isFinishing() && source != null && source.equals(MusicUtils.resolveMusicSource(this));
    }

    /**
     * The slideshow's background music (slideshowMusicSource): the OneDrive music folder
     * (OneDriveMusicLoader; each track's address comes through GalleryActivityCallback), or the
     * local, SMB or DLNA tracks. A player of the same music selection just goes on.
     */
    public void startMusic() {
        final String source = MusicUtils.resolveMusicSource(this);
        if ("none".equals(source)) {
            return;
        }
        String selection = MusicUtils.getSelectionKey(this);
        if (musicPlayer != null && selection.equals(musicSourceKey)) {
            musicPlayer.play();
            return;
        }
        final long session;
        synchronized (this) {
            session = ++musicRequestId;
            musicSourceKey = selection;
        }
        if ("onedrive".equals(source)) {
            new OneDriveMusicLoader(this, operationsHelper, session).execute();
        } else {
            // The local, SMB and DLNA music lists (DispatchTask6 kind 18, then TaskRunnable4 kind 10).
            MusicUtils.executor.execute(new unnamed.DispatchTask6(source, this, new unnamed.CachedCustomerInfo(this, source, session), (byte) 18));
        }
    }

    /** Plays the playlist's tracks as background music ("musicRandom" shuffles). */
    public void setMusicPlaylist(List playlist) {
        ArrayList tracks = new ArrayList();
        for (Object item : playlist) {
            if (item instanceof BackgroundTrack) {
                tracks.add(item);
            }
        }
        if (musicPlayer == null) {
            musicPlayer = new BackgroundMusicPlayer(this, new GalleryActivityCallback(this));
        }
        musicPlayer.setTracks(tracks, getPreferences().getBoolean("musicRandom", true));
        musicPlayer.play();
    }

    /** Plays a track from the address its source gave. */
    public void playMusic(BackgroundTrack track, String url) {
        currentMusicId = track.itemId;
        musicPlayer.prepareTrack(track, Uri.parse(url), null);
    }

    public boolean isPlayingMusic() {
        return musicPlayer != null && musicPlayer.currentTrack != null;
    }

    /**
     * One page per image: the photo (or a video's first frame) under a play mark for videos. It is
     * the pager's GalleryPagerAdapter (the pager reads the selected page and image through it).
     */
    public class ImagePagerAdapter extends com.bravazo.skyfolio.adapters.GalleryPagerAdapter {
        public ImagePagerAdapter() {
            super(GalleryActivity.this, images);
            // A swipe's auto play (AutoPlayRunnable) starts the video as the page's play button does.
            autoPlayListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startVideoPlayback();
                }
            };
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final SnapImage image = (SnapImage) images.get(position);
            FrameLayout page = new FrameLayout(GalleryActivity.this);
            page.setTag(image);
            final ImageView imageView = new ImageView(GalleryActivity.this);
            // The picture carries its page's position as id, and the play button R.id.Play (AutoPlayRunnable looks them up).
            imageView.setId(position);
            imageView.setScaleType(getScaleType(null));
            page.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            if (image.isVideo()) {
                ImageView play = new ImageView(GalleryActivity.this);
                play.setId(R.id.Play);
                play.setImageResource(android.R.drawable.ic_media_play);
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startVideoPlayback();
                    }
                });
                page.addView(play, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
            }
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleOverlay();
                }
            });
            container.addView(page);
            // The pager's transitions find the live pages by position.
            pager.putPageView(page, position);
            if (image.isVideo()) {
                // A video shows its first frame, or the video mark where none can be read.
                loader.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap frame = image.get("path") == null ? null
                                : android.media.ThumbnailUtils.createVideoThumbnail((String) image.get("path"), android.provider.MediaStore.Video.Thumbnails.MINI_KIND);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (frame != null) {
                                    imageView.setImageBitmap(frame);
                                } else {
                                    imageView.setImageResource(R.drawable.ic_video);
                                }
                            }
                        });
                    }
                });
            } else {
                loader.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = decodeImage(image);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (bitmap != null) {
                                    imageView.setScaleType(getScaleType(bitmap));
                                    imageView.setImageBitmap(bitmap);
                                    if (image == currentImage) {
                                        castCurrentPhoto();
                                    }
                                }
                            }
                        });
                    }
                });
            }
            if (image == currentImage) {
                startKenBurns(imageView);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pager.putPageView(null, position);
            container.removeView((View) object);
        }
    }

    /** The blurred picture of a page and its fade gate; the video player takes it as its poster. */
    public unnamed.BlurHelper blurHelper;
}
