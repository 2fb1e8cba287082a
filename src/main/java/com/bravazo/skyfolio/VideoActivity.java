package com.bravazo.skyfolio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.ui.PlayerView;

import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.skyfolio.data.SnapImage;

import java.util.TimerTask;

import unnamed.AccountLoader;
import unnamed.ClickActionHandler;
import unnamed.LifecycleActivity;
import unnamed.Logger6;
import unnamed.ToggleTask;
import unnamed.VideoAmbientBackground;
import unnamed.VideoExitTask;
import unnamed.VideoPlaybackTimeoutRunnable;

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
        startVideo();
    }

    /** Builds the player for url, shows it in the player view and starts it. */
    public void startVideo() {
        player = new ExoPlayer.Builder(this, new unnamed.VideoRenderersFactory(this)).setLoadControl(VideoPreloadHelper.INSTANCE.createLoadControl(this)).setAnalyticsCollector(new unnamed.DiagnosticsCallbacks()).build();
        playerView.setPlayer(player);
        playerView.setUseController(!slideshow);
        videoSurface = playerView.getVideoSurfaceView();
        usingSurfaceView = videoSurface instanceof android.view.SurfaceView;
        surfaceReady = videoSurface != null;
        if (muted) {
            player.setVolume(0f);
        }
        player.setRepeatMode(repeatEnabled ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);
                } else if (state == Player.STATE_ENDED) {
                    setPlaying(false);
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                firstRenderPending = false;
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                if (!handleDecoderError(error) && decoderRestartAttempted && isDecoderRestartError(error)) {
                    reportDecoderRestartFailure();
                }
            }
        });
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
            releasePlayer();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    decoderRecoveryActive = false;
                    if (!isFinishing()) {
                        startVideo();
                    }
                }
            }, 500);
            return true;
        }
        if (!isDecoderRestartError(error)) {
            // The file itself can't be read or decoded: there is nothing to try again.
            showFatalMessage(getString(R.string.video_player_error), "Unable to play video", error, false);
            return true;
        }
        return false;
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
