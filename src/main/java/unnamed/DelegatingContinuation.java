/*
 * Continuation that forwards every resume to a wrapped continuation but reports its own supplied
 * context instead of the delegate's. Stack walking continues through the delegate only when that
 * delegate is itself a CallerFrame; otherwise the chain ends with null.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class DelegatingContinuation implements Continuation, CallerFrame {
    public final Continuation delegate;
    public final ra1 context;

    public DelegatingContinuation(Continuation continuation, ra1 context) {
        this.delegate = continuation;
        this.context = context;
    }

    @Override
    public final CallerFrame getCallerFrame() {
        Continuation continuation = this.delegate;
        if (continuation instanceof CallerFrame) {
            return (CallerFrame) continuation;
        }
        return null;
    }

    @Override
    public final ra1 getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }
}
