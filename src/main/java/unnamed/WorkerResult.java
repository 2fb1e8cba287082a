package unnamed;

/** An AsyncWorker and the bitmap its load returned, sent to AsyncWorker.defaultHandler. */
public final class WorkerResult {
    public final AsyncWorker task;
    public final Object result;

    public WorkerResult(AsyncWorker task, Object result) {
        this.task = task;
        this.result = result;
    }
}
