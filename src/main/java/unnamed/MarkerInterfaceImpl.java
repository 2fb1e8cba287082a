/*
 * Final class that implements MarkerInterface and declares no members of its own.
 */
package unnamed;

public final class MarkerInterfaceImpl implements MarkerInterface {
}
