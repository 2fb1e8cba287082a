/*
 * A Call that has already failed: it wraps the Throwable in one FailureResult at construction and
 * returns that same object from execute and executeCached. clone, cancel and request throw
 * IllegalStateException, and isCanceled is always false.
 */
package unnamed;

public final class FailedCall implements Call {
    public final FailureResult state;

    public FailedCall(Throwable e) {
        this.state = new FailureResult(this, e, 2);
    }

    @Override
    public final Call clone() {
        throw new IllegalStateException("unexpected retry");
    }

    @Override
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public final FailureResult execute() {
        return this.state;
    }

    @Override
    public final FailureResult executeCached() {
        return this.state;
    }

    @Override
    public final boolean isCanceled() {
        return false;
    }

    @Override
    public final Request request() {
        throw new IllegalStateException("unexpected call");
    }
}
