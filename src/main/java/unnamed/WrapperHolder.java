/*
 * Keeps the inner object of a WrapperSource, cast to WrappedDelegate when the holder is built.
 */
package unnamed;

public final class WrapperHolder {
    public final WrappedDelegate delegate;

    public WrapperHolder(WrapperSource wrapper) {
        // Throws ClassCastException if inner is not a WrappedDelegate.
        this.delegate = (WrappedDelegate) wrapper.inner;
    }
}
