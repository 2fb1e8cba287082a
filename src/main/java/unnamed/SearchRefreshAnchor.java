/*
 * Immutable record of a generation number, two optional row ids, a position, a focus flag, a saved
 * grid Parcelable and an indexing flag. copyWith derives a new anchor with a new indexing flag
 * and, unless masked, a new generation, keeping the other five fields. Equality and hashing cover
 * all seven fields.
 */
package unnamed;

import android.os.Parcelable;

public final class SearchRefreshAnchor {
    public final long generation;
    public final Long firstRowId;
    public final int firstPosition;
    public final Long selectedRowId;
    public final boolean gridFocused;
    public final Parcelable gridState;
    public final boolean indexingRefresh;

    public SearchRefreshAnchor(long generation, Long firstRowId, int firstPosition, Long selectedRowId, boolean gridFocused, Parcelable gridState, boolean indexingRefresh) {
        this.generation = generation;
        this.firstRowId = firstRowId;
        this.firstPosition = firstPosition;
        this.selectedRowId = selectedRowId;
        this.gridFocused = gridFocused;
        this.gridState = gridState;
        this.indexingRefresh = indexingRefresh;
    }

    // Bit 0 of mask keeps the anchor's own generation instead of the given one.
    public static SearchRefreshAnchor copyWith(SearchRefreshAnchor anchor, long generation, boolean indexingRefresh, int mask) {
        // The indexingRefresh argument is always used, and the other five fields carry over
        // unchanged; for example, mask 1 with generation 9 keeps the old generation, while mask 0
        // takes 9.
        return new SearchRefreshAnchor((mask & 1) != 0 ? anchor.generation : generation, anchor.firstRowId, anchor.firstPosition, anchor.selectedRowId, anchor.gridFocused, anchor.gridState, indexingRefresh);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Nullable fields compare through AppUtils.areEqual, while the generation and the
        // primitive fields compare by value.
        return (other instanceof SearchRefreshAnchor) && this.generation == ((SearchRefreshAnchor) other).generation && AppUtils.areEqual(this.firstRowId, ((SearchRefreshAnchor) other).firstRowId) && this.firstPosition == ((SearchRefreshAnchor) other).firstPosition && AppUtils.areEqual(this.selectedRowId, ((SearchRefreshAnchor) other).selectedRowId) && this.gridFocused == ((SearchRefreshAnchor) other).gridFocused && AppUtils.areEqual(this.gridState, ((SearchRefreshAnchor) other).gridState) && this.indexingRefresh == ((SearchRefreshAnchor) other).indexingRefresh;
    }

    @Override
    public final int hashCode() {
        long generation = this.generation;
        Long firstRowId = this.firstRowId;
        // The long generation folds its high and low halves by XOR, as Long.hashCode does, and the
        // booleans hash to 1231 and 1237, as Boolean.hashCode does.
        int head = (((((int) (generation ^ (generation >>> 32))) * 31) + (firstRowId == null ? 0 : firstRowId.hashCode())) * 31 + this.firstPosition) * 31;
        Long selectedRowId = this.selectedRowId;
        int middle = (((((head + (selectedRowId == null ? 0 : selectedRowId.hashCode())) * 31) + (this.gridFocused ? 1231 : 1237)) * 31) + (this.gridState != null ? this.gridState.hashCode() : 0));
        return (middle * 31) + (this.indexingRefresh ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "SearchRefreshAnchor(generation=" + this.generation + ", firstRowId=" + this.firstRowId + ", firstPosition=" + this.firstPosition + ", selectedRowId=" + this.selectedRowId + ", gridFocused=" + this.gridFocused + ", gridState=" + this.gridState + ", indexingRefresh=" + this.indexingRefresh + ")";
    }
}
