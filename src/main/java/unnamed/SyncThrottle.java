package unnamed;

import com.bravazo.skyfolio.SyncService;

/** The pause before a sync run starts its transfers, cut short when the run is cancelled. */
public final class SyncThrottle {
    public static final long PAUSE_MS = 3000L;

    /** False when the service was cancelled (or interrupted) during the pause. */
    public static boolean sleepUnlessCancelled(SyncService service) {
        long end = System.currentTimeMillis() + PAUSE_MS;
        while (System.currentTimeMillis() < end) {
            if (service.isCancelled()) {
                return false;
            }
            try {
                Thread.sleep(100L);
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return !service.isCancelled();
    }
}
