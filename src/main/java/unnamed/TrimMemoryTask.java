package unnamed;

/**
 * Frees memory when the system runs low; kind selects the host.
 * Kind 1 (MapSnapshotter): the cached map snapshots are dropped.
 */
public final class TrimMemoryTask implements Runnable {
    public final Object host;
    public final byte kind;

    public TrimMemoryTask(Object host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 1) {
            ((MapSnapshotter) this.host).bitmapCache.evictAll();
        }
    }
}
