package unnamed;

/**
 * Checks on the album list's adapters.
 */
public final class AdapterUtils {

    /** True while the adapter still has image loads running or waiting. */
    public static boolean isActive(AlbumGridAdapter adapter) {
        return adapter != null && (!adapter.runningTasks.isEmpty() || !adapter.pendingTasks.isEmpty());
    }
}
