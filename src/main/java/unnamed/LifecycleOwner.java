package unnamed;

/**
 * Class that has a {@link Lifecycle2}.
 */
public interface LifecycleOwner {
    /**
     * Returns the Lifecycle of the provider.
     *
     * @return The lifecycle of the provider.
     */
    Lifecycle2 getLifecycle();
}
