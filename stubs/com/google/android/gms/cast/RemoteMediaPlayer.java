/* Stand-in for a device service: the Play services Cast SDK (device and session side) cannot be had
 * here, so this plain replacement keeps the called members and a receiver in memory. */
package com.google.android.gms.cast;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** The media channel: each request changes the receiver's state and reports a status update. */
public class RemoteMediaPlayer implements Cast.MessageReceivedCallback {
    public interface MediaChannelResult extends Result {
    }

    public interface OnStatusUpdatedListener {
        void onStatusUpdated();
    }

    private CastDevice device;
    private OnStatusUpdatedListener statusListener;

    public void setOnStatusUpdatedListener(OnStatusUpdatedListener listener) {
        statusListener = listener;
    }

    public String getNamespace() {
        return "urn:x-cast:com.google.cast.media";
    }

    /**
     * Incoming messages are ignored in this stub, unlike the SDK, which reads media status
     * messages from the receiver.
     */
    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
    }

    public PendingResult<MediaChannelResult> load(GoogleApiClient client, MediaInfo mediaInfo, boolean autoplay) {
        return load(client, mediaInfo, autoplay, 0L);
    }

    public PendingResult<MediaChannelResult> load(GoogleApiClient client, MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        device = Cast.CastApi.device(client);
        device.loaded.add(mediaInfo);
        device.position = playPosition;
        return update(autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
    }

    public PendingResult<MediaChannelResult> play(GoogleApiClient client) {
        device = Cast.CastApi.device(client);
        return update(MediaStatus.PLAYER_STATE_PLAYING);
    }

    public PendingResult<MediaChannelResult> pause(GoogleApiClient client) {
        device = Cast.CastApi.device(client);
        return update(MediaStatus.PLAYER_STATE_PAUSED);
    }

    public PendingResult<MediaChannelResult> seek(GoogleApiClient client, long position) {
        device = Cast.CastApi.device(client);
        device.position = position;
        return update(device.playerState);
    }

    /**
     * Returns the stored position as it stands, even while playing, unlike the SDK, which
     * estimates it from the last status and the time since.
     */
    public long getApproximateStreamPosition() {
        return device == null ? 0L : device.position;
    }

    public MediaInfo getMediaInfo() {
        return device == null ? null : device.currentMedia();
    }

    public MediaStatus getMediaStatus() {
        return device == null ? null : new MediaStatus(device.playerState, MediaStatus.IDLE_REASON_NONE);
    }

    private PendingResult<MediaChannelResult> update(int playerState) {
        device.playerState = playerState;
        if (statusListener != null) {
            new Handler(Looper.getMainLooper()).post(statusListener::onStatusUpdated);
        }
        return new PendingResult<>(() -> Status.RESULT_SUCCESS);
    }
}
