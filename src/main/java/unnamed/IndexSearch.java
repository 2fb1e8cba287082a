/*
 * Binary search over a vector of Chunk items that must be sorted ascending by startIndex. It
 * returns the index of the chunk whose start equals the target or is the last start before it.
 */
package unnamed;

public abstract class IndexSearch {
    public static final int findInsertIndex(int index, ObjectVector vector) {
        int high = vector.size - 1;
        int low = 0;
        while (low < high) {
            // This form of the midpoint calculation cannot overflow when low and high are large.
            int mid = (high - low) / 2 + low;
            Object[] items = vector.items;
            int midValue = ((Chunk) items[mid]).startIndex;
            if (midValue == index) {
                return mid;
            }
            // Starts 0, 10, 20 with target 15: mid 1 has start 10, which is below 15. The next
            // start, 20, is above 15, so 1 is returned.
            if (midValue < index) {
                low = mid + 1;
                if (index < ((Chunk) items[low]).startIndex) {
                    return mid;
                }
            } else {
                high = mid - 1;
            }
        }
        // Reached when the range has narrowed to one slot. With target 25 over those starts this
        // is 2, with target 5 it is 0, and with an empty vector it is 0.
        return low;
    }
}
