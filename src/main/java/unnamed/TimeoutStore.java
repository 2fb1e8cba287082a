package unnamed;

/**
 * The second holder of the app lock for the preference screens (beside SessionStore): set by
 * Application.enableLock, cleared when the lock is turned off.
 */
public final class TimeoutStore {
    public static ScriptContext timeout;

    private TimeoutStore() {
    }
}
