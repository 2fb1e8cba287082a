package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.jvm.functions.Function1;

/**
 * Selection state of a list in selection mode: the keys of the selected items, each key made by
 * keyOf from the item. Hosts: the album list and the thumbnails.
 */
public final class FormatterHolder {
    public final Function1 keyOf;
    public final HashSet keys = new HashSet();

    public FormatterHolder(Function1 keyOf) {
        this.keyOf = keyOf;
    }

    public final void clear() {
        this.keys.clear();
    }

    /** A null item (a position outside the list) is never selected. */
    public final void setSelected(Object item, boolean selected) {
        Object key = item == null ? null : this.keyOf.invoke(item);
        if (key == null) {
            return;
        }
        if (selected) {
            this.keys.add(key);
        } else {
            this.keys.remove(key);
        }
    }

    public final boolean isSelected(Object item) {
        Object key = item == null ? null : this.keyOf.invoke(item);
        return key != null && this.keys.contains(key);
    }

    /** The selected items among positions 0 to count - 1, in list order; itemAt maps a position to its item. */
    public final ArrayList collectSelected(int count, Function1 itemAt) {
        ArrayList selected = new ArrayList();
        for (int i = 0; i < count; i++) {
            Object item = itemAt.invoke(i);
            if (isSelected(item)) {
                selected.add(item);
            }
        }
        return selected;
    }
}
