/*
 * Sends the app's messages to the Android log under one tag at three levels: info, warn and error.
 * Several names share a level: info and log write with Log.i, while error, report and logError all
 * write with Log.e. Each message goes through String.valueOf, so a null message is logged as the
 * text "null".
 */
package unnamed;

import android.util.Log;

/**
 * App log wrapper over android.util.Log (info, warnings, errors and reports).
 */
public final class AppLog {
    /**
     * Every method logs under this one tag, so filtering the log by it shows all of the app's
     * lines.
     */
    public static final String TAG = "skyfolio";

    /**
     * Private because the class only holds static methods.
     */
    private AppLog() {
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void info(String message, Throwable error) {
        Log.i(TAG, String.valueOf(message), error);
    }

    /**
     * With only an error, its toString (class name and message) becomes the message, and the error
     * is passed on so its stack trace follows.
     */
    public static void info(Throwable error) {
        Log.i(TAG, String.valueOf(error), error);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void error(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    /**
     * Same as info.
     */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String message, Throwable error) {
        Log.i(TAG, String.valueOf(message), error);
    }

    public static void log(Throwable error) {
        Log.i(TAG, String.valueOf(error), error);
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, String.valueOf(message), error);
    }

    public static void warn(Throwable error) {
        Log.w(TAG, String.valueOf(error), error);
    }

    /**
     * Same as error: it only writes with Log.e.
     */
    public static void report(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void report(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void report(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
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
