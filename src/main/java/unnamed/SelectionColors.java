/*
 * Value class pairing two colors packed in longs, with value-based equality, hashing and a
 * readable string.
 */
package unnamed;

public final class SelectionColors {

    public final long selectionHandleColor;

    public final long selectionBackgroundColor;

    public SelectionColors(long selectionHandleColor, long selectionBackgroundColor) {
        this.selectionHandleColor = selectionHandleColor;
        this.selectionBackgroundColor = selectionBackgroundColor;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectionColors)) return false;
        SelectionColors selectionColors = (SelectionColors) o;
        int marker = ColorValue.initMarker;
        // Each color is compared through ColorEquality.isEqual rather than ==, handle color first,
        // then background.
        if (!ColorEquality.isEqual(selectionHandleColor, selectionColors.selectionHandleColor))
            return false;
        return ColorEquality.isEqual(selectionBackgroundColor, selectionColors.selectionBackgroundColor);
    }

    @Override
    public final int hashCode() {
        int marker = ColorValue.initMarker;
        // Combines the two hashes as hash(handle) * 31 + hash(background), so swapping the two
        // colors generally changes the hash, matching the order-sensitive equals.
        return StaticHelpers.hashLong(selectionBackgroundColor) +
                StaticHelpers.hashLong(selectionHandleColor) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SelectionColors(selectionHandleColor=");
        // Appends the handle color followed by the separator text; the background color is then
        // appended in the format from ColorValue.format.
        StaticHelpers.appendLongWithSeparator(selectionHandleColor, ", selectionBackgroundColor=", sb);
        return sb.append((Object) ColorValue.format(selectionBackgroundColor)).append(')').toString();
    }
}
