/*
 * Declares a MarkerInterface implementation with no members.
 */
package unnamed;

public final class EmptyMarker2 implements MarkerInterface {}
