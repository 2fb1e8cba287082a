package com.bravazo.skyfolio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.sharedlibrary.TransitionViewPager;
import com.bravazo.sharedlibrary.settings.SlideshowOverlayPreviewView;
import com.bravazo.skyfolio.adapters.GalleryPagerAdapter;
import com.bravazo.skyfolio.adapters.SlideshowGalleryPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
import unnamed.GalleryRunnable;
import unnamed.MusicUtils;
import unnamed.OneDriveMusicLoader;
import unnamed.PlayVideoTask;
import unnamed.SlideshowOverlay;
import unnamed.SlideshowTask;
import unnamed.SlideshowTick;
import unnamed.SwipeAutoPlayListener;
import unnamed.ToggleState;
import unnamed.ValueHolder5;
import unnamed.ZoomImageView;

import com.bravazo.sharedlibrary.InfoPanelController;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;

/**
 * The full-screen gallery and slideshow. It shows the images of the album in the "album" extra
 * (or the list a caller left in pendingRestoreImages) one per page, as the slide handler's
 * zoomable pages: GalleryPagerAdapter for the gallery, SlideshowGalleryPagerAdapter for a
 * slideshow ("slideshow" extra, or the play button), which moves on with the transitions of
 * TransitionViewPager as SlideshowTick times each slide (Ken Burns motion when slideshowAnimation
 * asks for it) and plays its videos. SlideshowOverlay draws the clock, weather and photo labels;
 * InfoPanelController the photo details panel. GalleryPageListener follows each page.
 */
