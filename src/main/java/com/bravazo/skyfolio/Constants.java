package com.bravazo.skyfolio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.StatFs;
import android.widget.Toast;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * App-wide switches, activity result codes, storage limits and the message helpers the screens
 * use to show errors, notes and confirmations.
 */
public class Constants {
    // Build and device switches (the device ones as SharedConstants computes them)
    public static boolean DEBUG = false;
    public static boolean DEBUG_HTTP = false;
    public static boolean debugBuild = false;
    public static boolean debugMode = false;
    public static boolean debugLogging = false;
    public static boolean showDebugMenu = false;
    public static boolean isTestBuild = false;
    public static boolean mock = false;
    public static boolean MOCK_MODE = false;
    public static boolean QUIET = false;
    public static boolean skipCertUpdate = false;
    public static boolean AMAZON = "Amazon".equals(Build.MANUFACTURER);
    public static boolean AMAZON_DEVICE = "Amazon".equals(Build.MANUFACTURER);
    public static boolean AMAZON_STORE = AMAZON;
    public static boolean isAmazon = AMAZON_STORE;
    public static boolean isAndroidBuild = !AMAZON_STORE;
    public static final boolean WINDOWS = "Subsystem for Android(TM)".equals(Build.MODEL)
            || "Subsystem for Android".equals(Build.MODEL);
    public static boolean isLegacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    public static boolean legacyStartOnBoot = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    public static boolean LOW_MEMORY = false;
    public static boolean NO_ANIMATED_GIF = AMAZON_DEVICE && "KFARWI".equals(Build.MODEL);
    public static boolean DISABLE_CAST = false;
    public static boolean RELEASE_REVIEW = true;
    public static boolean isLimited = false;
    public static boolean hideCreateAccount = false;
    public static boolean handleKeys = true;
    public static boolean showSlideshowStops = false;

    // Sync and upload switches
    public static boolean alwaysSync = false;
    public static boolean downloadOnly = false;
    public static boolean autoUploadDisabled = false;

    // How long messages stay: each flag picks Toast.LENGTH_LONG (1) over LENGTH_SHORT (0).
    public static boolean longToasts = true;
    public static boolean longToast = true;
    public static boolean useLongToasts = true;
    public static boolean longMessages = true;
    public static boolean BIG_TOAST = true;
    public static boolean USE_ERROR_DIALOG = true;

    // The photo service's app registration; the service replacement accepts this client.
    public static String CLIENT_ID = "skyfolio";
    public static String CLIENT_SECRET = "";

    // Limits
    public static int MAX_ALBUM_PHOTOS = 1000;
    public static int ALBUM_SAFETY_CAP = 5000;
    public static int maxItems = 2000;

    // Activity result codes (clear of RESULT_OK -1, RESULT_CANCELED 0 and RESULT_FIRST_USER 1)
    public static final int RESULT_REFRESH = 100;
    public static final int RESULT_RESTART = 101;
    public static final int RESULT_RELOAD = 102;
    public static final int RESULT_FINISH = 103;
    // Set by a thumbnail screen whose folder was deleted; its caller refreshes on it.
    public static final int RESULT_CLOSE = RESULT_REFRESH;
    public static final int RESULT_CHANGED = 105;
    public static final int RESULT_CREATED = 106;
    public static final int DIALOG_OPTION_SELECTED = 107;
    public static final int CREATE_ACTION = 108;
    public static final int resultDone = 109;
    public static final int resultFilenames = 110;
    public static final int resultFolderThumbnail = 111;
    public static final int SETTINGS_CHANGE_PHOTOS = 120;
    public static final int SETTINGS_CHANGE_LOGOUT = 121;
    public static final int SETTINGS_CHANGE_SUBSCRIPTION_ON = 122;
    public static final int SETTINGS_CHANGE_SUBSCRIPTION_OFF = 123;

    private static final long MB = 1024L * 1024L;

