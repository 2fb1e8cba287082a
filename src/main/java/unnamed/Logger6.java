/*
 * Static helpers that write to the Android log under one fixed tag. There are thirteen families of
 * names, each with the same three overloads: a message, a message with a throwable, or a throwable
 * alone. The priority depends on the family: log, info, logInfo and logMessage write at info;
 * logError, error, logException, report, logThrowable and i write at error; debug and logDebug
 * write at debug; warn writes at warning. Every message passes through String.valueOf, so a null
 * message or error is written as the text "null" instead of throwing.
 */
package unnamed;

import android.util.Log;

/**
 * The app log: every call goes to android.util.Log under the app tag, errors with their stack trace.
 */
public final class Logger6 {
    /**
     * The single tag on every entry, so filtering logcat by it shows only this class's output.
     */
    public static final String TAG = "skyfolio";

    /**
     * Private so the class is never instantiated and is used only through its static calls.
     */
    private Logger6() {
    }

    /**
     * Info priority, with no stack trace attached.
     */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String message, Throwable error) {
        Log.i(TAG, String.valueOf(message), error);
    }

    public static void log(Throwable error) {
        // The throwable's toString, for example its class name and message, becomes the entry
        // text, and the trace follows it.
        Log.i(TAG, String.valueOf(error), error);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void logError(Throwable error) {
        // The same as error(Throwable): error priority, with toString as the text and the trace
        // after it.
        Log.e(TAG, String.valueOf(error), error);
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

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void info(String message, Throwable error) {
        Log.i(TAG, String.valueOf(message), error);
    }

    public static void info(Throwable error) {
        Log.i(TAG, String.valueOf(error), error);
    }

    public static void logException(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logException(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void logException(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    /**
     * Debug priority, the lowest any method here uses.
     */
    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message, Throwable error) {
        Log.d(TAG, String.valueOf(message), error);
    }

    public static void debug(Throwable error) {
        Log.d(TAG, String.valueOf(error), error);
    }

    /**
     * Writes at error priority through Log.e, the same as logError.
     */
    public static void i(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void i(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void i(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    /**
     * Warning priority, which sits between the info and error families.
     */
    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, String.valueOf(message), error);
    }

    public static void warn(Throwable error) {
        Log.w(TAG, String.valueOf(error), error);
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logInfo(String message, Throwable error) {
        Log.i(TAG, String.valueOf(message), error);
    }

    public static void logInfo(Throwable error) {
        Log.i(TAG, String.valueOf(error), error);
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logDebug(String message, Throwable error) {
        Log.d(TAG, String.valueOf(message), error);
    }

    public static void logDebug(Throwable error) {
        Log.d(TAG, String.valueOf(error), error);
    }

    public static void report(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void report(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void report(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void logThrowable(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logThrowable(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void logThrowable(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void logMessage(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logMessage(String message, Throwable error) {
        Log.i(TAG, String.valueOf(message), error);
    }

    public static void logMessage(Throwable error) {
        Log.i(TAG, String.valueOf(error), error);
    }
}
