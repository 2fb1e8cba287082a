package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Read-only copies of item lists. */
public final class FrozenList {
    private FrozenList() {
    }

    /** A read-only copy of the group's items, unchanged by later changes to the group. */
    public static List copyOf(ItemGroup group) {
        return Collections.unmodifiableList(new ArrayList<>(group.items));
    }
}
