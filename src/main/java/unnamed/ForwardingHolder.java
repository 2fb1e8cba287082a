/*
 * Implements Forwardable by storing an EmptyMarker delegate, which it exposes but never calls.
 */
package unnamed;

public final class ForwardingHolder implements Forwardable {
    public final EmptyMarker delegate;

    public ForwardingHolder(EmptyMarker delegate) {
        this.delegate = delegate;
    }
}
