/*
 * Writes the shared library's messages to the Android log under one tag, at info, error, debug or
 * warning level. Several names share a level: log, info, logInfo and i write at info, while
 * logError and error write at error. Each name takes a message, a message with a throwable whose
 * stack trace is attached, or a throwable alone. String.valueOf turns a null message into the text
 * "null".
 */
package com.bravazo.sharedlibrary;

import android.util.Log;

/**
 * Log of the shared library code, over android.util.Log.
 */
public final class Logger {
    /**
     * Every message goes out under this one tag, so filtering logcat by it shows all of the
     * library's output.
     */
    public static final String TAG = "sharedlibrary";

    private Logger() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String message, Throwable error) {
        Log.i(TAG, String.valueOf(message), error);
    }

    /**
     * The throwable alone serves as its own message (its toString), with its stack trace attached;
     * a null one logs "null".
     */
    public static void log(Throwable error) {
        Log.i(TAG, String.valueOf(error), error);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /**
     * logError and error write identically at error level, so either name may be used.
     */
    public static void logError(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void logError(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    /**
     * Debug level, for detail below info.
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

    /**
     * Warning level, between info and error.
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

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void i(String message, Throwable error) {
        Log.i(TAG, String.valueOf(message), error);
    }

    public static void i(Throwable error) {
        Log.i(TAG, String.valueOf(error), error);
    }
}
