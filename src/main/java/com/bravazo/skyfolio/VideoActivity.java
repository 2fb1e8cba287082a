package com.bravazo.skyfolio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.TimerTask;

import unnamed.AccountLoader;
import unnamed.ClickActionHandler;
import unnamed.LifecycleActivity;
import unnamed.Logger6;
import unnamed.PlaybackWatchdog;
import unnamed.PlayerViewHelper;
import unnamed.PosterCaptureListener;
import unnamed.TaskRunnable3;
import unnamed.PosterDrawListener;
import unnamed.ToggleTask;
import unnamed.VideoAmbientBackground;
import unnamed.VideoExitTask;
import unnamed.VideoPlaybackTimeoutRunnable;
import unnamed.VideoPlayerListener;
import unnamed.VideoRecoveryTask;
import unnamed.VideoTouchHandler;

/**
 * The video player: plays the video at the "url" extra full screen through a Media3 ExoPlayer in
 * a PlayerView. A video of the photo service is read with the account's token (AccountLoader),
 * any other address (a local file) as it is. In a slideshow the screen closes when the video
 * ends, so that the gallery goes on to the next slide; otherwise it shows the playback controls.
 * "muted" plays without sound (the slideshow music goes on).
 */
public class VideoActivity extends LifecycleActivity {
    /** True while a player screen is open; the gallery does not start another meanwhile. */
    public static boolean videoOpen = false;
    public static boolean playbackActive = false;
    public static String pendingVideo = null;
    public static SnapImage pendingImage = null;
    /** The gallery that opened the player, told when the video ends. */
    public static GalleryActivity galleryInstance = null;
    public static long renderCheckPosition = 0;
    /** How long the first frame may take before the screen gives up. */
    public static final long FIRST_FRAME_TIMEOUT_MS = 20000;
    /** How long playback may stand still before the render watchdog gives up. */
    public static final long STALL_TIMEOUT_MS = 15000;

    public ExoPlayer player;
    public PlayerView playerView;
    public FrameLayout rootLayout;
    public ProgressBar progressBar;
    public Handler mainHandler;
    public SnapImage image;
    public String url;
    public boolean slideshow;
    public boolean muted;
    /** The gallery this screen was opened from, for its poster and background. */
    public GalleryActivity sourceGallery;
    public long galleryPageId;
    public Drawable previewDrawable;
    public VideoAmbientBackground frameCapturer;

    public MediaSource currentMedia;
    public boolean playerPrepared;
    public boolean surfaceReady;
    public View videoSurface;
    public boolean usingSurfaceView;
    public TimerTask progressTimerTask;

    /** Set when the player is to start again as the screen comes back. */
    public boolean autoResume;
    public boolean keepOutputVisible;
    public boolean navigatingAway;
    public boolean finishRequested;
    public boolean finishing;

    /** The first-frame timeout: a timeout runs only while its sequence is the current one. */
    public boolean firstRenderPending;
    public long timeoutSequence;
    public Runnable timeoutTask;
    /** The render watchdog: its polls run only while their handler is this one. */
    public Handler renderCheckHandler;
    public long renderCheckStartMs;
    public Runnable renderCheckTask;
    public boolean posterVisible;
    public ViewTreeObserver viewTreeObserver;

    public boolean decoderRestartAttempted;
    public boolean decoderRecoveryActive;
    public boolean pendingRecovery;
    public boolean dolbyPcmRecoveryActive;
    private boolean dolbyPcmRecoveryAttempted;
    public boolean outputSurfaceRecoveryAttempted;
    public boolean outputRecoveryDone;
    public boolean outputSurfaceRecovering;
    public PlaybackException lastOutputSurfaceError;

