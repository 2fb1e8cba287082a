package unnamed;

/**
 * Handle of a pending background load (CacheRegistry.load): cancel() keeps its result from being
 * delivered.
 */
public final class InsetsListener {
    public Object callback;
    public volatile boolean cancelled;

    public InsetsListener(Object callback) {
        this.callback = callback;
    }

    public final void cancel() {
        this.cancelled = true;
    }
}
