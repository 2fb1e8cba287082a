/*
 * Checked exception with no state of its own, created bare or around a cause.
 */
package unnamed;

public final class AppException2
        extends Exception {
    public AppException2() {
        super();
    }

    public AppException2(Throwable cause) {
        super(cause);
    }
}
