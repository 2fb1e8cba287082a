package unnamed;

/**
 * An object that can filter stacktraces.
 */
public interface StackTraceFilter {

    /**
     * Performs stacktrace filtering.
     *
     * @param elements call stack
     * @return filtered call stack
     */
    StackTraceElement[] filterStackTrace(StackTraceElement[] elements);
}
