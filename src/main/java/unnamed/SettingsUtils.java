package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewParent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public abstract class SettingsUtils {
    /**
     * Composable that finds a navigation or back-press dispatcher owner and registers a back
     * callback built from invokable for this call site.
     */
    public static final void BackHandler(boolean z, Function0 invokable, Composer2 composer2, int i) {
        Composer composer = (Composer) composer2;
        composer.startRestartGroup(-361453782);
        // The 2 and 4 bits for z are always set, so the later (i2 & 14) == 4 test never holds and
        // only callbackData drives that recompute.
        int i2 = i | 6;
        // When the caller left invokable's bits unset, compare it now: 32 marks changed, 16
        // unchanged.
        if ((i & 48) == 0) {
            i2 |= composer.changedInstance(invokable) ? 32 : 16;
        }
        // The 2 bit is always set, so the body is skipped only when invokable carries 16 and bit 0
        // is clear.
        if (composer.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // Lookup order is the navigation local, nav_tag up the view tree, the back-press
            // local, back_tag up the view tree, then the Context chain; the first non-null wins.
            Object owner = (NavigationEventDispatcherOwner) composer.consume(LocalNavigationOwner.local);
            if (owner == null) {
                // Each branch opens a group with a fixed key and closes it before moving on;
                // changing keys or pairing misaligns the slot table.
                composer.startReplaceableGroup(950836184);
                View view = (View) composer.consume(ComposeLocals.viewLocal);
                // getClass() throws if the view local holds null.
                view.getClass();
                // Walk up the view tree looking for a tagged owner
                while (true) {
                    if (view != null) {
                        Object tag = view.getTag(R.id.nav_tag);
                        NavigationEventDispatcherOwner navigationEventDispatcherOwner = tag instanceof NavigationEventDispatcherOwner ? (NavigationEventDispatcherOwner) tag : null;
                        if (navigationEventDispatcherOwner == null) {
                            // The walk stops once a parent is not a View, ending at the root with
                            // no owner.
                            ViewParent parent = ViewHelper.parentOf(view);
                            if (parent instanceof View) {
                                view = (View) parent;
                            } else {
                                view = null;
                            }
                            continue;
                        }
                        owner = navigationEventDispatcherOwner;
                    } else {
                        owner = null;
                    }
                    break;
                }
                composer.endReplaceableGroup(false);
            } else {
                // An empty group keeps the structure parallel to the view-walk branch.
                composer.startReplaceableGroup(950834231);
                composer.endReplaceableGroup(false);
            }
            if (owner == null) {
                composer.startReplaceableGroup(535274673);
                owner = (OnBackPressedDispatcherOwner) composer.consume(LocalBackPressedOwner.local);
                if (owner == null) {
                    composer.startReplaceableGroup(1208426157);
                    View view2 = (View) composer.consume(ComposeLocals.viewLocal);
                    view2.getClass();
                    while (true) {
                        if (view2 == null) {
                            owner = null;
                            break;
                        }
                        Object tag2 = view2.getTag(R.id.back_tag);
                        OnBackPressedDispatcherOwner onBackPressedDispatcherOwner = tag2 instanceof OnBackPressedDispatcherOwner ? (OnBackPressedDispatcherOwner) tag2 : null;
                        if (onBackPressedDispatcherOwner != null) {
                            owner = onBackPressedDispatcherOwner;
                            break;
                        }
                        ViewParent parent2 = ViewHelper.parentOf(view2);
                        if (parent2 instanceof View) {
                            view2 = (View) parent2;
                        } else {
                            view2 = null;
                        }
                    }
                } else {
                    // This group is closed by the shared endReplaceableGroup below, matching the
                    // walk branch.
                    composer.startReplaceableGroup(1208423708);
                }
                composer.endReplaceableGroup(false);
                if (owner == null) {
                    composer.startReplaceableGroup(1208428160);
                    Context context = (Context) composer.consume(ComposeLocals.contextLocal);
                    // Unwrap the context chain until an owner is found
                    while (true) {
                        // Only ContextWrapper links are examined; a chain ending in a plain
                        // Context yields null, even if that Context implements the owner
                        // interface.
                        if (context instanceof ContextWrapper) {
                            if (!(context instanceof OnBackPressedDispatcherOwner)) {
                                context = ((ContextWrapper) context).getBaseContext();
                                continue;
                            }
                        } else {
                            context = null;
                        }
                        owner = (OnBackPressedDispatcherOwner) context;
                        break;
                    }
                } else {
                    composer.startReplaceableGroup(1208423789);
                }
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(535271790);
            }
            composer.endReplaceableGroup(false);
            // No owner from any of the five sources is a hard error.
            if (owner == null) {
                Preconditions2.error("No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two.");
                return;
            }
            boolean changed = composer.changed(owner);
            // rememberedValue calls are positional, so their order must stay fixed across
            // recompositions.
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == ComposerDefaults.EMPTY) {
                // Each dispatcher is null unless the owner implements that interface; an owner
                // implementing both fills both.
                NavigationEventDispatcherOwner navigationEventDispatcherOwner3 = owner instanceof NavigationEventDispatcherOwner ? (NavigationEventDispatcherOwner) owner : null;
                OnBackPressedDispatcherOwner onBackPressedDispatcherOwner2 = owner instanceof OnBackPressedDispatcherOwner ? (OnBackPressedDispatcherOwner) owner : null;
                rememberedValue = new NavigationDispatcherHolder(navigationEventDispatcherOwner3 != null ? navigationEventDispatcherOwner3.getNavigationEventDispatcher() : null,
                        onBackPressedDispatcherOwner2 != null ? onBackPressedDispatcherOwner2.getOnBackPressedDispatcher() : null);
                composer.updateRememberedValue(rememberedValue);
            }
            NavigationDispatcherHolder navigationDispatcherHolder = (NavigationDispatcherHolder) rememberedValue;
            // The callback is keyed to the holder and this call site's compositeKeyHash, so moving
            // the call in the tree creates a fresh CallbackData.
            long j = composer.compositeKeyHash;
            boolean changed2 = composer.changed(navigationDispatcherHolder) | composer.changed(j);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed2 || rememberedValue2 == ComposerDefaults.EMPTY) {
                rememberedValue2 = new CallbackData(new BackHandlerKey(j, owner));
                CallbackData cbData = (CallbackData) rememberedValue2;
                KeyMapper invokableWrapper = new KeyMapper((byte) 3);
                cbData.keyMapper = invokableWrapper;
                composer.updateRememberedValue(rememberedValue2);
            }
            CallbackData callbackData = (CallbackData) rememberedValue2;
            composer.startReplaceableGroup(-585307852);
            // Rebuilt when callbackData changes or invokable's bits read 32, so the effect always
            // holds the current invokable.
            boolean changed3 = composer.changedInstance(callbackData) | (i2 & 112) == 32;
            Object rememberedValue3 = composer.rememberedValue();
            if (changed3 || rememberedValue3 == ComposerDefaults.EMPTY) {
                rememberedValue3 = new DispatchingTask(callbackData, invokable, (byte) 0);
                composer.updateRememberedValue(rememberedValue3);
            }
            ObjectEquality.runEffect((Function0) rememberedValue3, composer);
            boolean changed4 = composer.changedInstance(callbackData) | (i2 & 14) == 4;
            Object rememberedValue4 = composer.rememberedValue();
            if (changed4 || rememberedValue4 == ComposerDefaults.EMPTY) {
                rememberedValue4 = new ActionDispatcher(callbackData, (byte) 4);
                composer.updateRememberedValue(rememberedValue4);
            }
            ComposeBackHandler.handle(true, callbackData, null, (Function1) rememberedValue4, composer, i2 & 14);
            // Rebuilt when either the holder or callbackData changes.
            boolean changed5 = composer.changedInstance(navigationDispatcherHolder) | composer.changedInstance(callbackData);
            Object rememberedValue5 = composer.rememberedValue();
            if (changed5 || rememberedValue5 == ComposerDefaults.EMPTY) {
                rememberedValue5 = new ActionDispatcher2(navigationDispatcherHolder, callbackData, (byte) 0);
                composer.updateRememberedValue(rememberedValue5);
            }
            ObjectEquality.runEffectWith(navigationDispatcherHolder, callbackData, (Function1) rememberedValue5, composer);
            composer.endReplaceableGroup(false);
            z = true;
        } else {
            composer.skipToGroupEnd();
        }
        // The restart scope replays this call with the same invokable and flags, passing z as it
        // stands after the body.
        DlnaBinding endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new ScopeUpdateCallback(z, invokable, i);
        }
    }

    /**
     * Replaces a ListPreference with a plain Preference of the same key, title, order and enabled
     * state, so clicks reach the custom listener instead of the list dialog.
     */
    public static void bindListPreference(PreferenceActivity activity, String key, String defaultValue, int entriesRes, int valuesRes, String title, Function3 onChange) {
        activity.getClass();
        Preference preference = activity.findPreference(key);
        // For an unknown key nothing is bound and no summary is refreshed.
        if (preference == null) {
            return;
        }
        if (preference instanceof ListPreference) {
            Preference preference2 = (ListPreference) preference;
            Preference replacement = new Preference(activity);
            replacement.setKey(preference2.getKey());
            replacement.setTitle(preference2.getTitle());
            replacement.setSummary(resolveSummary(activity, key, defaultValue, entriesRes, valuesRes));
            replacement.setOrder(preference2.getOrder());
            replacement.setEnabled(preference2.isEnabled());
            PreferenceScreen preferenceScreen = activity.getPreferenceScreen();
            String key2 = preference2.getKey();
            key2.getClass();
            // If the key is not found under the screen, the original ListPreference stays and gets
            // the listener.
            if (replacePreference(preferenceScreen, key2, replacement)) {
                preference = replacement;
            }
        }
        preference.setOnPreferenceClickListener(new PreferenceClickListener(onChange, activity, preference, title));
        // After a swap, findPreference returns the replacement, so only its summary is updated.
        refreshSummary(activity, key, defaultValue, entriesRes, valuesRes);
    }

    /**
     * A ListPreference also reloads its value from shared preferences; other types only get the
     * label; a missing key is ignored.
     */
    public static void refreshSummary(PreferenceActivity activity, String key, String defaultValue, int entriesRes, int valuesRes) {
        activity.getClass();
        Preference preference = activity.findPreference(key);
        if (preference instanceof ListPreference) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            ListPreference listPref = (ListPreference) preference;
            listPref.setValue(sp.getString(key, defaultValue));
            listPref.setSummary(resolveSummary(activity, key, defaultValue, entriesRes, valuesRes));
            return;
        }
        if (preference != null) {
            preference.setSummary(resolveSummary(activity, key, defaultValue, entriesRes, valuesRes));
        }
    }

    /**
     * Depth-first search of nested groups; replaces the first match in whichever group holds it
     * and stops. A null parent means no match.
     */
    public static boolean replacePreference(PreferenceGroup parent, String key, Preference replacement) {
        if (parent == null) {
            return false;
        }
        int count = parent.getPreferenceCount();
        for (int i = 0; i < count; i++) {
            Preference preference = parent.getPreference(i);
            if (AppUtils.equalsNullable(preference.getKey(), key)) {
                // Order is taken from the matched entry so the replacement sorts into its slot.
                replacement.setOrder(preference.getOrder());
                parent.removePreference(preference);
                parent.addPreference(replacement);
                return true;
            }
            if ((preference instanceof PreferenceGroup) && replacePreference((PreferenceGroup) preference, key, replacement)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the stored value to the label at the same index: values {"a","b"}, entries
     * {"Alpha","Beta"}, stored "b" gives "Beta"; an unknown value gives "".
     */
    public static String resolveSummary(PreferenceActivity activity, String key, String defaultValue, int entriesRes, int valuesRes) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        String stored = sp.getString(key, defaultValue);
        String value = stored != null ? stored : defaultValue;
        String[] entries = activity.getResources().getStringArray(entriesRes);
        entries.getClass();
        String[] values = activity.getResources().getStringArray(valuesRes);
        values.getClass();
        int index = ArrayUtils.indexOf(value, values);
        if (index < 0) {
            return "";
        }
        // entries must be at least as long as values, or a match near the end throws here.
        String label = entries[index];
        label.getClass();
        return label;
    }
}
