package unnamed;

/**
 * Kind 8: MetadataScanner's scan gate. Scanning is on while the photo index search is enabled;
 * one scan pass at a time holds its lease. A foreground request (runScan) finding a background
 * pass (the worker) asks it to yield and is refused; count is the number of progress listeners.
 */
public final class LoadFormat {
    public final byte kind;
    public int count;
    public LeaseHandle currentLease;
    public boolean yieldRequested;

    public LoadFormat(byte kind) {
        this.kind = kind;
    }

    public final boolean isEnabled() {
        return FeatureFlags.getBooleanValue("photo_index_search_ui");
    }

    public final boolean isOpen() {
        return isEnabled();
    }

    /**
     * A new lease, or null when scanning is off or another pass holds the lease. foreground is
     * true for runScan; a background lease it finds is asked to yield.
     */
    public final synchronized LeaseHandle acquire(boolean foreground) {
        if (!isEnabled()) {
            return null;
        }
        LeaseHandle current = this.currentLease;
        if (current != null) {
            if (foreground && current.shared) {
                this.yieldRequested = true;
            }
            return null;
        }
        this.yieldRequested = false;
        LeaseHandle lease = new LeaseHandle(this, !foreground);
        this.currentLease = lease;
        return lease;
    }
}
