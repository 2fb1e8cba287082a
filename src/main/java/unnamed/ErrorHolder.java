/*
 * Holds an immutable integer code on a CancellationBase subclass.
 */
package unnamed;

public final class ErrorHolder extends CancellationBase {
    public final int code;

    public ErrorHolder(int code) {
        this.code = code;
    }
}
