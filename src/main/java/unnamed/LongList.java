/*
 * Growable list of primitive longs. It appends into a backing array, grows that array by doubling,
 * and build returns a copy trimmed to the current size.
 */
package unnamed;

import java.util.Arrays;

public final class LongList extends PrimitiveListBuilder {
    /**
     * Backing array; only indexes below size hold list elements.
     */
    public long[] values;
    public int size;

    public LongList(long[] initialValues) {
        // The given array becomes the backing store directly and all of its values count as
        // elements. Capacity is then raised to at least 10.
        this.values = initialValues;
        this.size = initialValues.length;
        ensureCapacity(10);
    }

    @Override
    public final void ensureCapacity(int requiredCapacity) {
        long[] current = this.values;
        // Grows to the larger of the requested capacity and twice the current length. For example,
        // length 3 asked for 10 gives 10, then length 10 asked for 11 gives 20; an empty array
        // simply takes the requested size.
        if (current.length < requiredCapacity) {
            int doubled = current.length * 2;
            if (requiredCapacity < doubled) {
                requiredCapacity = doubled;
            }
            long[] grown = Arrays.copyOf(this.values, requiredCapacity);
            this.values = grown;
        }
    }

    @Override
    public final Object build() {
        long[] copy = Arrays.copyOf(this.values, this.size);
        return copy;
    }

    @Override
    public final int getPosition() {
        return this.size;
    }

    public final void add(long value) {
        PrimitiveListBuilder.prepareAppend(this);
        long[] current = this.values;
        // Writes at index size and then bumps size.
        int index = this.size;
        this.size = index + 1;
        current[index] = value;
    }
}
