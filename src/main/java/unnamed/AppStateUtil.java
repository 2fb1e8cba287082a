package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;


import java.util.Objects;

/**
 * The current account and the local-media session (LocalMediaContext) made, checked and read
 * through it. (The Compose node emitter of the first commit was a library internal with no caller
 * in the app.)
 */
public abstract class AppStateUtil {
    /**
     * Returns the current account user
     */
    public static String getCurrentUser(Context context) {
        // Throws NullPointerException on a null context before preferences are read.
        context.getClass();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when no user has been stored.
        return sharedPreferences.getString("currentUser", null);
    }

    /**
     * Creates and returns a local or network-based session
     */
    public static LocalMediaContext createSession(int type, Context context, String user) {
        context.getClass();
        LocalMediaContext ctx = null;
        if (context instanceof LocalMediaContext) {
            ctx = (LocalMediaContext) context;
        }
        if (ctx != null) {
            ctx.checkPermissions();
        }
        Context localContext;
        // Falls back to the application context when the context is not a LocalMediaContext or has
        // no base context.
        if (ctx == null || (localContext = ctx.getBaseContext()) == null) {
            localContext = context.getApplicationContext();
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(localContext);

        // Type 1 means network, 4 means DLNA and 2 means storage. Any other type gives null.
        String user2 = type == 1
                ? "active_network"
                : type == 4 ? "active_dlna" : type == 2 ? "active_storage" : null;

        SysInfoCache idHandler = new SysInfoCache(
                Objects.requireNonNull(sharedPreferences),
                user, user2, ctx != null ? ctx.state : null
        );
        idHandler.checkAccountUnchanged();

        boolean isStorage = type == 2;
        // only storage sessions can be local, either by the selected tab or by the hosting view
        boolean localSelected = isStorage
                && (ctx != null && ctx.localTabSelected
                || context instanceof LocalViewHost && AlbumViewUtils.isLocalDeviceView(context));

        return new LocalMediaContext(
                Objects.requireNonNull(localContext),
                idHandler,
                isStorage ? MediaStoreHelper.getPermissions(localContext) : null,
                localSelected
        );
    }

    /**
     * Whether the context is a LocalMediaContext with its local tab selected
     */
    public static boolean isReadOnly(Context context) {
        context.getClass();
        LocalMediaContext ctx = null;
        if (context instanceof LocalMediaContext) {
            ctx = (LocalMediaContext) context;
        }
        return ctx != null && ctx.localTabSelected;
    }

    /**
     * Runs the permission check when the context is a LocalMediaContext
     */
    public static void flushDeferred(Context context) {
        context.getClass();
        LocalMediaContext ctx = null;
        if (context instanceof LocalMediaContext) {
            ctx = (LocalMediaContext) context;
        }
        if (ctx != null) {
            ctx.checkPermissions();
        }
    }
}
