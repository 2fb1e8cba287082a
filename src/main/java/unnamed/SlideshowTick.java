/*
 * Decides on each slideshow tick whether to schedule the next advance or open the current slide's
 * video. It acts only while the gallery has an advance timer and is not finishing,
 * PlayVideoTask.current is absent or cancelled, and no video activity is open. A slide with no
 * video overlay, with video slides turned off, or in a test slideshow gets a new advance after the
 * configured interval; otherwise the video flag chooses between an immediate advance and clicking
 * the overlay, with optional music ducking. Scheduling goes through one shared daemon timer, and
 * any exception is logged and swallowed.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.Timer;
import java.util.TimerTask;

public final class SlideshowTick implements Runnable {
    public final GalleryActivity activity;
    public final boolean allowVideoPlayback;
    public final SharedPreferences preferences;
    public final boolean restart;
    private static Timer slideshowTimer;

    public SlideshowTick(GalleryActivity activity, SharedPreferences preferences, boolean allowVideoPlayback, boolean restart) {
        this.activity = activity;
        this.preferences = preferences;
        this.allowVideoPlayback = allowVideoPlayback;
        this.restart = restart;
    }

    /**
     * One daemon timer serves every tick, page change and zoom settle, so they start no new
     * threads.
     */
    static synchronized Timer timer() {
        // Created on first use under the class lock; a daemon timer thread does not keep the
        // process alive.
        if (slideshowTimer == null) {
            slideshowTimer = new Timer(true);
        }
        return slideshowTimer;
    }

    @Override
    public final void run() {
        View view;
        try {
            GalleryActivity galleryActivity = this.activity;
            // Acts only while an advance timer exists and the gallery is not finishing.
            if (galleryActivity.advanceTimer != null && !galleryActivity.isFinishing()) {
                BaseAsyncTask baseAsyncTask = PlayVideoTask.current;
                if ((baseAsyncTask == null || baseAsyncTask.future.isCancelled()) && !VideoActivity.videoOpen) {
                    View selectedView = galleryActivity.slideshowPager.getSelectedView();
                    if (selectedView != null) {
                        view = selectedView.findViewById(R.id.slide_overlay);
                    } else {
                        view = null;
                    }
                    SharedPreferences sharedPreferences = this.preferences;
                    // The old task is cancelled before it is replaced, so only one advance is
                    // pending.
                    if (view == null || !sharedPreferences.getBoolean("slideshowVideos", false) || galleryActivity.isTestSlideshow()) {
                        TimerTask timerTask = galleryActivity.advanceTimer;
                        if (timerTask != null) {
                            timerTask.cancel();
                        }
                        galleryActivity.advanceTimer = new SlideshowTask(galleryActivity, (byte) 0);
                        // The interval is stored as seconds in text, so the default "3" schedules
                        // 3000 ms; a non-numeric value throws NumberFormatException, which the
                        // catch below logs.
                        timer().schedule(galleryActivity.advanceTimer, Integer.valueOf(sharedPreferences.getString("slideshowInterval", "3")).intValue() * 1000);
                        return;
                    }
                    // When video playback is allowed and this is not a restart, the slideshow
                    // advances at once with delay 0 instead of clicking the overlay.
                    if (this.allowVideoPlayback && !this.restart) {
                        TimerTask currentAdvance = galleryActivity.advanceTimer;
                        if (currentAdvance != null) {
                            currentAdvance.cancel();
                        }
                        galleryActivity.advanceTimer = new SlideshowTask(galleryActivity, (byte) 0);
                        timer().schedule(galleryActivity.advanceTimer, 0L);
                        return;
                    }
                    BackgroundMusicPlayer musicPlayer = galleryActivity.musicPlayer;
                    // Music drops to 0.2 volume only when ducking is on and slideshow videos are
                    // not muted.
                    if (musicPlayer != null && sharedPreferences.getBoolean("duck_music", false) && !sharedPreferences.getBoolean("slideshowMuteVideos", false)) {
                        musicPlayer.setVolume(0.2F);
                    }
                    // Runs the overlay's click listener, if it has one, on this thread.
                    view.callOnClick();
                }
            }
        } catch (Throwable e) {
            Object state = ImageRepository.locationLock;
            Logger6.logError("", e);
        }
    }
}
