/*
 * Error for unimplemented operations; the int constructor ignores its argument and uses a fixed
 * message.
 */
package unnamed;

public final class UnimplementedOperationError extends Error {
  public UnimplementedOperationError(String message) { super(message); }
  public UnimplementedOperationError(int ignored) { super("An operation is not implemented."); }
}
