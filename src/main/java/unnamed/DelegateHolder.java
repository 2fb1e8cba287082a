/*
 * Holds a TimestampValue as a DelegateContainer, fixed at construction.
 */
package unnamed;

public final class DelegateHolder implements DelegateContainer {
    public final TimestampValue delegate;

    public DelegateHolder(TimestampValue delegate) {
        this.delegate = delegate;
    }
}
