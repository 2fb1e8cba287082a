package unnamed;

/**
 * Adds one accessor for the held value to both parent interfaces.
 */
public interface ValueHolder4 extends TrackMarker, Invokable {
	Object get();
}
