package unnamed;

/** Hands one scan progress to a registered listener on the main thread, while it is open. */
public final class ScanCompletionRunnable implements Runnable {
    public final SharedLibraryHandle handle;
    public final MetadataScanProgress progress;

    public ScanCompletionRunnable(SharedLibraryHandle handle, MetadataScanProgress progress) {
        this.handle = handle;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (this.handle.open.get()) {
            this.handle.config.invoke(this.progress);
        }
    }
}
