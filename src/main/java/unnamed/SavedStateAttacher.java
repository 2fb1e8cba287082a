package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;

/**
 * Connects a saved state registry to an owner's lifecycle. It can attach only once, and only
 * before the owner leaves its initialization stage.
 */
public final class SavedStateAttacher {
    public final SavedStateOwner owner;
    public final DatabaseTask attacherCallback;
    public final MediaHelper registry;
    public final LinkedHashMap components;
    public boolean attached;
    public boolean restored;
    public Bundle savedState;
    public boolean allowRestore;

    /**
     * Stores the owner and the attach callback and creates the registry.
     *
     * @param owner owner whose lifecycle this attacher observes.
     * @param attacherCallback callback run once when attaching.
     */
    public SavedStateAttacher(SavedStateOwner owner, DatabaseTask attacherCallback) {
        this.owner = owner;
        this.attacherCallback = attacherCallback;
        this.registry = new MediaHelper((byte) 17);
        this.components = new LinkedHashMap();
        // Restoring is allowed until something turns it off.
        this.allowRestore = true;
    }

    /**
     * Attaches once, while the owner is still in its initialization stage.
     *
     * <p>Runs the attach callback and registers a lifecycle observer; attaching outside the initialization stage or a
     * second time is reported as an error.</p>
     */
    public final void attach() {
        SavedStateOwner lifecycleOwner = this.owner;
        // The stage is checked before the attached flag, so a late second attach reports the stage
        // error rather than the double attach.
        if (lifecycleOwner.getLifecycle().getCurrentState() != LifecycleStage.INITIALIZED) {
            Preconditions2.illegalState("Restarter must be created only during owner's initialization stage");
        } else {
            if (!this.attached) {
                this.attacherCallback.invoke();
                this.owner.getLifecycle().addObserver(new SavedStateObserver(this, (byte) 2));
                // Set only after the callback and the observer registration; if the callback
                // throws, the attacher stays unattached.
                this.attached = true;
            } else {
                Preconditions2.illegalState("SavedStateRegistry was already attached.");
            }
        }
    }
}
