/*
 * A ContextWrapper for one local media session, tied to an account state and a snapshot of media
 * permissions. Its application context is itself, and it hands out the session's own preferences
 * in place of the default preferences file. checkPermissions and the static helpers throw or
 * report a CancellationException once the account or the permissions change, so callers can drop
 * work meant for a session that no longer holds.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.concurrent.CancellationException;

public final class LocalMediaContext extends ContextWrapper {
    public final SysInfoCache state;
    public final MediaPermissions permissions;
    public final boolean localTabSelected;

    public static final int DEFAULT_TAB = 0;

    public LocalMediaContext(Context base, SysInfoCache state, MediaPermissions permissions, boolean localTabSelected) {
        super(base);
        this.state = state;
        this.permissions = permissions;
        this.localTabSelected = localTabSelected;
    }

    public static String keyOf(Context baseContext) {
        return AppStateUtil.getCurrentUser(baseContext);
    }

    public static LocalMediaContext create(int mediaPage, Context baseContext, String key) {
        return AppStateUtil.createSession(mediaPage, baseContext, key);
    }

    public static boolean isLocalTabSelected(Context context) {
        // Plain contexts never count as having the local tab selected.
        if (!(context instanceof LocalMediaContext)) return false;
        try {
            LocalMediaContext ctx = (LocalMediaContext) context;
            ctx.checkPermissions();
            SysInfoCache state = ctx.state;
            state.checkAccountUnchanged();
            // Compares the persisted "local_tab" with the value held in the session's state map,
            // with both defaulting to 0; for example, a stored 2 with the key absent from the map
            // gives 2 vs 0, so false.
            int prefTab = ((SharedPreferences) state.source).getInt("local_tab", DEFAULT_TAB);
            Object tempTabObj = ((Map) ((AsyncContextHolder) state.holder).state).get("local_tab");
            Integer tempTab = tempTabObj instanceof Integer ? (Integer) tempTabObj : null;
            return prefTab == (tempTab != null ? tempTab : DEFAULT_TAB);
        } catch (CancellationException e) {
            return false;
        }
    }

    /**
     * Rechecks the session after a failed or finished step: throws CancellationException when the
     * account or the media permissions changed meanwhile.
     */
    public static void restore(LocalMediaContext session) {
        AppStateUtil.flushDeferred(session);
    }

    /**
     * False once a LocalMediaContext's account or media permissions changed; any other context
     * stays valid.
     */
    public static boolean isValid(Context context) {
        try {
            AppStateUtil.flushDeferred(context);
            return true;
        } catch (CancellationException e) {
            return false;
        }
    }

    public void checkPermissions() {
        state.checkAccountUnchanged();
        MediaPermissions perms = this.permissions;
        // A session created without a permissions snapshot skips this comparison and checks only
        // the account.
        if (perms != null && !perms.equals(MediaStoreHelper.getPermissions(this))) {
            throw new CancellationException("Local media permissions changed");
        }
    }

    @Override
    public Context getApplicationContext() {
        // Returning itself keeps callers that reach for the application context inside this
        // session, including its preference redirection.
        return this;
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        LocalPreferences localPrefs = (LocalPreferences) this.state.extra;
        name.getClass();

        // The base preferences are fetched first, even when the session's own preferences are
        // returned instead.
        SharedPreferences prefs = super.getSharedPreferences(name, mode);
        int sdk = Build.VERSION.SDK_INT;
        // From API 24, the default preferences name comes from PreferenceManager; older builds
        // rebuild it as the package name plus "_preferences".
        if (sdk >= 24) {
            if (name.equals(PreferenceManager.getDefaultSharedPreferencesName(getBaseContext()))) {
                return localPrefs;
            }
            prefs.getClass();
            return prefs;
        } else {
            if (name.equals(getBaseContext().getPackageName() + "_preferences")) {
                return localPrefs;
            }
            prefs.getClass();
            return prefs;
        }
    }
}
