package unnamed;

/**
 * Carries a favorite-folder change of the thumbnail screen to its background write. The result
 * comes back on the main thread (TaskRunnable4 kind 15); without a stored row the value the
 * controller had before the change is restored.
 */
public final class SlideshowRefreshState {
    public final SlideshowController controller;
    public final boolean fallbackFavorite;

    public SlideshowRefreshState(SlideshowController controller, boolean fallbackFavorite) {
        this.controller = controller;
        this.fallbackFavorite = fallbackFavorite;
    }
}
