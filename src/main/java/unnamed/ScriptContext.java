package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bravazo.skyfolio.SnapAppLockActivity;

/**
 * The app lock: its settings store (where the lock screen keeps "PASSCODE"), its lock state, and
 * lock(), which the screens call when the app leaves the foreground so the lock screen shows on
 * return.
 */
public final class ScriptContext implements ActivityTracker {
    /** How long the app may stay away before the lock screen asks again, unless the store says. */
    public static final long DEFAULT_TIMEOUT_MILLIS = 10000L;

    public Object preferences;
    public Object lockState;
    public volatile boolean locked;
    public volatile long lastActiveMillis = -1L;

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
        lastActiveMillis = System.currentTimeMillis();
    }

    /** Pausing a screen notes when the app was last active and locks it. */
    public void handlePause() {
        lastActiveMillis = System.currentTimeMillis();
        lock();
    }

    /** Leaving a screen with the lock on: locked from now on, asked for on the next resume. */
    public void lockNow() {
        lock();
    }

    public void onActivityPaused(Activity activity) {
        if (!(activity instanceof SnapAppLockActivity))
            lastActiveMillis = System.currentTimeMillis();
    }

    /** A screen comes back: when the lock is due, the lock screen is put over it. */
    public void onActivityResumed(Activity activity) {
        if (!(activity instanceof SnapAppLockActivity) && shouldLock()) {
            Intent intent = new Intent(activity, SnapAppLockActivity.class);
            intent.putExtra("type", SnapAppLockActivity.TYPE_UNLOCK);
            activity.startActivity(intent);
        }
    }

    /**
     * Locked, a passcode set, and away longer than the timeout (or never active since the start).
     */
    public boolean shouldLock() {
        SharedPreferences prefs = (SharedPreferences) preferences;
        if (!locked || prefs == null || !prefs.contains("PASSCODE"))
            return false;
        long timeout = prefs.getLong("TIMEOUT_MILLIS_PREFERENCE_KEY", DEFAULT_TIMEOUT_MILLIS);
        return lastActiveMillis < 0 || System.currentTimeMillis() - lastActiveMillis >= timeout;
    }

    @Override
    public void onPaused(Activity activity) {
        onActivityPaused(activity);
    }

    @Override
    public void onResumed(Activity activity) {
        onActivityResumed(activity);
    }

    @Override
    public void onInteraction(Activity activity) {
        if (!locked)
            lastActiveMillis = System.currentTimeMillis();
    }
}
