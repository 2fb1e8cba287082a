package unnamed;

/**
 * Library copy R8 had merged into TaggedDispatcher, which no app code calls: its CancelListener
 * kind, cancelling an input added to a library's input dispatcher (Cancellable and its
 * dispatcher are that library's internals). Moved here from TaggedDispatcher (which implemented
 * CancelListener for it); this copy stays out of the build.
 */
final class TaggedDispatcherLibraryCopy implements CancelListener {
    public final byte kind;
    public final Object payload;

    TaggedDispatcherLibraryCopy(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onCancel() {
        ((Cancellable) this.payload).cancel();
    }
}
