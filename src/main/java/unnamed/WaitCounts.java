package unnamed;

/** Photos of one source whose scan waits: for photo access, folder access, or the network. */
public final class WaitCounts {
    public final long photoAccess;
    public final long folderAccess;
    public final long location;

    public WaitCounts(long photoAccess, long folderAccess, long location) {
        this.photoAccess = photoAccess;
        this.folderAccess = folderAccess;
        this.location = location;
    }
}
