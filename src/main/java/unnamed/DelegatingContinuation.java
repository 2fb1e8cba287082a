package unnamed;

/**
 * Results go to the wrapped continuation, but the context reported is the one given here.
 */
public final class DelegatingContinuation implements c91, CallerFrame {
    public final c91 delegate;
    public final ra1 context;

    public DelegatingContinuation(c91 continuation, ra1 context) {
        this.delegate = continuation;
        this.context = context;
    }

    @Override
    public final CallerFrame getCallerFrame() {
        c91 continuation = this.delegate;
        if (continuation instanceof CallerFrame) {
            return (CallerFrame) continuation;
        }
        // Null when the delegate does not implement CallerFrame.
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
