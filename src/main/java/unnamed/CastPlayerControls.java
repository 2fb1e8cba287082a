/*
 * Adapts a remote Cast media session to Android's MediaController control interface so that a
 * standard on-screen controller can drive it. Position reads and seeks go through the shared
 * AppState.remoteMediaClient. Play, pause and the playing state are delegated to AppState helpers.
 * The capability queries return fixed values: pausing and seeking are always allowed, buffering
 * reports 100 and the audio session id is 0.
 */
package unnamed;

import android.widget.MediaController;

import com.google.android.gms.cast.RemoteMediaPlayer;

public final class CastPlayerControls implements MediaController.MediaPlayerControl {
    @Override
    public final boolean canPause() {
        return true;
    }

    @Override
    public final boolean canSeekBackward() {
        return true;
    }

    @Override
    public final boolean canSeekForward() {
        return true;
    }

    @Override
    public final int getAudioSessionId() {
        return 0;
    }

    @Override
    public final int getBufferPercentage() {
        return 100;
    }

    @Override
    public final int getCurrentPosition() {
        try {
            RemoteMediaPlayer session = AppState.remoteMediaClient;
            if (session != null) {
                // It falls back to 0 when there is no session or the read fails.
                return (int) session.getApproximateStreamPosition();
            }
        } catch (Throwable e) {
            AppLog.error("CastActivity - getStreamPosition Error", e);
        }

        return 0;
    }

    @Override
    public final int getDuration() {
        // Duration is taken from AppState.videoPosition, truncated to int.
        return (int) AppState.videoPosition;
    }

    @Override
    public final boolean isPlaying() {
        return AppState.isPlaybackActive();
    }

    @Override
    public final void pause() {
        AppState.pauseCast();
    }

    @Override
    public final void seekTo(int position) {
        // The value is widened because the session's seek takes its position in milliseconds as a
        // long.
        long positionMs = position;
        try {
            RemoteMediaPlayer session = AppState.remoteMediaClient;
            if (session != null) {
                // If the seek fails it is only logged, and the controller below is still shown
                // again.
                session.seek(AppState.castSession, positionMs);
            }
        } catch (Throwable e) {
            AppLog.error("CastActivity - seek error", e);
        }
        MediaController controller = AppState.mediaController;
        if (controller != null) {
            try {
                // Integer.MAX_VALUE as the timeout keeps the controller on screen for an
                // effectively unlimited time instead of letting it auto-hide.
                controller.show(Integer.MAX_VALUE);
            } catch (Throwable e) {
                // the controller may already be detached
            }
        }
    }

    @Override
    public final void start() {
        AppState.playCast();
    }
}
