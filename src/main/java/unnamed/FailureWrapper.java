/*
 * Wraps a possibly null Throwable and turns it back into one for rethrowing. ThrowableProvider
 * instances supply their own throwable, CancellationExceptions are rebuilt with the same message
 * and the original as cause argument, and any other throwable is mapped through the given
 * function.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function1;

public final class FailureWrapper {
    public final Throwable exception;

    public FailureWrapper(Throwable th) {
        this.exception = th;
    }

    public final Throwable toThrowable(Function1 cls) {
        Throwable th = this.exception;
        if (th == null) {
            return null;
        }
        if (th instanceof ThrowableProvider) {
            return ((ThrowableProvider) th).getThrowable();
        }
        if (th instanceof CancellationException) {
            return CancellationExceptions.create(((CancellationException) th).getMessage(), th);
        }
        return (Throwable) cls.invoke(th);
    }
}
