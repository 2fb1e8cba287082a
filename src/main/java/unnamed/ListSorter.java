package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.data.SnapImage;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The list steps of ImageRepository's album sorts.
 */
public final class ListSorter {
    private ListSorter() {
    }

    /**
     * Removes the entries the test is true for (the parsers leave null where an entry could not be
     * read), so the sorts and the slideshow see only real items.
     */
    public static void prepare(Context context, List items, Function1 test) {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            if (Boolean.TRUE.equals(test.invoke(iterator.next()))) {
                iterator.remove();
            }
        }
    }

    /**
     * Sorts by the date key, newest first when descending (ImageRepository passes the stored
     * direction negated, as it does to SnapImageComparator), items without a date last, ties by
     * the name key (case-insensitive). With foldersFirst, folders come before all other items
     * whatever the direction.
     */
    public static void sortByDate(List<SnapImage> items, Function1 dateKey, Function1 nameKey, boolean descending, boolean foldersFirst) {
        Collections.sort(items, new Comparator<SnapImage>() {
            @Override
            public int compare(SnapImage left, SnapImage right) {
                if (foldersFirst && left.isFolder() != right.isFolder()) {
                    return left.isFolder() ? -1 : 1;
                }
                Long leftDate = (Long) dateKey.invoke(left);
                Long rightDate = (Long) dateKey.invoke(right);
                int result;
                if (leftDate == null || rightDate == null) {
                    result = leftDate == null ? (rightDate == null ? 0 : 1) : -1;
                    if (result != 0) {
                        return result;
                    }
                } else {
                    result = descending ? rightDate.compareTo(leftDate) : leftDate.compareTo(rightDate);
                }
                if (result == 0) {
                    result = ((String) nameKey.invoke(left)).compareToIgnoreCase((String) nameKey.invoke(right));
                }
                return result;
            }
        });
    }
}
