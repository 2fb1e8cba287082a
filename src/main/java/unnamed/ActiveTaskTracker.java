/*
 * Keeps one shared busy/idle flag in step with the readiness of per-player monitors. The registry
 * maps each player, by object identity, to its monitor. updateBusyState scans every monitor, then
 * updates the flag and notifies under the lock object.
 */
package unnamed;

import java.util.Collection;
import java.util.IdentityHashMap;

import androidx.media3.exoplayer.ExoPlayer;

public abstract class ActiveTaskTracker {
    public static final BusyState lock = new BusyState();
    public static final IdentityHashMap<ExoPlayer, PreloadStateMonitor> registry = new IdentityHashMap<>();

    // Marks the state idle when every registered monitor is active, waking waiters on change.
    public static void updateBusyState() {
        BusyState monitor = ActiveTaskTracker.lock;
        Collection<PreloadStateMonitor> collection = ActiveTaskTracker.registry.values();

        // An empty registry leaves this true, so the state reads idle when no player is tracked.
        boolean allReady = true;
        for (PreloadStateMonitor mon : collection) {
            if (!mon.wasReady) {
                allReady = false;
                break;
            }
        }

        synchronized (monitor.lock) {
            if (monitor.idle != allReady) {
                monitor.idle = allReady;
                monitor.lock.notifyAll();
            }
        }
    }
}
