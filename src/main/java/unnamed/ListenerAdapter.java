package unnamed;

/**
 * Kind 1: the export task as seen by the export's resolver: whether it was cancelled.
 */
public final class ListenerAdapter {
    public final ImageLoadTask listener;
    public final byte kind;

    public ListenerAdapter(ImageLoadTask listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    public final boolean isCancelled() {
        return listener.isCancelled();
    }
}
