package unnamed;

/**
 * Eight named call states; their declaration order fixes each constant's ordinal.
 */
public enum CallState {
    IDLE,
    PROCESSING,
    PENDING,
    CALLED,
    SUCCEEDED,
    FAILED,
    CLOSED,
    LOCKED
}
