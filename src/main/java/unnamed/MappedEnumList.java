/*
 * Read-only list view that maps each int code from an IndexArray source to a MediaKind on every
 * get, without storing results; its size always follows the source.
 */
package unnamed;

import java.util.AbstractList;

public final class MappedEnumList extends AbstractList {
    public final IndexSource source;
    public final EnumLookup lookup;

    public MappedEnumList(IndexSource source, EnumLookup lookup) {
        this.source = source;
        this.lookup = lookup;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int i) {
        int code = ((IndexArray) this.source).getInt(i);
        ((MediaKindLookup) this.lookup).getClass();
        MediaKind fromCode = MediaKind.fromCode(code);
        // Codes with no MediaKind map to MediaKind.UNKNOWN, so get never yields null.
        return fromCode == null ? MediaKind.UNKNOWN : fromCode;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return this.source.size();
    }
}
