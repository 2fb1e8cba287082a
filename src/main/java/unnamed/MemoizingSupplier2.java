/*
 * Computes the wrapped provider's value on the first get and returns it from then on; the UNSET
 * marker replacing the delegate records that the value exists.
 */
package unnamed;

public final class MemoizingSupplier2 implements Provider3 {
    public static final ComputedMarker UNSET = new ComputedMarker();
    public volatile Provider3 delegate;
    public final Object lock = new Object();
    public Object value;

    public MemoizingSupplier2(Provider3 delegate) {
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        Provider3 delegate = this.delegate;
        ComputedMarker unset = UNSET;
        if (delegate != unset) {
            synchronized (this.lock) {
                if (this.delegate != unset) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    // value is written before the volatile delegate write, so a reader that sees
                    // UNSET also sees value; a delegate that throws stays set and is retried on
                    // the next get.
                    this.delegate = unset;
                    return obj;
                }
            }
        }
        return this.value;
    }

    public final String toString() {
        Object obj = this.delegate;
        return "Suppliers.memoize(" + (obj == UNSET ? "<supplier that returned " + this.value + ">" : obj) + ")";
    }
}
