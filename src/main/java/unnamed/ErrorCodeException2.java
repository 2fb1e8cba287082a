/*
 * An ApiException subtype whose two constructors only forward code, cause and message to the
 * superclass.
 */
package unnamed;

public final class ErrorCodeException2 extends ApiException {
   public ErrorCodeException2(int code, Exception cause, String message) {
      super(code, cause, message);
   }

   public ErrorCodeException2(Exception cause, int code) {
      super(cause, code);
   }
}
