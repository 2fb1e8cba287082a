/*
 * Shows a small, blurred copy of the current video frame in an ImageView behind a PlayerView when
 * the video's aspect ratio differs from the view's. attach checks the setup and starts a
 * background thread. scheduleCapture then posts captureRunnable, captureFrame grabs a downscaled
 * bitmap, and onBitmapCaptured hands it to that thread. All of these share captureToken, whose
 * bump makes in-flight results stale, and capturePending, which allows one capture at a time.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.ui.PlayerView;

import java.util.Iterator;

import com.bravazo.skyfolio.VideoActivity;

public final class VideoAmbientBackground {
    /**
     * Minimum gap between capture starts: if the last capture started 400 ms ago, scheduleCapture
     * waits another 600 ms.
     */
    private static final long COOLDOWN_MS = 1000;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final LayoutChangeHandler layoutListener = new LayoutChangeHandler(this, (byte) 3);
    public final VideoActivity activity;
    public final ImageView imageView;
    public final PlayerView playerView;

    public Player player;
    public View videoView;
    /**
     * Uptime of the latest capture start; 0 means none yet, so the first capture after attach
     * skips the cooldown.
     */
    public long lastCaptureTime;
    public boolean buffering;
    public boolean playing;
    public boolean capturePending;
    public boolean active;
    public String backgroundMode;
    public boolean overscanEnabled;
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    public AmbientFrame ambientFrame;

    /**
     * Width, height and pixel ratio used for the aspect test; a null settings argument to attach
     * becomes VideoSize.UNKNOWN.
     */
    public VideoSize ambientSettings = VideoSize.UNKNOWN;
    public long nextCaptureTime;
    public final SnapRunnable captureRunnable = new SnapRunnable(this, (byte) 12);
    /**
     * Generation counter: each capture remembers the value it started with, and onBitmapCaptured
     * and finishCapture drop results whose token no longer matches.
     */
    public int captureToken;
    /**
     * Non-null while a crossfade runs; during that time crossfadeTo parks newer drawables in
     * pendingDrawable instead of starting another transition.
     */
    public FadeRunnable fadeRunnable;
    public Drawable pendingDrawable;

    public VideoAmbientBackground(VideoActivity activity, ImageView imageView, PlayerView playerView) {
        this.activity = activity;
        this.imageView = imageView;
        this.playerView = playerView;
    }

    /**
     * Re-attaching the same player and view while active only refreshes the settings and the
     * visibility. Any other call detaches first, so each early return below leaves the background
     * fully off.
     */
    public final void attach(Player player, View videoView, VideoSize settings, boolean isSlideshow) {
        if (active && this.player == player && this.videoView == videoView) {
            this.ambientSettings = settings != null ? settings : VideoSize.UNKNOWN;
            if (active) {
                updateVisibility();
            }
            return;
        }

        detach();

        if (player == null || videoView == null) return;

        // Any selected track in a group of type 2 whose color info uses an HDR transfer stops the
        // attach.
        Iterator<Tracks.Group> groups = player.getCurrentTracks().getGroups().listIterator(0);
        while (groups.hasNext()) {
            Tracks.Group group = groups.next();
            if (group.getType() != 2) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                if (group.isTrackSelected(i) && ColorInfo.isTransferHdr(group.getTrackFormat(i).colorInfo)) return;
            }
        }

        Activity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) return;

        // A SurfaceView needs API 24 for PixelCopy, a TextureView works at any level, and any
        // other view type returns early.
        if (videoView instanceof SurfaceView) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return;
            }
        } else if (!(videoView instanceof TextureView)) {
            return;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (!ViewPrefsCompat.isAmbientBackground(prefs)) return;

        // Slideshows read slideshowBackground unless new_overscan_settings is on. The mode is then
        // normalised: black and blur_dark become blur, muted_dark becomes muted, and anything
        // other than blur, muted or muted_light becomes blur.
        this.backgroundMode = isSlideshow && !prefs.getBoolean("new_overscan_settings", false)
            ? prefs.getString("slideshowBackground", "black")
            : prefs.getString("slideBackground", "black");
        this.overscanEnabled = ViewPrefsCompat.isDarkBackground(prefs, isSlideshow);
        if ("black".equals(this.backgroundMode) || "blur_dark".equals(this.backgroundMode))
            this.backgroundMode = "blur";
        if ("muted_dark".equals(this.backgroundMode))
            this.backgroundMode = "muted";
        if (!"blur".equals(this.backgroundMode) &&
            !"muted".equals(this.backgroundMode) &&
            !"muted_light".equals(this.backgroundMode))
            this.backgroundMode = "blur";
        // Blur falls back to muted when the heap limit is below blur_min_memory mebibytes; for
        // example, a flag of 256 means less than 268435456 bytes.
        if ("blur".equals(this.backgroundMode) && Runtime.getRuntime().maxMemory() < FeatureFlags.getLong("blur_min_memory") * 1048576L)
            this.backgroundMode = "muted";

        this.player = player;
        this.videoView = videoView;
        this.ambientSettings = settings != null ? settings : VideoSize.UNKNOWN;

        this.active = true;
        this.playing = true;
        this.buffering = false;
        this.nextCaptureTime = 0;
        this.lastCaptureTime = 0;

        backgroundThread = new HandlerThread("VideoAmbientBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        this.ambientFrame = new AmbientFrame((byte) 3);

        playerView.addOnLayoutChangeListener(layoutListener);

        updateVisibility();
    }

    public final void detach() {
        // The token is bumped first, so PixelCopy callbacks and background results still in flight
        // are discarded as stale.
        captureToken++;
        active = false;
        capturePending = false;
        playing = false;
        buffering = false;
        nextCaptureTime = 0;

        mainHandler.removeCallbacks(captureRunnable);

        pendingDrawable = null;
        if (fadeRunnable != null) {
            mainHandler.removeCallbacks(fadeRunnable);
            // Running the fade runnable at once finishes the current crossfade, because its
            // delayed post was just removed.
            fadeRunnable.run();
        }

        playerView.removeOnLayoutChangeListener(layoutListener);

        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
        }
        ambientFrame = null;

        player = null;
        videoView = null;
    }

    /**
     * Does nothing until the view and the video both have positive sizes.
     */
    public final void updateVisibility() {
        if (!active || playerView.getWidth() <= 0 || playerView.getHeight() <= 0 ||
            ambientSettings.width <= 0 || ambientSettings.height <= 0) return;
        if (!shouldShowBackground()) {
            // When no background is needed, any pending capture is made stale, the parked drawable
            // and the running fade are ended, the view is hidden and the scheduled capture is
            // cancelled.
            if (capturePending) {
                captureToken++;
                capturePending = false;
            }
            pendingDrawable = null;
            if (fadeRunnable != null) {
                mainHandler.removeCallbacks(fadeRunnable);
                fadeRunnable.run();
            }
            imageView.setVisibility(View.GONE);
            mainHandler.removeCallbacks(captureRunnable);
            return;
        }
        if (imageView.getDrawable() != null) imageView.setVisibility(View.VISIBLE);
        if (playing || buffering || player.isPlaying()) scheduleCapture();
    }

    public final void captureFrame() {
        if (!active || capturePending || !shouldShowBackground()) return;
        if (!playing && !buffering && !player.isPlaying()) return;
        View videoView = this.videoView;
        // A video view that has no size yet is retried 100 ms later.
        if (videoView.getWidth() <= 0 || videoView.getHeight() <= 0) {
            mainHandler.postDelayed(captureRunnable, 100);
            return;
        }

        // Both sides scale by one factor so that the longer side is at most 96 px. A 1920x1080
        // view gives 0.05 and a 96x54 bitmap; an 80x60 view keeps its size because the factor is
        // capped at 1.
        int bmpWidth = Math.max(1, Math.round(videoView.getWidth() * Math.min(1f, 96f / Math.max(videoView.getWidth(), videoView.getHeight()))));
        int bmpHeight = Math.max(1, Math.round(videoView.getHeight() * Math.min(1f, 96f / Math.max(videoView.getWidth(), videoView.getHeight()))));

        // The token is read before the asynchronous copy, so the result can be checked against
        // later bumps.
        int token = captureToken;
        lastCaptureTime = SystemClock.uptimeMillis();
        playing = false;
        buffering = false;
        nextCaptureTime = 0;
        // Blocks overlapping captures until finishCapture or a dropped result clears it.
        capturePending = true;
        try {
            if (videoView instanceof SurfaceView) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    finishCapture(token, true);
                    return;
                }
                SurfaceView surface = (SurfaceView) videoView;
                if (!surface.getHolder().getSurface().isValid()) {
                    finishCapture(token, false);
                    return;
                }
                Bitmap bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
                try {
                    // The copy completes asynchronously on mainHandler; on failure the bitmap is
                    // recycled and finishCapture schedules another capture.
                    PixelCopy.request(surface, bitmap, (result) -> {
                        if (result == PixelCopy.SUCCESS) {
                            onBitmapCaptured(bitmap, token);
                        } else {
                            bitmap.recycle();
                            finishCapture(token, false);
                        }
                    }, mainHandler);
                    return;
                } catch (Throwable e) {
                    // If the request itself throws, the bitmap is recycled before the outer catch
                    // logs the error and detaches.
                    bitmap.recycle();
                    throw e;
                }
            }
            TextureView texture = (TextureView) videoView;
            if (!texture.isAvailable()) {
                finishCapture(token, false);
                return;
            }
            Bitmap bitmap = texture.getBitmap(bmpWidth, bmpHeight);
            if (bitmap == null) {
                finishCapture(token, false);
                return;
            }
            onBitmapCaptured(bitmap, token);
        } catch (Throwable e) {
            Logger6.i("Unable to capture video ambient background", e);
            finishCapture(token, true);
        }
    }

    /**
     * Recycles the bitmap when the token is stale or the background is detached or no longer
     * needed. capturePending is cleared only for a current token, because after a bump the flag
     * may belong to a newer capture. Otherwise a BitmapSetterTask carrying the token and the frame
     * is posted to the background thread.
     */
    public final void onBitmapCaptured(Bitmap bitmap, int token) {
        AmbientFrame ambientFrame = this.ambientFrame;
        if (token != captureToken || !active || backgroundHandler == null || ambientFrame == null || !shouldShowBackground()) {
            bitmap.recycle();
            if (token == captureToken) {
                capturePending = false;
            }
            return;
        }
        backgroundHandler.post(new BitmapSetterTask(this, token, bitmap, ambientFrame, (byte) 1));
    }

    public final boolean shouldShowBackground() {
        PlayerView playerView = this.playerView;
        // Resize mode 4 already fills the whole view
        if (playerView.getResizeMode() == 4) {
            return false;
        }

        int viewWidth = playerView.getWidth() - playerView.getPaddingLeft() - playerView.getPaddingRight();
        int viewHeight = playerView.getHeight() - playerView.getPaddingTop() - playerView.getPaddingBottom();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return false;
        }

        VideoSize settings = ambientSettings;
        if (settings.width <= 0 || settings.height <= 0) {
            return false;
        }

        // The pixel ratio widens anamorphic video: 1440x1080 with ratio 1.3333 gives about 1.7778,
        // the same as 1920x1080.
        float videoAspect = settings.width * settings.pixelWidthHeightRatio / settings.height;
        float viewAspect = (float) viewWidth / viewHeight;
        if (Float.isNaN(videoAspect) || Float.isInfinite(videoAspect) || videoAspect <= 0f) {
            return false;
        }

        // The background shows only when the relative difference is above 1%. Video at 1.7778 in a
        // 0.5625 portrait view gives 0.684, so it shows; equal aspects give 0 and hide it.
        return Math.abs(videoAspect - viewAspect) / Math.max(videoAspect, viewAspect) > 0.01F;
    }

    /**
     * Two-pass box blur with clamped edges, followed by a temporal blend with the previous result
     * kept in ambientFrame. Color.rgb makes every output pixel opaque.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, AmbientFrame ambientFrame) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] horizontalBlur = new int[pixels.length];
        int[] verticalBlur = new int[pixels.length];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // The radius is a sixth of the longer side but at least 4: a 96x54 bitmap gives radius 16
        // and span 33.
        int radius = Math.max(4, Math.max(width, height) / 6);
        int span = (radius * 2) + 1;

        // Horizontal pass
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                for (int i = -radius; i <= radius; i++) {
                    // Clamped indices make pixels near the edge repeat the border pixel instead of
                    // reading past the row.
                    int pixel = pixels[y * width + Math.max(0, Math.min(width - 1, x + i))];
                    redSum += Color.red(pixel);
                    greenSum += Color.green(pixel);
                    blueSum += Color.blue(pixel);
                }
                horizontalBlur[y * width + x] = Color.rgb(redSum / span, greenSum / span, blueSum / span);
            }
        }

        // Vertical pass
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                for (int i = -radius; i <= radius; i++) {
                    int pixel = horizontalBlur[Math.max(0, Math.min(height - 1, y + i)) * width + x];
                    redSum += Color.red(pixel);
                    greenSum += Color.green(pixel);
                    blueSum += Color.blue(pixel);
                }
                verticalBlur[y * width + x] = Color.rgb(redSum / span, greenSum / span, blueSum / span);
            }
        }

        // Blending needs a previous frame with identical dimensions; a size change restarts the
        // history.
        if ((int[]) ambientFrame.pixels != null && ambientFrame.width == width && ambientFrame.height == height) {
            for (int i = 0; i < verticalBlur.length; i++) {
                verticalBlur[i] = blendColors(((int[]) ambientFrame.pixels)[i], verticalBlur[i]);
            }
        }

        ambientFrame.pixels = verticalBlur;
        ambientFrame.width = width;
        ambientFrame.height = height;

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(verticalBlur, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Weighted average favouring the old pixel 67 to 33, with +50 rounding to nearest: old red 200
     * and new red 100 give 16750/100 = 167.
     */
    public static int blendColors(int oldPixel, int newPixel) {
        int r = (Color.red(oldPixel) * 67 + Color.red(newPixel) * 33 + 50) / 100; // r
        int g = (Color.green(oldPixel) * 67 + Color.green(newPixel) * 33 + 50) / 100; // g
        int b = (Color.blue(oldPixel) * 67 + Color.blue(newPixel) * 33 + 50) / 100; // b
        return Color.rgb(r, g, b);
    }

    /**
     * Removing the queued runnable first leaves at most one waiting. The delay is the larger of
     * the cooldown remainder and, while buffering, the time until nextCaptureTime; 300 ms after a
     * capture, without buffering, it is 700 ms.
     */
    public final void scheduleCapture() {
        if (!active || capturePending || !shouldShowBackground() || !(playing || buffering || player.isPlaying())) return;
        mainHandler.removeCallbacks(captureRunnable);
        long now = SystemClock.uptimeMillis();
        long minDelay = lastCaptureTime == 0 ? 0 : Math.max(0, COOLDOWN_MS - (now - lastCaptureTime));
        long bufferDelay = buffering ? Math.max(0, nextCaptureTime - SystemClock.uptimeMillis()) : 0;
        mainHandler.postDelayed(captureRunnable, Math.max(Math.max(0, minDelay), bufferDelay));
    }

    public final void finishCapture(int token, boolean detach) {
        if (token != captureToken || !active) return;
        capturePending = false;
        // true abandons the background until the next attach; false retries through
        // scheduleCapture.
        if (detach) detach(); else scheduleCapture();
    }

    public final void crossfadeTo(Drawable target) {
        if (!shouldShowBackground()) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setVisibility(View.VISIBLE);
        if (fadeRunnable != null) {
            // While a fade runs only the newest target is kept, so targets parked earlier are
            // overwritten.
            pendingDrawable = target;
            return;
        }
        Drawable currentDrawable = imageView.getDrawable();
        if (currentDrawable == null) {
            currentDrawable = new ColorDrawable(Color.BLACK);
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[] {currentDrawable, target});
        // With crossfade disabled, the first layer stays drawn while the target fades in over it.
        transition.setCrossFadeEnabled(false);
        imageView.setImageDrawable(transition);
        transition.startTransition(1000);
        fadeRunnable = new FadeRunnable(this, transition, target, (byte) 1);
        // Posted 16 ms after the 1000 ms transition, so the fade runnable runs after the
        // transition has finished.
        mainHandler.postDelayed(fadeRunnable, 1016);
    }

}
