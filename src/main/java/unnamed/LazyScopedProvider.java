/*
 * Caches the value of an InstanceProvider. The first get asks the delegate under a lock, stores
 * the result and drops the delegate, and later calls return the stored value without locking. The
 * UNINITIALIZED sentinel marks the state before any value is stored, so a null from the delegate
 * is cached like any other value.
 */
package unnamed;

public final class LazyScopedProvider implements InstanceProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile InstanceProvider delegate;
    public volatile Object instance;

    /**
     * Wrapping an already wrapped provider returns it unchanged, so there is never a second cache
     * layer.
     */
    public static InstanceProvider wrapProvider(InstanceProvider provider) {
        if (provider instanceof LazyScopedProvider) {
            return provider;
        }
        LazyScopedProvider lazyScopedProvider = new LazyScopedProvider();
        lazyScopedProvider.instance = UNINITIALIZED;
        lazyScopedProvider.delegate = provider;
        return lazyScopedProvider;
    }

    @Override // unnamed.InstanceProvider
    public final Object get() {
        Object result = this.instance;
        Object uninitialized = UNINITIALIZED;
        if (result != uninitialized) {
            return result;
        }
        // Double-checked locking: the delegate is asked at most once.
        synchronized (this) {
            result = this.instance;
            if (result == uninitialized) {
                result = this.delegate.get();
                // Because synchronized is reentrant, delegate.get() can call back into this
                // provider on the same thread and store a value. A different outer result then
                // points to a cycle and throws; an identical result is accepted.
                Object current = this.instance;
                if (current != uninitialized && current != result) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
                }
                this.instance = result;
                // Once instance holds a value, the delegate is never read again, so it is dropped
                // and whatever it references can be collected.
                this.delegate = null;
            }
        }
        return result;
    }
}
