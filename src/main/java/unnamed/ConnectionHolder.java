/*
 * A multipurpose adapter: each instance keeps one byte kind and one untyped value, and every
 * interface method casts value to the type it needs. The constructor used fixes both fields, so an
 * instance only answers the methods that match what it stores. Some methods branch on kind, such
 * as menu selection, get and toString. Others assume one value type: a database helper for open, a
 * breadcrumb receiver for onEvent, a session tracker or consent manager for the session methods,
 * and a map for getStore. The session methods share persisted preferences: recordEvent writes the
 * link time that hasLastSession and isSessionExpired read, and checkForegroundSession and
 * checkSessionTimeout call startSession.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.concurrent.ConcurrentHashMap;

import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectionHolder implements MenuCallback, BreadcrumbSource, BasicCallback, DatabaseDriver, MeasurementEventListener, ScopedProvider, ContinuationStep, ValueProvider, DiagnosticsListener, ResultListener, InfoFactory {
    /**
     * Shared flag constants; DEFAULT, with byte 12, is the second extension in the holder built by
     * the byte-only constructor's default branch.
     */
    public static final FlagOption ONE = new FlagOption((byte) 1);
    public static final FlagOption ZERO = new FlagOption((byte) 0);
    public static final FlagExtension DEFAULT = new FlagExtension((byte) 12);
    /**
     * Fixed at construction; it selects the branch taken by the methods that switch on it.
     */
    public final byte kind;
    /**
     * Its runtime class depends on the constructor used; a method whose cast does not match the
     * stored object throws ClassCastException.
     */
    public Object value;

    /**
     * Kind 11 stores nothing, 13 an access-ordered map, 15 a deque with room for 100 elements and
     * 27 a concurrent map, the type getStore reads. Any other kind stores an ObjectHolder tagged
     * 26 over the base extensions and DEFAULT.
     */
    public ConnectionHolder(byte b) {
        this.kind = b;
        switch (b) {
            case 11:
                this.value = null;
                return;
            case 13:
                // The third argument true makes iteration follow access order, so each get moves
                // its entry to the end and the least recently used entry comes first.
                this.value = new LinkedHashMap(0, 0.75f, true);
                return;
            case 15:
                this.value = new ArrayDeque(100);
                return;
            case 27:
                this.value = new ConcurrentHashMap();
                return;
            default:
                int version = IntConstants.value;
                Extension[] extensions = {Extensions.base, DEFAULT};
                ObjectHolder holder = new ObjectHolder(extensions, (byte) 26);
                Charset charset = CharsetConstants.charset;
                this.value = holder;
                return;
        }
    }

    /**
     * Copies every bundle key with its raw value into a "parameters" object and puts the event
     * name beside it, giving one JSON text of the form {"name":…,"parameters":{…}}; a
     * JSONException from put propagates to the caller, and onEvent catches it.
     */
    public static String eventToJson(String name, Bundle bundle) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    /**
     * Expects value to be an array of at least two InfoFactory entries and consults only the first
     * two; true as soon as either supports the type.
     */
    @Override
    public final boolean isSupported(Class type) {
        for (int i = 0; i < 2; i++) {
            if (((InfoFactory[]) this.value)[i].isSupported(type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void handle(Signal signal) {
        ((SignalRelay) this.value).handle(signal);
    }

    /**
     * The first of the two factories, in index order, that supports the type builds the info. When
     * neither does, Errors.fail receives a message naming the type and the method returns null
     * after it.
     */
    @Override
    public final TypeInfo infoFor(Class type) {
        for (int i = 0; i < 2; i++) {
            InfoFactory factory = ((InfoFactory[]) this.value)[i];
            if (factory.isSupported(type)) {
                return factory.infoFor(type);
            }
        }
        Errors.fail("No factory is available for message type: ".concat(type.getName()));
        return null;
    }

    /**
     * Only kind 3, whose value is an ActionMenuView, does any work; every other kind reports the
     * item as unhandled.
     */
    @Override
    public final boolean onItemSelected(MenuModel menu, MenuItem menuItem) {
        int i = this.kind;
        boolean z = false;
        switch (i) {
            case 3:
                MenuItemClickHandler clickHandler = ((ActionMenuView) this.value).A;
                // Without a click handler nothing is dispatched and false is returned. Otherwise
                // the handler's value is the Toolbar that gets the item.
                if (clickHandler != null) {
                    Toolbar toolbar = (Toolbar) ((CallbackHolder) clickHandler).value;
                    boolean handled;
                    // When toolbar.G.a() returns true the item counts as handled and the window
                    // callback is skipped.
                    if (toolbar.G.a()) {
                        handled = true;
                    } else {
                        ItemSelectListener listener = toolbar.I;
                        // The listener's holder value is a WindowHost whose window callback
                        // receives the item with feature id 0; a missing listener counts as not
                        // handled.
                        handled = listener != null ? ((WindowHost) ((ObjectHolder) listener).value).windowCallback.onMenuItemSelected(0, menuItem) : false;
                    }
                    if (handled) {
                        z = true;
                    }
                }
                return z;
            default:
                return false;
        }
    }

    /**
     * Replaces whatever value held with the receiver that onEvent later reads. The debug message
     * is written only when the tag is loggable at level 3, which is Log.DEBUG.
     */
    @Override
    public final void registerReceiver(BreadcrumbReceiver receiver) {
        this.value = receiver;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Expects value to be a DatabaseOpenHelper. The getClass call makes a null name fail with
     * NullPointerException before the helper is touched.
     */
    @Override
    public final DatabaseConnection open(String name) {
        name.getClass();
        DatabaseOpenHelper helper = (DatabaseOpenHelper) this.value;
        String databaseName = helper.getDatabaseName();
        // A helper with no database name is configured for an in-memory database, so only
        // ":memory:" is accepted; any other name goes to failArgument, and null is returned after
        // it.
        if (databaseName == null) {
            if (!name.equals(":memory:")) {
                Preconditions2.failArgument(TextJoin.concat("This driver is configured to open an in-memory database but a file-based named '", name,
                        "' was requested."));
                return null;
            }
        } else if (!databaseName.equals(name) && !StringExt.afterLast('/', databaseName, databaseName).equals(StringExt.afterLast('/', name, name))) {
            String message = "This driver is configured to open a database named '" + helper.getDatabaseName() + "' but '" + name
                    + "' was requested.";
            throw new IllegalArgumentException(message.toString());
        }
        // A match always opens the helper's writable database and wraps it in a new
        // DriverConnection.
        return new DriverConnection(helper.openWritable());
    }

    @Override
    public final void onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Kind 12 returns the stored object itself; createComponent depends on this to expose its
     * Context. Every other kind reads a ServiceHandle from the wrapped provider and returns a new
     * HandleWrapper on each call.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 12:
                return this.value;
            default:
                ServiceHandle handle = (ServiceHandle) ((ValueProvider) this.value).get();
                return new HandleWrapper(handle);
        }
    }

    /**
     * Maps the install result code to its name for the log: 9 and unknown codes give an empty
     * string. Codes 6, 7 and 8 are logged as errors with obj cast to Throwable, so for them obj
     * must be a Throwable or null; other codes log at debug level and ignore obj.
     */
    @Override
    public final void onResult(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // The receiver's result code is set after logging, whatever the code was.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.value).setResultCode(i);
    }

    /**
     * With no registered receiver the event is dropped. Otherwise it becomes a breadcrumb: "$A$:"
     * followed by the event's JSON, queued on the logger's worker as a BreadcrumbTask. If
     * serialization fails, a warning is logged and the event is not recorded.
     */
    @Override
    public final void onEvent(String name, Bundle bundle) {
        BreadcrumbReceiver receiver = (BreadcrumbReceiver) this.value;
        if (receiver != null) {
            try {
                String breadcrumb = "$A$:" + eventToJson(name, bundle);
                BreadcrumbLogger logger = receiver.logger;
                logger.getClass();
                // The timestamp is relative to the logger's start: with startTime 1000 and a clock
                // of 1500 the breadcrumb gets 500 ms.
                long timestamp = System.currentTimeMillis() - logger.startTime;
                ((TaskQueue) logger.workers.worker).submit(new BreadcrumbTask(logger, timestamp, breadcrumb));
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Expects value to be an AnalyticsClient whose subject is a ReportController. With null
     * settings it logs a warning and sends nothing. Both paths return a result already holding
     * null.
     */
    @Override
    public final PendingResult then(Object obj) {
        AppSettings settings = (AppSettings) obj;
        AnalyticsClient analyticsClient = (AnalyticsClient) this.value;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return Results.of(null);
        }
        ReportController controller = (ReportController) analyticsClient.subject;
        ReportFilter filter = ReportController.filter;
        // The controller is prepared first. Then every cached report is sent on its worker queue,
        // and after that its completion is set, which releases anything waiting for startup
        // sending.
        controller.prepare();
        controller.reportSender.sendAll(null, (TaskQueue) controller.workers.worker);
        controller.completion.complete(null);
        return Results.of(null);
    }

    /**
     * Kind 3 forwards to the ActionMenuView's callback when one is set. Every other kind treats
     * value as a Toolbar.
     */
    @Override
    public final void onModeChange(MenuModel menu) {
        switch (this.kind) {
            case 3:
                MenuCallback callback = ((ActionMenuView) this.value).v;
                if (callback != null) {
                    callback.onModeChange(menu);
                }
                return;
            default:
                Toolbar toolbar = (Toolbar) this.value;
                OverflowPresenter presenter = toolbar.a.t;
                // Menu contributors are refreshed only when the overflow presenter is absent or
                // not showing. The copy-on-write list is iterated over a snapshot, so contributors
                // added during a refresh are not visited in this pass.
                if (presenter == null || !presenter.isShowing()) {
                    for (MenuContributor contributor : (CopyOnWriteArrayList<MenuContributor>) toolbar.G.b) {
                        ((FragmentMenuContributor) contributor).owner.refreshMenu();
                    }
                }
                CallbackHolder holder = toolbar.n0;
                if (holder != null) {
                    holder.onModeChange(menu);
                }
                return;
        }
    }

    /**
     * Builds a new component graph on each call from the Context held in value and throws
     * IllegalStateException when it is null. Providers are created in dependency order, and most
     * are wrapped in Providers.cached.
     */
    public final AppComponent createComponent() {
        Context context = (Context) this.value;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName().concat(" must be set"));
        }
        AppComponent component = new AppComponent();
        component.defaultsProvider = Providers.cached(AppUtils.instance);
        // Kind 12 makes this holder's get return the context itself, so it can serve as the
        // context provider.
        ConnectionHolder connectionHolder = new ConnectionHolder(context, (byte) 12);
        component.contextProvider = connectionHolder;
        CallbackHolder callbackHolder = new CallbackHolder(connectionHolder, (byte) 8);
        component.helperProvider = Providers.cached(new AnalyticsClient(component.contextProvider, callbackHolder, (byte) 16));
        ConnectionHolder connectionHolder2 = component.contextProvider;
        component.sourceFactory = new ContextFactory(connectionHolder2, (byte) 1);
        ScopedProvider source = Providers.cached(new ContextFactory(connectionHolder2, (byte) 0));
        ContextFactory factory = component.sourceFactory;
        // The store provider depends on the source factory assigned just above and on a second
        // cached ContextFactory built with tag 0.
        component.storeProvider = Providers.cached(new AnalyticsClient(factory, source, (byte) 25));
        ComponentNode node = new ComponentNode(component.contextProvider, component.storeProvider, new MediaHelper((byte) 16), (byte) 16);
        ScopedProvider defaults = component.defaultsProvider;
        ScopedProvider helper = component.helperProvider;
        ComponentGraph graph = new ComponentGraph(defaults, helper, node, component.storeProvider, component.storeProvider);
        ComponentLink link = new ComponentLink(component.contextProvider, helper, component.storeProvider, node, defaults, component.storeProvider, component.storeProvider, (byte) 2);
        // The root provider is built last because it needs the graph, the link and an
        // AlbumTabHost, which all take the defaults, store and node providers made earlier.
        component.rootProvider = Providers.cached(new ComponentNode(graph, link, new AlbumTabHost(defaults, component.storeProvider, node, component.storeProvider, (byte) 13), (byte) 19));
        return component;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    /**
     * Expects value to be a DialectConfig. A non-null iterable replaces the dialect list: the list
     * is cleared first, then elements are added in order. A null element goes to failNull and ends
     * the loop, leaving the dialects added before it. A null iterable goes to failNull with the
     * list left unchanged.
     */
    public final void setDialects(Iterable iterable) {
        DialectConfig config = (DialectConfig) this.value;
        if (iterable != null) {
            config.dialects.clear();
            for (Dialect dialect : (Iterable<Dialect>) iterable) {
                if (dialect == null) {
                    Preconditions2.failNull("Dialect may not be null");
                    break;
                }
                config.dialects.add(dialect);
            }
            return;
        }
        Preconditions2.failNull("Dialects may not be null");
    }

    /**
     * Turns a permission-to-granted map into the arrays a fragment expects: names from the keys,
     * and codes 0 for granted and -1 for denied from the values. Keys and values come from the
     * same map, so their positions line up. For example, {A=true, B=false} gives names [A, B] and
     * codes [0, -1].
     */
    @Override
    public final void onActivityResult(Object obj) {
        Map map = (Map) obj;
        FragmentCoordinator coordinator = (FragmentCoordinator) this.value;
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList(map.values());
        int[] grantResults = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            grantResults[i] = ((Boolean) arrayList.get(i)).booleanValue() ? 0 : -1;
        }
        // Results go to the oldest pending request first. With none pending, a warning is logged
        // and the result is dropped.
        LaunchRequest request = (LaunchRequest) coordinator.pendingRequests.pollFirst();
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String who = request.who;
        // The fragment is looked up by the request's who; an unknown fragment only logs a warning,
        // so the result is not delivered.
        if (coordinator.fragmentStore.find(who) == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
        } else {
            coordinator.fragmentStore.find(who).onRequestPermissionsResult(request.requestCode, permissions, grantResults);
        }
    }

    /**
     * Kind 25: stores the analytics client and registers an EventBridge around this holder with
     * the SDK, so events arrive through this object's listener methods.
     */
    public ConnectionHolder(AppMeasurementSdk appMeasurementSdk, AnalyticsClient analyticsClient) {
        this.kind = (byte) 25;
        this.value = analyticsClient;
        appMeasurementSdk.a(new EventBridge(this));
    }

    /**
     * Expects value to be a SessionTracker and must run on its worker thread. When the stored
     * session has timed out at the current wall-clock time, a new session is marked pending.
     */
    public final void checkForegroundSession() {
        SessionTracker tracker = (SessionTracker) this.value;
        tracker.checkOnWorkerThread();
        ConsentManager consentManager = (ConsentManager) tracker.host;
        SessionPrefs prefs = consentManager.prefs;
        ConsentManager.requireStarted(prefs);
        consentManager.clock.getClass();
        if (prefs.isTimedOut(System.currentTimeMillis())) {
            SessionPrefs prefs2 = consentManager.prefs;
            ConsentManager.requireStarted(prefs2);
            prefs2.newSessionPending.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // Importance 100 is ActivityManager's foreground level. Only then does a session start
            // right away, with elapsed realtime only when the SESSION_ELAPSED_TIME flag is on and
            // 0 otherwise.
            if (runningAppProcessInfo.importance == 100) {
                MeasurementLog log = consentManager.logger;
                ConsentManager.requireInitialized(log);
                log.verbose.log("Detected application was in foreground");
                startSession(System.currentTimeMillis(), consentManager.config.isFlagEnabled(null, MeasurementFlags.SESSION_ELAPSED_TIME) ? SystemClock.elapsedRealtime() : 0L);
            }
        }
    }

    /**
     * A timeout at timeMillis marks a new session pending and refreshes app data. The last-active
     * time is then recorded in every case, and a session starts when a new one is pending, whether
     * it was just flagged or left pending earlier.
     */
    public final void checkSessionTimeout(long timeMillis, long elapsedTime) {
        SessionTracker tracker = (SessionTracker) this.value;
        tracker.checkOnWorkerThread();
        tracker.checkInitialized();
        ConsentManager consentManager = (ConsentManager) tracker.host;
        SessionPrefs prefs = consentManager.prefs;
        ConsentManager.requireStarted(prefs);
        if (prefs.isTimedOut(timeMillis)) {
            ConsentManager.requireStarted(prefs);
            prefs.newSessionPending.set(true);
            consentManager.appData().refresh();
        }
        ConsentManager.requireStarted(prefs);
        prefs.lastActiveTime.set(timeMillis);
        if (prefs.newSessionPending.get()) {
            startSession(timeMillis, elapsedTime);
        }
    }

    /**
     * Here value is the ConsentManager itself. A positive stored link time means recordEvent has
     * saved a link.
     */
    public final boolean hasLastSession() {
        SessionPrefs prefs = ((ConsentManager) this.value).prefs;
        ConsentManager.requireStarted(prefs);
        return prefs.linkTime.get() > 0;
    }

    /**
     * True only when a link was saved and more wall-clock time has passed since then than the
     * STORED_LINK_TIMEOUT flag allows. For example, a link at 1000 and a clock of 5000 with a
     * limit of 3000 gives 4000 > 3000, so it is expired; a gap equal to the limit is not.
     */
    public final boolean isSessionExpired() {
        if (hasLastSession()) {
            ConsentManager consentManager = (ConsentManager) this.value;
            consentManager.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            SessionPrefs prefs = consentManager.prefs;
            ConsentManager.requireStarted(prefs);
            if (currentTimeMillis - prefs.linkTime.get() > consentManager.config.getFlagLong(null, MeasurementFlags.STORED_LINK_TIMEOUT)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only while the consent manager reports not enabled, and must run on its worker thread.
     * A non-empty bundle becomes a relative URI whose path is the event name and whose query holds
     * each key with its string value; for example, "open" with a="1" gives "open?a=1". That URI
     * and the current time are stored as the link that the two methods above read. An empty bundle
     * stores nothing.
     */
    public final void recordEvent(String name, Bundle bundle) {
        ConsentManager consentManager = (ConsentManager) this.value;
        Session2 session2 = consentManager.worker;
        SessionPrefs prefs = consentManager.prefs;
        ConsentManager.requireInitialized(session2);
        session2.checkOnWorkerThread();
        if (!consentManager.isEnabled()) {
            String uri;
            if (bundle.isEmpty()) {
                uri = null;
            } else {
                Uri.Builder builder = new Uri.Builder();
                builder.path(name);
                for (String key : bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key));
                }
                uri = builder.build().toString();
            }
            if (!TextUtils.isEmpty(uri)) {
                ConsentManager.requireStarted(prefs);
                prefs.linkUri.set(uri);
                LongPreference linkTime = prefs.linkTime;
                consentManager.clock.getClass();
                linkTime.set(System.currentTimeMillis());
            }
        }
    }

    /**
     * Expects value to be the concurrent store map. It returns one CachedStore per key, and a
     * cleanup releaser is registered only by the call that inserted the store.
     */
    public final CachedStore getStore(StoreContext storeContext, StoreSpec spec) {
        ConcurrentHashMap stores = (ConcurrentHashMap) this.value;
        if (Build.VERSION.SDK_INT >= 24) {
            BoolFlag created = new BoolFlag();
            created.value = false;
            Context context = storeContext.context;
            String key = spec.key;
            // The spec's key is computed from the context on first use and cached on the spec for
            // later calls.
            if (key == null) {
                key = (String) spec.keyFunction.apply(context);
                spec.key = key;
            }
            // computeIfAbsent runs the creator at most once per key. The creator sets the created
            // flag, which tells this call whether it made the store.
            CachedStore store = (CachedStore) stores.computeIfAbsent(key, new StoreCreator(storeContext, spec, created));
            if (created.value) {
                StoreCleanup.register(storeContext.context, new CacheReleaser(this));
            }
            return store;
        }
        // On API levels below 24 the entry and store are built on every call. putIfAbsent keeps
        // the first one stored, so a losing call discards its own store and returns the existing
        // one.
        StoreEntry entry = new StoreEntry(storeContext, spec);
        CachedStore store = new CachedStore(entry);
        CachedStore existing = (CachedStore) stores.putIfAbsent(entry.key, store);
        if (existing == null) {
            StoreCleanup.register(storeContext.context, new CacheReleaser(this));
            return store;
        }
        return existing;
    }

    /**
     * Does nothing unless the consent manager reports enabled. The session id is the start time in
     * whole seconds, so 12_345_678 ms gives 12_345.
     */
    public final void startSession(long timeMillis, long elapsedTime) {
        SessionTracker tracker = (SessionTracker) this.value;
        tracker.checkOnWorkerThread();
        ConsentManager consentManager = (ConsentManager) tracker.host;
        if (consentManager.isEnabled()) {
            SessionPrefs prefs = consentManager.prefs;
            ConsentManager.requireStarted(prefs);
            // The last-active time is recorded first. The session id is then written as the "_sid"
            // property with origin "auto" and saved in prefs, and the pending flag is cleared so
            // the check methods do not start the same session again.
            prefs.lastActiveTime.set(timeMillis);
            consentManager.clock.getClass();
            // This clock reading goes only into the verbose log; the events below use the
            // elapsedTime argument.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            MeasurementLog log = consentManager.logger;
            ConsentManager.requireInitialized(log);
            log.verbose.logWithValue(elapsedRealtime, "Session started, time");
            long sessionId = timeMillis / 1000;
            Long valueOf = sessionId;
            ToggleTarget toggleTarget = consentManager.recorder;
            ConsentManager.requireCreated(toggleTarget);
            toggleTarget.setProperty(timeMillis, valueOf, "auto", "_sid");
            ConsentManager.requireStarted(prefs);
            prefs.sessionId.set(sessionId);
            prefs.newSessionPending.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId);
            ConsentManager.requireCreated(toggleTarget);
            // Logs the "_s" event carrying the session id. When a non-empty referrer is stored, a
            // second "_ssr" event carries it under "_ffr".
            toggleTarget.logEvent(timeMillis, elapsedTime, bundle, "auto", "_s");
            String ffr = prefs.referrer.get();
            if (!TextUtils.isEmpty(ffr)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", ffr);
                ConsentManager.requireCreated(toggleTarget);
                toggleTarget.logEvent(timeMillis, elapsedTime, bundle2, "auto", "_ssr");
            }
        }
    }

    @Override
    public final String toString() {
        // Only kind 14, which holds a ComponentName, gets a custom description.
        switch (this.kind) {
            case 14:
                return "ProviderMetadata{ componentName=" + ((ComponentName) this.value).flattenToShortString() + " }";
            default:
                return super.toString();
        }
    }

    /**
     * Stores the object as given; the caller must pick a kind that matches the object's type.
     */
    public ConnectionHolder(Object obj, byte b) {
        this.kind = b;
        this.value = obj;
    }

    public ConnectionHolder(DatabaseOpenHelper helper) {
        this.kind = (byte) 19;
        // Rejects a null helper with NullPointerException before storing it.
        helper.getClass();
        this.value = helper;
    }

    public ConnectionHolder(NamedThreadFactory7 namedThreadFactory7) {
        this.kind = (byte) 20;
        // A pool with no core threads and no thread limit. The SynchronousQueue hands each task
        // straight to a thread, so a new thread starts whenever none is idle, and idle threads end
        // after 60 seconds.
        this.value = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), namedThreadFactory7);
    }

    public ConnectionHolder(Set set) {
        this.kind = (byte) 0;
        this.value = new HashMap();
        for (ServiceEntry entry : (Set<ServiceEntry>) set) {
            HashMap map = (HashMap) this.value;
            // A null entry fails here with NullPointerException.
            entry.getClass();
            map.put(RegisteredComponent.class, entry.instance);
        }
    }

    public ConnectionHolder(boolean z) {
        this.kind = (byte) 4;
        // Kind 4 holds a mutable flag starting at the given value.
        this.value = new AtomicBoolean(z);
    }

    public ConnectionHolder(byte b, boolean z) {
        this.kind = b;
    }

    public ConnectionHolder(FlowOwner owner, FlowHandle flowHandle) {
        this.kind = (byte) 1;
        this.value = flowHandle;
    }

    public ConnectionHolder(TextView textView) {
        this.kind = (byte) 9;
        // Kind 9 wraps the view in a new TextHelper.
        this.value = new TextHelper(textView);
    }
}
