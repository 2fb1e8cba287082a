package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Where the photo cache maintenance that slide loads ask for waits (SlideImageLoadTask): one
 * background thread, and a flag that is set while a maintenance run is pending, so any number of
 * loads schedule at most one run at a time.
 */
public final class CacheMaintenanceScheduler {
    public static final AtomicBoolean scheduled = new AtomicBoolean(false);
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private CacheMaintenanceScheduler() {
    }
}
