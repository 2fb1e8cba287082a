/*
 * Enumerates eight lifecycle states, from IDLE through COMPLETED and UPGRADED.
 */
package unnamed;

public enum AsyncState {
    IDLE,
    DISPATCHED,
    ASYNC_WAIT,
    ASYNC_WOKEN,
    ASYNC_IO,
    COMPLETING,
    COMPLETED,
    UPGRADED
}
