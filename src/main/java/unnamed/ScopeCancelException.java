/*
 * Final CancellationBase subclass adding no members, so it behaves exactly like its parent.
 */
package unnamed;

public final class ScopeCancelException extends CancellationBase {
}
