package unnamed;

/** A ThumbnailLoadTask and the bitmap its load returned, sent to ThumbnailLoadTask.sharedRejectHandler. */
public final class ThumbnailResult {
    public final ThumbnailLoadTask task;
    public final Object result;

    public ThumbnailResult(ThumbnailLoadTask task, Object result) {
        this.task = task;
        this.result = result;
    }
}
