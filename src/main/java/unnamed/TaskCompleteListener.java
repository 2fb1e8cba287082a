package unnamed;

/** Told when a BackgroundTask has finished, whatever its outcome. */
public interface TaskCompleteListener {
    void onComplete(BackgroundTask task);
}
