package unnamed;

/**
 * When cloud metadata requests may run again: the last request, the end of the current backoff
 * window (ms), the failures in a row, the spacing between requests (ms) and the successes since
 * the last failure. DlnaStore keeps it in the "metadata_scan_cloud_rate" preferences.
 */
public final class RequestPolicy {
    public final long last;
    public final long until;
    public final int failures;
    public final long interval;
    public final int successes;

    public RequestPolicy(long last, long until, int failures, long interval, int successes) {
        this.last = last;
        this.until = until;
        this.failures = failures;
        this.interval = interval;
        this.successes = successes;
    }

    /**
     * A copy with the given values; a set bit of keep (1 last, 2 until, 4 failures, 8 interval,
     * 16 successes) keeps that value of policy instead.
     */
    public static RequestPolicy copy(RequestPolicy policy, long last, long until, int failures, long interval, int successes, int keep) {
        return new RequestPolicy((keep & 1) != 0 ? policy.last : last,
                (keep & 2) != 0 ? policy.until : until,
                (keep & 4) != 0 ? policy.failures : failures,
                (keep & 8) != 0 ? policy.interval : interval,
                (keep & 16) != 0 ? policy.successes : successes);
    }
}
