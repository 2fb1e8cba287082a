/*
 * Value object holding a sort mode, a reverse flag and a reverse key. Equality and hashing cover
 * all three, so instances with the same settings compare equal and hash alike.
 */
package unnamed;

public final class FolderSort {
    public final String reverseKey;
    public final int sort;
    public final boolean reverse;

    public FolderSort(int sort, boolean reverse, String reverseKey) {
        this.reverseKey = reverseKey;
        this.sort = sort;
        this.reverse = reverse;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FolderSort) {
                FolderSort otherSort = (FolderSort)other;
                // reverseKey must be non-null here and in hashCode, because its equals and
                // hashCode are called directly.
                if (this.reverseKey.equals(otherSort.reverseKey) && this.sort == otherSort.sort && this.reverse == otherSort.reverse) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Folds the fields in with multiplier 31 and uses 1231/1237 for true/false, the same
        // constants Boolean.hashCode uses. For example, sort 2 with reverse false gives
        // (k*31+2)*31+1237, where k is the key's hash.
        return (this.reverseKey.hashCode() * 31 + this.sort) * 31 + (this.reverse ? 1231 : 1237);
    }

    public String toString() {
        return "FolderSort(reverseKey=" + this.reverseKey + ", sort=" + this.sort + ", reverse=" + this.reverse + ")";
    }
}
