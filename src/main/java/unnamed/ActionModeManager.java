/*
 * One class with four untyped Object fields whose meaning depends on the constructor used. Each
 * method casts those fields to the types its own form expects, so a method only works on an
 * instance built by the matching constructor. The Context-and-callback form adapts support-library
 * action-mode callbacks to a framework ActionMode.Callback, and it caches the menu and mode
 * wrappers it creates. Other forms hold fling maths over lazily made vectors, an active-resource
 * map with a reference queue, a keyed listener registry, a script scope, location-cache lookups,
 * and plain string holders such as the price.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenu;
import androidx.core.internal.view.SupportMenuItem;

import com.bravazo.sharedlibrary.database.AppDatabase;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ActionModeManager implements androidx.appcompat.view.ActionMode.Callback {
    public static final LockScreenState LOCK_SCREEN_STATE;
    public static volatile ActionModeManager instance;

    static {
        LOCK_SCREEN_STATE = LockScreenState.INSTANCE;
    }

    /**
     * Holds the wrapped framework callback, a TargetWrapper, the application Context, the
     * interpreter, a map or a string, depending on the constructor; every method casts it, so the
     * wrong form fails with ClassCastException.
     */
    public Object callback;
    /**
     * Holds the Context for wrappers, the price string, the active-resource HashMap, the listener
     * map, the child scope or the filter resolver, depending on the form.
     */
    public Object context;
    /**
     * Holds the mode-wrapper list, a lazily built velocity vector, the location cache DAO, the
     * root scope, the release listener or a label, depending on the form.
     */
    public Object items;
    /**
     * Holds the menu-wrapper map, a lazily built target vector, the reference queue, the module
     * table or an Integer, depending on the form.
     */
    public Object auxiliary;

    // The mode byte selects which of the fields this instance fills and how.
    public ActionModeManager(byte mode) {
        switch (mode) {
            // Form 4 leaves every field null, as the no-argument constructor does.
            case 4:
                return;
            case 5:
                this.callback = new ArrayList();
                this.context = new ArrayList();
                this.items = new ArrayList();
                this.auxiliary = ModeDefaults.INITIAL;
                return;
            // Form 10 puts the interpreter in callback, the root scope in items and a child of
            // that scope in context. The root scope is the one evaluate checks. require and a
            // counter starting at 0.0 are defined on the root scope, not on the child. The
            // platform module is registered under internal.platform in the module table that
            // require wraps.
            case 10: {
                JsInterpreter formatter = new JsInterpreter((byte) 24);
                this.callback = formatter;
                JsScope scope = new JsScope(null, formatter);
                this.items = scope;
                this.context = scope.createChildScope();
                JsModules modules = new JsModules((byte) 1);
                this.auxiliary = modules;
                scope.defineVariable("require", new JsRequire(modules));
                PlatformModule platform = PlatformModule.INSTANCE;
                modules.entries.put("internal.platform", platform);
                scope.defineVariable("runtime.counter", new NumberValue(0.0));
                return;
            }
            // Any other byte builds the listener registry that putListener uses. callback and
            // context become insertion-ordered maps, so keys keep their first-registration order.
            default: {
                this.callback = new LinkedHashMap();
                this.context = new LinkedHashMap();
                this.items = new LinkedHashMap();
                this.auxiliary = new ListenerDispatcher((byte) 25);
                int config = ListenerConfig.DEFAULT;
                return;
            }
        }
    }

    public ActionModeManager(Context context, byte mode) {
        switch (mode) {
            // Form 3 accepts a null context. In that case callback stays null and auxiliary
            // receives the fallback value. This form never sets context.
            case 3:
                this.callback = context != null ? context.getApplicationContext() : null;
                this.items = SessionDefaults.INITIAL;
                if (context == null) {
                    this.auxiliary = FallbackValues.DEFAULT;
                }
                return;
            // Any other byte needs a non-null context and takes its DAOs from the app database.
            // items gets the location cache DAO that addLocalized and lookupLocalized cast it to.
            default: {
                this.callback = context.getApplicationContext();
                AppDatabase database = AppDatabase.DATABASE_HOLDER.getDatabase(context);
                this.context = database.filterResolver();
                this.items = database.locationCacheDao();
                this.auxiliary = database.metadataScanDao();
                return;
            }
        }
    }

    /**
     * Fling form: updateVelocity and decayPosition read the DecayCalculator from this wrapper's
     * target field and create their output vectors on first use.
     */
    public ActionModeManager(TargetWrapper target) {
        this.callback = target;
    }

    /**
     * Action-mode form: the wrapper list and menu map start empty and fill up as the support
     * library calls the callback methods.
     */
    public ActionModeManager(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
        this.items = new ArrayList();
        this.auxiliary = new SimpleArrayMap(0);
    }

    public ActionModeManager() {
    }

    /**
     * For each component, computes the fling's velocity at the elapsed time. Elapsed milliseconds
     * are divided by the fling duration to give a fraction, which is 1 when the duration is not
     * positive. The spline's velocity coefficient at that fraction scales the average speed
     * distance / duration × 1000, and the result takes the sign of the fling velocity. For
     * example, 200 ms into a 400 ms fling of distance 200 gives fraction 0.5 and coefficient 0.75,
     * so 0.75 × 200 / 400 × 1000 = 375.
     */
    public VectorValue updateVelocity(long nanos, VectorValue prevValue, VectorValue currentValue) {
        VectorValue velocityVector = (VectorValue) this.items;
        // The vector is made once, from prevValue's shape, and later calls overwrite and return
        // that same object, so callers must copy it to keep an earlier result.
        if (velocityVector == null) {
            velocityVector = prevValue.newVector();
            this.items = velocityVector;
        }
        final int size = velocityVector.size();
        int i = 0;
        while (i < size) {
            final VectorValue current = (VectorValue) this.items;
            if (current == null) {
                break;
            }
            final TargetWrapper callback = (TargetWrapper) this.callback;
            final float velocity = currentValue.get(i);
            final long millis = nanos / 1000000L;
            final FlingResult fling = ((DecayCalculator) callback.target).flingInfo(velocity);
            final long duration = fling.duration;
            final float coefficient = DecayCalculator.splineValueAt(duration > 0L ? (float) millis / duration : 1.0F).velocityCoefficient;
            current.set(Math.signum(fling.velocity) * coefficient * fling.distance / duration * 1000.0F, i);
            ++i;
        }
        final VectorValue filledVelocity = (VectorValue) this.items;
        if (filledVelocity != null) {
            return filledVelocity;
        }
        AppUtils.throwUninitialized("velocityVector");
        throw null;
    }

    public void addLocalized(final LocationCacheEntry entry) {
        final LocationCacheDao items = (LocationCacheDao) this.items;
        items.getClass();
        // Writes the entry through the DAO's database with performBlocking; the getClass call
        // above fails fast with a null DAO before any work is queued.
        AnalyticsLogger.performBlocking(items.database, false, true, new ActionDispatcher2(items, entry, (byte) 8));
    }

    /**
     * Evaluates the statements in order and returns the last value, or UNDEFINED when no
     * statements are given. After each statement the root scope in items must still be open, or
     * IllegalStateException stops the run. Results that are still calls or references are resolved
     * against the given scope, not the root.
     */
    public ScriptValue evaluate(final JsScope scope, final Statement... statements) {
        final int length = statements.length;
        ScriptValue result = ScriptValue.UNDEFINED;
        for (int i = 0; i < length; ++i) {
            result = statements[i].value();
            ((JsScope) this.items).checkOpen();
            if (result instanceof CallValue || result instanceof ReferenceValue) {
                result = ((JsInterpreter) this.callback).resolve(scope, result);
            }
        }
        return result;
    }

    public LocationCacheEntry lookupLocalized(String language) {
        Locale aDefault = Locale.getDefault();
        // Builds the locale key from the default locale's language and country joined by an
        // underscore, for example en and US give en_US.
        final String locale = StringConcat.join(aDefault.getLanguage(), "_", aDefault.getCountry());
        return ((LocationCacheDao) this.items).find(language, locale);
    }

    @Override
    public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {
        // The mode wrapper is reused from the list, while a new item wrapper is made on every
        // click.
        return ((ActionMode.Callback) this.callback).onActionItemClicked(this.getActionMode(mode), new MenuItemWrapperICS((Context) this.context, (SupportMenuItem) item));
    }

    @Override
    public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        // Menu wrappers are cached per support menu, so create and prepare hand the framework
        // callback the same wrapper object for the same menu.
        SimpleArrayMap menus = (SimpleArrayMap) this.auxiliary;
        Menu wrappedMenu = (Menu) menus.get(menu);

        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapperICS((Context) this.context, (SupportMenu) menu);
            menus.put(menu, wrappedMenu);
        }

        // The same ModeWrapper instance reaches create, prepare, click and destroy for one support
        // mode, because getActionMode matches it by identity.
        return ((ActionMode.Callback) this.callback).onCreateActionMode(this.getActionMode(mode), wrappedMenu);
    }

    @Override
    public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
        ((ActionMode.Callback) this.callback).onDestroyActionMode(this.getActionMode(mode));
    }

    @Override
    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        SimpleArrayMap menus = (SimpleArrayMap) this.auxiliary;
        Menu wrappedMenu = (Menu) menus.get(menu);

        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapperICS((Context) this.context, (SupportMenu) menu);
            menus.put(menu, wrappedMenu);
        }

        return ((ActionMode.Callback) this.callback).onPrepareActionMode(this.getActionMode(mode), wrappedMenu);
    }

    public void putActiveResource(final ResourceKey key, final CachedResource resource) {
        // The reference queue and its draining thread are created together on first use only, so
        // one thread runs per manager, started with a DispatchRunnable3 over this instance.
        if ((ReferenceQueue) this.auxiliary == null) {
            this.auxiliary = new ReferenceQueue();
            new Thread(new DispatchRunnable3(this, (byte) 2), "glide-active-resources").start();
        }
        final ReferenceQueue referenceQueue = (ReferenceQueue) this.auxiliary;
        final ActiveResourceReference reference = new ActiveResourceReference(key, resource, referenceQueue);
        // Replacing an existing key clears the old reference and drops its strong resource handle.
        // releaseResource then finds nothing to hand back for the earlier entry.
        final ActiveResourceReference previous = (ActiveResourceReference) ((HashMap) this.context).put(key, reference);
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    /**
     * Chains listeners per key. The first registration wraps null and the new listener, and a
     * second wraps that combination and the next one, so the order of registration is kept. A
     * dispatcher for the key is created only on its first registration.
     */
    public void putListener(final ModelLoaderSource source, final ListenerFunction listener) {
        source.getClass();
        final LinkedHashMap context = (LinkedHashMap) this.context;
        final ListenerFunction previous = (ListenerFunction) context.get(source.getKey());
        context.put(source.getKey(), new CombinedListener(previous, listener, (byte) 0));
        final Map callbacks = (LinkedHashMap) this.callback;
        if (!callbacks.containsKey(source.getKey())) {
            callbacks.put(source.getKey(), new ActionDispatcher(source, (byte) 11));
        }
    }

    /**
     * Returns the string stored by setContext; when nothing was stored, throwUninitialized handles
     * the unset case.
     */
    public String getPrice() {
        String price = (String) this.context;
        if (price != null) {
            return price;
        }
        AppUtils.throwUninitialized("price");
        throw null;
    }

    /**
     * Must run on the main thread. The key is removed first. Only a cacheable reference that still
     * holds its resource produces a new cacheable, non-recyclable CachedResource, which goes to
     * the release listener held in items.
     */
    public void releaseResource(ActiveResourceReference reference) {
        CommonUtils2.checkMainThread();
        ((HashMap) this.context).remove(reference.key);
        if (reference.cacheable) {
            ResourceHandle resource = reference.resource;
            if (resource != null) {
                CachedResource cached = new CachedResource(resource, true, false);
                ResourceKey key = reference.key;
                PanelBinding2 listener = (PanelBinding2) this.items;
                cached.key = key;
                cached.listener = listener;
                listener.onResourceReleased(key, cached);
            }
        }
    }

    /**
     * Predicts where a fling ends for each component. The distance is exp(rate / (rate − 1) ×
     * deceleration) × friction × density, and the result is start + sign(velocity) × distance.
     * With rate ≈ 2.358 the exponent factor is ≈ 1.736, so deceleration 1 and scale 1 give a
     * distance of about 5.68, added to the start position in the fling's direction.
     */
    public VectorValue decayPosition(VectorValue prevValue, VectorValue currentValue) {
        VectorValue targetVector = (VectorValue) this.auxiliary;
        // Created from prevValue's shape on the first call and reused after that, like the
        // velocity vector.
        if (targetVector == null) {
            targetVector = prevValue.newVector();
            this.auxiliary = targetVector;
        }
        final int size = targetVector.size();
        int i = 0;
        while (i < size) {
            final VectorValue current = (VectorValue) this.auxiliary;
            if (current == null) {
                break;
            }

            final TargetWrapper callback = (TargetWrapper) this.callback;
            final float start = prevValue.get(i);
            final float velocity = currentValue.get(i);
            final DecayCalculator target = (DecayCalculator) callback.target;
            final double deceleration = target.splineDeceleration(velocity);
            final double rate = DecayCalculator.DECELERATION_RATE;
            final float scale = target.friction * target.density;
            final float distance = (float) (Math.exp(rate / (rate - 1.0) * deceleration) * scale);
            current.set(Math.signum(velocity) * distance + start, i);
            ++i;
        }
        final VectorValue filledTarget = (VectorValue) this.auxiliary;
        if (filledTarget != null) {
            return filledTarget;
        }
        AppUtils.throwUninitialized("targetVector");
        throw null;
    }

    public void setAuxiliary(final Integer n) {
        this.auxiliary = n;
    }

    public ModeWrapper getActionMode(final androidx.appcompat.view.ActionMode mode) {
        final ArrayList items = (ArrayList) this.items;
        int i = 0;
        final int size = items.size();
        // Reuse the wrapper already made for this mode, if any.
        while (i < size) {
            ModeWrapper wrapper = (ModeWrapper) items.get(i);
            if (wrapper != null && wrapper.wrappedMode == mode) {
                return wrapper;
            }
            ++i;
        }
        // No wrapper matched, so a new one is made; the list grows by one for each distinct
        // support mode it has seen.
        ModeWrapper wrapper = new ModeWrapper((Context) this.context, mode);
        items.add(wrapper);
        return wrapper;
    }

    public void setItems(final String label) {
        this.items = label;
    }

    public void setCallback(final String s) {
        this.callback = s;
    }

    public void setContext(final String price) {
        this.context = price;
    }

    /** The framework action mode handed to the callback for one support action mode. */
    public static final class ModeWrapper extends SupportActionModeWrapper {
        /**
         * Kept so getActionMode can find this wrapper again by identity comparison.
         */
        public final androidx.appcompat.view.ActionMode wrappedMode;

        public ModeWrapper(Context context, androidx.appcompat.view.ActionMode mode) {
            super(context, mode);
            this.wrappedMode = mode;
        }
    }

    // The velocity, pointer-dispatch and active-resource forms work on these small
    // library-internal types (animation vectors, fling maths, pointer events, image-cache
    // resources).

    /** An animation vector (library-internal): a fixed number of float components. */
    public interface VectorValue {
        VectorValue newVector();

        int size();

        float get(int index);

        void set(float value, int index);
    }

    /** One fling's duration, distance and start velocity (library-internal). */
    public static final class FlingResult {
        public long duration;
        public float distance;
        public float velocity;
    }

    /** A point on the spline curve: its distance and velocity coefficients (library-internal). */
    public static final class SplinePoint {
        public float coefficient;
        public float velocityCoefficient;
    }

    /** Fling maths on a friction and density (library-internal). */
    public abstract static class DecayCalculator {
        /**
         * Evaluates to about 2.358; decayPosition uses it in rate / (rate − 1), about 1.736.
         */
        public static final double DECELERATION_RATE = Math.log(0.78) / Math.log(0.9);
        public float friction;
        public float density;

        public abstract FlingResult flingInfo(float velocity);

        public abstract double splineDeceleration(float velocity);

        /** The distance and velocity coefficients at a fraction of the fling. */
        public static SplinePoint splineValueAt(float fraction) {
            SplinePoint point = new SplinePoint();
            // Clamps the fraction to 0..1. coefficient is 1 − (1 − t)³ and velocityCoefficient is
            // its derivative 3(1 − t)², so t = 0.5 gives 0.875 and 0.75, and t = 1 gives 1 and 0.
            float t = Math.max(0f, Math.min(1f, fraction));
            point.coefficient = 1f - (1f - t) * (1f - t) * (1f - t);
            point.velocityCoefficient = 3f * (1f - t) * (1f - t);
            return point;
        }
    }

    /** One pointer change (library-internal). */
    public interface InputChange {
        boolean isConsumed();

        void consume();
    }

    /** What a motion event left to the pointer dispatch (library-internal). */
    public static final class InputEventState {
        public boolean suppressConsumption;
    }

    /** A pointer event (library-internal): its changes and motion state. */
    public static final class PointerInput {
        public List changes;
        public InputEventState motionInfo;
    }

    /** Whether the dispatch was handled (library-internal). */
    public static final class DispatchState {
        public boolean handled;
    }

    /** Layout coordinates (library-internal): offsets to the root. */
    public interface CoordinateSource {
        long toRootOffset(long offset);
    }

    /** Whether a pointer dispatch is under way (library-internal). */
    public enum DispatchStatus {
        Dispatching, NotDispatching
    }

    /** A cache key (library-internal). */
    public interface ResourceKey {
    }

    /** A cached resource (library-internal). */
    public interface ResourceHandle {
    }

    /** Told when an active resource is released (library-internal). */
    public interface PanelBinding2 {
        void onResourceReleased(ResourceKey key, CachedResource resource);
    }

    /** A resource handed back to the cache (library-internal). */
    public static final class CachedResource {
        public final ResourceHandle resource;
        public final boolean cacheable;
        public final boolean recyclable;
        public ResourceKey key;
        public PanelBinding2 listener;

        public CachedResource(ResourceHandle resource, boolean cacheable, boolean recyclable) {
            this.resource = resource;
            this.cacheable = cacheable;
            this.recyclable = recyclable;
        }
    }

    /** A weak reference to an active resource (library-internal), keyed and cleared on release. */
    public static final class ActiveResourceReference extends WeakReference {
        public final ResourceKey key;
        public final boolean cacheable;
        public ResourceHandle resource;

        public ActiveResourceReference(ResourceKey key, CachedResource resource, ReferenceQueue queue) {
            // Refers weakly to the CachedResource wrapper and is enqueued on the queue once that
            // wrapper is collected.
            super(resource, queue);
            this.key = key;
            this.cacheable = resource.cacheable;
            // A non-cacheable resource keeps no strong handle, so releaseResource hands nothing
            // back for it.
            this.resource = resource.cacheable ? resource.resource : null;
        }
    }

    /** Where a model loader's key comes from (library-internal). */
    public interface ModelLoaderSource {
        Object getKey();
    }

    /** A listener for one key (library-internal). */
    public interface ListenerFunction {
    }

    /** Two listeners for the same key, called in order (library-internal). */
    public static final class CombinedListener implements ListenerFunction {
        public final ListenerFunction first;
        public final ListenerFunction second;
        public final byte kind;

        public CombinedListener(ListenerFunction first, ListenerFunction second, byte kind) {
            this.first = first;
            this.second = second;
            this.kind = kind;
        }
    }

    // Form 10 and evaluate run a small script interpreter's internals; these types stand for it.

    /** A script value (library-internal). */
    public static class ScriptValue {
        /**
         * Shared value that evaluate returns when it is given no statements.
         */
        public static final ScriptValue UNDEFINED = new ScriptValue();
    }

    /** A call still to be made (library-internal). */
    public static class CallValue extends ScriptValue {
    }

    /** A reference still to be read (library-internal). */
    public static class ReferenceValue extends ScriptValue {
    }

    /** A number (library-internal). */
    public static final class NumberValue extends ScriptValue {
        public final double value;

        public NumberValue(double value) {
            this.value = value;
        }
    }

    /** A statement and the value it evaluates to (library-internal). */
    public interface Statement {
        ScriptValue value();
    }

    /** Resolves calls and references against a scope (library-internal). */
    public static class JsInterpreter {
        public final byte kind;

        public JsInterpreter(byte kind) {
            this.kind = kind;
        }

        public ScriptValue resolve(JsScope scope, ScriptValue value) {
            // Returns the value unchanged, so evaluate's resolution step has no effect here.
            return value;
        }
    }

    /** A scope of named variables with an optional parent (library-internal). */
    public static class JsScope {
        public final JsScope parent;
        public final JsInterpreter interpreter;
        public final Map variables = new HashMap();
        /**
         * Once true, checkOpen throws IllegalStateException, which ends evaluate right after the
         * current statement.
         */
        public boolean closed;

        public JsScope(JsScope parent, JsInterpreter interpreter) {
            this.parent = parent;
            this.interpreter = interpreter;
        }

        public JsScope createChildScope() {
            // The child shares this scope's interpreter and links to it as its parent; its own
            // variable map starts empty.
            return new JsScope(this, interpreter);
        }

        public void defineVariable(String name, Object value) {
            variables.put(name, value);
        }

        /** Fails once the scope was closed. */
        public void checkOpen() {
            if (closed) {
                throw new IllegalStateException("scope closed");
            }
        }
    }

    /** The modules require can load, by name (library-internal). */
    public static final class JsModules {
        public final byte kind;
        public final Map entries = new HashMap();

        public JsModules(byte kind) {
            this.kind = kind;
        }
    }

    /** The require function over a module table (library-internal). */
    public static final class JsRequire extends ScriptValue {
        public final JsModules modules;

        public JsRequire(JsModules modules) {
            this.modules = modules;
        }
    }

    /** The platform module (library-internal). */
    public static final class PlatformModule extends ScriptValue {
        public static final PlatformModule INSTANCE = new PlatformModule();
    }

    /** Form 5's starting value (library-internal). */
    public static final class ModeDefaults {
        public static final Object INITIAL = new Object();
    }

    /** Dispatches listener calls (library-internal). */
    public static final class ListenerDispatcher {
        public final byte kind;

        public ListenerDispatcher(byte kind) {
            this.kind = kind;
        }
    }

    /** The listener registry's settings (library-internal). */
    public static final class ListenerConfig {
        public static final int DEFAULT = 0;
    }

    /** Form 3's starting session values (library-internal). */
    public static final class SessionDefaults {
        public static final Object INITIAL = new Object();
    }

    /** Form 3's values without a context (library-internal). */
    public static final class FallbackValues {
        public static final Object DEFAULT = new Object();
    }
}