public class GalleryActivity extends AppState implements ToggleState, unnamed.DialogHost {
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
    /** Set while the overlay's captions (the photo's labels) are shown. */
    public boolean labelsVisible = false;
    public int swipeDirection = 0;
    public int mediaFilter = 0;
    public int ratingFilter = 0;
    public String tagFilter = "";
    public String searchFilter = null;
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
    /** Zooms the shown photo by the remote's keys, with its position overlay. */
    public unnamed.ImageZoomController zoomController = null;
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
        // A swipe that settles on a video plays it when "videoAutoPlayOnSwipe" is on; a new page
        // drops the video a former swipe left waiting, so this listener comes before the ones
        // that start the new page's work.
        pager.addOnPageChangeListener(new SwipeAutoPlayListener(pager, new ValueHolder5(this, (byte) 0)));
        // The gallery's own page listener: the slide timer, trial/watermark notice, TV focus,
        // the info panel and prefetching.
        pageListener = new GalleryPageListener(this, (byte) 0);
        pager.addOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onImageSelected(position);
            }
        });
        // The clock, weather and photo labels of the slideshow, and the photo details panel.
        infoOverlay = new SlideshowOverlay(this, this, false);
        zoomController = new unnamed.ImageZoomController(this, (FrameLayout) findViewById(R.id.gallery_root).getParent());
        infoPanel = new InfoPanelController(this, (FrameLayout) findViewById(R.id.gallery_root).getParent(), pager, pager,
                findViewById(R.id.gallery_notice_text), null, new GalleryRunnable(this, (byte) 0));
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
     * An album of a source (the photo service, the device's MediaStore, a share, a media server)
     * is listed through the repository; a plain folder named in "path" (or a file: id) lists its
     * files, by name, less those the media filter (1 photos only, 2 videos only) leaves out.
     */
    public List listAlbum(SnapAlbum album) {
        // Collected as the album list's slideshow collects it; a share's "path" is on the share, a
        // search's ("SEARCH" and its words) names the service's search.
        if (album != null && (album.get("path") == null || album.isSearch() || unnamed.MediaHelper.getLocalType(album.m_data) != 0)
                && operationsHelper != null && operationsHelper.account != null) {
            // Browsing pages through the album as its thumbnails list it (their sort and filters, no folders).
            if (!slideshow) {
                List list = (List) new unnamed.AlbumImageLoader(this, 0, false, false, false, null).doInBackground();
                return list == null ? new ArrayList() : list;
            }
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

    /**
     * The pages: a slideshow's slides through SlideshowGalleryPagerAdapter (its order, cap and
     * shuffle), the album's photos otherwise through GalleryPagerAdapter; both page through the
     * slide handler's zoomable pictures.
     */
    public void onImagesLoaded(List list, int selection, String selectedImage) {
        findViewById(R.id.progress).setVisibility(View.GONE);
        if (list.isEmpty()) {
            images = list;
            showEmptyAlbum();
            return;
        }
        if (slideshow && !slideshowStopped && advanceTimer == null) {
            // The pages are built as slides while the slideshow timer exists.
            advanceTimer = new SlideshowTask(this, (byte) 0);
        }
        GalleryPagerAdapter adapter;
        if (slideshow) {
            SnapAlbum slides = new SnapAlbum(0);
            if (currentAlbum != null) {
                slides.m_data.putAll(currentAlbum.m_data);
            }
            slides.put(list, "slideshowSelectedImages");
            slides.put(list.size(), "sphotos");
            slides.put(0, "sfolders");
            adapter = new SlideshowGalleryPagerAdapter(this, new SnapAlbum[]{slides}, null);
        } else {
            adapter = new GalleryPagerAdapter(this, list);
        }
        images = adapter.gridAdapter.displayList;
        if (selectedImage != null) {
            for (int i = 0; i < images.size(); i++) {
                if (selectedImage.equals(((SnapImage) images.get(i)).get("id"))) {
                    selection = i;
                }
            }
        }
        selection = Math.max(0, Math.min(selection, images.size() - 1));
        currentPosition = -1;
        pager.setAdapter(adapter);
        pager.setTransitionEffect(isTimerScheduled() ? TransitionViewPager.getSlideshowEffect(this, false) : TransitionViewPager.getSwipeEffect(this, false));
        pager.setCurrentItem(selection, false);
        pageListener.onPageSelected(selection);
        onImageSelected(selection);
        infoOverlay.buildLayout(true);
        if (slideshow && !slideshowStopped) {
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

    /**
     * After GalleryPageListener: the selected image, its labels, Cast and motion; in a running
     * slideshow the slide's tick (SlideshowTick) times it or plays its video.
     */
    public void onImageSelected(int position) {
        if (position < 0 || position >= images.size()) {
            return;
        }
        currentImage = (SnapImage) images.get(position);
        videoPlayed = false;
        lastImageId = (String) currentImage.get("id");
        lastViewedImageId = lastImageId;
        zoomController.dismiss();
        updateCaptions();
        castCurrentPhoto();
        startKenBurns();
        if (isSlideshowRunning() && resumed) {
            mainHandler.post(new SlideshowTick(this, getPreferences(), false, false));
        }
    }

    /** The selected page's picture, when it is a zoomable one. */
    public ZoomImageView getSelectedZoomView() {
        return GalleryPagerAdapter.findZoomImage(pager.getPageView(pager.getCurrentItem()));
    }

    /** In a running slideshow the shown photo moves (Ken Burns) as the slideshowAnimation setting says. */
    public void startKenBurns() {
        ZoomImageView view = getSelectedZoomView();
        if (view != null && isTimerScheduled() && view.getDrawable() != null) {
            view.startSlideshowAnimation();
        }
    }

    /** The Cast session is ready (the web server runs): the TV shows the photo on screen. */
    @Override
    public void onCastReady() {
        castCurrentPhoto();
    }

    /** While a Cast session runs, the TV shows the photo on screen once it is loaded (cached) here. */
    public void castCurrentPhoto() {
        ZoomImageView page = currentImage == null ? null : getSelectedZoomView();
        if (page != null && isCastConnected() && !currentImage.isVideo() && page.getDrawable() != null) {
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
        return isSlideshowRunning() && advanceTimer != null;
    }

    public boolean isSlideshowPaused() {
        return paused || !resumed;
    }

    /** The slideshow's timer exists (the slideshow runs): pages are built and loaded as slides. */
    public boolean isTimerScheduled() {
        return advanceTimer != null;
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
        if (advanceTimer == null) {
            advanceTimer = new SlideshowTask(this, (byte) 0);
        }
        pager.setTransitionEffect(TransitionViewPager.getSlideshowEffect(this, false));
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        hideOverlay();
        startKenBurns();
        scheduleAdvance();
        startMusic();
    }

    public void stopSlideshow(boolean byUser) {
        slideshowStopped = byUser;
        if (!byUser) {
            slideshow = false;
        }
        cancelAdvance();
        advanceTimer = null;
        pager.setTransitionEffect(TransitionViewPager.getSwipeEffect(this, false));
        playButton.setImageResource(android.R.drawable.ic_media_play);
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    public void resumeSlideshow(boolean restart) {
        if (slideshow) {
            slideshowStopped = false;
            if (advanceTimer == null) {
                advanceTimer = new SlideshowTask(this, (byte) 0);
            }
            scheduleAdvance();
        }
    }

    /** The current slide's tick: its interval starts again, or its video plays (moves on once it was played). */
    public void scheduleAdvance() {
        if (isSlideshowRunning() && resumed && advanceTimer != null) {
            new SlideshowTick(this, getPreferences(), videoPlayed, false).run();
        }
    }

    public void cancelAdvance() {
        if (advanceTimer != null) {
            advanceTimer.cancel();
            advanceTimer = new SlideshowTask(this, (byte) 0);
        }
    }

    /** A tap or a failed video: the photo's interval starts again, a video slide moves on. */
    public void rescheduleSlide() {
        if (isSlideshowRunning() && resumed && advanceTimer != null) {
            new SlideshowTick(this, getPreferences(), true, false).run();
        }
    }

    /**
     * The timer fired: moves to the next page (back to the first after the last); a drag in
     * progress, or a video still playing, waits.
     */
    public void advanceSlideshow() {
        if (!isSlideshowRunning() || images.isEmpty() || advanceTimer == null) {
            return;
        }
        if (paused) {
            scheduleAdvance();
            return;
        }
        if (PlayVideoTask.current != null && !PlayVideoTask.current.future.isCancelled() || VideoActivity.videoOpen) {
            return;
        }
        int next = currentPosition + 1 >= images.size() ? 0 : currentPosition + 1;
        if (next == currentPosition) {
            scheduleAdvance();
            return;
        }
        pager.setCurrentItem(next, true);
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
        dismissDialog();
    }

    /** The progress dialog of a share (ExportTask) that the photo menu started. */
    unnamed.AlertDialog2 progressDialog;

    public void setProgressDialog(unnamed.AlertDialog2 dialog) {
        progressDialog = dialog;
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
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

    /** Set when the slide's video came back from its player: the slide's tick moves on (rescheduleSlide's tick). */
    public boolean videoPlayed = false;

    /** The player returned (before onResume): the slideshow goes on through the slide's tick, once resumed. */
    public void onVideoFinished() {
        if (isSlideshowRunning()) {
            videoPlayed = true;
            rescheduleSlide();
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
            playButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(isSlideshowRunning() ? View.GONE : View.VISIBLE);
            updateCaptions();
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

    /** The photo details panel (date taken, place and its map, camera, file) for the current photo. */
    public void showInfo() {
        if (currentImage != null && infoPanel != null) {
            infoPanel.showInfo(currentImage.m_data, null);
        }
    }

    /** The overlay's labels follow the current photo (and the open overlay). */
    public void updateCaptions() {
        if (infoOverlay != null && currentImage != null) {
            infoOverlay.setCaptionsVisible(overlayVisible || isTimerScheduled());
        }
    }

    /**
     * The slideshow overlay's photo labels (SlideshowOverlay.setCaptionsVisible): its metadata
     * lines, and the bottom bar's caption, place, file name, date and album as the settings say.
     */
    @Override
    public void updateLabels(boolean enabled) {
        labelsVisible = enabled;
        SnapImage image = currentImage;
        TextView captionView = findViewById(R.id.captionView);
        View bottomOverlay = findViewById(R.id.overlay);
        if (image == null || captionView == null || bottomOverlay == null) {
            return;
        }
        SharedPreferences prefs = getPreferences();
        boolean hasLabels = infoOverlay.bindMetadata(image.m_data);
        SlideshowOverlayPreviewView.setTextOrHide(captionView, enabled && prefs.getBoolean("slideshowCaptions", false), java.util.Objects.toString(image.get("caption"), ""));
        SlideshowOverlayPreviewView.setTextOrHide((TextView) findViewById(R.id.locationView), enabled && prefs.getBoolean("slideshowLocation", false), java.util.Objects.toString(image.get("geo_label"), ""));
        String filename = (String) image.get("name");
        if (filename != null && prefs.getBoolean("slideshowHideExtension", false) && filename.lastIndexOf('.') > 0) {
            filename = filename.substring(0, filename.lastIndexOf('.'));
        }
        SlideshowOverlayPreviewView.setTextOrHide((TextView) findViewById(R.id.filenameView), enabled && prefs.getBoolean("slideshowFilename", false), filename == null ? "" : filename);
        // A folder's file carries dateTaken; the service's and the device's photos their date_taken.
        Object taken = image.get("dateTaken") instanceof Number ? image.get("dateTaken") : unnamed.MediaTimestamps.getTakenTime(image.m_data);
        SlideshowOverlayPreviewView.setTextOrHide((TextView) findViewById(R.id.dateView), enabled && prefs.getBoolean("slideshowDateTaken", false),
                taken instanceof Number ? java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(new java.util.Date(((Number) taken).longValue())) : "");
        Object album = currentAlbum == null ? null : currentAlbum.get("name");
        SlideshowOverlayPreviewView.setTextOrHide((TextView) findViewById(R.id.albumView), enabled && prefs.getBoolean("slideshowAlbumTitle", false), album == null ? "" : album.toString());
        boolean shown = hasLabels;
        for (int id : new int[]{R.id.captionView, R.id.locationView, R.id.filenameView, R.id.dateView, R.id.albumView}) {
            shown |= findViewById(id).getVisibility() == View.VISIBLE;
        }
        bottomOverlay.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isVideoPlaying() {
        return VideoActivity.videoOpen;
    }

    @Override
    public boolean isExpanded() {
        return overlayVisible;
    }

    @Override
    public boolean isSlideshowPlaying() {
        return isSlideshowActive();
    }

    @Override
    public boolean isPaused() {
        return isSlideshowPaused();
    }

    @Override
    /**
     * The remote: play/pause (and the centre button in a running slideshow) stops or starts the
     * slideshow; outside it the zoom takes its keys first (down zooms, the arrows pan a zoomed
     * photo, centre steps through the levels, back undoes), then the up, centre and down buttons
     * do their actions (galleryTv*Button: zoom, show_info, show_menu, ...), as the pager does them.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isSlideshowRunning() && zoomController.onKey(keyCode, getSelectedZoomView(), pager.getWidth(), pager.getHeight())) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_DPAD_CENTER && isSlideshowRunning()) {
            if (isSlideshowRunning()) {
                stopSlideshow(true);
            } else {
                startSlideshow();
            }
            return true;
        }
        String button = keyCode == KeyEvent.KEYCODE_DPAD_UP ? "galleryTvUpButton" : keyCode == KeyEvent.KEYCODE_DPAD_CENTER ? "galleryTvCenterButton"
                : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? "galleryTvDownButton" : null;
        if (button != null && !images.isEmpty()) {
            pager.performAction(button);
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
            infoOverlay.buildLayout(true);
            updateCaptions();
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        cancelAdvance();
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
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
            Uri uri = image.get("path") != null ? SnapFileProvider.getUri(this, (String) image.get("path")) : url == null ? null : Uri.parse((String) url);
            if (uri == null) {
                // A photo of the service: shared as the thumbnails share it, downloaded first.
                if (operationsHelper != null) {
                    unnamed.ImageOperations.shareImages(this, operationsHelper, currentAlbum, unnamed.ImageOperations.single(image));
                }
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

    /**
     * Deletes the photo where it is stored, as the thumbnails' delete does (the device, or the
     * service through ExploreFolderOps), a plain folder's file here, and takes its page out; the
     * album screens reload on return.
     */
    public void deleteImage(final SnapImage image) {
        final Runnable removePage = new Runnable() {
            @Override
            public void run() {
                int position = images.indexOf(image);
                List list = new ArrayList(images);
                list.remove(image);
                setResult(Constants.RESULT_CHANGED);
                onImagesLoaded(list, Math.max(0, position), null);
            }
        };
        Object path = image.get("path");
        if (unnamed.MediaHelper.getLocalType(image.m_data) == 0 && path != null && new File((String) path).isFile()) {
            if (new File((String) path).delete()) {
                removePage.run();
            }
        } else if (operationsHelper != null) {
            unnamed.ImageOperations.deleteInBackground(this, operationsHelper, new ArrayList(Arrays.asList(image)), removePage);
        }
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
            startKenBurns();
            castCurrentPhoto();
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

    /** Loads the photos from start (count of them) into the cache ahead of time (PrefetchTask). */
    public void prefetchImages(int start, int count) {
        long generation;
        synchronized (unnamed.ThumbnailPrefetcher.class) {
            generation = unnamed.ThumbnailPrefetcher.imageGeneration;
        }
        GalleryPagerAdapter adapter = pager.getGalleryPagerAdapter();
        for (int i = start; i < start + count && i < images.size() && adapter != null && operationsHelper != null; i++) {
            SnapImage image = (SnapImage) images.get(i);
            SnapAlbum album = adapter instanceof SlideshowGalleryPagerAdapter ? ((SlideshowGalleryPagerAdapter) adapter).albumAt(i) : currentAlbum;
            if (!image.isVideo() && album != null) {
                loader.execute(new unnamed.PrefetchTask(this, operationsHelper, album, image, "image", i, generation));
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
        ZoomImageView view = getSelectedZoomView();
        return view == null ? null : view.getDrawable();
    }

    /** Any loaded page's drawable, when the shown page has none. */
    public android.graphics.drawable.Drawable getFallbackDrawable() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ZoomImageView view = GalleryPagerAdapter.findZoomImage(pager.getChildAt(i));
            if (view != null && view.getDrawable() != null) {
                return view.getDrawable();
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

    /** The blurred picture of a page and its fade gate; the video player takes it as its poster. */
    public unnamed.BlurHelper blurHelper;
}
