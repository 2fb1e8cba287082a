/*
 * Holds one immutable sample of player state in twelve final fields, set once by the constructor
 * with no checks between them, so nothing here keeps droppedFrames at or below renderedFrames, for
 * example.
 */
package unnamed;

/** One sample of a player's state, taken by PlaybackDiagnostics.captureSnapshot. */
public final class PlaybackSnapshot {
    /**
     * All times are long milliseconds; timestampMs and positionMs are separate fields and need not
     * agree.
     */
    public final long timestampMs;
    public final long positionMs;
    public final long bufferedMs;
    public final int renderedFrames;
    public final int droppedFrames;
    public final boolean isPlaying;
    public final boolean isReady;
    public final boolean isBuffering;
    public final boolean isRepeating;
    public final boolean hasVideo;
    public final boolean firstFrameShown;
    public final boolean nearEnd;

    /**
     * Seven booleans come in a row here, so swapping two of them compiles without complaint; keep
     * the argument order matching the fields.
     */
    public PlaybackSnapshot(long timestampMs, long positionMs, long bufferedMs, int renderedFrames, int droppedFrames, boolean isPlaying,
                            boolean isReady, boolean isBuffering, boolean isRepeating, boolean hasVideo, boolean firstFrameShown, boolean nearEnd) {
        this.timestampMs = timestampMs;
        this.positionMs = positionMs;
        this.bufferedMs = bufferedMs;
        this.renderedFrames = renderedFrames;
        this.droppedFrames = droppedFrames;
        this.isPlaying = isPlaying;
        this.isReady = isReady;
        this.isBuffering = isBuffering;
        this.isRepeating = isRepeating;
        this.hasVideo = hasVideo;
        this.firstFrameShown = firstFrameShown;
        this.nearEnd = nearEnd;
    }
}
