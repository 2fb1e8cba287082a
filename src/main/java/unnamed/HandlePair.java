/*
 * Fixed pairing of a BackendHandle with a LogEvent; getHandle returns the handle under its
 * AbstractBackend type.
 */
package unnamed;

public final class HandlePair {
    public final BackendHandle handle;
    public final LogEvent source;

    public HandlePair(BackendHandle handle, LogEvent source) {
        this.handle = handle;
        this.source = source;
    }

    public final AbstractBackend getHandle() {
        return this.handle;
    }

    public final LogEvent getSource() {
        return this.source;
    }
}
