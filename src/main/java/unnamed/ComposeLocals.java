/*
 * Sets up the values that a composable tree hosted in the view sd reads, then runs content inside
 * them. provideLocals builds, when they are absent from the composer, a chain of objects. These
 * are a Configuration state fed by a change observer on the view, a resource holder, a saved-state
 * holder registered with the owner's registry, a haptic provider, and configuration and
 * memory-trim callbacks. It then hands ten key-to-value pairs and a wrapped content lambda to
 * LocalProviderHelper.provide. The view tree owners must already exist when it runs. missingLocal
 * is the failure path for a local that is not present.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ComposeLocals {

    /**
     * Each key pairs a LocalPolicy with a byte flag. Among these ResourceKeys, only the
     * configuration key uses 0; the others use 1.
     */
    public static final ResourceKey configurationLocal = new ResourceKey(LocalPolicy.CONFIGURATION, (byte) 0);
    public static final ResourceKey contextLocal = new ResourceKey(LocalPolicy.CONTEXT, (byte) 1);
    public static final StaticLocal focusManagerLocal = new StaticLocal(UiActionFunction.ACTION_3);
    public static final ResourceKey lifecycleOwnerLocal = new ResourceKey(LocalPolicy.LIFECYCLE_OWNER, (byte) 1);
    public static final ResourceKey savedStateRegistryLocal = new ResourceKey(LocalPolicy.SAVED_STATE_REGISTRY, (byte) 1);
    public static final ResourceKey viewLocal = new ResourceKey(LocalPolicy.VIEW, (byte) 1);


    /**
     * changedFlags is merged with the composer's change bits below, but the restart block at the
     * end receives the unmerged value.
     */
    public static final void provideLocals(sd view, ComposableBlock content, Composer2 composer, int changedFlags) {
        h01 impl = (h01) composer;
        impl.a0(-520299287);
        // Bit 4 or bit 2 records whether h(view) was true, and bit 32 or bit 16 does the same for
        // content. For example, both false with changedFlags 0 gives 2 | 16 = 18.
        int bits = (impl.h(view) ? 4 : 2) | changedFlags;
        int remainingMask = bits | (impl.h(content) ? 32 : 16);
        // The body runs only when P returns true, and S() is called otherwise. P receives bit 0
        // and whether the bits under mask 0x13 differ from 18; that second value is false in the
        // both-false example above.
        if (impl.P(remainingMask & 1, (remainingMask & 0x13) != 18)) {
            Context context = view.getContext();

            // From here on, each object is built only when M() returns the EmptySlots.EMPTY
            // marker, and the new object is then passed to i0.
            Object configHolder = impl.M();
            PlatformHelper empty = EmptySlots.EMPTY;
            if (configHolder == empty) {
                // The state starts from a copy of the resources' current Configuration, so it is a
                // separate object from the live one.
                configHolder = StateFactory.createState(new Configuration(context.getResources().getConfiguration()));
                impl.i0(configHolder);
            }
            ConfigState configState = (ConfigState) configHolder;

            Object observerSlot = impl.M();
            if (observerSlot == empty) {
                observerSlot = new ConfigUpdater(configState, (byte) 0);
                impl.i0(observerSlot);
            }
            // The observer is installed on every pass through this body, even when the slot
            // already held it.
            view.setConfigurationChangeObserver((Function1) observerSlot);

            Object resourcesSlot = impl.M();
            if (resourcesSlot == empty) {
                resourcesSlot = new ResourceHolder(context);
                impl.i0(resourcesSlot);
            }
            ResourceHolder resourceHolder = (ResourceHolder) resourcesSlot;

            fd viewTreeOwners = view.getViewTreeOwners();
            // Nothing below can run without the owners. The return stops execution here if
            // unreachable itself returns.
            if (viewTreeOwners == null) {
                Preconditions2.unreachable("Called when the ViewTreeOwnersAvailability is not yet in Available state");
                return;
            }
            SavedStateOwner savedStateOwner = viewTreeOwners.b;

            Object savedSlot = impl.M();
            if (savedSlot == empty) {
                ViewParent parent = view.getParent();
                // getClass throws NullPointerException when the view has no parent, before the
                // cast to View is reached.
                parent.getClass();
                View parentView = (View) parent;
                // The registry key is "SaveableHolder:" plus the parent's String tag, or the
                // parent's numeric id when the tag is missing or not a String. For example, id 7
                // with no tag gives "SaveableHolder:7".
                Object tag = parentView.getTag(2131362064);
                String tagString;
                if (tag instanceof String) {
                    tagString = (String) tag;
                } else {
                    tagString = null;
                }
                String idOrTag = tagString == null ? String.valueOf(parentView.getId()) : tagString;
                String key = new StringBuilder(SaveableHolder.class.getSimpleName()).append(':').append(idOrTag).toString();
                Attacher registry = savedStateOwner.getSavedStateRegistry();
                Bundle bundle = registry.restoreState(key);
                Map restoredMap;
                // A restored Bundle becomes a map from each of its keys to that key's parcelable
                // list, in keySet order, and a null list throws through getClass. With no Bundle,
                // the map stays null.
                if (bundle != null) {
                    restoredMap = new LinkedHashMap();
                    for (String entryKey : bundle.keySet()) {
                        ArrayList list = bundle.getParcelableArrayList(entryKey);
                        list.getClass();
                        restoredMap.put(entryKey, list);
                    }
                } else {
                    restoredMap = null;
                }
                MapDefaults defaults = MapDefaults.EMPTY;
                ResourceKey restorableKey = ThreadPools.executor;
                RestoredState restoredState = new RestoredState(restoredMap, defaults);
                boolean registered = false;
                // An IllegalArgumentException from registerProvider leaves registered false.
                // RemoveEntryAction receives that flag together with the registry and the key.
                try {
                    registry.registerProvider(key, new BundleHolder(restoredState, (byte) 0));
                    registered = true;
                } catch (IllegalArgumentException e) {
                }
                SavedStateHolder savedStateHolder = new SavedStateHolder(restoredState, new RemoveEntryAction(registered, registry, key));
                impl.i0(savedStateHolder);
                savedSlot = savedStateHolder;
            }
            SavedStateHolder savedState = (SavedStateHolder) savedSlot;

            // Unlike the earlier slots, this function is also rebuilt when h(savedState) reports a
            // change, so the effect below runs a function tied to the current holder.
            boolean changedSaved = impl.h(savedState);
            Object saveSlot = impl.M();
            if (changedSaved || saveSlot == empty) {
                saveSlot = new SaveLambda(savedState, (byte) 3);
                impl.i0(saveSlot);
            }
            Function1 saveFn = (Function1) saveSlot;
            ObjectEquality.runEffect(Unit.INSTANCE, saveFn, impl);

            Object hapticSlot = impl.M();
            if (hapticSlot == empty) {
                // If supportsPrimitiveVibration is true for the context, the provider is a
                // ViewHapticRunnable on the hosting view; otherwise it is a NoOpHapticProvider.
                if (MediaStoreHelper2.supportsPrimitiveVibration(context)) {
                    hapticSlot = new ViewHapticRunnable(view.getView(), (byte) 0);
                } else {
                    hapticSlot = new NoOpHapticProvider();
                }
                impl.i0(hapticSlot);
            }
            HapticProvider haptic = (HapticProvider) hapticSlot;

            // This read only seeds the Configuration copy below. The configuration that is
            // provided is read again just before provide.
            Configuration value = (Configuration) configState.getValue();

            Object holderSlot = impl.M();
            if (holderSlot == empty) {
                holderSlot = new ConfigurationHolder();
                impl.i0(holderSlot);
            }
            ConfigurationHolder holder = (ConfigurationHolder) holderSlot;

            Object configSlot = impl.M();
            if (configSlot == empty) {
                // A fresh Configuration copied with setTo from the current state value; it stays
                // at its defaults when that value is null.
                Configuration created = new Configuration();
                configSlot = created;
                if (value != null) {
                    created.setTo(value);
                }
                impl.i0(configSlot);
            }
            Configuration configuration = (Configuration) configSlot;

            Object cacheSlot = impl.M();
            if (cacheSlot == empty) {
                cacheSlot = new ConfigurationCache(configuration, holder);
                impl.i0(cacheSlot);
            }
            ConfigurationCache cache = (ConfigurationCache) cacheSlot;

            // Rebuilt when h(context) reports a change, so a new context gets a new FocusRelative.
            // That function runs as an effect keyed on holder.
            boolean contextChanged = impl.h(context);
            Object focusSlot = impl.M();
            if (contextChanged || focusSlot == empty) {
                focusSlot = new FocusRelative(context, cache, (byte) 0);
                impl.i0(focusSlot);
            }
            ObjectEquality.runEffect(holder, (Function1) focusSlot, impl);

            Object scopeSlot = impl.M();
            if (scopeSlot == empty) {
                scopeSlot = new ScopeHolder();
                impl.i0(scopeSlot);
            }
            ScopeHolder scopeHolder = (ScopeHolder) scopeSlot;

            Object memorySlot = impl.M();
            if (memorySlot == empty) {
                memorySlot = new MemoryTrimCallbacks(scopeHolder);
                impl.i0(memorySlot);
            }
            MemoryTrimCallbacks memoryCallbacks = (MemoryTrimCallbacks) memorySlot;

            // Same pattern as above, using byte 1 and the MemoryTrimCallbacks, with the effect
            // keyed on scopeHolder.
            boolean contextChanged2 = impl.h(context);
            ValueHolder configValue = configState;
            Object trimSlot = impl.M();
            if (contextChanged2 || trimSlot == empty) {
                trimSlot = new FocusRelative(context, memoryCallbacks, (byte) 1);
                impl.i0(trimSlot);
            }
            ObjectEquality.runEffect(scopeHolder, (Function1) trimSlot, impl);

            ResourceKey scrollCaptureKey = LocalsHolder.scrollCaptureLocal;
            // A non-short-circuit OR of the inherited scrollCaptureLocal value and the view's own
            // flag, true if either is true. The cast unboxes the local value, so a null value
            // throws.
            boolean scrollFlag = (Boolean) impl.j(scrollCaptureKey) | view.getScrollCaptureInProgress$ui_release();
            Configuration value1 = (Configuration) configValue.getValue();

            // Note which value each key receives: lifecycleOwnerLocal gets the
            // ConfigurationHolder, savedStateRegistryLocal gets the ScopeHolder, and
            // restorableLocal gets the haptic provider. Content runs inside a ContainerLambda that
            // also holds the view and the resource holder.
            LocalProviderHelper.provide(new go[]{
                    configurationLocal.provides(value1),
                    contextLocal.provides(context),
                    LifecycleLocals.ownerLocal.provides(viewTreeOwners.a),
                    SavedStateLocals.ownerLocal.provides(savedStateOwner),
                    ThreadPools.executor.provides(savedState),
                    viewLocal.provides(view.getView()),
                    lifecycleOwnerLocal.provides(holder),
                    savedStateRegistryLocal.provides(scopeHolder),
                    scrollCaptureKey.provides(scrollFlag),
                    LocalsHolder.restorableLocal.provides(haptic)},
                    ComposableLambdas.composableLambda(1059770793, new ContainerLambda(view, resourceHolder, content, (byte) 0), impl), impl, 56);
        } else {
            impl.S();
        }
        // This runs on both branches. When s() returns a scope, its updateBlock is set to a
        // RecomposeBlock built from the original changedFlags, not the merged bits.
        DlnaBinding scope = impl.s();
        if (scope != null) {
            scope.updateBlock = new RecomposeBlock(view, content, changedFlags, (byte) 0);
        }
    }

    /**
     * Always throws an IllegalStateException naming the local, for example "CompositionLocal X not
     * present", so it never returns normally.
     */
    public static final void missingLocal(String name) {
        throw new IllegalStateException(("CompositionLocal " + name + " not present").toString());
    }
}
