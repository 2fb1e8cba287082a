/*
 * Restores and saves state for the SavedStateAttacher it wraps. performRestore attaches the owner
 * if needed, then reads the nested bundle stored under the registry key and keeps it as
 * savedState. It does this only before the lifecycle reaches STARTED, and only once. performSave
 * merges that held state with a fresh bundle from each registered StateBundleProvider and writes
 * the result under the same key.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SavedStateRegistryController {
    public final SavedStateAttacher owner;
    public final SavedStateAccess savedStateProvider;

    public SavedStateRegistryController(SavedStateAttacher savedStateAttacher) {
        this.owner = savedStateAttacher;
        this.savedStateProvider = new SavedStateAccess(savedStateAttacher);
    }

    public final void performRestore(Bundle bundle) {
        SavedStateAttacher savedStateAttacher = this.owner;
        StateOwner lifecycleOwner = savedStateAttacher.owner;
        if (!savedStateAttacher.attached) {
            savedStateAttacher.attach();
        }
        // Restoring at STARTED or later goes to Guard.failWithValue with the current state.
        if (lifecycleOwner.getLifecycle().getCurrentState().compareTo(LifecycleState.STARTED) < 0) {
            // A second restore goes to failState instead of overwriting the state already held.
            if (savedStateAttacher.restored) {
                Preconditions2.failState("SavedStateRegistry was already restored.");
                return;
            }
            // A null bundle or a missing key leaves savedState null, but the registry is still
            // marked as restored.
            Bundle restoredState = bundle != null && BundleUtils.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle) ? BundleUtils.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle) : null;
            savedStateAttacher.savedState = restoredState;
            savedStateAttacher.restored = true;
            return;
        }
        Guard.failWithValue(lifecycleOwner.getLifecycle().getCurrentState(), "performRestore cannot be called when owner is ");
    }

    public final void performSave(Bundle bundle) {
        SavedStateAttacher savedStateAttacher = this.owner;
        Bundle outState = AnalyticsLogger.bundleOf(Arrays.copyOf(new Attribute[0], 0));
        // The held restored state is copied in first, so a provider entry with the same key
        // replaces it.
        Bundle savedState = savedStateAttacher.savedState;
        if (savedState != null) {
            outState.putAll(savedState);
        }
        // components is read while the registry's monitor is held.
        synchronized (savedStateAttacher.registry) {
            for (Map.Entry entry : (Set<Map.Entry>) savedStateAttacher.components.entrySet()) {
                String key = (String) entry.getKey();
                StateBundleProvider provider = (StateBundleProvider) entry.getValue();
                Bundle providedState = provider.saveState();
                outState.putBundle(key, providedState);
            }
        }
        // When there is no restored state and no provider, nothing is written and the caller's
        // bundle gets no entry under the key.
        if (!BundleUtils.isEmpty(outState)) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", outState);
        }
    }
}
