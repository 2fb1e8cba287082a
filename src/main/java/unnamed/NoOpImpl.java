package unnamed;

/**
 * Adds nothing to EventObserver, so any behaviour comes from the interface's defaults.
 */
public final class NoOpImpl implements EventObserver {
}
