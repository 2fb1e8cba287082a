package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import com.bravazo.skyfolio.VideoActivity;

/**
 * Kind 4: the render check after the first frame: once the view has drawn with this player (still
 * the activity's), the poster fades out and the check is done.
 */
public final class PlayerRunnable implements Runnable {
    public final VideoActivity activity;
    public final ExoPlayer player;
    public final byte kind;

    public PlayerRunnable(VideoActivity activity, ExoPlayer player, byte kind) {
        this.activity = activity;
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.renderCheckTask == this && player == activity.player) {
            activity.renderCheckTask = null;
            activity.fadeOutPoster(player);
        }
    }
}
