/*
 * A CancellationException whose message CaseConverter.concat builds from fixed text and a
 * millisecond count. Its fillInStackTrace stores the shared StackTraces.EMPTY array instead of
 * capturing a stack trace.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class TimeoutCancellationException extends CancellationException
{
    public TimeoutCancellationException(final long n) {
        super(CaseConverter.concat("Timed out waiting for ", n, " ms"));
    }
    
    @Override
    public final Throwable fillInStackTrace() {
        this.setStackTrace(StackTraces.EMPTY);
        return this;
    }
}
