/*
 * Wraps a FontMemoryCache whose values are either single objects or ValueList groups, with helpers
 * that pop from the null key's entry and flatten all values into one ValueList. Equality, hashing
 * and string form delegate to the wrapped map.
 */
package unnamed;

public final class MultiValueMap {
    public final FontMemoryCache map;

    public MultiValueMap(FontMemoryCache map) {
        this.map = map;
    }

    public static final Object pop(FontMemoryCache map) {
        Object value = map.get(null);
        // An absent null key gives null without touching the map.
        if (value == null) {
            return null;
        }
        // A lone value is removed and returned.
        if (!(value instanceof ValueList)) {
            map.remove(null);
            return value;
        }
        ValueList list = (ValueList) value;
        // A stored empty list goes to Guard.fail; null is returned if that call returns.
        if (!(!list.isEmpty())) {
            Guard.fail("List is empty.");
            return null;
        }
        // Pops the last element: [a, b, c] returns c and leaves [a, b].
        int i = list.size - 1;
        Object last = list.get(i);
        list.removeAt(i);
        last.getClass();
        // An emptied list drops the key, and a list down to one element is replaced by that
        // element, so [a, b] returns b and stores a bare.
        if (list.isEmpty()) {
            map.remove(null);
        }
        if (list.size == 1) {
            map.put(null, list.first());
        }
        return last;
    }

    public static final ValueList collectValues(FontMemoryCache map) {
        ValueList result;
        // An empty map yields the shared EMPTY list instead of a new one.
        if (map.isEmpty()) {
            result = EmptyValueLists.EMPTY;
            result.getClass();
        } else {
            result = new ValueList();
            Object[] values = map.values;
            long[] metadata = map.metadata;
            // Each long in metadata packs eight one-byte slot controls; groups 0 through length
            // are scanned.
            int length = metadata.length - 2;
            if (length >= 0) {
                int i = 0;
                // Walks the control bytes group by group and visits every occupied slot.
                while (true) {
                    long j = metadata[i];
                    // A group is skipped only when every control byte has its high bit set and its
                    // low bit clear, so it holds no occupied slot; bytes below 128 mark occupied
                    // slots.
                    if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                        // Full groups scan 8 slots; the last group, where i equals length, gives
                        // ~0 >>> 31 = 1 and scans 7, after which the loop stops.
                        int slotCount = 8 - ((~(i - length)) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            if ((255 & j) < 128) {
                                // Slot index is group times 8 plus slot, so slot 3 of group 2 is
                                // values[19].
                                int index = (i << 3) + slot;
                                Object obj = values[index];
                                // ValueList entries are appended in bulk after growing the result
                                // array when needed; bare values are added one at a time.
                                if (obj instanceof ValueList) {
                                    ValueList list = (ValueList) obj;
                                    if (!list.isEmpty()) {
                                        int newSize = result.size + list.size;
                                        Object[] content = result.content;
                                        if (content.length < newSize) {
                                            result.grow(newSize, content);
                                        }
                                        ArrayUtils.copyInto(result.size, 0, list.size, list.content, result.content);
                                        result.size += list.size;
                                    }
                                } else {
                                    obj.getClass();
                                    result.add(obj);
                                }
                            }
                            // Moves the next slot's control byte into the low byte.
                            j >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (i == length) {
                        break;
                    }
                    i++;
                }
            }
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof MultiValueMap) {
            return this.map.equals(((MultiValueMap) obj).map);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public final String toString() {
        return "MultiValueMap(map=" + this.map + ")";
    }
}
