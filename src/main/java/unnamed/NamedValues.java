/*
 * Associates a name with a set of distinct byte arrays that several threads can grow without
 * locks. add checks the value against what b holds, builds either a two-element array from a
 * single value or a copy one slot longer, and publishes it with an Unsafe compare-and-swap at
 * VALUE_OFFSET, retrying on contention. compareTo orders by name against a plain String argument.
 */
package unnamed;

import java.util.Arrays;

import sun.misc.Unsafe;

public final class NamedValues implements Comparable {
    public static final long VALUE_OFFSET;

    public final String name;

    // Either a single byte[] or a byte[][]; the field is looked up by name for its offset.
    public volatile Object b;

    static {
        try {
            // If field b is renamed, getDeclaredField fails and the error is rethrown unchanged
            // from class initialisation.
            VALUE_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(NamedValues.class.getDeclaredField("b"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public NamedValues(String str, byte[] value) {
        this.name = str;
        this.b = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void add(byte[] value) {
        byte[][] updated;
        // Entries before index i were already compared on an earlier attempt.
        int i = 0;
        while (true) {
            Object current = this.b;
            if (!(current instanceof byte[])) {
                byte[][] existing = (byte[][]) current;
                int length = existing.length;
                while (true) {
                    if (i < length) {
                        if (Arrays.equals(value, existing[i])) {
                            return;
                        } else {
                            i++;
                        }
                    } else {
                        // Copies rather than mutates, so readers holding the old array never see
                        // it change.
                        updated = (byte[][]) Arrays.copyOf(existing, length + 1);
                        updated[length] = value;
                        break;
                    }
                }
            } else {
                byte[] single = (byte[]) current;
                if (Arrays.equals(value, single)) {
                    return;
                }
                byte[][] pair = new byte[2][];
                pair[0] = single;
                // Slot 0 holds the single value that was just compared. Any array a competing
                // thread publishes keeps that value first, so a retry can start at index 1.
                i = 1;
                pair[1] = value;
                updated = pair;
            }
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            // If the swap fails while b still holds current, it is tried again. Once b changes,
            // the outer loop rereads it and resumes the scan at i. This is valid because arrays
            // only grow by appending: for example, after checking 3 entries, a retry against a
            // 4-entry array compares only the 4th.
            do {
                if (unsafe.compareAndSwapObject(this, VALUE_OFFSET, current, updated)) {
                    return;
                }
            } while (unsafe.getObjectVolatile(this, VALUE_OFFSET) == current);
        }
    }

    @Override
    public final int compareTo(Object obj) {
        return this.name.compareTo((String) obj);
    }

    /**
     * The generic cast lets checked exceptions escape without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
