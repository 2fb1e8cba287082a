/*
 * Declares no members beyond those inherited from BaseMarker.
 */
package unnamed;

public interface KeyMarker extends BaseMarker {}
