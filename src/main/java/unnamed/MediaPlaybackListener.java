/*
 * Drives preloading of one media period for a PreloadingMediaSource. attachListener and onFrame
 * post period callbacks to the source's playback handler. onReadyForPlayback acts only for the
 * pending preload and asks the track selector whether loading should go on. When it should,
 * loading continues from positionUs; when it should not, a retry is posted after 100 ms and
 * retryCount tracks the attempts.
 */
package unnamed;

import android.util.Pair;

public final class MediaPlaybackListener implements ListenerBinder {
    public boolean started;
    public DispatchTask6 pendingRetry;
    public final PreloadingMediaSource owner;
    public boolean endReached;
    public final long positionUs;
    public int retryCount;

    public MediaPlaybackListener(PreloadingMediaSource owner, long positionUs) {
        this.owner = owner;
        this.positionUs = positionUs;
        this.retryCount = -1;
    }

    public final void onReadyForPlayback(nl4 resolvedMediaPeriod, PeriodId mediaPeriodId) {

        PreloadingMediaSource mediaSourceRef = this.owner;

        PlaybackHandler playbackHandler = mediaSourceRef.playbackHandler;

        Pair pendingPreload = mediaSourceRef.pendingPreload;

        // Calls for any period other than the pending preload's first element are ignored.
        if (pendingPreload != null && pendingPreload.first == resolvedMediaPeriod) {

            DispatchTask6 retryRunnable = this.pendingRetry;

            // A queued retry is cancelled so that only one retry stays pending.
            if (retryRunnable != null) {
                playbackHandler.handler.removeCallbacks(retryRunnable);

                this.pendingRetry = null;
            }

            TrackPreference preferredTrack = mediaSourceRef.preferredTrack;

            preferredTrack.getClass();

            BufferingPolicy bufferingPolicy = mediaSourceRef.pendingResource;

            bufferingPolicy.getClass();

            long position = 0L;

            // Position stays 0 until attachListener has set started.
            if (this.started) {
                position = resolvedMediaPeriod.r();
            }

            LoadParameters trackSelection = new LoadParameters(preferredTrack, bufferingPolicy, mediaPeriodId, position, 1.0f, false, -9223372036854775807L);

            if (mediaSourceRef.trackSelector.shouldLoad(trackSelection)) {

                this.retryCount = -1;

                LoadingInfoBuilder bufferBuilder = new LoadingInfoBuilder();

                bufferBuilder.playbackPositionUs = this.positionUs;

                la4 bufferInfo = new la4(bufferBuilder);

                resolvedMediaPeriod.p(bufferInfo);

                // After start, an r() result of Long.MIN_VALUE sets endReached and triggers a
                // handler update.
                if (this.started && resolvedMediaPeriod.r() == Long.MIN_VALUE) {
                    if (!this.endReached) {
                        this.endReached = true;
                    }

                    playbackHandler.triggerUpdate();
                }
                return;
            }

            int currentRetryCount = this.retryCount;

            // At -1 the count stays -1, and values 0 to 9 step up by one, while 10 or more go back
            // to -1. So 9 becomes 10 and the next refusal resets it. A retry is posted in every
            // case.
            switch (currentRetryCount) {
                case -1:
                    break;
                default:
                    if (currentRetryCount < 10) {
                        this.retryCount = currentRetryCount + 1;
                        break;
                    } else {
                        this.retryCount = -1;
                        break;
                    }
            }

            this.pendingRetry = new DispatchTask6(this, resolvedMediaPeriod, mediaPeriodId, (byte) 24);

            playbackHandler.postDelayed(this.pendingRetry, 100L);
        }
    }


    @Override
    public final void attachListener(nl4 period) {
        // started is set before posting, so later readiness checks take the position from r().
        this.started = true;
        this.owner.playbackHandler.post(new PeriodCallbackTask(this, period, (byte) 0));
    }

    @Override
    public final void onFrame(FrameData event) {
        nl4 period = (nl4) event;
        this.owner.playbackHandler.post(new PeriodCallbackTask(this, period, (byte) 1));
    }
}
