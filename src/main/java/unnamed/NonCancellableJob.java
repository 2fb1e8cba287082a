/*
 * A single shared job whose state never changes: isCancelled always returns false, start always
 * returns false, and k ignores the exception it is given. U, o and s return the same u55.a object
 * whatever they receive, and q returns l52.a. X and v throw, each with a message that the job is
 * always active, so callers cannot wait on it or get a cancellation cause from it.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function1;

public final class NonCancellableJob extends r1 implements vr3 {
    public static final NonCancellableJob INSTANCE = new NonCancellableJob(n32.d);

    @Override
    public final nx1 U(Function1 function1) {
        return u55.a;
    }

    @Override
    public final Object X(f91 continuationImpl) {
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final void k(CancellationException cancellationException) {
    }

    @Override
    public final nx1 o(boolean z, boolean z2, Function1 function1) {
        return u55.a;
    }

    @Override
    public final cv6 q() {
        return l52.a;
    }

    @Override
    public final zq0 s(fs3 taskBase) {
        return u55.a;
    }

    @Override
    public final boolean start() {
        // Returns false because calling start changes nothing here.
        return false;
    }

    @Override
    public final String toString() {
        return "NonCancellable";
    }

    @Override
    public final CancellationException v() {
        throw new IllegalStateException("This job is always active");
    }

    public NonCancellableJob(qa1 contextKey) {
        super(contextKey);
    }
}
