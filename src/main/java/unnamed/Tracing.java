/*
 * Static wrappers over android.os.Trace for async sections identified by name and cookie, and for
 * checking whether tracing is enabled.
 */
package unnamed;

import android.os.Trace;

public abstract class Tracing {
    public static void beginAsyncSection(int cookie, String name) {
        Trace.beginAsyncSection(name, cookie);
    }

    public static void endAsyncSection(int cookie, String name) {
        Trace.endAsyncSection(name, cookie);
    }

    public static boolean isTracingEnabled() {
        return Trace.isEnabled();
    }

}
