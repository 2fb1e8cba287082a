package unnamed;

/**
 * Where the app lock hangs itself for the preference screens (BaseThemedPreferenceActivity): set by
 * Application.enableLock, cleared when the lock is turned off.
 */
public final class SessionStore {
    public static ScriptContext passcode;

    private SessionStore() {
    }
}
