/*
 * Wraps a ValueProvider and caches the first value it yields, using double-checked locking on
 * volatile fields. UNINITIALIZED marks "not computed yet", so a provider may validly yield null.
 */
package unnamed;

public final class ScopedProvider implements ValueProvider {
  public static final Object UNINITIALIZED = new Object();

  public volatile ValueProvider delegate;
  public volatile Object cachedValue;

  public static ValueProvider create(ValueProvider delegate) {
    // A provider that is already scoped is returned as is, so wrapping twice has no effect.
    if (delegate instanceof ScopedProvider) {
      return delegate;
    }
    ScopedProvider scopedProvider = new ScopedProvider();
    scopedProvider.cachedValue = UNINITIALIZED;
    scopedProvider.delegate = delegate;
    return scopedProvider;
  }

  @Override
  public Object get() {
    Object result = cachedValue;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = cachedValue;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          Object currentValue = cachedValue;
          // A recursive get on the same thread re-enters the lock and may have cached a value
          // already. A different result then signals a dependency cycle.
          if (currentValue != UNINITIALIZED && currentValue != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                    + currentValue
                    + " & "
                    + result
                    + ". This is likely due to a circular dependency.");
          }
          cachedValue = result;
          // The delegate is released after its first use, since it is never called again.
          delegate = null;
        }
      }
    }
    return result;
  }
}