    /**
     * Opens the player for a video of the gallery or thumbnail screen. The gallery gets the end
     * of playback back as its request GalleryActivity.VIDEO_REQUEST.
     */
    public static void start(Activity activity, String url, boolean slideshow, boolean muted, SnapImage image) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("slideshow", slideshow);
        intent.putExtra("muted", muted);
        if (image != null) {
            intent.putExtra("image", image);
        }
        pendingVideo = url;
        pendingImage = image;
        galleryInstance = activity instanceof GalleryActivity ? (GalleryActivity) activity : null;
        activity.startActivityForResult(intent, GalleryActivity.VIDEO_REQUEST);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.video);
        mainHandler = new Handler(getMainLooper());
        Intent intent = getIntent();
        slideshow = intent.getBooleanExtra("slideshow", false);
        muted = intent.getBooleanExtra("muted", false);
        image = (SnapImage) intent.getSerializableExtra("image");
        if (image == null) {
            image = new SnapImage();
        }
        sourceGallery = galleryInstance;
        // The gallery's page of the video: the page it had selected (its move count) when it opened this.
        galleryPageId = sourceGallery == null ? 0 : sourceGallery.navCount;
        rootLayout = (FrameLayout) findViewById(R.id.rootview);
        progressBar = (ProgressBar) findViewById(R.id.videoProgress);
        playerView = (PlayerView) findViewById(R.id.player_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.video_toolbar);
        Object name = image.get("name");
        toolbar.setTitle(name == null ? "" : name.toString());
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new ClickActionHandler(this, (byte) 15));
        url = intent.getStringExtra("url");
        if (url == null) {
            finishPlayback(RESULT_CANCELED);
            return;
        }
        videoOpen = true;
        // Outside a slideshow the video settings' auto repeat starts the video over at its end.
        repeatEnabled = !slideshow && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("videoAutoRepeat", false);
        // The shared players live while a screen that plays them is started.
        VideoPlaybackHelper.attachLifecycle(this);
        startVideo();
    }

    /** Builds the player for url, shows it in the player view and starts it. */
    public void startVideo() {
        // The preload pool's player: the app's renderers, the shared load control, bandwidth
        // meter and playback looper, and the playback diagnostics.
        player = VideoPreloadHelper.createPlayer(this);
        playerView.setPlayer(player);
        if (frameCapturer == null || frameCapturer.playerView != playerView) {
            // The ambient background: a blurred copy of the frame where the video leaves bars.
            frameCapturer = new VideoAmbientBackground(this, (ImageView) findViewById(R.id.backgroundImage), playerView);
        }
        // A long press pauses a playing video (VideoTouchHandler, DispatchTask3 kind 0).
        playerView.setOnTouchListener(new VideoTouchHandler(this, null));
        PlayerViewHelper.applySeekBarAccent(playerView);
        PlayerViewHelper.applyInsets(playerView, rootLayout, null);
        // The controls: the position shows, rewind and fast forward on a TV only.
        PlayerViewHelper.bindControlsLayout(playerView, true, SDKHelper.isTV(this));
        playerView.setUseController(!slideshow);
        setupVideoSurface(C.TRACK_TYPE_VIDEO);
        // The video settings' volume (full, half, quarter or mute); "muted" plays without sound.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String volume = prefs.getString("videoVolume", "full");
        player.setVolume(muted || "mute".equals(volume) ? 0f : "half".equals(volume) ? 0.5f : "quarter".equals(volume) ? 0.25f : 1f);
        // The preferred audio and subtitle languages; "device" leaves the device's choice.
        String audio = prefs.getString("videoPreferredAudioLanguage", "device"), subtitles = prefs.getString("videoPreferredSubtitleLanguage", "device");
        androidx.media3.common.TrackSelectionParameters.Builder tracks = player.getTrackSelectionParameters().buildUpon();
        if (!"device".equals(audio)) {
            tracks.setPreferredAudioLanguage(audio);
        }
        if (!"device".equals(subtitles)) {
            tracks.setPreferredTextLanguage(subtitles);
        }
        player.setTrackSelectionParameters(tracks.build());
        player.setRepeatMode(repeatEnabled ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.addListener(new VideoPlayerListener(this, player, PreferenceManager.getDefaultSharedPreferences(this),
                getIntent().getBooleanExtra("swipeAutoplay", false), retryFlags, retryCounts));
        currentMedia = createSource(url);
        firstRenderPending = true;
        player.setMediaSource(currentMedia);
        player.prepare();
        playerPrepared = true;
        player.setPlayWhenReady(true);
        playbackActive = true;
        scheduleFirstFrameTimeout();
    }

    /** A video of the photo service goes through the account's signed source; others as they are. */
    public MediaSource createSource(String address) {
        String scheme = Uri.parse(address).getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return VideoPlaybackHelper.createDefaultSource(this, new AccountLoader(this, (byte) 1), address);
        }
        return VideoPlaybackHelper.createPlayerSource(this, address);
    }

    /** Posts the first-frame timeout under a new sequence, so older ones no longer act. */
    public void scheduleFirstFrameTimeout() {
        timeoutTask = new VideoPlaybackTimeoutRunnable(this, ++timeoutSequence, player, FIRST_FRAME_TIMEOUT_MS);
        mainHandler.postDelayed(timeoutTask, FIRST_FRAME_TIMEOUT_MS);
    }

    /** The end of playback: false when the video has ended, which closes the screen (or repeats). */
    public void setPlaying(boolean playing) {
        playbackActive = playing;
        if (!playing && !isFinishing()) {
            if (repeatEnabled && player != null) {
                player.seekTo(0);
                player.setPlayWhenReady(true);
                return;
            }
            finishPlayback(RESULT_OK);
        }
    }

    /** Decoder errors: the first is answered by building the player again, once. */
    public boolean handleDecoderError(PlaybackException error) {
        if (isDecoderRestartError(error) && !decoderRestartAttempted) {
            decoderRestartAttempted = true;
            decoderRecoveryActive = true;
            mainHandler.post(new VideoRecoveryTask(this, "decoder", SystemClock.elapsedRealtime(), (byte) 2));
            return true;
        }
        if (!isDecoderRestartError(error)) {
            // The file itself can't be read or decoded: there is nothing to try again.
            showFatalMessage(getString(R.string.video_player_error), "Unable to play video", error, false);
            return true;
        }
        return false;
    }

    /** An audio renderer stuck on a Dolby track: the player is built again once, to play it as PCM. */
    public boolean handleDolbyStuckError(PlaybackException error) {
        if (!(error instanceof ExoPlaybackException) || dolbyPcmRecoveryActive || dolbyPcmRecoveryAttempted) {
            return false;
        }
        ExoPlaybackException playbackError = (ExoPlaybackException) error;
        if (playbackError.type != ExoPlaybackException.TYPE_RENDERER || playbackError.rendererFormat == null
                || !VideoPreloadHelper.isDolbyAudio(playbackError.rendererFormat)) {
            return false;
        }
        dolbyPcmRecoveryAttempted = true;
        dolbyPcmRecoveryActive = true;
        mainHandler.post(new VideoRecoveryTask(this, "dolby", SystemClock.elapsedRealtime(), (byte) 1));
        return true;
    }

    /** The decoder lost its output surface: the player is built again once with a fresh surface. */
    public boolean handleOutputSurfaceError(PlaybackException error) {
        if (outputSurfaceRecoveryAttempted || !(error instanceof ExoPlaybackException)
                || !(VideoPlaybackHelper.isOutputSurfaceSwitch((ExoPlaybackException) error) || VideoPlaybackHelper.isTransientSurfaceError(error))) {
            return false;
        }
        outputSurfaceRecoveryAttempted = true;
        outputSurfaceRecovering = true;
        lastOutputSurfaceError = error;
        mainHandler.post(new VideoRecoveryTask(this, "output surface", SystemClock.elapsedRealtime(), (byte) 0));
        return true;
    }

    /** Ends an output-surface recovery; clearKey forgets the workaround that was being tried. */
    public void releaseOutputSurface(boolean clearKey) {
        outputSurfaceRecovering = false;
        if (clearKey) {
            VideoPlaybackHelper.clearActiveKey();
        }
    }

    /** After a recovery released the player and its view: a new view and player for the same video. */
    public void rebuildPlayer() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (playerView == null) {
            playerView = (PlayerView) getLayoutInflater().inflate(R.layout.video_player_view, rootLayout, false);
            rootLayout.addView(playerView, 1);
        }
        decoderRecoveryActive = false;
        dolbyPcmRecoveryActive = false;
        startVideo();
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        playbackActive = false;
    }

    /** True for an error of the video decoder itself (it failed to start or to decode). */
    public static boolean isDecoderRestartError(PlaybackException error) {
        if (!(error instanceof ExoPlaybackException) || ((ExoPlaybackException) error).type != ExoPlaybackException.TYPE_RENDERER) {
            return false;
        }
        return ((ExoPlaybackException) error).rendererFormat == null || androidx.media3.common.MimeTypes.isVideo(((ExoPlaybackException) error).rendererFormat.sampleMimeType);
    }

    public void reportDecoderRestartFailure() {
        unnamed.AnalyticsLogger.logEvent("video_decoder_restart_failed", null);
        showFatalMessage(getString(R.string.video_player_error), "Video decoder failed again after a restart", null, false);
    }

    /** Shows the player's error; the screen closes when it is dismissed. */
    public void showFatalMessage(String message, String logMessage, Throwable error, boolean cancelable) {
        Logger6.logError(logMessage, error);
        releasePlayer();
        progressBar.setVisibility(View.GONE);
        if (isFinishing() || isDestroyed()) {
            return;
        }
        finishRequested = true;
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(cancelable)
                .create();
        dialog.setOnDismissListener(d -> finishPlayback(RESULT_CANCELED));
        dialog.show();
    }

    /** A timeout of the first frame or of the render watchdog: logged with its limit, then shown. */
    public void showTimeoutError(String logMessage, long timeoutMs, int messageRes) {
        showFatalMessage(getString(messageRes), logMessage + " (" + timeoutMs + " ms)", null, false);
    }

    /** Shared with the listener: whether playback is retrying, and how often it has. */
    public final boolean[] retryFlags = new boolean[1];
    public final int[] retryCounts = new int[1];
    public PosterDrawListener drawListener;

    /** The play and pause buttons of the controls. */
    public void onPlayRequested() {
        playbackActive = true;
    }

    public void onPauseRequested() {
        playbackActive = false;
    }

    /** With a selected video track the player view's surface is the output. */
    public void onTracksChanged(Tracks tracks) {
        if (tracks.isTypeSelected(C.TRACK_TYPE_VIDEO)) {
            setupVideoSurface(C.TRACK_TYPE_VIDEO);
        }
    }

    /** Takes the player view's surface as the video output (output: the track type it is for). */
    public void setupVideoSurface(int output) {
        if (playerView == null) {
            return;
        }
        videoSurface = playerView.getVideoSurfaceView();
        usingSurfaceView = videoSurface instanceof SurfaceView;
        surfaceReady = videoSurface != null;
        if (surfaceReady && player != null && frameCapturer != null) {
            frameCapturer.attach(player, videoSurface, player.getVideoSize(), slideshow);
        }
    }

    /** Stops the first-frame timeout and the position timer. */
    public void cancelPositionUpdate() {
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
    }

    /** Starts the render watchdog: playback that stops moving for STALL_TIMEOUT_MS is an error. */
    public void scheduleRenderCheck() {
        cancelRenderWatchdog();
        if (player == null) {
            return;
        }
        renderCheckHandler = new Handler(getMainLooper());
        renderCheckPosition = player.getCurrentPosition();
        renderCheckStartMs = SystemClock.elapsedRealtime();
        renderCheckHandler.postDelayed(new PlaybackWatchdog(this, renderCheckHandler, player, STALL_TIMEOUT_MS, 1000), 1000);
    }

    public void cancelRenderWatchdog() {
        if (renderCheckHandler != null) {
            renderCheckHandler.removeCallbacksAndMessages(null);
            renderCheckHandler = null;
        }
    }

    /** Hides the poster frame once this player (still the current one) shows the video. */
    public void fadeOutPoster(ExoPlayer shown) {
        if (shown != player || !posterVisible) {
            return;
        }
        posterVisible = false;
        final View poster = findViewById(R.id.videoPosterImage);
        poster.animate().alpha(0f).setDuration(300).withEndAction(() -> poster.setVisibility(View.GONE));
        if (viewTreeObserver != null && drawListener != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnDrawListener(drawListener);
        }
    }

    /**
     * Copies the video's first frame (PixelCopy of the surface) to be saved as the video's poster
     * beside the gallery's cache, and shown on the gallery's page of the video.
     */
    public void captureFrame() {
        if (!(videoSurface instanceof SurfaceView) || player == null || sourceGallery == null) {
            return;
        }
        VideoSize size = player.getVideoSize();
        Uri uri = Uri.parse(url);
        if (size.width <= 0 || size.height <= 0 || !"file".equals(uri.getScheme())) {
            return;
        }
        File videoFile = new File(uri.getPath());
        File posterFile = new File(new File(getCacheDir(), "posters"), videoFile.getName() + ".jpg");
        Bitmap poster = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        HandlerThread thread = new HandlerThread("VideoPoster");
        thread.start();
        PixelCopy.request((SurfaceView) videoSurface, poster, new PosterCaptureListener(this, poster, posterFile, videoFile,
                sourceGallery, sourceGallery.operationsHelper, sourceGallery.currentAlbum, thread), new Handler(thread.getLooper()));
    }

    /** Writes the captured poster and hands it to the gallery's page of the video. */
    public void savePosterFrame(Bitmap poster, File posterFile, File videoFile, GalleryActivity gallery, ImageRepository operations, SnapAlbum album) {
        posterFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(posterFile)) {
            poster.compress(Bitmap.CompressFormat.JPEG, 90, out);
            posterFile.setLastModified(videoFile.lastModified());
        } catch (IOException e) {
            Logger6.logError("Unable to save video poster", e);
        }
        runOnUiThread(new TaskRunnable3(this, gallery, album, operations, poster, (byte) 2));
    }

    /** The video starts unzoomed. */
    public void resetZoom() {
        if (playerView != null) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }

    /** The controls follow the player's state (and stay off in a slideshow). */
    public void refreshControls() {
        if (playerView != null) {
            playerView.setUseController(!slideshow);
        }
    }

    /** The D-pad moves between the shown controls and seeks on the seek bar. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (playerView != null && player != null
                && (PlayerViewHelper.handleHorizontalKey(playerView, event) || PlayerViewHelper.handleSeekBarKey(playerView, player, event))) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Back (the key or the toolbar's arrow): the player closes once the key event is over. */
    @Override
    public void onBackPressed() {
        rootLayout.post(new ToggleTask(this, false));
    }

    /** Leaves the player: it is released and the screen closes; restartPlayback keeps the review score out. */
    public void navigateBack(boolean restartPlayback) {
        finishRequested = true;
        new VideoExitTask(this, false, restartPlayback).run();
    }

    /** True while a dialog or menu covers the player or the screen is closing: touches don't act on playback. */
    public boolean isInteractionBlocked() {
        return isFinishing() || !hasWindowFocus();
    }

    public void finishPlayback(int result) {
        // The gallery goes on as it comes back, before this screen is destroyed.
        videoOpen = false;
        playbackActive = false;
        pendingVideo = null;
        setResult(result);
        finish();
    }

    /** Stops playback and lets the player go; the screen keeps its views. */
    public void releasePlayer() {
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        if (frameCapturer != null) {
            frameCapturer.detach();
        }
        ExoPlayer released = player;
        player = null;
        playerPrepared = false;
        if (released != null) {
            if (playerView != null) {
                playerView.setPlayer(null);
            }
            VideoPreloadHelper.releasePlayer(released);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        videoOpen = false;
        playbackActive = false;
        cancelRenderWatchdog();
        releasePlayer();
        super.onDestroy();
    }

    /** The player's repeat button (ActionClickListener2): while on, the video starts over at its end. */
    public boolean repeatEnabled;

    public void updateRepeatButton(boolean enabled) {
        repeatEnabled = enabled;
        if (player != null) {
            player.setRepeatMode(enabled ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }
}
