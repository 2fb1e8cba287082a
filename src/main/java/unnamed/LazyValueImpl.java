/*
 * Thread-safe lazy value: the initializer runs on first read and the result is published once with
 * a compare-and-set on field b. Until then b holds the LazySentinel.UNINITIALIZED marker. After
 * the value is stored the initializer is dropped, so whatever it captured can be released.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.Lazy;

public final class LazyValueImpl implements LazyValue, Serializable {
    /**
     * The updater finds the field by the name "b" at class load, so renaming that field breaks
     * initialization.
     */
    public static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LazyValueImpl.class, Object.class, "b");
    public volatile NoArgFunction initializer;
    public volatile Object b;

    // True once a value has been stored.
    @Override
    public final boolean isEmpty() {
        return this.b != LazySentinel.UNINITIALIZED;
    }

    @Override
    public final Object getValue() {
        Object value = this.b;
        LazySentinel uninitialized = LazySentinel.UNINITIALIZED;
        if (value != uninitialized) {
            return value;
        }
        // Several threads can get here at once and each may run the initializer. Only the first
        // compare-and-set wins, and the other threads return the stored value.
        NoArgFunction initializer = this.initializer;
        if (initializer != null) {
            Object newValue = initializer.invoke();
            AtomicReferenceFieldUpdater updater = VALUE_UPDATER;
            do {
                if (updater.compareAndSet(this, uninitialized, newValue)) {
                    // Cleared only after the value is published, so a thread that later reads a
                    // null initializer finds b already set.
                    this.initializer = null;
                    return newValue;
                }
            } while (updater.get(this) == uninitialized);
        }
        // Reached when another thread stored the value first, or when no initializer was set.
        return this.b;
    }

    @Override
    public final String toString() {
        // isEmpty is true once a value is stored, so only an initialized value is printed. Calling
        // toString never triggers initialization.
        return isEmpty() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
