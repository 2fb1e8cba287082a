package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Joins an item's tags (a collection, an array or a text) into one line for display. */
public final class TagFormatter {
    private TagFormatter() {
    }

    /** Blank tags are skipped; null when no tag is left. */
    public static String format(Object tags) {
        List<String> parts = new ArrayList<>();
        if (tags instanceof Collection) {
            for (Object tag : (Collection) tags) {
                if (tag != null && !StringUtils.isBlank(tag.toString())) parts.add(tag.toString().trim());
            }
        } else if (tags instanceof Object[]) {
            for (Object tag : (Object[]) tags) {
                if (tag != null && !StringUtils.isBlank(tag.toString())) parts.add(tag.toString().trim());
            }
        } else if (tags != null && !StringUtils.isBlank(tags.toString())) {
            parts.add(tags.toString().trim());
        }
        return parts.isEmpty() ? null : String.join(", ", parts);
    }
}
