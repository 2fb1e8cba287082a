/*
 * Presents a list as input whose element names are their indexes as text: nextIndex steps through
 * 0 to size-1, and getItemById parses a name back into an index to fetch the item.
 */
package unnamed;

public final class IndexKeyIterator extends BaseInput {
    public final SerializableList keys;
    public int position = -1;
    public final int size;

    public IndexKeyIterator(FormatContext format, SerializableList list) {
        super(format, null);
        this.keys = list;
        this.size = list.items.size();
    }

    @Override
    public final SerializableAs getItemById(String key) {
        key.getClass();
        return (SerializableAs) this.keys.items.get(Integer.parseInt(key));
    }

    @Override
    public final String elementName(lv6 descriptor, int index) {
        descriptor.getClass();
        return String.valueOf(index);
    }

    @Override
    public final SerializableAs getRoot() {
        return this.keys;
    }

    @Override
    public final int nextIndex(lv6 descriptor) {
        descriptor.getClass();
        int current = this.position;
        // position starts at -1, so the first call returns 0; size is fixed at construction, and
        // an empty list returns -1 at once.
        if (current >= this.size - 1) {
            return -1;
        }
        int next = current + 1;
        this.position = next;
        return next;
    }
}
