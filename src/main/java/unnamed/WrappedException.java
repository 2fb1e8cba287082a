/*
 * A RuntimeException that carries a FailureOrigin together with a cause. getCause returns the
 * stored wrappedCause field, which the constructor also passes to the superclass.
 */
package unnamed;

public final class WrappedException extends RuntimeException
{
    public final FailureOrigin origin;
    public final Throwable wrappedCause;

    public WrappedException(final FailureOrigin origin, final Throwable wrappedCause) {
        super(wrappedCause);
        this.origin = origin;
        this.wrappedCause = wrappedCause;
    }

    @Override
    public final Throwable getCause() {
        return this.wrappedCause;
    }
}
