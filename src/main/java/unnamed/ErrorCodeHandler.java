/*
 * Reacts to error events. For codes 29501 and 29537 through 29544 it asks the config provider to
 * refresh when its store is not loaded, and it returns ImmediateResults.DONE for every event.
 */
package unnamed;

public final class ErrorCodeHandler implements AsyncTransform {
    public final CachedConfigProvider manager;
    public ErrorCodeHandler(CachedConfigProvider manager) {
        this.manager = manager;
    }

    @Override
    public final ClosableResource apply(Object o) {
        int code = ((ErrorEvent) o).code;
        if (code == 29501 || code == 29537 || code == 29538 || code == 29539 || code == 29540 || code == 29541 || code == 29542 || code == 29543 || code == 29544) {
            CachedConfigProvider manager = this.manager;
            if (!manager.store.isLoaded()) {
                manager.refreshConfig();
            }
        }
        return ImmediateResults.DONE;
    }
}
