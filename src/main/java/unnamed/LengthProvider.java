/*
 * Adapts a Store2 to Timestamped: each getTimestamp call reads the store's timestamp, passing
 * along the forceRefresh flag fixed at construction.
 */
package unnamed;

public final class LengthProvider implements Timestamped {
    public final Store2 store;
    public final boolean forceRefresh;

    public LengthProvider(Store2 store, boolean forceRefresh) {
        this.store = store;
        this.forceRefresh = forceRefresh;
    }

    @Override // unnamed.Timestamped
    public final long getTimestamp() {
        return this.store.readTimestamp(this.forceRefresh);
    }
}
