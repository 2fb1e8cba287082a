package unnamed;

import com.bravazo.skyfolio.data.SnapImage;

/**
 * An item with its sort title, built once per sort: folders first, then titles in case-insensitive
 * order, then the exact title.
 */
public final class TitleSortKey implements Comparable<TitleSortKey> {
    public final String title;
    public final SnapImage image;
    public final boolean folder;

    public TitleSortKey(String title, SnapImage image, boolean folder) {
        this.title = title;
        this.image = image;
        this.folder = folder;
    }

    @Override
    public int compareTo(TitleSortKey other) {
        if (folder != other.folder) {
            return folder ? -1 : 1;
        }
        int result = title.compareToIgnoreCase(other.title);
        return result != 0 ? result : title.compareTo(other.title);
    }
}
