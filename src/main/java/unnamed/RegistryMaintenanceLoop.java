/*
 * A Runnable that calls sweep on the registry, then sleeps three seconds, repeating until the
 * stopped flag is set or the sleeping thread is interrupted.
 */
package unnamed;

public final class RegistryMaintenanceLoop implements Runnable {
    private static final long SWEEP_INTERVAL_MILLIS = 3000L;
    public final Tracker registry;
    public final Logger5 logger = LoggerSource.getLogger(RegistryMaintenanceLoop.class);
    public volatile boolean stopped = false;

    public RegistryMaintenanceLoop(Tracker registry) {
        this.registry = registry;
    }

    @Override
    public final void run() {
        // Clears the flag on entry, so a stop requested before run begins is ignored.
        this.stopped = false;

        this.logger.debug(3000, "Running registry maintenance loop every milliseconds: {}");
        while (!this.stopped) {
            try {
                this.registry.sweep();
                Thread.sleep(SWEEP_INTERVAL_MILLIS);
            } catch (InterruptedException e) {
                // An interrupt ends the loop instead of retrying; the thread's interrupt status is
                // not re-set after being caught.
                this.stopped = true;
            }
        }

        this.logger.info("Stopped status on thread received, ending maintenance loop");
    }
}
