package unnamed;

/**
 * Whether every player is busy with its own playback (idle for preloads); preload gates wait on
 * lock until it turns true.
 */
public final class BusyState {
    public final Object lock = new Object();
    public volatile boolean idle;
}
