package unnamed;

/** A BackgroundTask2 and what its doInBackground returned, sent to BackgroundTask2.resultHandler. */
public final class GalleryTaskResult {
    public final BackgroundTask2 task;
    public final Object result;

    public GalleryTaskResult(BackgroundTask2 task, Object result) {
        this.task = task;
        this.result = result;
    }
}
