package unnamed;

/**
 * Whether a player's buffer was last judged ahead enough to count as ready; PreloadStateMonitor
 * reads it to pick the threshold (becoming ready needs more buffer than staying ready).
 */
public final class ReadyTracker {
    public final byte kind;
    public boolean active;

    public ReadyTracker(byte kind) {
        this.kind = kind;
    }
}
