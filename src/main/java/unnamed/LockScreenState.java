package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The one app lock (a ScriptContext). It exists for the screens once enable() has given it its
 * settings store; before that the lookups answer null and nothing is locked.
 */
public final class LockScreenState {
    public static final ScriptContext current = new ScriptContext();
    public static final ScriptContext screen = current;
    public static final ScriptContext scriptContext = current;
    public static final ScriptContext activeContext = current;
    public static final LockScreenState INSTANCE = new LockScreenState();

    private LockScreenState() {
    }

    public static synchronized void enable(Context context) {
        if (current.preferences == null)
            current.preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static LockScreenState getInstance() {
        return current.preferences == null ? null : INSTANCE;
    }

    public static LockScreenState current() {
        return getInstance();
    }

    public static LockScreenState getCurrent() {
        return getInstance();
    }

    public static LockScreenState getLockScreen() {
        return getInstance();
    }

    public static ScriptContext owner() {
        return current.preferences == null ? null : current;
    }
}
