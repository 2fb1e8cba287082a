package unnamed;

/**
 * Something that re-reads its data when the adapter it watches changes or is invalidated
 * (TypedDataSetObserver's default kind).
 */
public interface DataRefresher {
    void refresh();
}
