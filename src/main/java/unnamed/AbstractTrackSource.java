/*
 * Abstract base for TrackSource implementations that declares no members of its own.
 */
package unnamed;

public abstract class AbstractTrackSource implements TrackSource {
}
