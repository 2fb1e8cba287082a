/*
 * Pairs a main-looper Handler and a callback with mutable timing fields that callers read and set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ThrottledHandler {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DispatchRunnable5 callback;

    public long lastPostedMillis;
    public boolean pending;
    public long delayMillis;

    public ThrottledHandler(DispatchRunnable5 callback) {
        this.callback = callback;
    }
}
