package unnamed;

/**
 * What a slideshow refresh did: the slot to show now (-1 when there is none), and how many slots
 * were removed and added.
 */
public final class RefreshResult {
    public final int position;
    public final int removedCount;
    public final int addedCount;

    public RefreshResult(int position, int removedCount, int addedCount) {
        this.position = position;
        this.removedCount = removedCount;
        this.addedCount = addedCount;
    }
}
