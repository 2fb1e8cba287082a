package unnamed;

import java.util.Comparator;

/**
 * Orders by a previous comparator first, then, for rows it finds equal, by one key picked by
 * kind: 1 the newest last_seen_at, 2 the newest sort_date, 3 the highest row id (photo index rows).
 */
public final class SortKeyComparator implements Comparator {
    public final Comparator previous;
    public final byte kind;

    public SortKeyComparator(Comparator previous, byte kind) {
        this.previous = previous;
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        int result = this.previous.compare(a, b);
        if (result != 0) {
            return result;
        }
        PhotoIndexRow first = (PhotoIndexRow) a;
        PhotoIndexRow second = (PhotoIndexRow) b;
        switch (this.kind) {
            case 1:
                return Long.compare(second.lastSeenAt, first.lastSeenAt);
            case 2:
                return Long.compare(second.sortDate, first.sortDate);
            default:
                return Long.compare(second.rowId, first.rowId);
        }
    }
}
