/*
 * Packs many small callbacks into one Function1: the byte kind chosen at construction picks a
 * branch in invoke, target is cast to whatever that branch needs, and the single argument is that
 * branch's input. Many branches are completion handlers that receive a Throwable (null on normal
 * completion) and cancel, close, dispose, detach or finish their target. Others format collection
 * and map entries, percent-encode bytes, fill serialization descriptors, handle a website purchase
 * check result or load music folders. An instance keeps no state beyond kind and target, so
 * branches never share data, and kinds without a case fall through to the recomposer shutdown in
 * default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.PurchasesError;
import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.sharedlibrary.InfoPanelController;
import com.bravazo.sharedlibrary.MetadataScanSession;
import com.bravazo.sharedlibrary.MusicFolderBrowserActivity;
import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.sharedlibrary.WebsitePurchaseCheck;
import com.bravazo.sharedlibrary.WebsitePurchaseExpectation;
import com.bravazo.sharedlibrary.database.AppDatabase;

import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import com.bravazo.skyfolio.R;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.ExceptionsKt;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionDispatcher implements Function1{

    /**
     * Selects the branch of invoke; values with no case of their own (6, 8, 18 and anything above
     * 28) run the default branch.
     */
    public final byte kind;
    /**
     * Cast to a different type by each branch, so pairing a kind with a target of the wrong type
     * fails with ClassCastException only when invoke runs.
     */
    public final Object target;


    public ActionDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p) {

        switch (kind) {
            case 0:
            {
                CancellableContinuation b = (CancellableContinuation)this.target;

                Throwable throwable = (Throwable)p;
                // Cancels only when a cause is given and the continuation has no close cause yet;
                // a null Throwable or an already closed continuation leaves it untouched.
                if(throwable != null) {
                    if(b._closedCause == null) {
                        b.cancel(throwable);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1:
                // An element that is the collection itself prints as "(this Collection)" rather
                // than through its own toString, so a collection holding itself still formats.
                return p == (AbstractCollection)target ? "(this Collection)" : String.valueOf(p);
            case 2:
            {
                FlowConsumer flowConsumer = (FlowConsumer) target;
                kotlinx.serialization.json.JsonElement item = (kotlinx.serialization.json.JsonElement)p;
                // Each JSON element is emitted under the one name CollectionUtils.first picks from
                // names.
                flowConsumer.emit(item, (String)CollectionUtils.first(flowConsumer.names));
                return Unit.INSTANCE;
            }
            case 3:
            {
                AbstractMap b = (AbstractMap)this.target;

                StringBuilder sb = new StringBuilder();

                // Builds "key=value" for one entry, with either side that is the map itself shown
                // as "(this Map)"; an entry from 1 to the map prints as "1=(this Map)".
                Map.Entry entry = (Map.Entry)((Map.Entry)p);
                Object k = entry.getKey();
                String ks = (k == b ? "(this Map)" : String.valueOf(k));
                sb.append(ks);
                sb.append('=');
                Object v = entry.getValue();
                String vs = (v == b ? "(this Map)" : String.valueOf(v));
                sb.append(vs);

                return sb.toString();
            }
            case 4:
            {
                CallbackData data = (CallbackData)this.target;
                Snapshot snapshot = (Snapshot)p;

                // Both flags are set before the wrapper is created, so code reading them after
                // this call sees true.
                data.first.set(true);
                data.second.set(true);

                return new CallbackWrapper(snapshot, data);
            }
            case 5:
            {
                // percent-encodes a single byte unless it is a safe or unreserved character
                StringBuilder sb = (StringBuilder) this.target;
                byte b =  ((Byte) p).byteValue();

                // A space becomes "%20"; '/' is in SAFE_CHARS and is appended as '/'; a byte 0xC3
                // is in neither set and goes to encodeByte, giving "%C3".
                if (b == (byte) ' ') {
                    sb.append("%20");
                } else if (UrlEncoding.SAFE_CHARS.contains(((Byte) p).byteValue()) || UrlEncoding.UNRESERVED_CHARS.contains(((Byte) p).byteValue())) {
                    sb.append((char) b);
                } else {
                    sb.append(UrlEncoding.encodeByte(b));
                }

                return Unit.INSTANCE;
            }
            case 7:
            {
                kotlinx.coroutines.CompletableJob doneTask = (kotlinx.coroutines.CompletableJob)target;
                Throwable throwable = (Throwable)p;
                // Completes the job whatever the Throwable is, so normal completion and failure
                // end it the same way.
                doneTask.complete();

                return Unit.INSTANCE;
            }
            case 9:
            {
                FontRequestHost host = (FontRequestHost)this.target;
                RequestParams requestParams = (RequestParams)p;

                FontWeight fontWeight = requestParams.weight;
                int i = requestParams.style;
                int s = requestParams.flags;
                Object m = requestParams.extra;
                // Copies the request with family set to null and weight, style, flags and extra
                // kept, then returns the loaded value for that copy.
                RequestParams params = new RequestParams(null, fontWeight, i, s, m);

                return host.load(params).getValue();
            }
            case 10:
            {
                InfoPanelController b = (InfoPanelController)target;
                Throwable e = (Throwable)p;
                // Hands an InfoPanelRunnable to panelView.post instead of running it here; the
                // Throwable is not examined.
                b.panelView.post(new InfoPanelRunnable(b, (byte) 0));

                return Unit.INSTANCE;
            }
            case 11: {
                SourceBinder binder = (SourceBinder)target;
                Source source = (Source)p;

                // Finds or creates the scope's value cache under ContextKeyHolder.KEY, passing a
                // KeyMapper of kind 13 as the factory.
                ValueCache mc = (ValueCache)source.scope.getOrCreate(ContextKeyHolder.KEY, new KeyMapper((byte)13));
                // LinkedHashMap.get returns null when nothing is cached for the key, so create
                // then receives null.
                Object curValue = ((LinkedHashMap) source.cache.map).get(binder.getKey());
                Object v = binder.create((Function1) curValue);
                // The new value is registered with the source before it is stored in the cache
                // under the same key.
                binder.register(v, source);
                mc.put(binder.getKey(), v);

                return Unit.INSTANCE;
            }
            case 12:
            {
                ClosableHandle b = (ClosableHandle)target;
                Throwable e = (Throwable)p;
                // Closes the handle on any completion, with or without a failure.
                b.close();

                return Unit.INSTANCE;
            }
            case 13:
            {
                EngineJob job = (EngineJob)target;
                org.slf4j.Logger log = LoggerFactory.getLogger(EngineJob.class);

                Throwable e = (Throwable)p;
                // A null Throwable means the engine job ended normally, so the request is
                // finished; otherwise it fails with a CancellationException whose cause is the
                // engine's error.
                if (e == null) {
                    log.warn("Cancelling request because engine Job completed");
                    job.finish();
                } else {
                    log.warn("Cancelling request because engine Job failed with error: " + e);
                    job.fail(ExceptionsKt.CancellationException("Engine failed", e));
                }

                return Unit.INSTANCE;
            }
            case 14:
            {
                DisposableHandle disposable = (DisposableHandle)this.target;
                Throwable e = (Throwable)p;
                // Disposes on completion regardless of the cause.
                disposable.dispose();

                return Unit.INSTANCE;
            }
            case 15:
            {
                ViewHost host = (ViewHost)this.target;

                Throwable e = (Throwable)p;
                // Detaches with a null cause whatever the Throwable was.
                host.detach(null);

                return Unit.INSTANCE;
            }
            case 16:
            {
                Function2 function = (Function2)this.target;
                PurchasesError error = (PurchasesError)p;

                // Reports the purchase error through the two-argument callback, with null in the
                // first position and the error in the second.
                function.invoke(null, error);

                return Unit.INSTANCE;
            }
            case 17:
            {
                IAPActivity b = (IAPActivity) target;
                WebsitePurchaseCheck.Result result = (WebsitePurchaseCheck.Result)p;

                // Check state, pending dialog and progress flags are reset first, so they are
                // cleared even when the activity is finishing and nothing else happens.
                b.purchaseCheckState = null;
                if (b.pendingDialog != null) b.pendingDialog.dismiss();
                b.pendingDialog = null;
                b.purchaseInProgress = false;
                b.showingDialog = false;

                // UI and stored state change only while the activity is alive; a finishing or
                // destroyed activity gets no dialog.
                if (!b.isFinishing() && !b.isDestroyed()) {
                    // A confirmed result with no expectation returns with nothing more changed;
                    // with an expectation the purchase is marked, persisted, logged and
                    // onPurchaseConfirmed is called.
                    if (result == WebsitePurchaseCheck.Result.CONFIRMED) {
                        WebsitePurchaseExpectation expectation = b.expectation;
                        if (expectation != null) {
                            b.purchased = true;
                            Context context = b;
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putBoolean("pp_purchase", true);
                            edit.putBoolean("lemon_sub", expectation.isLemonSubscription());
                            edit.putBoolean("just_purchased_iap", true);
                            // apply updates the in-memory preferences at once and writes the three
                            // flags to disk asynchronously.
                            edit.apply();
                            b.expectation = null;
                            b.purchaseInProgress = false;

                            FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                            AnalyticsLogger.logEvent("iap_purchase_success", null);
                            AnalyticsLogger.logEvent("iap_purchased_pp", null);

                            b.onPurchaseConfirmed();
                        }

                        return Unit.INSTANCE;
                    }

                    // Any other result drops the expectation and shows the error text for ERROR or
                    // the instructions text otherwise, then dismisses the activity's dialogs.
                    b.expectation = null;

                    boolean amz = WebLinkHelper.isAmazonBuild;
                    int msgRes = (result == WebsitePurchaseCheck.Result.ERROR ? R.string.msg_iap_check_error : R.string.msg_instructions_done);
                    String checkingPurchase = b.getString(msgRes);
                    MultiModeHelper.showAlertDialog(b, "", checkingPurchase, null);
                    b.getDialogs().dismiss();
                }

                return Unit.INSTANCE;
            }
            case 19:
            {
                HashMap map = (HashMap)this.target;

                String jsonKey = (String) p;
                Object curValue = map.get(jsonKey);
                String jsonValue;
                // Numbers are written as whole values through longValue, so 3.7 gives "3"; a null
                // value, or a toString that returns null, becomes an empty string, so key "a" with
                // null passes "a", "=" and "" to StringBuilders.join.
                if(curValue instanceof Number) {
                    jsonValue = String.valueOf(((Number) curValue).longValue());
                } else {
                    jsonValue = (curValue != null ? curValue.toString() : null);
                    if(jsonValue == null) {
                        jsonValue = "";
                    }
                }
                return StringBuilders.join(jsonKey, "=", jsonValue);
            }
            case 20:
            {
                MetadataScanSession controller = (MetadataScanSession)this.target;

                boolean indexeddb = (boolean)p;

                // notify the listener only on the first switch to indexing
                if (indexeddb && !controller.indexing) {
                    // Setting indexing before calling the listener means a later true does nothing
                    // and a false argument never clears it in this branch.
                    controller.indexing = true;
                    controller.indexingListener.invoke(true);
                }

                return Unit.INSTANCE;
            }
            case 21: {
                MusicFolderBrowserActivity b = (MusicFolderBrowserActivity)this.target;

                long cookie = (Long)p;

                // Folders are listed on the calling thread, then the list or the caught Throwable
                // is handed to the UI thread together with the same cookie; any Throwable is
                // logged first.
                try {
                    final List list = MusicUtils.listFolders(b);
                    b.runOnUiThread(new SongListTask(b, cookie, list, (byte)0));
                } catch (final Throwable t) {
                    Logger6.error("Unable to load local music folders", t);
                    b.runOnUiThread(new ErrorMessageUpdater(b, cookie, t, (byte)1));
                }

                return Unit.INSTANCE;
            }
            case 22:
            {
                SearchCallback b = (SearchCallback)this.target;
                Throwable e = (Throwable)p;

                b.fail(null);

                return Unit.INSTANCE;
            }
            case 23:
            {
                CacheDao dao = (CacheDao) this.target;
                List files = (List) p;

                dao.update(files);

                return Unit.INSTANCE;
            }
            case 24:
            {
                final PhotoSearchActivity b = (PhotoSearchActivity)target;
                final List files = (List)p;

                // Fetches the cache DAO from the application-context database on each call and
                // returns whatever insertAll returns for the list.
                return AppDatabase.DATABASE_HOLDER.getDatabase(b.getApplicationContext()).cacheDao().insertAll(files);

            }
            case 25: {
                final Set curSet = (Set)target;
                final String id = (String) p;

                // Returns a boxed Boolean: true when the id is in the target set.
                final boolean is_cached = curSet.contains(id);

                return is_cached;

            }
            case 26: {
                final SerialDescriptor fd = (SerialDescriptor)target;

                final int i = (int)p;

                // For an element named "id" whose descriptor's serial name is "kotlin.Int", this
                // gives "id: kotlin.Int".
                final String idx_info = fd.getElementName(i) + ": " + fd.getElementDescriptor(i).getSerialName();

                return idx_info;
            }
            case 27: {
                final PolymorphicSerializer serializer = (PolymorphicSerializer) target;

                final ClassSerialDescriptorBuilder some_elements = (ClassSerialDescriptorBuilder) p;

                // Builds a two-element descriptor: "type" as a String and "value" as an open
                // polymorphic descriptor named after the base class, both required (false is
                // isOptional) and without annotations; a base class Shape gives
                // "kotlinx.serialization.Polymorphic<Shape>".
                some_elements.element("type", BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE).getDescriptor(), EmptyList.INSTANCE, false);
                some_elements.element("value",
                        SerialDescriptorsKt.buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + serializer.getBaseClass().getSimpleName() + ">", PolymorphicKind.OPEN.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE), EmptyList.INSTANCE, false);

                some_elements.setAnnotations(EmptyList.INSTANCE);

                return Unit.INSTANCE;
            }
            case 28: {
                final FlowHost ch = (FlowHost) target;

                // Forwards the argument to the channel unchanged.
                ch.offer(p);

                return Unit.INSTANCE;
            }
            // Treats the argument as the recomposer effect job's completion cause for every kind
            // without its own case.
            default: {
                RecomposerState state = (RecomposerState) target;
                Throwable t = (Throwable)p;

                // The cause is built before taking the lock and wraps the job's Throwable, which
                // is null on normal completion.
                CancellationException cause = ExceptionsKt.CancellationException("Recomposer effect job completed", t);

                // The job check, the emitted shutdown state and the close cause are all read and
                // written while holding state.lock.
                synchronized (state.lock) {
                    kotlinx.coroutines.Job effectJob = state.job;
                    if (effectJob != null) {
                        Flow shutdown = state.shutdownFlow;
                        ShutdownState value = ShutdownState.ShuttingDown;

                        // ShuttingDown is emitted before the job is cancelled; the final step is
                        // left to the ActionDispatcher2 of kind 19 registered to run when the
                        // cancelled job completes.
                        shutdown.emit(null, value);

                        effectJob.cancel(cause);
                        state.effectJob = null;

                        effectJob.invokeOnCompletion(new ActionDispatcher2(state, t, (byte)19));
                    } else {
                        // With no job to wait for, the close cause is recorded and the state goes
                        // straight to ShutDown.
                        state.closeCause = cause;
                        Flow shutdown = state.shutdownFlow;
                        ShutdownState value = ShutdownState.ShutDown;

                        shutdown.emit(null, value);
                    }

                    return Unit.INSTANCE;
                }
            }
        }
    }

    public ActionDispatcher(Object target, Object extra, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    // Most kinds run library internals (coroutine and recomposer jobs, font
    // requests, URL encoding, dependency scopes); these small types stand for the parts they
    // touch.

    /** A cancellable continuation (library-internal): its close cause. */
    public abstract static class CancellableContinuation {
        /**
         * Read by kind 0: a non-null value means the continuation is already closed and is not
         * cancelled again.
         */
        public Throwable _closedCause;

        public abstract boolean cancel(Throwable cause);
    }

    /** Emits an item under a name (library-internal). */
    public abstract static class FlowConsumer {
        /**
         * Kind 2 uses only the value CollectionUtils.first gives for this list, as the name for
         * each emitted element.
         */
        public List names;

        public abstract void emit(Object item, String name);
    }

    /** A snapshot (library-internal). */
    public interface Snapshot {
    }

    /** A snapshot together with the callback data it belongs to (library-internal). */
    public static final class CallbackWrapper {
        public final Snapshot snapshot;
        public final CallbackData data;

        public CallbackWrapper(Snapshot snapshot, CallbackData data) {
            this.snapshot = snapshot;
            this.data = data;
        }
    }

    /** Percent-encoding of URL bytes (library-internal). */
    public static final class UrlEncoding {
        /**
         * Filled once at class load with the 18 reserved characters of the literal below, boxed as
         * Byte.
         */
        public static final Set SAFE_CHARS = new java.util.HashSet();
        /**
         * Letters, digits and "-._~", 66 entries boxed as Byte, filled in the same static block.
         */
        public static final Set UNRESERVED_CHARS = new java.util.HashSet();

        static {
            for (char c : ":/?#[]@!$&'()*+,;=".toCharArray()) {
                SAFE_CHARS.add((byte) c);
            }
            for (char c = 'a'; c <= 'z'; c++) {
                UNRESERVED_CHARS.add((byte) c);
            }
            for (char c = 'A'; c <= 'Z'; c++) {
                UNRESERVED_CHARS.add((byte) c);
            }
            for (char c = '0'; c <= '9'; c++) {
                UNRESERVED_CHARS.add((byte) c);
            }
            for (char c : "-._~".toCharArray()) {
                UNRESERVED_CHARS.add((byte) c);
            }
        }

        /** One byte as %XX, upper-case hex. */
        public static String encodeByte(byte b) {
            // b & 0xff turns a negative byte into 0 to 255 before formatting, so (byte) 0xC3
            // becomes 195 and prints as "%C3"; Locale.ROOT keeps the hex digits ASCII.
            return String.format(java.util.Locale.ROOT, "%%%02X", b & 0xff);
        }
    }

    /** A font weight (library-internal). */
    public interface FontWeight {
    }

    /** A font request's parameters (library-internal). */
    public static final class RequestParams {
        /**
         * Set to null by kind 9 when it copies a request; the other four fields are carried over.
         */
        public final Object family;
        public final FontWeight weight;
        public final int style;
        public final int flags;
        public final Object extra;

        public RequestParams(Object family, FontWeight weight, int style, int flags, Object extra) {
            this.family = family;
            this.weight = weight;
            this.style = style;
            this.flags = flags;
            this.extra = extra;
        }
    }

    /** A loaded font's state (library-internal). */
    public interface LoadedValue {
        Object getValue();
    }

    /** Loads a font for request parameters (library-internal). */
    public interface FontRequestHost {
        LoadedValue load(RequestParams params);
    }

    /** Something closed when its job ends (library-internal). */
    public interface ClosableHandle {
        void close();
    }

    /** An engine's job (library-internal). */
    public interface EngineJob {
        void finish();

        void fail(Throwable cause);
    }

    /** A host a child detaches from (library-internal). */
    public interface ViewHost {
        void detach(Object cause);
    }

    /** A channel items are offered to (library-internal). */
    public interface FlowHost {
        void offer(Object item);
    }

    /** Emits a state (library-internal). */
    public interface Flow {
        void emit(Object unused, Object value);
    }

    /** The recomposer's states in order (library-internal). */
    public enum ShutdownState {
        ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork
    }

    /** The recomposer's state (library-internal): its lock, jobs, shutdown flow and close cause. */
    public static final class RecomposerState {
        /**
         * The monitor the default branch of invoke holds while it checks the job and changes
         * shutdown state.
         */
        public final Object lock = new Object();
        public kotlinx.coroutines.Job job;
        /**
         * Set to null by the default branch after the job is cancelled.
         */
        public Object effectJob;
        public Flow shutdownFlow;
        /**
         * Recorded only when no job is present at shutdown, wrapping the effect job's Throwable.
         */
        public Throwable closeCause;
    }

    /** A scope that keeps values by key (library-internal). */
    public interface ValueScope {
        Object getOrCreate(Object key, Object factory);
    }

    /** A source's cached entries (library-internal). */
    public static final class SourceCache {
        /**
         * Typed as Object but read by kind 11 as a LinkedHashMap from key to cached value.
         */
        public Object map = new LinkedHashMap();
    }

    /** A source with its scope and cache (library-internal). */
    public static final class Source {
        public ValueScope scope;
        public SourceCache cache = new SourceCache();
    }

    /** Builds and registers a value for a key (library-internal). */
    public interface SourceBinder {
        Object getKey();

        Object create(Function1 current);

        void register(Object value, Source source);
    }

    /** A cache of built values (library-internal). */
    public interface ValueCache {
        void put(Object key, Object value);
    }

    /** The key the value cache is kept under in a scope (library-internal). */
    public static final class ContextKeyHolder {
        /**
         * A fresh Object, so under Object equality it matches only itself.
         */
        public static final Object KEY = new Object();
    }
}
