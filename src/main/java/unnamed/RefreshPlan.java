package unnamed;

/**
 * The slots a slideshow refresh ends with: per slot its identity, catalog position, the old slot
 * it comes from (-1 for a new item) and its seen flag; the slot to show now (anchor, -1 for none),
 * and how many old slots went and new items came.
 */
public final class RefreshPlan {
    public final long[] identities;
    public final int[] positions;
    public final int[] sourceSlots;
    public final boolean[] flags;
    public final int anchor;
    public final int removedCount;
    public final int addedCount;

    public RefreshPlan(long[] identities, int[] positions, int[] sourceSlots, boolean[] flags, int anchor, int removedCount, int addedCount) {
        this.identities = identities;
        this.positions = positions;
        this.sourceSlots = sourceSlots;
        this.flags = flags;
        this.anchor = anchor;
        this.removedCount = removedCount;
        this.addedCount = addedCount;
    }
}
