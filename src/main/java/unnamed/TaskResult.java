package unnamed;

/** A BaseAsyncTask and what its doInBackground returned, sent to BaseAsyncTask.handler. */
public final class TaskResult {
    public final BaseAsyncTask task;
    public final Object result;

    public TaskResult(BaseAsyncTask task, Object result) {
        this.task = task;
        this.result = result;
    }
}
