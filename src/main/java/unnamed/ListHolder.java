/*
 * Wraps a list converted through ek3.x with the shared DEFAULT_OPTIONS, and offers a prebuilt
 * EMPTY instance made from r96.e.
 */
package unnamed;

import java.util.List;

public final class ListHolder {
    public static final ConverterOptions DEFAULT_OPTIONS;
    public static final ListHolder EMPTY;
    public final r96 items;

    static {
        ComparatorConstants comparatorConstants = ComparatorConstants.DEFAULT;
        BundleConverter bundleConverter = new BundleConverter((byte) 3);
        // DEFAULT_OPTIONS must be assigned before EMPTY is built, because the constructor reads
        // it; reordering these lines would pass null.
        DEFAULT_OPTIONS = new ConverterOptions(bundleConverter, comparatorConstants);
        IndexedListView indexedListView = ek3.b;
        EMPTY = new ListHolder(r96.e);
        BuildFlags.init(0);
        BuildFlags.init(1);
    }

    public ListHolder(List list) {
        this.items = ek3.x(DEFAULT_OPTIONS, (List) list);
    }
}
