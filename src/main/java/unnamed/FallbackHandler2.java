/*
 * BackgroundTask subclass that declares no members and only inherits its behavior.
 */
package unnamed;

public final class FallbackHandler2 extends BackgroundTask {
}
