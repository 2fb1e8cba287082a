/*
 * Orders SnapImage items case-insensitively by their "title" value, using "name" when there is no
 * title.
 */
package unnamed;

import com.bravazo.skyfolio.data.SnapImage;

import java.util.Comparator;

/**
 * Kind 1: orders folders by title, ignoring case.
 */
public final class EmptyItem implements Comparator<SnapImage> {
    public final byte kind;

    public EmptyItem(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(SnapImage left, SnapImage right) {
        return titleOf(left).compareToIgnoreCase(titleOf(right));
    }

    private static String titleOf(SnapImage item) {
        Object title = item.get("title");
        if (title == null) {
            title = item.get("name");
        }
        // An item with neither value compares as "", so it sorts before every item that has a
        // title.
        return title == null ? "" : title.toString();
    }
}
