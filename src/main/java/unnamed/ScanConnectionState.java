package unnamed;

/**
 * A row of metadata_scan_connection_state: how the last metadata scan of one source went with one
 * access key (outcome, e.g. "folder_access"), how often it was tried and when it may run again.
 */
public final class ScanConnectionState {
    public final String sourceKey;
    public final String accessKey;
    public final String outcome;
    public final int attempts;
    public final long nextAttemptAt;

    public ScanConnectionState(int attempts, long nextAttemptAt, String sourceKey, String accessKey, String outcome) {
        this.attempts = attempts;
        this.nextAttemptAt = nextAttemptAt;
        this.sourceKey = sourceKey;
        this.accessKey = accessKey;
        this.outcome = outcome;
    }
}
