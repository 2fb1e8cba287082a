package unnamed;

/**
 * The screen a local deletion was asked from: it refreshes its list when a run stops before the
 * end with something already deleted, or when the preparation fails.
 */
public interface DeleteRequester {
    void refresh();
}
