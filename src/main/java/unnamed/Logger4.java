/*
 * Filters calls to android.util.Log by level. Each method forwards only when the stored level is
 * at or below its threshold: debug 3, info 4, warning 5, error 6. The lazily created shared
 * instance uses level 3, so all four kinds pass.
 */
package unnamed;

import android.util.Log;

public final class Logger4 {
    public static volatile Logger4 instance = null;
    public static final Object LOCK = new Object();

    public final byte level;

    /**
     * The int is cast to byte, so values outside -128..127 wrap.
     */
    public Logger4(int loggingLevel) {
        this.level = (byte) loggingLevel;
    }

    public static Logger4 getInstance() {
        synchronized (LOCK) {
            // The lock lets only one thread create the default instance, and the volatile field
            // lets the return read it outside the lock.
            if (instance == null) {
                instance = new Logger4(3);
            }
        }
        return instance;
    }

    /**
     * Keeps at most 20 tag characters after "WM-", so the result is at most 23 characters; a
     * 25-character tag keeps only its first 20.
     */
    public static String createTag(String tag) {
        StringBuilder sb;
        int length = tag.length();
        sb = new StringBuilder(23);
        sb.append("WM-");
        if (length >= 20) {
            sb.append(tag.substring(0, 20));
        } else {
            sb.append(tag);
        }
        return sb.toString();
    }

    public final void debug(String tag, String message) {
        if (this.level <= 3) {
            Log.d(tag, message);
        }
    }

    public final void debug(String tag, String message, Throwable throwable) {
        if (this.level <= 3) {
            Log.d(tag, message, throwable);
        }
    }

    public final void error(String tag, String message) {
        if (this.level <= 6) {
            Log.e(tag, message);
        }
    }

    public final void error(String tag, String message, Throwable throwable) {
        if (this.level <= 6) {
            Log.e(tag, message, throwable);
        }
    }

    public final void info(String tag, String message) {
        if (this.level <= 4) {
            Log.i(tag, message);
        }
    }

    public final void warning(String tag, String message) {
        if (this.level <= 5) {
            Log.w(tag, message);
        }
    }
}
