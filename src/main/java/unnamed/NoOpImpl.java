package unnamed;

/**
 * Adds nothing to EventObserver or Marker, so any behaviour comes from the interfaces' defaults.
 */
public final class NoOpImpl implements EventObserver, Marker {
}
