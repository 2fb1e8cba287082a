/*
 * Keeps one of several unrelated roles in three untyped fields, store, registry and holder; the
 * constructor or setter that fills them decides which methods can work. Each method casts the
 * fields to the types its own role expects, so a method used on fields filled for another role can
 * fail at a cast or on a null field. The byte-kind constructor builds either an expression
 * registry with a compiled-expression cache, a per-thread value slot, or three weak maps. Other
 * constructors build a lazily resolved store-file path, a biometric prompt host bound to an
 * activity, and an MPEG-TS track whose format is written at init and rewritten when the timestamp
 * offset changes. setKey builds the keyed digest that the update and digest methods then feed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.webvtt.WebvttCueInfo;
import androidx.media3.extractor.ts.SectionPayloadReader;
import androidx.media3.extractor.ts.TsPayloadReader;
import com.bravazo.skyfolio.ExportActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.Operations;
import java.util.concurrent.ConcurrentHashMap;
import java.io.File;
import java.io.InterruptedIOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.security.ProviderException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Library copies R8 had merged into StateHolder, which nothing in the app builds or calls: an
 * expression engine's function registry and evaluator cache, Compose's per-thread snapshot value
 * and weak maps, DataStore's store-file path, androidx.biometric's BiometricPrompt (the app checks
 * biometrics through StateHolder.canAuthenticate on the platform's BiometricManager), an SNMP
 * search, ConstraintLayout's dimension, Glide's encode step, Play services' client bundle, a
 * request config holder, Coil's network observer and a main-thread poster. Moved here from
 * StateHolder; this copy stays out of the build.
 */
final class StateHolderLibraryCopy {
    /**
     * Its meaning depends on the role: the expression-text-to-compiled-node cache, an
     * AtomicReference to the current thread map, the host activity, a connectivity manager, a
     * cache key, the track Format, or the live digest.
     */
    public Object store;
    /**
     * Its meaning depends on the role: the function registry keyed by name, the lock object for
     * setValue, the auth listener, the lazy directory, a timestamp adjuster, or the tuple of
     * digest factories.
     */
    public Object registry;
    /**
     * Its meaning depends on the role: the lazily built Evaluator, the main thread's value, the
     * prompt host, the lazy file name, the track output, the digest name, or the last posted task.
     */
    public Object holder;

    /**
     * Kind 13 makes the per-thread value slot and kind 14 the three weak maps; any other value
     * builds the expression role and registers 34 functions. register puts by name, so a later
     * function with a name already present replaces the earlier one, and the order of these calls
     * decides which wins.
     */
    StateHolderLibraryCopy(byte kind) {
        switch (kind) {
            case 13:
                // Starting from the empty map means getValue off the main thread returns null
                // until that thread has called setValue.
                store = new AtomicReference<>(ThreadValueMaps.EMPTY);
                // A plain Object serves only as the monitor that setValue locks on.
                this.registry = new Object();
                return;
            case 14:
                store = new WeakHashMap<>();
                this.registry = new WeakHashMap<>();
                holder = new WeakHashMap<>();
                return;
            default:
                // store caches compiled expressions and registry maps names to functions; holder
                // stays null here, so the first evaluation builds the Evaluator.
                store = new ConcurrentHashMap<>();
                this.registry = new ConcurrentHashMap<>();
                register(CoreFunctions.FIRST);
                register(CoreFunctions.SECOND);
                register(CoreFunctions.THIRD);
                register(CoreFunctions.FOURTH);
                register(CoreFunctions.FIFTH);
                register(CoreFunctions.SIXTH);
                register(CoreFunctions.SEVENTH);
                register(BasicFunctions.FIRST);
                register(BasicFunctions.SECOND);
                register(BasicFunctions.THIRD);
                register(BasicFunctions.FOURTH);
                register(CommonFunctions.FIRST);
                register(CommonFunctions.SECOND);
                register(StandardFunctions.FIRST);
                register(BuiltinFunctions.THIRD);
                register(StandardFunctions.THIRD);
                register(BuiltinFunctions.SIXTH);
                register(DefaultFunctions.THIRD);
                register(DefaultFunctions.FOURTH);
                register(SharedFunctions.THIRD);
                register(SharedFunctions.FOURTH);
                register(ExtraFunctions.FIRST);
                register(BuiltinFunctions.FOURTH);
                register(BuiltinFunctions.SECOND);
                register(BuiltinFunctions.FIFTH);
                register(BuiltinFunctions.FIRST);
                register(SharedFunctions.FIRST);
                register(SharedFunctions.SECOND);
                register(AdditionalFunctions.SECOND);
                register(StandardFunctions.SECOND);
                register(AdditionalFunctions.FIRST);
                register(StandardFunctions.FOURTH);
                register(DefaultFunctions.FIRST);
                register(DefaultFunctions.SECOND);
                return;
        }
    }

