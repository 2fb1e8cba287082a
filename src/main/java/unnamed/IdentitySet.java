package unnamed;

/**
 * A set of slideshow identities (non-zero longs) for one refresh, so no identity takes two slots.
 * Kind 2 holds the identities that take part in the refreshed slideshow.
 */
public final class IdentitySet {
    public final IdentityIndex index;
    public final byte kind;

    public IdentitySet(int capacity, byte kind) {
        this.index = new IdentityIndex(capacity);
        this.kind = kind;
    }

    /** Adds identity; false when it is 0 or already in the set. */
    public final boolean add(long identity) {
        if (identity == 0 || index.indexOf(identity) >= 0) {
            return false;
        }
        index.put(0, identity);
        return true;
    }
}
