package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * A photo cache maintenance run scheduled by a slide load (CacheMaintenanceScheduler). It runs
 * the maintenance (TaskRunnable kind 5: ImageRepository.ensureFreeSpace) only when the last pass
 * ("last_ensure_space") is at least interval milliseconds old, or lies in the future, and always
 * clears the scheduled flag, so a later load can schedule the next run.
 */
public final class CacheMaintenanceTask implements Runnable {
    public final Context context;
    public final long interval;
    public final Runnable maintenance;

    public CacheMaintenanceTask(Context context, long interval, Runnable maintenance) {
        this.context = context;
        this.interval = interval;
        this.maintenance = maintenance;
    }

    @Override
    public void run() {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            long elapsed = System.currentTimeMillis() - preferences.getLong("last_ensure_space", 0L);
            if (elapsed <= 0L || elapsed >= interval) {
                maintenance.run();
            }
        } catch (Throwable t) {
            Logger6.error("Photo cache maintenance failed", t);
        } finally {
            CacheMaintenanceScheduler.scheduled.set(false);
        }
    }
}
