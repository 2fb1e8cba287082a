package unnamed;

import java.io.Serializable;

/** Supplier that computes its delegate's value once and returns the cached value afterwards. */
public final class MemoizingSupplier implements Provider3, Serializable {
    public final Provider3 delegate;
    public transient volatile boolean computed;

    // "value" does not need to be volatile; visibility piggy-backs
    // on volatile read of "computed".
    public transient Object value;

    /**
     * The delegate is checked here, so get() never has to deal with a null delegate.
     */
    public MemoizingSupplier(Provider3 delegate) {
        if (delegate == null) {
            throw new NullPointerException();
        }

        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // A 2-field variant of Double Checked Locking.
        if (!computed) {
            synchronized (lock) {
                if (!computed) {
                    Object t = delegate.get();
                    value = t;
                    // computed is written only after value. The volatile write publishes value to
                    // any thread that later reads computed as true.
                    computed = true;
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        // Once computed, this shows the cached value; before that, it shows the delegate.
        return "Suppliers.memoize("
                + (computed ? "<supplier that returned " + value + ">" : delegate) + ")";
    }

    public final transient Object lock = new Object();

    /** Restores a usable lock after deserialization; the cached value is transient anyway. */
    private Object readResolve() {
        return new MemoizingSupplier(delegate);
    }
}
