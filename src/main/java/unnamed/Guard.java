package unnamed;

import android.util.Log;

/** Outlined failure throws, and the log line for a missing message digest. */
public final class Guard {
    public static void fail() {
        throw new IllegalStateException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void report(Exception exception) {
        Log.w("Guard", exception);
    }

    public static void logError(String message, Throwable error) {
        Log.e("Guard", message, error);
    }

    public static void i(String message) {
        Log.i("Guard", String.valueOf(message));
    }
}
