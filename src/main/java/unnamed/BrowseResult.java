package unnamed;

/**
 * One page of a ContentDirectory Browse: the parsed entries, the index of the first one, and the
 * server's NumberReturned and TotalMatches.
 */
public final class BrowseResult {
    public final DidlItems items;
    public final long offset;
    public final long limit;
    public final long total;

    public BrowseResult(DidlItems items, long offset, long limit, long total) {
        this.items = items;
        this.offset = offset;
        this.limit = limit;
        this.total = total;
    }
}
