/*
 * Wraps a cause exception with an int code, passing both to ApiException.
 */
package unnamed;

public final class CodedException extends ApiException {
   public CodedException(Exception cause, int code) {
      super(cause, code);
   }
}
