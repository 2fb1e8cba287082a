package unnamed;

/**
 * One step of the display settings' clear cache, run in a database transaction on the DAOs an
 * ActionModeManager (Context, default mode) holds: kind 1 empties the place-name cache, kind 0 the
 * stored photo metadata, so both are read again.
 */
public final class ManagerTask implements Runnable {
    public final ActionModeManager manager;
    public final byte kind;

    public ManagerTask(ActionModeManager manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 1) {
            ((LocationCacheDao) this.manager.items).clear();
        } else {
            ((FilterResolver) this.manager.context).clear();
        }
    }
}
