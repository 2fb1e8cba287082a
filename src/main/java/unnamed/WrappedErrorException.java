/*
 * Wraps a Node2 by passing it to the ObserverWrapper constructor.
 */
package unnamed;

public final class WrappedErrorException extends ObserverWrapper {
    public WrappedErrorException(Node2 node2) {
        super(node2);
    }
}
