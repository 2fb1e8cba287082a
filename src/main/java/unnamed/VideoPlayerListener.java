/*
 * Media3 player listener that ties one ExoPlayer's events to its VideoActivity. Seeks and
 * automatic transitions drive the ambient frame capturer, the loading spinner and a retry limit,
 * while the ready and ended states reveal or wind down the player view. Errors pass through the
 * activity's recovery handlers, and the first rendered frame closes out recovery bookkeeping,
 * saves a learned output-surface workaround and sets up the background image and poster. Several
 * handlers compare this.player with activity.player so that a replaced player cannot drive the
 * current screen. The retry arrays are shared by reference with the creator, while firstReady and
 * videoSize belong to this listener alone.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class VideoPlayerListener implements Player.Listener {
    /**
     * Only index 0 is read; it is the switch that turns on reason-0 retry counting, and the
     * creator that supplied the array can flip it.
     */
    public final boolean[] retryFlags;
    /**
     * Index 0 holds the running count of reason-0 discontinuities seen while retrying, shared with
     * whoever supplied the array.
     */
    public final int[] retryCounts;
    public final VideoActivity activity;
    public final ExoPlayer player;
    public final SharedPreferences prefs;
    /**
     * Passed to the dark-background preference check when the first frame sets up the background.
     */
    public final boolean swipeMode;
    /**
     * True until the first STATE_READY reveals and focuses the player view; later ready states
     * only hide the spinner.
     */
    public boolean firstReady;
    /**
     * Last size passed to onVideoSizeChanged, or null before the first call; the first-frame
     * background fit check reads it.
     */
    public VideoSize videoSize;

    public VideoPlayerListener(VideoActivity activity, ExoPlayer player, SharedPreferences prefs, boolean swipeMode, boolean[] retryFlags, int[] retryCounts) {
        this.activity = activity;
        this.player = player;
        this.prefs = prefs;
        this.swipeMode = swipeMode;
        this.retryFlags = retryFlags;
        this.retryCounts = retryCounts;
        this.firstReady = true;
        this.videoSize = null;
    }

    @Override
    public final void onRepeatModeChanged(int i) { }

    @Override
    public final void onIsLoadingChanged(boolean b) { }

    /**
     * Reasons other than 0 and 1 fall through every branch and change nothing.
     */
    @Override
    public final void onPositionDiscontinuity(int reason) {
        VideoActivity activity = this.activity;

        ExoPlayer player = this.player;
        // After a seek (reason 1) the next frame capture is deferred by 200 ms, for example to uptime 10200 when the
        // uptime is 10000.
        if (reason == 1 && player == activity.player) {
            // The capturer is touched only for the activity's current player and only while
            // active. buffering stays set, so a later pause still schedules a capture in
            // onIsPlayingChanged.
            VideoAmbientBackground capturer = activity.frameCapturer;
            if (capturer != null && capturer.active) {
                capturer.buffering = true;
                capturer.nextCaptureTime = SystemClock.uptimeMillis() + 200L;
                capturer.scheduleCapture();
            }
        }

        // Give up after ten retries (reason 0: the player moved on by itself)
        if (reason == 0 && this.retryFlags[0]) {
            // The count rises before the check, so the tenth reason-0 callback while retrying posts
            // the deferred callback. That callback also skips the progress bar. Nothing here
            // resets the count, so every later reason-0 callback also reaches the limit.
            ++this.retryCounts[0];
            if (this.retryCounts[0] >= 10) {
                // Hands DeferredCallback kind 0 to runOnUiThread, which runs it at once when
                // already on the UI thread, and skips the rest of the handler.
                activity.runOnUiThread(new DeferredCallback(this, (byte) 0));
                return;
            }
        }

        // A seek (reason 1) shows the spinner, even when this player is no longer the activity's.
        if (reason == 1) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public final void onMetadata(Metadata dontCare) { }
    @Override
    public final void onLoadingChanged(boolean isLoading) { }
    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // Play and pause requests are forwarded only when the reason is 1 (the user asked). Other
        // reasons ignore playWhenReady.
        if (reason == 1) {
            VideoActivity activity = this.activity;
            if (playWhenReady) {
                activity.onPlayRequested();
            } else {
                activity.onPauseRequested();
            }
        }
    }

    @Override
    public final void onVolumeChanged(float volume) { }

    /**
     * Forwards every track change to the activity without checking which player sent it.
     */
    @Override
    public final void onTracksChanged(Tracks tracks) {
        boolean videoOpen = VideoActivity.videoOpen;
        this.activity.onTracksChanged(tracks);
    }
    @Override
    public final void onCues(CueGroup dontCare) { }
    @Override
    public final void onEvents(Player eventPlayer, Player.Events events) { }

    @Override
    public final void onPlaybackStateChanged(int state) {
        VideoActivity activity = this.activity;

        // 3 and 4 match Media3's Player.STATE_READY and STATE_ENDED, so the idle and buffering
        // states reach neither branch.
        int STATE_READY = 3;
        int STATE_ENDED = 4;
        if (state == STATE_READY) {
            // With no surface yet, the current player's tracks are run through the activity's
            // onTracksChanged again, and then the flag is checked again. If it is still unset,
            // setupVideoSurface(0) sets up the default output.
            if (!activity.surfaceReady) {
                ExoPlayer player = activity.player;
                if (player != null) {
                    activity.onTracksChanged(player.getCurrentTracks());
                    if (!activity.surfaceReady) {
                        Object locationLock = ImageRepository.locationLock;
                        Logger6.log("No selected video track; using default video output");
                        activity.setupVideoSurface(0);
                    }
                }
            }

            // Every ready state hides the spinner, including the one that follows each seek that
            // showed it.
            activity.progressBar.setVisibility(View.GONE);

            // Only the first ready state shows and focuses the player view and hides its
            // controller.
            if (this.firstReady) {
                activity.playerView.setVisibility(View.VISIBLE);
                activity.playerView.requestFocus();
                PlayerView playerView = activity.playerView;
                if (playerView != null) {
                    playerView.hideController();
                }
                this.firstReady = false;
            }
        } else if (state == STATE_ENDED) {
            // End of playback stops the position and render-watchdog timers, hides the spinner and
            // turns off the player controls. The rest is left to DeferredCallback kind 1 through
            // runOnUiThread.
            boolean videoOpen = VideoActivity.videoOpen;
            activity.cancelPositionUpdate();
            activity.cancelRenderWatchdog();
            activity.progressBar.setVisibility(View.GONE);
            activity.playerView.setUseController(false);
            activity.runOnUiThread(new DeferredCallback(this, (byte) 1));
        }
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean dontCare) { }
    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) { }

    /**
     * A null or empty title leaves the previous titles in place; otherwise the activity, the
     * toolbar if present and the seek overlay all show the new one.
     */
    @Override
    public final void onMediaMetadataChanged(MediaMetadata metadata) {
        CharSequence name = metadata.title;
        boolean videoOpen = VideoActivity.videoOpen;
        if (name != null && name.length() > 0) {
            VideoActivity activity = this.activity;
            activity.setTitle(name);
            Toolbar toolbar = activity.findViewById(R.id.video_toolbar);
            if (toolbar != null) {
                toolbar.setTitle(name);
            }

            View overlay = activity.findViewById(R.id.customSeekOverlay);
            PlayerViewHelper.setTitleText(overlay, name);
        }
    }
    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) { }
    @Override
    public final void onPlayerErrorChanged(PlaybackException dontCare) { }
    @Override
    public final void onPlaybackSuppressionReasonChanged(int dontCare) { }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Object locationLock = ImageRepository.locationLock;
        Logger6.logException("onPlayerError", error);
        boolean videoOpen = VideoActivity.videoOpen;
        VideoActivity activity = this.activity;

        // The recovery handlers run in this order, and the first to return true ends the handling;
        // only an error that none of them claims reaches the teardown below.
        if (!activity.handleDolbyStuckError(error) &&
            !activity.handleOutputSurfaceError(error) &&
                !activity.handleDecoderError(error)) {

            // An output-surface recovery that was attempted but never marked done is ended by
            // releasing the output surface.
            if (activity.outputSurfaceRecoveryAttempted && !activity.outputRecoveryDone) {
                activity.releaseOutputSurface(true);
            }

            if (activity.decoderRestartAttempted) {
                // The restart failure is reported only when a decoder restart was already tried
                // and this error is of the restart kind.
                if (VideoActivity.isDecoderRestartError(error)) {
                    activity.reportDecoderRestartFailure();
                }
            }

            // Teardown stops the timers, undoes any root translation, paints the root black and
            // hides the spinner.
            activity.cancelPositionUpdate();
            activity.cancelRenderWatchdog();
            activity.rootLayout.setTranslationY(0.0F);
            activity.rootLayout.setBackgroundResource(R.color.black);
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo dontCare) { }

    @Override
    public final void onVideoSizeChanged(VideoSize size) {
        // Stored before the player check, so a replaced player's size also lands here and can feed
        // the first-frame fit check.
        this.videoSize = size;
        VideoActivity activity = this.activity;
        ExoPlayer player = activity.player;
        if (this.player == player) {
            VideoLayoutHelper.applyVideoSize(activity.playerView, size);
            VideoAmbientBackground capturer = activity.frameCapturer;
            if (capturer != null) {
                // A null size is passed on as VideoSize.UNKNOWN; visibility is refreshed only
                // while the capturer is active.
                capturer.ambientSettings = size == null ? VideoSize.UNKNOWN : size;
                if (capturer.active) {
                    capturer.updateVisibility();
                }
            }
        }
    }

    /**
     * Acts only for the activity's current player while the activity is neither finishing nor
     * destroyed, checking its own finish flags as well. It settles the recovery state first, then
     * does the one-time reveal work guarded by firstRenderPending, and then refreshes the
     * controls.
     */
    @Override
    public final void onRenderedFirstFrame() {
        ExoPlayer player = this.player;
        VideoActivity activity = this.activity;
        if (player == activity.player && !activity.finishRequested && !activity.finishing && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.cancelPositionUpdate();
            Bitmap bitmap = null;
            // Entered only after an output-surface recovery was attempted, has not been marked
            // done and is not mid-recovery.
            if (activity.outputSurfaceRecoveryAttempted && !activity.outputRecoveryDone && !activity.outputSurfaceRecovering && this.player == activity.player) {
                Object keyLock = VideoPlaybackHelper.keyLock;
                String outputKey;
                // The last output key is read under keyLock, the same lock under which it is
                // cleared below.
                synchronized (keyLock) {
                    outputKey = VideoPlaybackHelper.lastOutputKey;
                }

                // Remember the working output-surface workaround for this firmware
                boolean learned = false;
                if (outputKey != null) {
                    try {
                        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                        Set empty = Collections.emptySet();
                        // The set returned by getStringSet must not be modified, so it is copied
                        // into a new HashSet; a null result falls back to the empty set.
                        Set stringSet = defaultPrefs.getStringSet("learned_output_surface_workarounds", empty);
                        HashSet workarounds = new HashSet(stringSet != null ? (Collection) stringSet : empty);
                        String fingerprintPrefix = Build.FINGERPRINT + "\u001f";
                        Iterator iterator = workarounds.iterator();

                        // Drops every entry that does not start with the current prefix, so
                        // entries saved under other firmware builds are discarded.
                        while (iterator.hasNext()) {
                            String entry = (String) iterator.next();
                            if (!IntParser.startsWith(entry, fingerprintPrefix, false)) {
                                iterator.remove();
                            }
                        }

                        // The new key is added after the pruning, and apply() writes the set
                        // asynchronously.
                        workarounds.add(outputKey);
                        defaultPrefs.edit().putStringSet("learned_output_surface_workarounds", workarounds).apply();
                        synchronized (keyLock) {
                            VideoPlaybackHelper.activeKeys.add(outputKey);
                            // lastOutputKey is cleared only if it still holds the key read
                            // earlier, so a newer key set meanwhile by another thread survives.
                            if (AppUtils.equalsNullable(VideoPlaybackHelper.lastOutputKey, outputKey)) {
                                VideoPlaybackHelper.lastOutputKey = null;
                            }
                            learned = true;
                        }
                    } catch (Throwable error) {
                        Logger6.logException(null, error);
                        synchronized (VideoPlaybackHelper.keyLock) {
                            if (AppUtils.equalsNullable(VideoPlaybackHelper.lastOutputKey, outputKey)) {
                                VideoPlaybackHelper.lastOutputKey = null;
                            }
                        }
                    }
                }

                // Recovery is marked done whether or not a key was saved, so this block is not
                // entered again for this recovery.
                activity.outputRecoveryDone = true;
                activity.outputSurfaceRecovering = false;
                activity.lastOutputSurfaceError = null;
                if (learned) {
                    FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                    AnalyticsLogger.logEvent("video_output_surface_recovery_learned", null);
                    Object locationLock = ImageRepository.locationLock;
                    Logger6.log("Video playback recovered; saved the output-surface workaround for this firmware and codec");
                }
            }

            // pendingRecovery is set at once, so the decoder-recovered event and log line are sent
            // at most once while it stays true.
            if (activity.decoderRestartAttempted && !activity.pendingRecovery) {
                activity.pendingRecovery = true;
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("video_decoder_restart_recovered", null);
                Object locationLock = ImageRepository.locationLock;
                Logger6.log("Video playback recovered after rebuilding the decoder");
            }

            // The reveal work runs once per firstRenderPending; the flag is cleared near the end,
            // just before the poster fade.
            if (activity.firstRenderPending) {
                // A non-SurfaceView output is made fully opaque, while a SurfaceView has its
                // vertical offset reset instead.
                if (!activity.usingSurfaceView) {
                    View view = activity.videoSurface;
                    if (view != null) {
                        view.setAlpha(1.0F);
                    }
                }

                if (activity.usingSurfaceView) {
                    View view = activity.videoSurface;
                    if (view instanceof SurfaceView) {
                        view.setTranslationY(0.0F);
                    }
                }

                activity.resetZoom();
                HashMap<String, Object> dataMap = activity.image.m_data;
                String imageContentUri = LocalMediaUtils.imageContentUri;
                // SMB items also get a frame capture, but only on API level 24 and above.
                if (MediaHelper.isSmbItem(dataMap) && Build.VERSION.SDK_INT >= 24) {
                    activity.captureFrame();
                }

                boolean ambient = ViewPrefsCompat.isAmbientBackground(prefs);
                // With neither the photo nor the ambient background enabled, the background image
                // is hidden and its drawable is dropped.
                if (!ViewPrefsCompat.isPhotoBackground(prefs) && !ambient) {
                    ImageView view = (ImageView) activity.rootLayout.findViewById(R.id.backgroundImage);
                    view.setVisibility(View.GONE);
                    view.setImageDrawable(null);
                } else {
                    backgroundSetup: {
                        // Skip the background when the video already fills the screen
                        if (!ambient && this.videoSize != null) {
                            View root = activity.rootLayout;
                            if (root != null) {
                                int measuredWidth = root.getMeasuredWidth();
                                int measuredHeight = activity.rootLayout.getMeasuredHeight();
                                VideoSize size = this.videoSize;
                                float aspectRatio = (float) size.width / size.height;
                                int scaledWidth = Math.max(measuredWidth, measuredHeight);
                                VideoSize currentSize = this.videoSize;
                                int scaledHeight;
                                if (currentSize.width >= currentSize.height) {
                                    scaledHeight = (int) (scaledWidth / aspectRatio);
                                } else {
                                    scaledHeight = scaledWidth;
                                    scaledWidth = (int) (scaledWidth * aspectRatio);
                                }
                                float heightRatio = (float) scaledHeight / measuredHeight;
                                float widthDelta = (float) scaledWidth / measuredWidth - 1.0F;
                                // A close fit needs the width within 10% and the height within
                                // 25%. On a television a looser height band of 35% is allowed, but
                                // the width must then be within 5%.
                                boolean closeFit = Math.abs(widthDelta) < 0.1 && Math.abs(heightRatio - 1.0F) < 0.25;
                                int apiLevel = SDKHelper.apiLevel;
                                boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
                                boolean looseFit = MultiModeHelper.isTelevision(activity) && Math.abs(widthDelta) < 0.05 && Math.abs(heightRatio - 1.0F) < 0.35;
                                if (closeFit || looseFit) {
                                    ((ImageView) activity.rootLayout.findViewById(R.id.backgroundImage)).setVisibility(View.GONE);
                                    break backgroundSetup;
                                }
                            }
                        }

                        // Drawables are tried in this order: the activity's preview drawable, then
                        // the gallery's selected drawable, then, in ambient mode only, the
                        // gallery's fallback drawable.
                        Drawable drawable = activity.previewDrawable;
                        if (drawable == null) {
                            GalleryActivity gallery = VideoActivity.galleryInstance;
                            if (gallery != null) {
                                drawable = gallery.getSelectedDrawable();
                            }
                        }

                        // Records whether a preview or selected drawable was found before any
                        // fallback, since of the new drawables only a fallback gets darkened.
                        boolean hadPreview = drawable != null;
                        if (drawable == null && ambient) {
                            GalleryActivity gallery = VideoActivity.galleryInstance;
                            if (gallery != null) {
                                drawable = gallery.getFallbackDrawable();
                            }
                        }

                        if (drawable != null) {
                            if (ambient && !hadPreview && ViewPrefsCompat.isDarkBackground(prefs, this.swipeMode)) {
                                // mutate() gives this drawable its own state, so the color filter
                                // does not spread to other users of the same resource.
                                drawable.mutate().setColorFilter(new LightingColorFilter(6710886, 0));
                            }

                            ImageView view = (ImageView) activity.rootLayout.findViewById(R.id.backgroundImage);
                            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            view.setImageDrawable(drawable);
                            view.setVisibility(View.VISIBLE);
                        } else if (activity.getIntent().getBooleanExtra("swipeAutoplay", false) || ambient) {
                            ImageView view = (ImageView) activity.rootLayout.findViewById(R.id.backgroundImage);
                            Drawable current = view.getDrawable();
                            if (current != null) {
                                if (ambient && ViewPrefsCompat.isDarkBackground(prefs, this.swipeMode)) {
                                    current.mutate().setColorFilter(new LightingColorFilter(6710886, 0));
                                    view.setImageDrawable(current);
                                }

                                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // The preview drawable is consumed here, even when the fit check has jumped
                    // out of the block above.
                    activity.previewDrawable = null;
                }

                activity.rootLayout.setBackgroundResource(R.color.black);
                ExoPlayer currentPlayer = this.player;
                GalleryActivity sourceGallery = activity.sourceGallery;
                // Without a source gallery, only the root translation is reset; with one, the
                // gallery's blur bitmap may serve as the poster.
                if (sourceGallery == null) {
                    activity.rootLayout.setTranslationY(0.0F);
                } else {
                    long pageId = activity.galleryPageId;
                    BlurHelper blurHelper = sourceGallery.blurHelper;
                    if (blurHelper != null) {
                        ImageView blurImage = blurHelper.imageView;
                        SingleShotGate blurState = blurHelper.gate;
                        // The blur bitmap is borrowed only when its gate targets this gallery
                        // page, its fired flag is false and the image holds a BitmapDrawable.
                        if (blurState.matchesTarget(pageId)
                                && !blurState.fired
                                && blurImage.getDrawable() instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) blurImage.getDrawable()).getBitmap();
                        }
                    }

                    ImageView poster = (ImageView) activity.findViewById(R.id.videoPosterImage);
                    // A recycled bitmap cannot be drawn, so it is skipped and no poster is shown
                    // from it.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        poster.setImageBitmap(bitmap);
                        poster.setAlpha(1.0F);
                        poster.setVisibility(View.VISIBLE);
                        activity.posterVisible = true;
                        activity.rootLayout.setTranslationY(0.0F);
                    }

                    // Installs a draw listener on the root's ViewTreeObserver and invalidates the
                    // root so that a draw follows; the observer and the listener are kept on the
                    // activity.
                    activity.renderCheckTask = new PlayerRunnable(activity, currentPlayer, (byte) 4);
                    activity.viewTreeObserver = activity.rootLayout.getViewTreeObserver();
                    activity.drawListener = new PosterDrawListener(activity);
                    activity.viewTreeObserver.addOnDrawListener(activity.drawListener);
                    activity.rootLayout.invalidate();
                }

                // Cleared before fading the poster, so later first-frame callbacks skip this block
                // until the flag is set again.
                activity.firstRenderPending = false;
                activity.fadeOutPoster(this.player);
                activity.scheduleRenderCheck();
            }

            activity.refreshControls();
        }
    }

    @Override
    public final void onCues(List<Cue> cues) { }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) { }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) { }

    @Override public final void onAudioAttributesChanged(AudioAttributes dontCare) { }

    @Override public final void onMediaItemTransition(MediaItem mediaItem, int reason) { }

    @Override public final void onAudioSessionIdChanged(int dontCare) { }

    @Override public final void onSurfaceSizeChanged(int width, int height) { }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands listHolder) { }

    /**
     * Playback keeps ambient captures scheduled. A pause cancels the pending capture unless a seek
     * left the capturer buffering, in which case one more capture is scheduled.
     */
    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        VideoActivity activity = this.activity;
        ExoPlayer player = this.player;
        if (player == activity.player) {
            VideoAmbientBackground capturer = activity.frameCapturer;
            if (capturer != null && capturer.active) {
                if (isPlaying) {
                    capturer.scheduleCapture();
                } else {
                    capturer.backgroundHandler.removeCallbacks(capturer.captureRunnable);
                    if (capturer.buffering) {
                        capturer.scheduleCapture();
                    }
                }
            }
        }

        // Any start of playback hides the spinner and fades the poster, even for a player that the
        // activity has replaced.
        if (isPlaying) {
            activity.progressBar.setVisibility(View.GONE);
            activity.fadeOutPoster(player);
        }
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean dontCare) { }
}
