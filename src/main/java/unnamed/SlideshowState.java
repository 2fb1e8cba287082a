package unnamed;

/** Whether a slideshow is on screen now; offline sync stays out of its way while it is. */
public final class SlideshowState {
    public static volatile boolean running;
}
