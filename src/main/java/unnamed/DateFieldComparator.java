package unnamed;

import com.bravazo.skyfolio.data.SnapImage;

import java.util.Comparator;

/**
 * Kind 6: album items by a date field ("created" or "modified"), newest first as the date_long
 * sort beside it (ImageRepository.sortImages reverses the list for the other direction), folders
 * first; items without the date come last and ties keep their order.
 */
public final class DateFieldComparator implements Comparator<SnapImage> {
    public final String field;
    public final byte kind;

    public DateFieldComparator(String field, byte kind) {
        this.field = field;
        this.kind = kind;
    }

    @Override
    public int compare(SnapImage left, SnapImage right) {
        if (left.isFolder() != right.isFolder()) {
            return left.isFolder() ? -1 : 1;
        }
        Long a = ItemKey.toMillis(left.get(field));
        Long b = ItemKey.toMillis(right.get(field));
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return b.compareTo(a);
    }
}
