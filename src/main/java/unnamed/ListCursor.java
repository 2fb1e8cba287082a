/*
 * A linked node holding a list of items, a delimiter char and two anchoring flags, with next and
 * previous links to neighbouring nodes. head and tail return the first or last n items as subList
 * views backed by the same list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListCursor {

    public final ArrayList items;
    public final char delimiter;
    public final boolean leftAnchored;
    public final boolean rightAnchored;
    public final int length;
    public ListCursor next;
    public ListCursor previous;

    public ListCursor(ArrayList items, char delimiter, boolean leftAnchored,
                      boolean rightAnchored, ListCursor next) {
        this.items = items;
        this.delimiter = delimiter;
        this.leftAnchored = leftAnchored;
        this.rightAnchored = rightAnchored;
        this.next = next;
        // length is a snapshot of the size at construction; it does not follow later changes to
        // items. previous is never set here, so callers link it themselves.
        this.length = items.size();
    }

    /**
     * Accepts 1 to size. With 5 items, head(2) returns indices 0 to 1, and 0 or 6 throws.
     */
    public final List head(int length) {
        ArrayList items = this.items;
        if (1 <= length && length <= items.size()) {
            return items.subList(0, length);
        } else {
            throw new IllegalArgumentException(
                    "length must be between 1 and " + items.size() + ", was " + length);
        }
    }

    public final List tail(int length) {
        ArrayList items = this.items;
        if (1 <= length && length <= items.size()) {
            // With 5 items, tail(2) yields subList(3, 5), which is the last two items.
            return items.subList(items.size() - length, items.size());
        } else {
            throw new IllegalArgumentException(
                    "length must be between 1 and " + items.size() + ", was " + length);
        }
    }
}
