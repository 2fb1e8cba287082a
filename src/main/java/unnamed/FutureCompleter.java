/*
 * Passes a result or an exception to the future held by completer, and clears tag, completer and
 * fallbackFuture only when that call returns true. completed records that set or setException ran,
 * even if delivery failed. finalize uses both fields if the object is collected first.
 */
package unnamed;

public final class FutureCompleter {
    public FlowHandle completer;
    public lc6 fallbackFuture;
    public boolean completed;

    public Object tag;

    public final void set(Object result) {
        completed = true;
        FlowHandle handle = completer;
        // If the call returns false, the references stay and finalize can still act on them.
        if (handle != null && handle.future.k(result)) {
            tag = null;
            completer = null;
            fallbackFuture = null;
        }
    }

    public final void setException(Throwable exception) {
        completed = true;
        FlowHandle handle = completer;
        if (handle != null && handle.future.l(exception)) {
            tag = null;
            completer = null;
            fallbackFuture = null;
        }
    }

    @Override
    public final void finalize() {
        // A future that is not done when this object is collected gets a y1 carrying the tag, so
        // waiters are not left pending forever.
        FlowHandle handle = completer;
        if (handle != null) {
            c4 completerImpl = handle.future;
            if (!completerImpl.isDone()) {
                completerImpl.l(new y1("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + tag, (byte) 2));
            }
        }
        // fallbackFuture gets null only if neither set nor setException was ever called.
        if (!completed) {
            c4 fut = fallbackFuture;
            if (fut != null) {
                fut.k(null);
            }
        }
    }
}
