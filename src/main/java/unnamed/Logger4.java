package unnamed;

import android.util.Log;

public final class Logger4 {
    public static volatile Logger4 instance = null;
    public static final Object LOCK = new Object();

    /**
     * Lowest priority that gets printed, on android.util.Log's scale: 3 debug, 4 info, 5 warn, 6
     * error.
     */
    public final byte level;

    public Logger4(int i) {
        this.level = (byte) i;
    }

    /**
     * Creates the shared logger at level 3 on first use, so debug and everything above it prints.
     */
    public static Logger4 getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new Logger4(3);
            }
        }
        return instance;
    }

    /**
     * The tag keeps at most 20 characters after "WM-", so the result never exceeds 23; a
     * 25-character tag becomes "WM-" plus its first 20.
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

    public final void debug(String str, String str2) {
        if (this.level <= 3) {
            Log.d(str, str2);
        }
    }

    public final void debug(String str, String str2, Throwable th) {
        if (this.level <= 3) {
            Log.d(str, str2, th);
        }
    }

    public final void error(String str, String str2) {
        if (this.level <= 6) {
            Log.e(str, str2);
        }
    }

    public final void error(String str, String str2, Throwable th) {
        if (this.level <= 6) {
            Log.e(str, str2, th);
        }
    }

    public final void info(String str, String str2) {
        if (this.level <= 4) {
            Log.i(str, str2);
        }
    }

    public final void warning(String str, String str2) {
        if (this.level <= 5) {
            Log.w(str, str2);
        }
    }
}
