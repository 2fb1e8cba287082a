/*
 * Orders images with folders first, then by a chosen numeric property, with the "sequence"
 * property breaking ties or replacing the sort value when it is missing. The descending flag
 * reverses only the value and sequence order, not the folder rule.
 */
package unnamed;

import com.bravazo.skyfolio.data.SnapImage;

import java.util.Comparator;

public final class SnapImageComparator implements Comparator {
    public final String sortKey;
    public final boolean descending;

    public SnapImageComparator(String sortKey, boolean descending) {
        this.sortKey = sortKey;
        this.descending = descending;
    }

    @Override
    public final int compare(Object left, Object right) {
        SnapImage snapImage = (SnapImage) left;
        SnapImage otherImage = (SnapImage) right;
        String type = (String) snapImage.getProperty("type");
        int order = 1;
        String otherType = (String) otherImage.getProperty("type");
        // The folder rule applies only when both types are present; it returns before the
        // descending inversion, so folders stay first in either direction.
        if (type != null && otherType != null) {
            if (type.equals("folder") && !otherType.equals("folder")) {
                return -1;
            }
            if (!type.equals("folder") && otherType.equals("folder")) {
                return 1;
            }
        }
        String key = this.sortKey;
        Long value = IntUtils.toLong(snapImage.getProperty(key));
        Long otherValue = IntUtils.toLong(otherImage.getProperty(key));
        Integer sequence = IntUtils.toInteger(snapImage.getProperty("sequence"));
        Integer otherSequence = IntUtils.toInteger(otherImage.getProperty("sequence"));
        // When either sort value is missing, only sequences are compared.
        if (value == null || otherValue == null) {
            order = sequence.compareTo(otherSequence);
        } else {
            try {
                order = value.compareTo(otherValue);
                if (order == 0) {
                    order = sequence.compareTo(otherSequence);
                }
            } catch (Throwable th) {
                Logger6.error("", th);
                order = sequence.compareTo(otherSequence);
            }
        }
        // Descending order flips the sign and reduces the result to -1, 0 or 1. For example,
        // values 5 and 9 give -1 ascending but 1 descending.
        if (!this.descending) {
            return order;
        }
        if (order < 0) {
            return 1;
        }
        return order > 0 ? -1 : 0;
    }
}
