package unnamed;

/**
 * Declares no members and only implements Marker.
 */
public final class NoOpImpl implements Marker {
}
