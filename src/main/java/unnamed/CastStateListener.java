/*
 * Relays Cast session events into AppState's static playback fields. As the session's
 * Cast.Listener, it tears down the Cast state when the receiver application disconnects and logs
 * application status changes. As the media channel's status listener, it maps the remote player's
 * state to AppState.playbackState and records the stream duration. It also keeps the media
 * controller shown while playback is not idle and refreshes the cast notification.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.bravazo.skyfolio.CastNotificationService;

/**
 * Listens to the Cast session for an AppState: kind 6 is the session's Cast.Listener (the
 * receiver application went away), kind 17 the media channel's status updates.
 */
public final class CastStateListener extends Cast.Listener implements RemoteMediaPlayer.OnStatusUpdatedListener
{
    public final byte kind;
    public final AppState owner;

    public CastStateListener(AppState owner, byte kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onApplicationDisconnected(int errorCode)
    {
        Logger6.log("CastActivity - onApplicationDisconnected: " + errorCode);
        // destroyCast also stops the notification service.
        AppState.instance.onCastStateChanged(-1);
        AppState.destroyCast(owner.getBaseContext());
    }

    @Override
    public void onApplicationStatusChanged()
    {
        // The status can only be read from a live session; any Cast API failure is swallowed,
        // because the value is only logged.
        if (AppState.castSession != null)
        {
            try
            {
                Logger6.log("CastActivity - onApplicationStatusChanged: " + Cast.CastApi.getApplicationStatus(AppState.castSession));
            }
            catch (Throwable t)
            {
            }
        }
    }

    @Override
    public void onStatusUpdated()
    {
        // destroyCast can null the player while status updates are still being delivered.
        RemoteMediaPlayer player = AppState.remoteMediaClient;
        if (player == null)
            return;

        // A null status is only logged. Other player states leave playbackState unchanged, as does
        // idle for any reason but finished or while neither playing nor paused. The media info,
        // controller and notification steps below run in all these cases.
        MediaStatus mediaStatus = player.getMediaStatus();
        if (mediaStatus == null)
        {
            Logger6.log("CastActivity - RemoteMediaPlayer.onStatusUpdate has null status!");
        }
        else if (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING)
        {
            AppState.playbackState = AppState.PlaybackState.PLAYING;
        }
        else if (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED)
        {
            AppState.playbackState = AppState.PlaybackState.PAUSED;
        }
        else if (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING)
        {
            AppState.playbackState = AppState.PlaybackState.BUFFERING;
        }
        else if (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE
                && (AppState.isPlaybackActive() || AppState.playbackState == AppState.PlaybackState.PAUSED)
                && mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED)
        {
            // Only a move from playing or paused to idle because the media finished ends it.
            AppState.playbackState = AppState.PlaybackState.IDLE;
            AppState.currentImage = null;
            AppState.instance.onCastStateChanged(-1);
        }
        MediaInfo info = player.getMediaInfo();
        if (info != null)
        {
            // Stores the stream duration in milliseconds, as MediaInfo reports it, whenever media
            // info is present.
            AppState.videoPosition = info.getStreamDuration();
        }
        if (AppState.mediaController != null && AppState.playbackState != AppState.PlaybackState.IDLE)
        {
            try
            {
                // A timeout of Integer.MAX_VALUE milliseconds (about 24.8 days) keeps the
                // controller up; failures from the view are ignored.
                AppState.mediaController.show(Integer.MAX_VALUE);
            }
            catch (Throwable t)
            {
            }
        }
        // Runs after every status that finds a player, including null-status and idle cases.
        Context context = owner.getBaseContext();
        CastNotificationService.update(context);
    }
}
