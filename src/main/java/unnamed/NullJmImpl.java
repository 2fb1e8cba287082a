/*
 * Implements NullableMarker with no members of its own.
 */
package unnamed;

public final class NullJmImpl implements NullableMarker {
}
