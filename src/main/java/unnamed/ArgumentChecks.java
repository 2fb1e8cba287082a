/*
 * Argument null checks: a non-null value returns at once, and a null one is handed with its
 * message to MultiplexListener.throwNullPointer.
 */
package unnamed;

public abstract class ArgumentChecks {
    public static final ErrorCode DEFAULT_ERROR = new ErrorCode(1008);

    public static void checkNotNull(Object obj) {
        // Uses one fixed message for every caller.
        checkNotNullWithMessage(obj, "Argument must not be null");
    }

    public static void checkNotNullWithMessage(Object obj, String errorMessage) {
        if (obj != null) {
            return;
        }
        MultiplexListener.throwNullPointer(errorMessage);
    }
}
