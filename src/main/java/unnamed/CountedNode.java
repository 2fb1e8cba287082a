package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Node whose single {@code volatile int} packs a cleaned-slot count in the low 16 bits and a
 * pointer count in the high 16 bits, so both can be updated with one compare-and-swap.
 */
public abstract class CountedNode extends CountedBase implements Releasable {
    private volatile int cleanedAndPointers$volatile;

    public final long id;
    /**
     * The updater and the raw offset both address this field by name, so renaming it breaks both.
     */
    public static final AtomicIntegerFieldUpdater updater = AtomicIntegerFieldUpdater.newUpdater(CountedNode.class, "cleanedAndPointers$volatile");
    public static final long offset;

    public CountedNode(long id, CountedNode parent, int threshold) {
        super(parent);
        this.id = id;
        // Starts with threshold pointers in the high half and no cleaned slots, e.g. threshold 3
        // gives 0x30000.
        this.cleanedAndPointers$volatile = threshold << Short.SIZE;
    }

    @Override
    public final boolean isReleasable() {
        // For a threshold below 0x10000, equality means zero pointers and exactly threshold
        // cleaned slots, e.g. value 3 with threshold 3.
        return UnsafeHolder.UNSAFE.getIntVolatile(this, offset) == this.getThreshold() && this.getParent() != null;
    }

    /**
     * Atomically drops one pointer and returns whether the packed value now equals
     * {@link #getThreshold()} while a parent is present.
     */
    public final boolean decrementAndCheck() {
        // Subtracting 0x10000 removes one pointer from the high half and leaves the cleaned count
        // intact.
        return updater.addAndGet(this, -0x10000) == this.getThreshold() && this.getParent() != null;
    }

    /**
     * Atomically counts one cleaned slot and, if the packed value then equals
     * {@link #getThreshold()}, invokes {@link #dispose()}.
     */
    public final void incrementAndCheck() {
        // Adding 1 touches only the low half. Disposal fires once all slots are cleaned and no
        // pointers remain.
        if (updater.incrementAndGet(this) == this.getThreshold()) this.dispose();
    }

    public final boolean tryIncrement() {

        var unsafe = UnsafeHolder.UNSAFE;

        while(true) {

            var value = unsafe.getIntVolatile(this, offset);

            // Fails only for a fully cleaned, pointer-free node that is still linked to a parent;
            // otherwise it retries until the CAS wins.
            if (value == this.getThreshold()) {

                if (this.getParent() != null) {
                    return false;
                }
            }

            // Adds one pointer to the high half; a lost race rereads the value and tries again.
            if (unsafe.compareAndSwapInt(this, offset, value, value + 0x10000)) {
                return true;
            }
        }
    }

    public abstract int getThreshold();

    static {
        try {
            offset = UnsafeHolder.UNSAFE.objectFieldOffset(CountedNode.class.getDeclaredField("cleanedAndPointers$volatile"));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public abstract void dispatch(int threshold, ExecutionContext context);

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
