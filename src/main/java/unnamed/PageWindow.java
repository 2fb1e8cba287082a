/*
 * Exposes a pager's placed range widened by offset pages on each side. The first index is the
 * first visible page minus offset, clamped at 0; the last index is the last visible page plus
 * offset, clamped at pageCount - 1. With 10 pages, pages 3–5 visible and offset 2, the range is 1
 * to 7. remeasure forwards to the pager's remeasurement target when one is set.
 */
package unnamed;

import java.util.Collection;

public final class PageWindow implements PlacedRangeState {
    public final PagerModel pager;
    public final int offset;

    public PageWindow(PagerModel pager, int offset) {
        this.pager = pager;
        this.offset = offset;
    }

    @Override
    public int itemCount() {
        return pager.pageCount();
    }

    @Override
    public int lastPlacedIndex() {
        PagerModel pager = this.pager;
        return Math.min(pager.pageCount() - 1,
                ((VisiblePage) CollectionUtils.last(pager.layoutInfo().visiblePages)).index
                        + offset);
    }

    @Override
    public void remeasure() {
        RemeasureTarget remeasureScope = (RemeasureTarget) pager.remeasurement.getValue();
        if (remeasureScope != null) remeasureScope.forceRemeasure();
    }

    @Override
    public boolean hasVisibleItems() {
        return !((Collection) pager.layoutInfo().visiblePages).isEmpty();
    }

    @Override
    public int firstPlacedIndex() {
        return Math.max(0, pager.firstVisiblePage - offset);
    }
}
