package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.ViewConfiguration;

import com.bravazo.skyfolio.SelectAlbumActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class ProcessUtils {

    public static int cachedPid;

    public static Handler createMainHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createWorkerHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static StartupMessage getStartMessage(SelectAlbumActivity activity) {
        final boolean isAmazon = WebLinkHelper.isAmazonAlias;
        if (!FeatureFlags.getBoolean("start_message_active")) return null;
        if (!FeatureFlags.getBoolean(isAmazon ? "start_message_show_amazon" : "start_message_show_google_play")) return null;
        long maxVersionCode = FeatureFlags.getLong("start_message_max_version_code");
        if (maxVersionCode <= 0) return null;
        Long currentVersionCode = null;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                currentVersionCode = packageInfo.getLongVersionCode();
            }
            else {
                currentVersionCode = (long) packageInfo.versionCode;
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            Logger6.error(null, e);
        }
        if (currentVersionCode == null || currentVersionCode > maxVersionCode) return null;
        String startMessage = StringUtils.trim(FeatureFlags.getString("start_message")).toString();
        String amazonMessage = isAmazon ? StringUtils.trim(FeatureFlags.getString("start_message_amazon")).toString() : "";
        if (amazonMessage.length() == 0) amazonMessage = startMessage;
        if (amazonMessage.length() == 0) return null;
        boolean once = FeatureFlags.getBoolean("start_message_once");
        StringBuilder builder = new StringBuilder(isAmazon ? "amazon" : "google_play").append("\u0000").append(maxVersionCode).append("\u0000").append(amazonMessage);
        String starMessageHash = builder.toString();
        SharedPreferences prefs = activity.getSharedPreferences("remote_startup_message", Context.MODE_PRIVATE);
        if (!once || !AppUtils.equalsNullable(prefs.getString("last_shown_campaign", null), starMessageHash)) {
            return new StartupMessage(starMessageHash, amazonMessage, once);
        }
        return null;
    }

    public static String cachedProcessName;
    public static Boolean cachedIsolated;
    public static String getProcessName() {
        String str = cachedProcessName;
        if (str == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                str = Application.getProcessName();
                cachedProcessName = str;
            } else {
                int i = cachedPid;
                if (i == 0) {
                    i = android.os.Process.myPid();
                    cachedPid = i;
                }
                str = null;
                if (i > 0) {
                    StringBuilder builder = new StringBuilder(14 + String.valueOf(i).length());
                    builder.append("/proc/");
                    builder.append(i);
                    builder.append("/cmdline");
                    String path = builder.toString();
                    BufferedReader reader = null;
                    try {
                        // Disk reads are only allowed while opening the file
                        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
                        try {
                            reader = new BufferedReader(new FileReader(path));
                        } finally {
                            StrictMode.setThreadPolicy(oldPolicy);
                        }
                        String line = reader.readLine();
                        Checks.checkNotNull(line);
                        str = line.trim();
                    } catch (IOException e) {
                        // An unreadable cmdline leaves the name unknown
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
                cachedProcessName = str;
            }
        }
        return str;
    }
    public static String getApplicationProcessName() {
        return Application.getProcessName();
    }
    public static int getHoverSlop(ViewConfiguration conf) {
        return conf.getScaledHoverSlop();
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
    public static boolean isIsolatedProcess() {
        Boolean value = ProcessUtils.cachedIsolated;
        if (value == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                value = android.os.Process.isIsolated();
            } else {
                try {
                    Object result = android.os.Process.class.getMethod("isIsolated").invoke(null);
                    if (result == null) {
                        throw new NullPointerException("expected a non-null reference");
                    }
                    value = (Boolean) result;
                }
                catch (ReflectiveOperationException e) {
                    value = false;
                }
            }
            cachedIsolated = value;
        }
        return value;
    }
}
