package unnamed;

/**
 * A cancellable image or metadata load: the loaders check isCancelled between steps.
 */
public interface ImageLoadTask {
    boolean isCancelled();

    boolean cancel(boolean mayInterruptIfRunning);
}