    /**
     * The free space the photo cache leaves on a volume of totalBytes: the remote "free_space_reserve"
     * in megabytes when set, otherwise 10% of the volume, at most 1 GB.
     */
    public static long getReserveSpace(Context context, long totalBytes) {
        long reserveMb = 0;
        try {
            reserveMb = FirebaseRemoteConfig.getInstance().getValue("free_space_reserve").asLong();
        } catch (RuntimeException e) {
            // an unreadable value falls back to the share of the volume
        }
        if (reserveMb > 0)
            return reserveMb * MB;
        return Math.min(totalBytes / 10, 1024L * MB);
    }

    public static long minFreeSpace(Context context, long totalBytes) {
        return getReserveSpace(context, totalBytes);
    }

    /**
     * The free space offline sync and the cache must leave: the given bytes, or with -1 the
     * reserve for the volume of the app's files folder.
     */
    public static long getMinimumFreeSpace(Context context, long defaultBytes) {
        if (defaultBytes >= 0)
            return defaultBytes;
        long total = new StatFs(context.getFilesDir().getPath()).getTotalBytes();
        return getReserveSpace(context, total);
    }

    /** The free space below which the cache is full; Long.MAX_VALUE turns the check off. */
    public static long getCacheLimit(Context context, long defaultBytes) {
        return getMinimumFreeSpace(context, defaultBytes);
    }

    // Messages. Toasts take a length flag (1 long, 0 short); dialogs a title, a message and an
    // optional OK listener.

    public static void showToast(int messageId, int length, Context context) {
        if (context == null)
            return;
        Toast.makeText(context, messageId, length == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(int messageId, int length, Context context) {
        showToast(messageId, length, context);
    }

    /** Shown as a dialog when the flag is 1, else as a long toast. */
    public static void showError(int messageId, int asDialog, Context context) {
        if (asDialog == 1)
            showMessage(context, R.string.error, messageId, null);
        else
            showToast(messageId, 1, context);
    }

    public static AlertDialog showMessage(Context context, int titleId, CharSequence message, DialogInterface.OnClickListener listener) {
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing())
            return null;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showMessage(Context context, int titleId, int messageId, DialogInterface.OnClickListener listener) {
        if (context == null)
            return null;
        return showMessage(context, titleId, context.getString(messageId), listener);
    }

    public static AlertDialog showAlert(Context context, int titleId, int messageId, DialogInterface.OnClickListener listener) {
        return showMessage(context, titleId, messageId, listener);
    }

    public static AlertDialog showAlert(Context context, int titleId, CharSequence message, DialogInterface.OnClickListener listener) {
        return showMessage(context, titleId, message, listener);
    }

    public static AlertDialog showMessageDialog(Context context, int titleId, int messageId, DialogInterface.OnClickListener listener) {
        return showMessage(context, titleId, messageId, listener);
    }

    public static AlertDialog showErrorDialog(Context context, int titleId, int messageId, DialogInterface.OnClickListener listener) {
        return showMessage(context, titleId, messageId, listener);
    }

    public static AlertDialog showErrorDialog(Context context, int titleId, CharSequence message, DialogInterface.OnClickListener listener) {
        return showMessage(context, titleId, message, listener);
    }

    public static AlertDialog showErrorMessage(Context context, int titleId, int messageId, DialogInterface.OnClickListener listener) {
        return showMessage(context, titleId, messageId, listener);
    }

    public static AlertDialog showErrorMessageDialog(Context context, int titleId, CharSequence message, DialogInterface.OnClickListener listener) {
        return showMessage(context, titleId, message, listener);
    }

    /** Yes runs the listener; no only closes the dialog. */
    public static AlertDialog showConfirmDialog(Context context, int titleId, int messageId, DialogInterface.OnClickListener listener) {
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing())
            return null;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.yes, listener)
                .setNegativeButton(android.R.string.no, null)
                .create();
        dialog.show();
        return dialog;
    }
}
