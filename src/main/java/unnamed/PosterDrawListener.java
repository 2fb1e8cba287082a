package unnamed;

import android.view.ViewTreeObserver;

import com.bravazo.skyfolio.VideoActivity;

/**
 * Watches the player's first draws after its first frame: each draw posts the activity's render
 * check (renderCheckTask), which hides the poster once the video is on screen.
 */
public final class PosterDrawListener implements ViewTreeObserver.OnDrawListener {
    public final VideoActivity activity;

    public PosterDrawListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDraw() {
        Runnable check = activity.renderCheckTask;
        if (check != null) {
            activity.mainHandler.post(check);
        }
    }
}
