/*
 * Holds the prefixed log tag that Logger4 builds for "WorkForegroundRunnable".
 */
package unnamed;

public abstract class WorkForegroundLog {
    public static final String TAG;

    static {
        TAG = Logger4.tagWithPrefix("WorkForegroundRunnable");
    }
}
