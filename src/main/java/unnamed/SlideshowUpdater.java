package unnamed;

/**
 * One favorite-folder load of a SlideshowController: the generation it was started with, so
 * TaskRunnable4 kind 13 can drop answers of loads that a newer one replaced.
 */
public final class SlideshowUpdater {
    public final SlideshowController controller;
    public final int generation;

    public SlideshowUpdater(SlideshowController controller, int generation) {
        this.controller = controller;
        this.generation = generation;
    }
}
