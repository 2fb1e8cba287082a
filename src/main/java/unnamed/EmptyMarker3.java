/*
 * Declares no members; instances only carry the Marker type.
 */
package unnamed;

public final class EmptyMarker3 implements Marker {
}
