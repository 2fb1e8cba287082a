/*
 * Iterates an ImmutableList by index from a given starting position, fetching each element with
 * list.get.
 */
package unnamed;

public final class IndexedListView extends IndexedListIterator2 {
    public final ImmutableList list;
    public IndexedListView(ImmutableList immutableList, int i) {
        super(immutableList.size(), i);
        this.list = immutableList;
    }
    @Override
    public final Object getElement(int i) {
        return list.get(i);
    }
}
