/*
 * Marker subtype with no members; ActionRegistry.markers is an array of this type.
 */
package unnamed;

public interface TrackMarker extends Marker {
}
