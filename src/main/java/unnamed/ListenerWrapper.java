/*
 * Completable holding a CompletionTarget; complete() only calls getClass() on it, which throws
 * NullPointerException when listener is null.
 */
package unnamed;

public final class ListenerWrapper implements Completable {
    public final CompletionTarget listener;

    public ListenerWrapper(CompletionTarget listener) {
        this.listener = listener;
    }

    @Override
    public final void complete() {
        this.listener.getClass();
    }
}
