/*
 * Grows a boolean array as values are appended and keeps a separate count of filled slots, so
 * toArray copies out only the filled prefix. The constructor treats the passed array as full and
 * then makes room for at least ten.
 */
package unnamed;

import java.util.Arrays;

public final class BooleanArrayBuilder extends ArrayBuilderBase {
    public boolean[] data;
    public int size;

    public BooleanArrayBuilder(boolean[] values) {
        this.data = values;
        this.size = values.length;
        ensureCapacity(10);
    }

    @Override
    public final Object toArray() {
        return Arrays.copyOf(this.data, this.size);
    }

    @Override
    public final void ensureCapacity(int i) {
        boolean[] current = this.data;
        if (current.length < i) {
            // The new length is the larger of the request and double the current length. For
            // example, length 3 asked for 10 gives 10, and asked for 4 gives 6.
            int i2 = current.length * 2;
            if (i < i2) {
                i = i2;
            }
            this.data = Arrays.copyOf(current, i);
        }
    }

    @Override
    public final int length() {
        return this.size;
    }

    public final void add(boolean z) {
        ArrayBuilderBase.ensureRoomForOne(this);
        this.data[this.size] = z;
        this.size++;
    }
}
