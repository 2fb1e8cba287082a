/*
 * Immutable value holding sort settings, with equality over its four fields. A fixed defaultSort
 * of 3 appears in toString and hashCode but is not stored, so it never changes equality.
 */
package unnamed;

public final class SortInputs {
    public final int maximum;
    public final String startingLocation;
    public final boolean newSort;
    public final boolean filteredIndex;

    public SortInputs(int maximum, String startingLocation, boolean newSort, boolean filteredIndex) {
        this.maximum = maximum;
        this.startingLocation = startingLocation;
        this.newSort = newSort;
        this.filteredIndex = filteredIndex;
    }

    @Override
    public String toString() {
        return "Inputs(maximum=" + this.maximum + ", defaultSort=" + 3 + ", startingLocation=" + this.startingLocation + ", newSort=" + this.newSort +", filteredIndex=" + this.filteredIndex + ")";
    }

    @Override
    public int hashCode() {
        // 31-multiplier scheme with 1231 and 1237 for booleans; maximum 0, a null location and
        // both flags false give 3, 93, 4120 and then 128957.
        int result = this.maximum;
        result = result * 31 + 3;
        result = result * 31 + (this.startingLocation == null ? 0 : this.startingLocation.hashCode());
        result = result * 31 + (this.newSort ? 1231 : 1237);
        result = result * 31 + (this.filteredIndex ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SortInputs) {
                SortInputs other = (SortInputs) obj;
                // The location comparison through AppUtils.equalsNullable accepts null, matching
                // hashCode mapping null to 0.
                if (this.maximum == other.maximum && AppUtils.equalsNullable(this.startingLocation, other.startingLocation) && this.newSort == other.newSort && this.filteredIndex == other.filteredIndex) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
