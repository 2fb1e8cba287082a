package unnamed;

/**
 * The app lock: its settings store (where the lock screen keeps "PASSCODE"), its lock state, and
 * lock(), which the screens call when the app leaves the foreground so the lock screen shows on
 * return.
 */
public final class ScriptContext {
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
}
