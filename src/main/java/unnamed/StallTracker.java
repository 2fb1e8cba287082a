package unnamed;

/**
 * The stall timers of one diagnostics run: when the current startup, rebuffer, position and
 * video spells began, the previous sample and the frame-drop window's first sample. A null start
 * means no spell is running.
 */
public final class StallTracker {
    public Object lastSnapshot;
    public Object startupStartMs;
    public Object rebufferStartMs;
    public Object frameDropBaseline;
    public long positionStartMs;
    public long videoStartMs;
    public long videoStartPositionMs;

    public StallTracker(long startMs) {
        this.positionStartMs = startMs;
        this.videoStartMs = startMs;
    }
}