    /**
     * store starts as StoreStates.UNSET. The directory (from j) and the file name are wrapped in
     * lazy refs, so neither is computed until getStoreFile calls get on them.
     */
    StateHolderLibraryCopy(PathSource j, String fileNameHash) {
        this.store = StoreStates.UNSET;
        this.registry = Lazies.lazyOf(new LazyInit(this, j, (byte) 1));
        this.holder = Lazies.lazyOf(new LazyInit(this, fileNameHash, (byte) 0));
    }

    /**
     * Binds a prompt host to the activity. The listener is kept in registry, and the AuthCallback
     * wrapping this object goes to the shared view model together with the executor.
     */
    StateHolderLibraryCopy(HostActivity activity, AuthListener listener) {
        store = activity;
        this.registry = listener;
        AuthCallback callback = new AuthCallback(this);
        Executor executor;
        // On API 28 and later the executor comes from the context. Older versions wrap a Handler
        // on the activity's main looper, so callbacks are posted to that looper.
        if (Build.VERSION.SDK_INT >= 28) {
            executor = MainExecutors.forContext(activity);
        } else {
            Looper mainLooper = activity.getMainLooper();
            executor = HandlerExecutors.wrap(new Handler(mainLooper));
        }
        PromptHost host = new PromptHost();
        if (executor == null) {
            Errors.invalidArgument("Executor must not be null.");
            throw null;
        }
        // The view model is looked up in the activity's own store, with a key made of a fixed
        // prefix and the class's qualified name.
        ActivityFragmentManager fragmentManager = activity.getHostFragmentManager();
        ModelStore viewModelStore = activity.getViewModelStore();
        ModelFactory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
        ModelExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
        ModelProvider provider = new ModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        ClassRef modelClass = Reflection.classOf(AuthViewModel.class);
        String qualifiedName = modelClass.qualifiedName();
        // Local and anonymous classes have no qualified name, so no key could be built for them.
        if (qualifiedName == null) {
            Errors.invalidArgument("Local and anonymous classes can not be ViewModels");
            throw null;
        }
        AuthViewModel viewModel = (AuthViewModel) provider.get(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
        // fromActivity is later copied into the new fragment's "host_activity" argument by
        // authenticate.
        host.fromActivity = true;
        host.fragmentManager = fragmentManager;
        // The fragment reads the executor and callback from this view model, so they must be set
        // before authenticate runs.
        viewModel.executor = executor;
        viewModel.callback = callback;
        this.holder = host;
    }

    /**
     * Nulling holder drops any Evaluator built over the earlier registry contents, so the next
     * evaluateExpression builds a fresh one that sees this function.
     */
    public void register(ExpressionFunction factory) {
        ((ConcurrentHashMap) this.registry).put(factory.getName(), factory);
        this.holder = null;
    }

    /**
     * Returns true at the first network that reports the internet capability. Networks whose
     * capabilities come back null are skipped, and an empty network list gives false.
     */
    @Override
    public boolean hasNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.store;
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
            if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                return true;
        }
        return false;
    }

    public Object evaluateExpression(String expression, HashMap<String, Object> variables) throws ExpressionException {
        // Retrieve the compiled expression from the cache or compile it if not present
        ConcurrentHashMap<String, ExpressionNode> cache = (ConcurrentHashMap<String, ExpressionNode>) this.store;
        // Each distinct expression text is parsed and compiled once with "$" as the root name,
        // then reused from the cache on later calls.
        if (!cache.containsKey(expression)) {
            ExpressionNode compiled = null;
            try{
                ExpressionNode program = ExpressionParser.parse(expression);
                compiled  = ExpressionCompiler.compile(program, "$");
            }catch(ExpressionSyntaxException kv){
                throw new ExpressionException(kv);
            }
            cache.put(expression, compiled);
        }

        // The evaluator is created lazily over the current registry. It is reused until register
        // clears it.
        Evaluator interpreter = (Evaluator) this.holder;
        if (interpreter == null) {
            interpreter = new Evaluator(((ConcurrentHashMap) registry));
            this.holder = interpreter;
        }
        ExpressionNode program = cache.get(expression);
        // Evaluate the expression with the provided variables, using "$" as the root object
        return interpreter.evaluate(program, variables, "$");
    }

    /**
     * Sends a search built from a DefaultSearchQuery with the given response PDU type.
     */
    public void search(int type) {
        this.sendSearch(new DefaultSearchQuery(), type);
    }

    /**
     * Logs the query, then hands a SearchTask to the thread pool and returns at once. Results
     * reach the SearchListener taken from the third element of the tuple in holder.
     */
    public void sendSearch(SearchQuery requestFields, int responsePduType) {
        ((EventLog) this.store).debug(requestFields.describe(), "Sending asynchronous search for: {}");
        ThreadPoolExecutor b = ((SearchExecutorHolder) this.registry).executor;
        Tuple3 pair = (Tuple3) this.holder;
        b.execute(new SearchTask((SearchListener) pair.third, requestFields, responsePduType));
    }

    /**
     * A fixed dimension in store wins over the symbol in registry. When both are null, it logs the
     * name held in holder and falls back to the "wrap" symbol. For example, store null and
     * registry "x" gives SizeParser.fromSymbol("x").
     */
    public SizeSpec createDimension() {
        FixedDimension dimension = (FixedDimension) this.store;
        if (dimension != null) {
            float value = dimension.value;
            return new ExactSize(value);
        } else {
            String symbol = (String) this.registry;
            if (symbol != null) return SizeParser.fromSymbol(symbol);
        }
        Log.e("CCL",
                "DimensionDescription: Null value & symbol for " + (String) this.holder + ". Using WrapContent.");
        return SizeParser.fromSymbol("wrap");
    }

    /**
     * Writes the pending resource into the cache under the key in store, through a CacheWriter
     * built from the encoder and the decode options.
     */
    public void decodeToResource(CacheSource sMgrs, DecodeOptions metaIdx) {
        Method method = TraceMethods.beginAsync;
        Trace.beginSection("DecodeJob.encode");
        try {
            sMgrs.cache().put((CacheKey) this.store, new CacheWriter((EncoderRef) this.registry, (PendingResource) this.holder, metaIdx, (byte) 4));
        } finally {
            ((PendingResource) this.holder).release();
            Trace.endSection();
        }
    }

    /**
     * Builds a ServiceBundle from the first factory's client manager and the Context reached
     * through holder's contextRef.
     */
    @Override
    public Object createBundle() {
        BundleFactory fetcher = (BundleFactory) this.store;
        Object clientManager = fetcher.createBundle();
        ServiceClient gmpManager = (ServiceClient) ((BundleFactory) this.registry).createBundle();
        Object segmentStates = ((ContextHolder) this.holder).contextRef;
        Context appContx = ((ContextRef) segmentStates).context;
        return new ServiceBundle((ClientManager) clientManager, appContx);
    }

    /**
     * The main thread writes holder directly, without locking. Every other thread goes through the
     * map under the registry lock.
     */
    public void setValue(Object value) {
        long threadId = ThreadIds.current();
        if (threadId == MainThreadInfo.threadId) {
            this.holder = value;
            return;
        }
        synchronized (registry) {
            ThreadValueMap map = (ThreadValueMap) ((AtomicReference) store).get();
            // A thread already in the map has its slot overwritten in place. A new thread gets a
            // new map from plus, published with set, so readers in getValue see either the old map
            // or the new one.
            int index = map.indexOf(threadId);
            if (index >= 0) {
                map.values[index] = value;
                return;
            }
            ((AtomicReference) store).set(map.plus(threadId, value));
        }
    }

    /**
     * Reads without taking the lock. The main thread gets holder; a thread that never called
     * setValue gets null.
     */
    public Object getValue() {
        long threadId = ThreadIds.current();
        if (threadId == MainThreadInfo.threadId) {
            return holder;
        }
        ThreadValueMap map = (ThreadValueMap) ((AtomicReference) store).get();
        int index = map.indexOf(threadId);
        if (index >= 0) {
            return map.values[index];
        }
        return null;
    }

    /**
     * Returns silently when StateHolder.canAuthenticate rejects the activity. The title and
     * negative-button text come from string resources, and an empty title or negative text is
     * reported through Errors.invalidArgument instead of prompting.
     */
    public void authenticate() {
        HostActivity activity = (HostActivity) store;
        if (!StateHolder.canAuthenticate(activity)) {
            return;
        }
        String title = activity.getResources().getString(2131951749);
        String negativeText = activity.getResources().getString(2131951802);
        if (!TextUtils.isEmpty(title)) {
            // Authenticator combination 0 is checked for support on the running API level before
            // any prompt state is built.
            if (!AuthenticatorCombos.isSupported(0)) {
                throw new IllegalArgumentException("Authenticator combination is unsupported on API "
                        + Build.VERSION.SDK_INT + ": " + String.valueOf(0));
            }
            if (!TextUtils.isEmpty(negativeText)) {
                TextUtils.isEmpty(negativeText);
                PromptDetails details = new PromptDetails(title, negativeText, (byte) 6);
                PromptHost host = (PromptHost) this.holder;
                FragmentManagerCore manager = (ActivityFragmentManager) host.fragmentManager;
                // With no fragment manager, or once the state has been saved, it logs and returns
                // without showing anything, because a fragment cannot be committed after
                // onSaveInstanceState.
                if (manager == null) {
                    Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
                    return;
                }
                if (manager.isStateSaved()) {
                    Log.e("BiometricPromptCompat",
                            "Unable to start authentication. Called after onSaveInstanceState().");
                    return;
                }
                // An existing fragment under the BiometricFragment tag is reused. Otherwise a new
                // one is added, committed and its pending transactions executed, so it is attached
                // before its view model is used below.
                AuthFragment fragment = (AuthFragment) ((ActivityFragmentManager) host.fragmentManager)
                        .findByTag("androidx.biometric.BiometricFragment");
                if (fragment == null) {
                    boolean fromActivity = host.fromActivity;
                    fragment = new AuthFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("host_activity", fromActivity);
                    fragment.applyArguments(bundle);
                    ActivityFragmentManager fragmentManager = (ActivityFragmentManager) host.fragmentManager;
                    FragmentTransactionRecord transaction = new FragmentTransactionRecord(fragmentManager);
                    transaction.addOp(0, fragment, "androidx.biometric.BiometricFragment", 1);
                    transaction.commit(true);
                    FragmentManagerCore pending = (ActivityFragmentManager) host.fragmentManager;
                    pending.executePending(true);
                    for (EffectsController controller : (HashSet<EffectsController>) pending.collectControllers()) {
                        controller.execute();
                    }
                }
                // The prompt details are set again on every call, including on a reused fragment.
                fragment.viewModel.promptDetails = details;
                int sdk = Build.VERSION.SDK_INT;
                boolean usesButton = fragment.usesCredentialButton();
                AuthViewModel viewModel = fragment.viewModel;
                // The credential button text is set only when the fragment uses that button;
                // otherwise it is cleared, so no stale text is left from an earlier call.
                if (usesButton) {
                    viewModel.credentialButtonText = fragment.getStringRes(2131951858);
                } else {
                    viewModel.credentialButtonText = null;
                }
                Context context = fragment.getHostContext();
                // on API 29 fall back to device credentials when no biometric hardware is present
                if (sdk == 29) {
                    BaseBundle arguments = fragment.arguments;
                    Context fingerprintContext = fragment.getHostContext();
                    if (!arguments.getBoolean("has_fingerprint",
                            fingerprintContext != null && fingerprintContext.getPackageManager() != null
                            && FingerprintFeature.isAvailable(fingerprintContext.getPackageManager()))) {
                        BaseBundle faceArguments = fragment.arguments;
                        Context faceContext = fragment.getHostContext();
                        if (!faceArguments.getBoolean("has_face",
                                sdk >= 29 && faceContext != null && faceContext.getPackageManager() != null
                                && BiometricFeatures.hasFace(faceContext.getPackageManager()))) {
                            BaseBundle irisArguments = fragment.arguments;
                            Context irisContext = fragment.getHostContext();
                            if (!irisArguments.getBoolean("has_iris",
                                    sdk >= 29 && irisContext != null && irisContext.getPackageManager() != null
                                    && BiometricFeatures.hasIris(irisContext.getPackageManager()))) {
                                fragment.viewModel.awaitingCredential = true;
                                fragment.startCredentialFlow();
                                return;
                            }
                        }
                    }
                }
                // The prompt is shown when there is no credential button, or when BiometricChecker
                // reports 0. If the view model asks for a delay, the prompt is posted 600 ms
                // later. Any other result falls through to the device-credential flow.
                if (!fragment.usesCredentialButton()
                        || new BiometricChecker(new ContextRef(context, (byte) 0)).canAuthenticate() == 0) {
                    if (fragment.viewModel.delayPrompt) {
                        fragment.handler.postDelayed(new ShowPromptTask(fragment), 600L);
                        return;
                    }
                    fragment.showPrompt();
                    return;
                }
                fragment.viewModel.awaitingCredential = true;
                fragment.startCredentialFlow();
                return;
            }
            Errors.invalidArgument("Negative text must be set and non-empty.");
            return;
        }
        Errors.invalidArgument("Title must be set and non-empty.");
    }

    /**
     * Does nothing when no prompt host was built. Otherwise it finds the fragment by its tag and
     * cancels it with code 3, logging instead when the fragment manager or the fragment is
     * missing.
     */
    public void cancelAuthentication() {
        PromptHost host = (PromptHost) this.holder;
        if (host != null) {
            FragmentManagerCore manager = (ActivityFragmentManager) host.fragmentManager;
            if (manager == null) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
                return;
            }
            AuthFragment fragment = (AuthFragment) manager.findByTag("androidx.biometric.BiometricFragment");
            if (fragment == null) {
                Log.e("BiometricPromptCompat", "Unable to cancel authentication. BiometricFragment not found.");
                return;
            }
            fragment.cancel(3);
        }
    }

    /**
     * Joins the lazily resolved directory and name into "directory/name.pb". The capacity counts
     * both parts plus the slash and the three-character suffix; for directory "files" and name "a"
     * that is 5 + 1 + 1 + 3 = 10, the length of "files/a.pb".
     */
    public File getStoreFile() {
        String directory = (String) ((LazyRef) registry).get();
        String name = (String) ((LazyRef) holder).get();
        int capacity = String.valueOf(directory).length() + 1 + String.valueOf(name).length() + 3;
        String path = Strings.joinInto(new StringBuilder(capacity), directory, "/", name, ".pb");
        return new File(path);
    }

    /**
     * Reads and writes on these accessors go straight to the config object inside holder's
     * ConfigHolder, so every holder of that config sees the change.
     */
    public RequestOptions getOptions() {
       return ((ConfigHolder) this.holder).config.options;
    }

    public void setOptions(RequestOptions options) {
        ((ConfigHolder) this.holder).config.options = options;
    }

    public void setCoder(ValueCoder coder) {
        ((ConfigHolder) this.holder).config.coder = coder;
    }

    public void setCallback(RequestCallback callback) {
        ((ConfigHolder) this.holder).config.callback = callback;
    }

    public void setDuration(long value) {
        ((ConfigHolder) this.holder).config.duration = value;
    }

    public long getDurationValue() {
        return ((ConfigHolder) this.holder).config.duration;
    }

    /**
     * Unregisters the callback kept in holder; store must be the ConnectivityManager it was
     * registered with.
     */
    @Override
    public void shutdown() {
        ((ConnectivityManager) this.store).unregisterNetworkCallback((ConnectivityCallback) this.holder);
    }

    /**
     * Recomputes whether any network offers the internet. The network in the callback takes its
     * state from added instead of being queried. For example, if the reported network was lost
     * (added false) and the only other one lacks the capability, the result is offline.
     */
    public void updateNetworkState(Network network, boolean added) {
        boolean hasNetworkCapability = false;
        for (Network n : ((ConnectivityManager) this.store).getAllNetworks()) {
            boolean hasCapability;
            if (Equality.areEqual(n, network)) {
                hasCapability = added;
            } else {
                NetworkCapabilities capabilities = ((ConnectivityManager) this.store).getNetworkCapabilities(n);
                hasCapability = capabilities != null
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
            if (hasCapability) {
                hasNetworkCapability = true;
                break;
            }
        }
        NetworkStatusTracker networkCallback = (NetworkStatusTracker) this.registry;
        UnitValue invoke;
        // The online flag is updated only while the listener reference still resolves. Once it is
        // cleared, the tracker is released.
        if ((StatusListener) networkCallback.listenerRef.get() != null) {
            networkCallback.online = hasNetworkCapability;
            invoke = UnitValue.INSTANCE;
        } else {
            invoke = null;
        }
        if (invoke == null) networkCallback.release();
    }

    /**
     * Runs the previously posted token before replacing it. The new token is posted at the front
     * of the handler's queue, so it runs ahead of messages already queued.
     */
    public void post(Task runnable) {
        PostedTask token = (PostedTask) this.holder;
        if (token != null) token.run();
        PostedTask newToken = new PostedTask((TaskOwner) this.store, runnable);
        this.holder = newToken;
        ((Handler)this.registry).postAtFrontOfQueue(newToken);
    }

    // Moved by km3: StateHolder's keyed digest (Digest2, the SMB library's MAC with a fallback
    // digest factory); only ModeKind (a library copy) and MacOutputStream (SMB signing internals)
    // use it. StateHolder implemented Digest2 for these.

    @Override
    public void updateByte(byte inByte) {
        // Every digest operation delegates to the digest built by setKey. Before setKey, or after
        // both factories failed in it, store is null and the call throws IllegalStateException.
        Digest2 b = (Digest2) this.store;
        if (b != null) {
            b.updateByte(inByte);
            return;
        }
        throw new IllegalStateException("Required value was null.");
    }

    @Override
    public void update(byte[] input) {
        // getClass() makes a null input throw NullPointerException before the digest is touched.
        input.getClass();
        Digest2 b = (Digest2) this.store;
        if (b != null) {
            b.update(input);
            return;
        }
        throw new IllegalStateException("Required value was null.");
    }

    @Override
    public void update(byte[] input, int offset, int length) {
        input.getClass();
        Digest2 b = (Digest2) this.store;
        if (b != null) {
            b.update(input, offset, length);
            return;
        }
        throw new IllegalStateException("Required value was null.");
    }

    @Override
    public byte[] digest() {
        Digest2 b = (Digest2) this.store;
        if (b != null) {
            byte[] result = b.digest();
            // getClass() makes a null result from the wrapped digest throw here instead of
            // reaching the caller.
            result.getClass();
            return result;
        }
        throw new IllegalStateException("Required value was null.");
    }

    @Override
    public void setKey(final byte[] key) {
        key.getClass();
        // Clearing store first means that if both factories throw, no digest keyed with the old
        // key remains in use.
        this.store = null;
        Tuple3 factories = (Tuple3) this.registry;
        String digestName = (String) this.holder;
        Digest2 digest;
        try {
            if (false) {
                throw (DigestSetupException) null;
            }
            // The second factory of the tuple is tried first. On DigestSetupException,
            // ProviderException or LinkageError the third one builds the same named digest
            // instead; an exception from that one propagates.
            digest = ((DigestFactory) factories.second).create(digestName);
            digest.setKey(key);
        } catch (DigestSetupException | ProviderException | LinkageError e) {
            // fall back to the second factory
            digest = ((DigestFactory) factories.third).create(digestName);
            digest.setKey(key);
        }
        this.store = digest;
    }

    // Moved by kcopy1: StateHolder's MPEG-TS section reader (Media3's passthrough
    // SectionPayloadReader); nothing in the app builds it. StateHolder implemented
    // SectionPayloadReader for it.

    public StateHolderLibraryCopy(String sampleMimeType) {
        // The format pairs the "video/mp2t" container with the given sample MIME type. init sends
        // it to the track, and consume replaces it when the offset changes.
        Format.Builder builder = new Format.Builder();
        builder.setContainerMimeType(MimeTypes.normalizeMimeType("video/mp2t"));
        builder.setSampleMimeType(MimeTypes.normalizeMimeType(sampleMimeType));
        store = builder.build();
    }

    /**
     * Must run before consume, which reads both the adjuster and the track output. Track type 5 is
     * Media3's metadata track type, and the current format is written once here.
     */
    @Override
    public void init(TimestampAdjuster dataReader, ExtractorOutput output, TsPayloadReader.TrackIdGenerator track) {
        this.registry = dataReader;
        track.generateNewId();
        TrackOutput trackOutput = output.track(track.getTrackId(), 5);
        this.holder = trackOutput;
        trackOutput.format((Format) this.store);
    }

    @Override
    public void consume(ParsableByteArray data) {
        ((TimestampAdjuster) this.registry).getClass();
        // Until a sample has been timed, the first sample time is used. After that it is the last
        // sample time plus the offset; the adjuster reads both under its lock.
        long tsUs = ((TimestampAdjuster) this.registry).getLastAdjustedTimestampUs();
        long sampleTimeOffsetUs = ((TimestampAdjuster) this.registry).getTimestampOffsetUs();
        // The value compared here is Media3's C.TIME_UNSET, so payloads that arrive before both
        // the timestamp and the offset are known are dropped.
        if (tsUs != -9223372036854775807L && sampleTimeOffsetUs != -9223372036854775807L) {
            Format currentFormat = (Format) this.store;
            // The format is rebuilt and resent only when the offset differs from the one it
            // carries, so an unchanged offset causes no extra format call.
            if (sampleTimeOffsetUs != currentFormat.subsampleOffsetUs) {
                Format.Builder buildUpon = currentFormat.buildUpon();
                buildUpon.setSubsampleOffsetUs(sampleTimeOffsetUs);
                Format updatedFormat = buildUpon.build();
                this.store = updatedFormat;
                ((TrackOutput) this.holder).format(updatedFormat);
            }
            // The whole remaining payload is written as one sample. Flag 1 is Media3's key-frame
            // flag, and the offset and encryption data are zero and null.
            int sampleSize = data.bytesLeft();
            ((TrackOutput) this.holder).sampleData(data, sampleSize);
            ((TrackOutput) this.holder).sampleMetadata(tsUs, 1, sampleSize, 0, null);
        }
    }
}
