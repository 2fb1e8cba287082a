/*
 * Holds the saved-state bundle for a set of named handles, which are created lazily from the store
 * owner. performRestore merges state consumed from the registry into savedState, and saveState
 * merges savedState with each handle's current state. The restored flag limits the merge to once
 * per save cycle.
 */
package unnamed;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

public final class SavedStateRestorer implements StateProvider {
    public final Attacher registry;
    public final LazyHolder handles;
    public boolean restored;
    public Bundle savedState;

    public SavedStateRestorer(Attacher attacher, StoreOwner storeOwner) {
        // Throws NullPointerException on a null attacher.
        attacher.getClass();
        this.registry = attacher;
        this.handles = new LazyHolder(new DatabaseTask(storeOwner, (byte) 8));
    }

    @Override
    public final Bundle saveState() {
        // A new bundle is built on every call, so the caller never gets the savedState instance
        // itself.
        Bundle state = AnalyticsLogger.bundleOf(new Attribute[0]);
        Bundle bundle = this.savedState;
        if (bundle != null) {
            state.putAll(bundle);
        }
        Iterator it = ((HandlesViewModel) this.handles.getValue()).handles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String str = (String) entry.getKey();
            Bundle handleState = ((Source3) entry.getValue()).provider().saveState();
            // Handles that return an empty bundle are left out, so their keys do not appear in the
            // saved output.
            if (!BundleUtils.isEmpty(handleState)) {
                str.getClass();
                state.putBundle(str, handleState);
            }
        }
        // Resetting the flag lets the next performRestore consume registry state again.
        this.restored = false;
        return state;
    }

    public final void performRestore() {
        // Repeated calls after the first do nothing until saveState resets the flag.
        if (!this.restored) {
            // The registry hands back its state under this fixed key. It may return null, and that
            // case is handled below.
            Bundle restoredState = this.registry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle state = AnalyticsLogger.bundleOf(new Attribute[0]);
            Bundle bundle = this.savedState;
            if (bundle != null) {
                state.putAll(bundle);
            }
            // Merged after the existing savedState, so restored entries overwrite earlier entries
            // with the same key.
            if (restoredState != null) {
                state.putAll(restoredState);
            }
            this.savedState = state;
            this.restored = true;
            // Forces the handles to be created.
            HandlesViewModel viewModel = (HandlesViewModel) this.handles.getValue();
        }
    }
}
