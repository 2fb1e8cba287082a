/*
 * Lists the seven states a stream can be in.
 */
package unnamed;

public enum StreamState {
    OPEN,
    ASYNC,
    READY,
    PENDING,
    UNREADY,
    ERROR,
    CLOSED
}
