/*
 * Counts consecutive failed request statuses and sets retryAt from computeBackoff. Statuses 2xx,
 * 401 and 404 clear the count. isReady is true with no failures or once retryAt has passed.
 */
package unnamed;

public final class RetryBackoff {

    public long retryAt;
    public int failures;

    // Exponential delay with random jitter for throttling and server errors, capped at 30 minutes;
    // any other failure waits a full day.
    public final long computeBackoff(int status) {

        synchronized (this) {
            if (status == 429 || status >= 500 && status < 600) {

                // For example, 3 failures give 2^3 = 8 ms plus 0 to 999 ms of jitter. The 1.8E06
                // cap is 30 minutes in milliseconds.
                return (long) Math.min(Math.pow(2.0, failures) + (long) (Math.random() * 1000.0),
                    1.8E06);
            }
        }

        return 24L * 60L * 60L * 1000L;
    }

    public final synchronized boolean isReady() {
        return this.failures == 0 || System.currentTimeMillis() > this.retryAt;
    }

    public final synchronized void reset() {
        this.failures = 0;
    }

    public final synchronized void onStatus(int status) {

        if (status >= 200 && status < 300 || status == 401 || status == 404) {
            this.reset();
            return;
        }

        this.failures++;

        long delay = this.computeBackoff(status);
        this.retryAt = System.currentTimeMillis() + delay;
    }
}
