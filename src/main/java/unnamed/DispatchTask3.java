/*
 * Runnable that does one of three UI jobs, chosen by tag, on the payload it was given. Tag 0 turns
 * a held touch on the video view into a long-press pause. Tag 1 takes one playback-diagnostics
 * sample and re-posts itself every 500 ms. Tag 4 rescales an image view's bitmap after the view's
 * size changes. Any other tag makes run do nothing. The payload is cast to the type each branch
 * expects, so a tag paired with the wrong payload fails with ClassCastException.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.bravazo.skyfolio.VideoActivity;

import java.util.Objects;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class DispatchTask3 implements Runnable {
    /**
     * Read only in run, where only 0, 1 and 4 have a branch.
     */
    public final byte tag;
    public Object payload;

    public DispatchTask3(Object payload, byte tag) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0: {
                VideoTouchHandler handler = (VideoTouchHandler) payload;
                VideoActivity activity = handler.activity;
                // The long press fires only while the handler is armed and has a view, and the
                // activity has a player; otherwise handler.cancel() ends the pending gesture.
                if (handler.armed && handler.view != null && activity.player != null) {
                    PlayerView playerView = activity.playerView;
                    // The gesture is also cancelled while the controller is fully shown or the
                    // activity reports that interaction is blocked.
                    if (playerView != null && !playerView.isControllerFullyVisible() && !activity.isInteractionBlocked()) {
                        ExoPlayer player = activity.player;
                        if (player != null) {
                            ExoPlayer impl = player;
                            if (impl.isPlaying()) {
                                // Disarming stops this branch from running again for the same
                                // arming, and longPressed records that the hold became a long
                                // press.
                                handler.armed = false;
                                handler.longPressed = true;
                                handler.view.performHapticFeedback(0);
                                View view = handler.view;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                // Cancel the touch gesture that is in progress on the view.
                                MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, handler.downX,
                                        handler.downY, 0);
                                // The cancel event goes to the installed touch listener when there
                                // is one, and otherwise to the view's own onTouchEvent.
                                View.OnTouchListener listener = handler.touchListener;
                                if (listener != null) {
                                    listener.onTouch(view, event);
                                } else {
                                    view.onTouchEvent(event);
                                }
                                // MotionEvent.obtain draws from a pool; recycle returns the event
                                // there, so it must not be used after this line.
                                event.recycle();
                                PlayerView currentView = activity.playerView;
                                if (currentView != null) {
                                    currentView.hideController();
                                }
                                // Pauses by clearing play-when-ready; the player keeps its
                                // position and media.
                                impl.setPlayWhenReady(false);
                                return;
                            }
                        }
                        // Reached when the player is gone or is not playing.
                        handler.cancel();
                        return;
                    }
                }
                handler.cancel();
                return;
            }
            case 1: {
                PlaybackDiagnostics diagnostics = (PlaybackDiagnostics) payload;
                // The flag is cleared first so a sample may post the sampler itself; if it did,
                // no second post is made, keeping at most one sample pending.
                diagnostics.checkScheduled = false;
                if (diagnostics.isPlaybackActive()) {
                    diagnostics.captureSnapshot();
                    if (!diagnostics.checkScheduled) {
                        diagnostics.checkScheduled = true;
                        // Repeats every 500 ms while playback is active and stops once it is
                        // not.
                        diagnostics.handler.postDelayed(diagnostics.sampleRunnable, 500L);
                    }
                }
                return;
            }
            case 4: {
                ScaledImageView imageView = (ScaledImageView) payload;
                Drawable drawable = imageView.getDrawable();
                int width = imageView.getWidth();
                int height = imageView.getHeight();
                // Rescales only a bitmap drawable, only at a positive size, and only when that
                // size differs from the last recorded one; for example, 1080x720 with lastWidth
                // 1080 and lastHeight 720 is skipped, while 720x1080 goes ahead.
                if (drawable instanceof BitmapDrawable && width > 0 && height > 0
                        && (width != imageView.lastWidth || height != imageView.lastHeight)) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // When the drawable still holds the view's own source bitmap, rescaling
                        // stays true for the whole call, and the finally block resets it even if
                        // applyScaledBitmap throws.
                        if (bitmap == imageView.sourceBitmap) {
                            imageView.rescaling = true;
                            try {
                                imageView.applyScaledBitmap(imageView.getContext(), bitmap, width, height);
                            } finally {
                                imageView.rescaling = false;
                            }
                        } else {
                            imageView.applyScaledBitmap(imageView.getContext(), bitmap, width, height);
                        }
                    }
                }
                return;
            }
        }
    }

}
