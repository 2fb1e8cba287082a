/*
 * A selectable item that sorts in ascending order of pixel area, width times height, and stores
 * the result of isFlagSet on the given bits as 1 or 0.
 */
package unnamed;

public final class SizedComparableItem extends SelectableItem implements Comparable {
    public final int hasFlag;
    public final int area;

    public SizedComparableItem(int i, ItemGroup itemGroup, int i2, AudioConfig2 audioConfig2, int i3) {
        super(i, itemGroup, i2);
        this.hasFlag = StaticHelpers.isFlagSet(i3, audioConfig2.flagSetting) ? 1 : 0;
        FormatColorInfo formatColorInfo = this.format;
        // Either dimension at -1 gives area -1, so such items sort before every sized one; e.g.
        // 1920 by 1080 gives 2073600.
        this.area = (formatColorInfo.width == -1 || formatColorInfo.height == -1) ? -1 : formatColorInfo.width * formatColorInfo.height;
    }

    @Override // unnamed.SelectableItem
    public final int getHasFlag() {
        return this.hasFlag;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        SizedComparableItem sizedComparableItem = (SizedComparableItem) obj;
        return Integer.compare(this.area, sizedComparableItem.area);
    }
}
