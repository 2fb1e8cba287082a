package unnamed;

public interface Cancellable2 {
    /**
     * Returns {@code true} if this operation has been cancelled.
     */
    boolean isCancelled();
}
