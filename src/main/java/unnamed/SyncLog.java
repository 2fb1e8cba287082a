/*
 * Sends the sync service's log messages to android.util.Log under one tag, at info level for log
 * and error level for logError. Each overload passes the message through String.valueOf, so a null
 * message is logged as "null".
 */
package unnamed;

import android.util.Log;

/**
 * Log of the offline sync and auto upload service, over android.util.Log.
 */
public final class SyncLog {
    public static final String TAG = "skyfolio-sync";

    private SyncLog() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String message, Throwable error) {
        Log.i(TAG, String.valueOf(message), error);
    }

    /**
     * The throwable's own text is used as the message, and its stack trace is logged as well.
     */
    public static void log(Throwable error) {
        Log.i(TAG, String.valueOf(error), error);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void logError(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }
}
