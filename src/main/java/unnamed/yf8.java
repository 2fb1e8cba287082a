package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class yf8 {
    /**
     * Insertion-ordered, so a() clears entries in the order they were added.
     */
    public final LinkedHashMap a = new LinkedHashMap<>();

    // Clears every stored entry, then empties the map.
    public final void a() {
        LinkedHashMap map = this.a;
        for (sf8 model : (Collection<sf8>) map.values()) {
            model.clear$lifecycle_viewmodel_release();
        }
        map.clear();
    }
}
