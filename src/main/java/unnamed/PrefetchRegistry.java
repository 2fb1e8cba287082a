/*
 * Uses one set of fields in two ways. As a growable int ring buffer, dx and dy are head and tail
 * and count is the capacity mask. As a list of (layout position, pixel distance) pairs, count is
 * the pair count and dx, dy are passed to the layout as deltas.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class PrefetchRegistry {
    public int dx;
    public int dy;
    public int count;
    public int[] positions;

    public PrefetchRegistry() {
        count = 7;
        positions = new int[8];
    }

    public void addLast(int value) {
        int[] positions = this.positions;
        int tail = this.dy;
        positions[tail] = value;
        // Wraps with the mask: with capacity 8 and mask 7, tail 7 gives next 0; growth only
        // doubles, so capacity stays a power of two.
        int next = this.dy = count & tail + 1;
        int head = this.dx;
        // the ring buffer is full: double its capacity
        if (next == head) {
            // Unrolls into a doubled array. Example: with capacity 8 and head 3, items 3 to 7 move
            // to 0 to 4 and items 0 to 2 move to 5 to 7, giving head 0, tail 8 and mask 15.
            int length = positions.length;
            int headPart = length - head;
            int newLength = length << 1;
            int[] grown = new int[newLength];
            System.arraycopy(positions, head, grown, 0, headPart);
            System.arraycopy(this.positions, 0, grown, headPart, this.dx);
            this.positions = grown;
            this.dx = 0;
            this.dy = length;
            count = newLength - 1;
        }
    }

    public void addPosition(int layoutPosition, int pixelDistance) {
        if (layoutPosition >= 0) {
            if (pixelDistance >= 0) {
                int count = this.count;
                // Pair n fills slots 2n and 2n+1, and a full array doubles; for example, count 2
                // in a length-4 array moves to length 8.
                int index = count * 2;
                int[] positions = this.positions;
                if (positions == null) {
                    Arrays.fill(this.positions = new int[4], -1);
                } else if (index >= positions.length) {
                    System.arraycopy(positions, 0, this.positions = new int[count * 4], 0, positions.length);
                }
                int[] current = this.positions;
                current[index] = layoutPosition;
                index++;
                current[index] = pixelDistance;
                this.count++;
                return;
            }
            Errors.illegalArgument("Pixel distance must be non-negative");
            return;
        }
        Errors.illegalArgument("Layout positions must be non-negative");
    }

    public void collectPrefetchPositions(RecyclerView view, boolean nested) {
        // Clears earlier pairs so only positions from this pass remain.
        this.count = 0;
        int[] positions = this.positions;
        if (positions != null) {
            Arrays.fill(positions, -1);
        }
        PrefetchingLayout layout = view.n;
        if (view.m != null && layout != null && layout.itemPrefetchEnabled) {
            if (nested) {
                if (!view.e.k()) {
                    layout.collectInitialPrefetchPositions(view.m.a(), this);
                }
            } else if (!view.L()) {
                layout.collectAdjacentPrefetchPositions(dx, dy, view.C0, this);
            }
            int count = this.count;
            // Records the largest pair count seen and whether it came from the nested pass.
            if (count > layout.mPrefetchMaxCountObserved) {
                layout.mPrefetchMaxCountObserved = count;
                layout.mPrefetchMaxObservedInitial = nested;
                view.c.p();
            }
        }
    }

    public PrefetchRegistry(int marker) {}
}
