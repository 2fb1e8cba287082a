/*
 * Tracks how far an AudioTrack has played. It either polls the track's 32-bit playback head and
 * unrolls wrap-arounds into a 64-bit frame count, or, while simulationStartTimeUs is set,
 * extrapolates from pausedPlaybackPosition using elapsed clock time and playback speed.
 * getPlaybackHead and processTimestamps produce frame counts that getPlaybackHeadUs converts with
 * the sample rate, reduces by startOffset and caps at endPlaybackHead during simulation.
 * trackPlaybackPosition checks presentation times against stopTimestampUs and posts a one-off
 * event to the processor's event loop. trackTimestamp clears the timestamp-sampling state.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.math.RoundingMode;

public final class AudioTimestampTracker {
    /**
     * Added to the caller's time in getPlaybackHeadUs whenever mode is not 0; trackTimestamp
     * resets it to 0.
     */
    public long headOffset;
    public long lastPlaybackPosition;
    public long lastHeadSampleTimeMs;
    public int sampleCount;
    public int mode;
    public long pausedPlaybackPosition;
    public long endPlaybackHead;
    public final CameraUpdate updates;
    public final TimeSource clock;
    public final AudioTrack track;
    public Method getLatencyMethod;
    public final long[] rawTimestamps;
    public long lastRawTimestampTime;
    public long lastTimestampSampleTime;
    public final TrackTimestamps timestamps;
    public final int sampleRate;
    public final boolean isPcm;
    public final long bufferSizeUs;
    /**
     * Last unsigned 32-bit head value read from the track; it is combined with wrapOffset and with
     * wrapCount shifted left by 32 to form the full position.
     */
    public long rawPlaybackHead;
    public long wrapCount;
    public boolean wrapPending;
    public long wrapOffset;
    /**
     * The value -9223372036854775807L marks this and the other time fields as unset; any other
     * value here switches head reading to the simulated path.
     */
    public long simulationStartTimeUs;
    public long zeroHeadSinceMs;
    public long baseOffset;
    public long startOffset;
    public float playbackSpeed;
    public long stopTimestampUs;

    public AudioTimestampTracker(CameraUpdate updatesService, TimeSource clock, AudioTrack track, int encoding, int channelCount, int bufferSize) {
        this.updates = updatesService;
        this.clock = clock;
        this.track = track;
        try {
            // Looked up once by reflection; when the platform lacks the method, the exception is
            // swallowed and the field stays null.
            this.getLatencyMethod = AudioTrack.class.getMethod("getLatency", new Class[0]);
        } catch (NoSuchMethodException noSuchMethodException) {
        }
        this.rawTimestamps = new long[10];
        this.lastRawTimestampTime = -9223372036854775807L;
        this.lastTimestampSampleTime = -9223372036854775807L;
        this.timestamps = new TrackTimestamps(track, updatesService);
        this.sampleRate = track.getSampleRate();
        this.isPcm = BuildFlags.isPcmEncoding(encoding);
        // Only PCM tracks get a value derived from the per-channel buffer size; other encodings
        // keep the unset marker.
        this.bufferSizeUs = this.isPcm ? BuildFlags.usToFrames(this.sampleRate, bufferSize / channelCount) : -9223372036854775807L;
        this.rawPlaybackHead = 0L;
        this.wrapCount = 0L;
        this.wrapPending = false;
        this.wrapOffset = 0L;
        this.simulationStartTimeUs = -9223372036854775807L;
        this.zeroHeadSinceMs = -9223372036854775807L;
        this.baseOffset = 0L;
        this.startOffset = 0L;
        this.playbackSpeed = 1.0f;
        this.stopTimestampUs = -9223372036854775807L;
    }

    public final long getPlaybackHead() {
        if (this.simulationStartTimeUs != -9223372036854775807L) {
            long simulated = this.processTimestamps();
            return Math.min(this.endPlaybackHead, simulated);
        }
        this.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Polls the track at most once every 5 ms; calls inside that window return the cached
        // total.
        if (elapsedRealtime - this.lastHeadSampleTimeMs >= 5L) {
            int playState = this.track.getPlayState();
            sample: {
                // Play state 1 (stopped) skips the read, so the last head value is kept.
                if (playState != 1) {
                    // Masking with 0xFFFFFFFFL reads the int as unsigned, so heads above
                    // 2147483647 stay positive.
                    long head = this.track.getPlaybackHeadPosition() & 0xFFFFFFFFL;
                    if (Build.VERSION.SDK_INT <= 29) {
                        // a head reported as 0 while playing keeps the previous value
                        if (head == 0L && this.rawPlaybackHead > 0L && playState == 3) {
                            // Records only the first moment a zero head was seen; later zero reads
                            // keep that time.
                            if (this.zeroHeadSinceMs == -9223372036854775807L) {
                                this.zeroHeadSinceMs = elapsedRealtime;
                            }
                            // Leaves rawPlaybackHead untouched but still falls through to update
                            // lastHeadSampleTimeMs.
                            break sample;
                        }
                        this.zeroHeadSinceMs = -9223372036854775807L;
                    }
                    long previous = this.rawPlaybackHead;
                    // the 32-bit head position went backwards
                    if (previous > head) {
                        // A pending wrap folds the old head into wrapOffset once instead of
                        // counting a full 2^32 cycle. Otherwise wrapCount grows: previous
                        // 4294967000 and head 100 give 100 + 4294967296 = 4294967396.
                        if (this.wrapPending) {
                            this.wrapOffset += previous;
                            this.wrapPending = false;
                        } else {
                            ++this.wrapCount;
                        }
                    }
                    this.rawPlaybackHead = head;
                }
            }
            this.lastHeadSampleTimeMs = elapsedRealtime;
        }
        return this.rawPlaybackHead + this.wrapOffset + (this.wrapCount << 32);
    }

    public final long getPlaybackHeadUs(long currentTimeUs) {
        long playbackHeadUs;
        if (this.mode == 0) {
            playbackHeadUs = this.simulationStartTimeUs != -9223372036854775807L
                    ? BuildFlags.usToFrames(this.sampleRate, this.processTimestamps())
                    : BuildFlags.usToFrames(this.sampleRate, this.getPlaybackHead());
        } else {
            playbackHeadUs = BuildFlags.framesToBytes(this.playbackSpeed, currentTimeUs + this.headOffset);
        }

        // Subtracting startOffset is clamped, so the result never goes below 0.
        playbackHeadUs = Math.max(0L, playbackHeadUs - this.startOffset);

        if (this.simulationStartTimeUs != -9223372036854775807L) {
            // During simulation the position cannot run past endPlaybackHead, converted the same
            // way as the head.
            return Math.min(BuildFlags.usToFrames(this.sampleRate, this.endPlaybackHead), playbackHeadUs);
        }

        return playbackHeadUs;
    }

    public final long processTimestamps() {
        // Play state 2 (paused) freezes the simulated position at pausedPlaybackPosition.
        if (this.track.getPlayState() == 2) {
            return this.pausedPlaybackPosition;
        }
        this.clock.getClass();
        long elapsedUs = BuildFlags.msToUs(SystemClock.elapsedRealtime()) - this.simulationStartTimeUs;
        // Elapsed time is scaled by playback speed, then by sampleRate over 1000000 with
        // RoundingMode.UP, so any fraction moves the count up to the next whole value.
        long elapsedFrames = BuildFlags.mulDivRound(
                BuildFlags.framesToBytes(this.playbackSpeed, elapsedUs), this.sampleRate, 1000000L, RoundingMode.UP);
        return this.pausedPlaybackPosition + elapsedFrames;
    }

    public final void trackPlaybackPosition(long presentationTime) {
        long stopTime = this.stopTimestampUs;
        // Fires only once a presentation time reaches the stop time; clearing stopTimestampUs
        // below keeps it from firing again.
        if (stopTime != -9223372036854775807L && presentationTime >= stopTime) {
            presentationTime = BuildFlags.scaleLong(this.playbackSpeed, presentationTime - stopTime);

            // getClass() here only forces a NullPointerException if clock is null.
            this.clock.getClass();
            // Subtracts the time already played past the stop point from the wall-clock
            // milliseconds.
            long virtualPlaybackEndTime = System.currentTimeMillis() - BuildFlags.usToMs(presentationTime);
            this.stopTimestampUs = -9223372036854775807L;
            EventLoop eventLoop = ((Processor) this.updates.target).loop;
            eventLoop.getClass();

            // The event is posted only when called on the loop's own thread; from any other thread
            // it is dropped, although the stop time is already cleared.
            if (Thread.currentThread() == eventLoop.thread) {
                eventLoop.post(-1, new EventMessage(virtualPlaybackEndTime));
            }
        }
    }

    public final void trackTimestamp() {
        // Mode 0 makes getPlaybackHeadUs read the head again instead of the offset-based time.
        this.headOffset = 0L;
        this.mode = 0;
        this.sampleCount = 0;
        this.lastPlaybackPosition = 0L;
        this.lastTimestampSampleTime = -9223372036854775807L;
        this.lastRawTimestampTime = -9223372036854775807L;
    }
}
