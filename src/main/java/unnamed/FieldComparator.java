package unnamed;

import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.Comparator;

/**
 * Orders album items by one string field ("modified", "ext", "name"), folders first. With
 * natural, names that start with a number (up to three digits) order by that number first, so
 * "9 x" comes before "10 x". The one-argument form orders by name, ignoring case only.
 */
public final class FieldComparator implements Comparator<SnapImage> {
    public final String field;
    public final boolean descending;
    public final boolean natural;

    public FieldComparator(String field, boolean descending, boolean natural) {
        this.field = field;
        this.descending = descending;
        this.natural = natural;
    }

    public FieldComparator(boolean descending) {
        this("name", descending, false);
    }

    @Override
    public int compare(SnapImage left, SnapImage right) {
        if (left.isFolder() != right.isFolder()) {
            return left.isFolder() ? -1 : 1;
        }
        String a = valueOf(left);
        String b = valueOf(right);
        int result = 0;
        if (natural) {
            long numberA = ImageRepository.parseLeadingNumber(a);
            long numberB = ImageRepository.parseLeadingNumber(b);
            if (numberA >= 0 && numberB >= 0) {
                result = Long.compare(numberA, numberB);
            }
        }
        if (result == 0) {
            result = a.compareToIgnoreCase(b);
        }
        return descending ? -result : result;
    }

    private String valueOf(SnapImage item) {
        Object value = item.get(field);
        if (value == null && "name".equals(field)) {
            value = item.get("title");
        }
        if (value == null && "ext".equals(field)) {
            Object name = item.get("name");
            String text = name == null ? "" : name.toString();
            int dot = text.lastIndexOf('.');
            value = dot < 0 ? "" : text.substring(dot + 1);
        }
        return value == null ? "" : value.toString();
    }
}
