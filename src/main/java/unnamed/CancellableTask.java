package unnamed;

/**
 * A load task that is started once and can be watched: the listener runs on the main thread when
 * the task finishes or is cancelled.
 */
public interface CancellableTask extends ImageLoadTask {
    void execute();

    void setListener(Runnable listener);
}
