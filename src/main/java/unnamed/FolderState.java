package unnamed;

/**
 * What one discovery step of a source gave: whether more folders wait to be read, and whether
 * new photos were indexed (so the pending rows are read again from the start).
 */
public final class FolderState {
    public final boolean hasMore;
    public final boolean changed;

    public FolderState(boolean hasMore, boolean changed) {
        this.hasMore = hasMore;
        this.changed = changed;
    }
}
