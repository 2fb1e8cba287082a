/*
 * Empty implementation of CallbackMarker that adds no members of its own.
 */
package unnamed;

public final class NoopCallback implements CallbackMarker {
}
