/*
 * An IOFailure subtype that only forwards a message and cause, or a cause alone, to its
 * superclass.
 */
package unnamed;

public final class ChainedException extends IOFailure
{
    public ChainedException(final String s, final Throwable t) {
        super(s, t);
    }

    public ChainedException(final Throwable t) {
        super(t);
    }
}
