/*
 * Declares one method that returns an array of TrackSource objects.
 */
package unnamed;

public interface TrackProvider {
    TrackSource[] getSources();
}
