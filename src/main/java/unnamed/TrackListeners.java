package unnamed;

/**
 * The four views' updaters a kind-nonzero PlayerEventRouter refreshes, in this order, on every
 * player event.
 */
public final class TrackListeners {
    public final Runnable firstUpdater;
    public final Runnable secondUpdater;
    public final Runnable thirdUpdater;
    public final Runnable fourthUpdater;

    public TrackListeners(Runnable firstUpdater, Runnable secondUpdater, Runnable thirdUpdater, Runnable fourthUpdater) {
        this.firstUpdater = firstUpdater;
        this.secondUpdater = secondUpdater;
        this.thirdUpdater = thirdUpdater;
        this.fourthUpdater = fourthUpdater;
    }
}
