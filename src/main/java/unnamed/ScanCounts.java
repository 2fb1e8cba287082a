package unnamed;

/** Photos of one source waiting for a metadata scan: due now, and deferred to a later retry. */
public final class ScanCounts {
    public final long pending;
    public final long deferred;

    public ScanCounts(long pending, long deferred) {
        this.pending = pending;
        this.deferred = deferred;
    }
}
