package unnamed;

import java.io.Closeable;

import kotlinx.coroutines.Job;

/**
 * One network video poster fetch run by NetworkVideoPosterCoordinator. close() (a player became
 * active) marks it cancelled and cancels its coroutine, and the coordinator then retries the
 * fetch once no player is active.
 */
public final class PosterSession implements Closeable {
    public volatile boolean isCancelled;
    public volatile Job job;

    @Override
    public void close() {
        this.isCancelled = true;
        Job job = this.job;
        if (job != null) {
            job.cancel(null);
        }
    }
}
