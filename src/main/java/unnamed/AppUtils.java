package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.util.Locale;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Static helpers merged into one class: Kotlin's Intrinsics and runBlocking (delegating to the
 * real library) and the app's own small helpers (error causes, byte sizes, refresh times).
 */
public final class AppUtils {
    /** Minimum gap between two automatic refreshes of the same album list, in milliseconds. */
    private static final long REFRESH_INTERVAL = 3600000L;

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equalsNullable(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean valuesEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equalDoubles(Double first, Double second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean isZero(Double value) {
        return Intrinsics.areEqual(value, 0.0d);
    }

    public static boolean isUnset(Double value) {
        return Intrinsics.areEqual(value, 0.0d);
    }

    public static int compare(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    public static int compareInts(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    public static int compareLongs(long first, long second) {
        return Intrinsics.compare(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        kotlin.ExceptionsKt.addSuppressed(target, suppressed);
    }

    public static void addSuppressedCompat(Throwable target, Throwable suppressed) {
        kotlin.ExceptionsKt.addSuppressed(target, suppressed);
    }

    public static Object runBlocking(CoroutineContext context, Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(context, block);
    }

    public static Object runBlocking(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    public static Object runBlockingInternal(CoroutineContext context, Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(context, block);
    }

    public static CoroutineContext resolveContext(CoroutineScope scope, CoroutineContext context) {
        return CoroutineContextKt.newCoroutineContext(scope, context);
    }

    /** True when the error or one of its causes names the text (class name or message, any case). */
    public static boolean causeContains(String text, Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (t.toString().toLowerCase(Locale.ROOT).contains(text)) {
                return true;
            }
            if (t.getCause() == t) {
                break;
            }
        }
        return false;
    }

    /** True when the printed stack trace of the error (with its causes) holds the text, any case. */
    public static boolean stackTraceContains(String text, Throwable error) {
        return error != null && Log.getStackTraceString(error).toLowerCase(Locale.ROOT).contains(text);
    }

    public static String formatByteSize(Long size) {
        return formatByteSize(size == null ? 0L : size.longValue());
    }

    /** A byte count as people read it: 512 B, 1.5 KB, 3.2 MB, 1.1 GB. */
    public static String formatByteSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, units[unit]);
    }

    /** Total size in bytes of the files in a folder and its subfolders. */
    public static long folderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return dir.isFile() ? dir.length() : 0;
        }
        for (File file : files) {
            size += file.isDirectory() ? folderSize(file) : file.length();
        }
        return size;
    }

    /** True when the active network reaches the internet. */
    public static boolean isConnected(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * An album list or album with cached contents is refreshed when it has no items yet, or when
     * its last refresh ("lastRefreshed" + key) is an interval old.
     */
    public static boolean shouldRefresh(int count, Context context, String key) {
        if (count == 0) {
            return true;
        }
        long lastRefreshed = PreferenceManager.getDefaultSharedPreferences(context).getLong("lastRefreshed" + key, 0L);
        return System.currentTimeMillis() - lastRefreshed >= REFRESH_INTERVAL;
    }

    public static boolean shouldAutoRefresh(int count, Context context, String key) {
        return shouldRefresh(count, context, key);
    }

    public static void markRefreshed(Context context, String key) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong("lastRefreshed" + key, System.currentTimeMillis());
        editor.apply();
    }
}
