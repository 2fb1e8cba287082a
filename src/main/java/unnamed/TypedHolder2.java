package unnamed;

import org.jupnp.model.message.IncomingDatagramMessage;
import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.UpnpRequest;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.message.header.UpnpHeader;
import org.jupnp.protocol.ProtocolCreationException;
import org.jupnp.protocol.ReceivingAsync;
import org.jupnp.protocol.ReceivingSync;
import org.jupnp.protocol.async.ReceivingNotification;
import org.jupnp.protocol.async.ReceivingSearch;
import org.jupnp.protocol.async.ReceivingSearchResponse;
import org.jupnp.protocol.sync.ReceivingAction;
import org.jupnp.protocol.sync.ReceivingEvent;
import org.jupnp.protocol.sync.ReceivingRetrieval;
import org.jupnp.protocol.sync.ReceivingSubscribe;
import org.jupnp.protocol.sync.ReceivingUnsubscribe;
import androidx.media3.common.util.GlUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.skyfolio.DownloadLocationActivity;
import com.bravazo.skyfolio.LocationMoveActivity;



import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One holder with two untyped slots, first and second; kind fixes what each slot holds, and every
 * method casts the slots to the types it expects, so calling a method on a holder built for
 * another kind fails with ClassCastException.
 */
public final class TypedHolder2 implements KeyProvider, Provider2, Dispatcher2, TransportFactory, PurchasingListener {
    public static final Status CONNECTION_LOST_STATUS = new Status(8, "The connection to Google Play services was lost", null, null);
    public final byte kind;
    public Object first;
    public Object second;

    // The kind selects which pair of objects this holder is created with.
    public TypedHolder2(byte kind) {
        this.kind = kind;
        // Kind 5 leaves both slots null; any kind not listed below gets the weak result set and
        // its callback.
        switch (kind) {
            case 2:
                {
                    TaggedObject taggedObject = new TaggedObject((byte) 27);
                    TaggedValue taggedValue = new TaggedValue((byte) 7);
                    first = taggedObject;
                    second = taggedValue;
                    return;
                }
            case 5:
                return;
            case 8:
                first = new HashMap<>();
                second = new ArrayList<>();
                return;
            case 10:
                first = EGL14.EGL_NO_CONTEXT;
                second = new ArrayList<>();
                return;
            case 19:
                first = new ValueStore((byte) 26);
                second = new LinkedHashMap<>();
                return;
            case 24:
                first = new AtomicReference<>();
                second = new ArrayMap2(0);
                return;
            default:
                // Weak keys let entries drop out once nothing else references them, and the
                // wrapper synchronizes each single call on the set, though not iteration.
                first = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
                second = new PendingResultCallback(this);
                return;
        }
    }

    @Override
    public KeyStoreHandle getKeyStore() { return ((KeyProvider)second).getKeyStore(); }
    @Override
    public Digest2 getMac(String algorithm) {
        // Names are matched ignoring case; only AESCMAC and HmacSHA256 are served here, by a
        // StateHolder bound to this holder, and any other name goes to the provider in second.
        if (algorithm.equalsIgnoreCase("AESCMAC")) {
            StateHolder digest2Impl = new StateHolder();
            digest2Impl.registry = this;
            digest2Impl.holder = "AESCMAC";
            return digest2Impl;
        }
        if (algorithm.equalsIgnoreCase("HmacSHA256")) {
            StateHolder digest2Impl = new StateHolder();
            digest2Impl.registry = this;
            digest2Impl.holder = "HmacSHA256";
            return digest2Impl;
        }
        return ((KeyProvider)second).getMac(algorithm); }
    @Override public Cipher2 getCipher(String algorithm) {
        // Only AES/GCM/NoPadding is built here; a null cipher from the delegate throws
        // NullPointerException instead of being returned.
        if (algorithm.equalsIgnoreCase("AES/GCM/NoPadding")) {
            return new GcmCipher(this);
        } else {
            Cipher2 cipher2 = ((KeyProvider) second).getCipher(algorithm);
            Objects.requireNonNull(cipher2);
            return cipher2;
        }
    }
    @Override
    public KeyFactory2 getKeyFactory() throws KeyProviderException { return ((KeyProvider)second).getKeyFactory(); }

    public TypedHolder2(Context context) {
        kind = 9;
        TypedHolder typedHolder = new TypedHolder((byte)12);
        // The application context is kept rather than the one passed in, so the holder does not
        // retain a shorter-lived context.
        first = context.getApplicationContext();
        second = typedHolder;
    }
    @Override
    public RendererHandle createRenderer() {
        // Kind 9 comes from the Context constructor; every other kind is assumed to have the
        // RendererConfig layout of kind 27.
        switch (kind) {
            case 9:
                return new ContextRenderer((Context) first, ((TypedHolder)second).createHandler());
            default:
                return new ConfiguredRenderer((RendererConfig) second, null, (ValueStore) first);
        }
    }

    @Override
    public void startLocationMove(AlertDialog2 dialog, DialogResponse response) {
        VideoPlaybackHelper.releaseOutputSurface();
        DownloadLocationActivity activity = (DownloadLocationActivity) ((ActivityHolder)second).activity;
        Intent intent = new Intent(activity, LocationMoveActivity.class);
        intent.putExtra("oldLocation", activity.currentLocation);
        intent.putExtra("newLocation", ((LocationHolder)first).location);
        // The result comes back to the activity with request code 98.
        activity.startActivityForResult(intent, 98);
    }
    public TypedHolder2(SourceItem sourceItem, int[] createdAtIndices) {
        kind = 26;
        this.first = ImmutableSequence.of(sourceItem);
        this.second = createdAtIndices;
    }
    @Override
    public SessionHandle createSession(Address2 address, Options2 options) {
        // Each session from the wrapped factory is wrapped again together with the list in second.
        return new TypedHolder(((TransportFactory)first).createSession(address, options), (List)second, (byte)17); }
    @Override
    public SessionHandle createDefaultSession() {
        return new TypedHolder(((TransportFactory)first).createDefaultSession(), (List)second, (byte)17); }

    public TokenHolder buildProductDetailsParams() {
        ProductInfo productInfo = (ProductInfo)first;
        if (productInfo != null) {
            return new TokenHolder(this);
        }
        Failures.fail("ProductDetails is required for constructing ProductDetailsParams.");
        // Reached only if fail returns normally.
        return null;
    }
    public ParamsBuilder newParamsBuilder() {
        return new ParamsBuilder(this);
    }

    public void putCacheEntry(Object track, String title) {
        HashMap<String, Object> tracks = (HashMap<String, Object>)first;
        // A null track throws before the map or the list is touched.
        Objects.requireNonNull(track);
        tracks.put(title, track);
        ((ArrayList)second).remove(title);
    }

    public TypedHolder2(ProtocolContext context) {
        kind = 0;
        Logger logger = LoggerFactory.getLogger(TypedHolder2.class);
        first = logger;
        logger.debug("Creating ProtocolFactory: {}", TypedHolder2.class.getName());
        second = context;
    }

    /**
     * Requests are chosen by method ordinal, 2 (NOTIFY) giving the notification protocol and 3
     * (M-SEARCH) the search one; every response message gets the search-response protocol, and
     * anything else throws.
     */
    public ReceivingAsync createAsyncProtocol(IncomingDatagramMessage datagram) throws ProtocolCreationException {
        ProtocolContext context = (ProtocolContext)second;
        ((Logger)first).debug("Creating protocol for incoming asynchronous: {}", datagram);
        Object message = datagram.getOperation();
        if (message instanceof UpnpRequest) {
            int ordinal = ((UpnpRequest) message).getMethod().ordinal();
            if (ordinal == 2) {
                UpnpHeader.Type usn = UpnpHeader.Type.USN;
                String nts = datagram.getHeaders().getFirstHeader("NTS");
                if (nts != null) {
                    nts.equals("ssdp:byebye");
                }
                return new ReceivingNotification(context, datagram);
            }
            if (ordinal == 3) {
                return new ReceivingSearch(context, datagram);
            }
        } else if (message instanceof UpnpResponse) {
            return new ReceivingSearchResponse(context, datagram);
        }
        throw new ProtocolCreationException("Protocol for incoming datagram message not found: " + datagram);
    }

    /**
     * GET wins regardless of path; otherwise the path suffix picks the handler and a wrong method
     * on a known suffix falls through to the exception.
     */
    public ReceivingSync createSyncProtocol(StreamRequestMessage request) throws ProtocolCreationException {
        Logger logger = (Logger)first;
        logger.debug("Creating protocol for incoming synchronous: {}", request);
        boolean isGet = request.getOperation().getMethod().equals(UpnpRequest.Method.GET);
        ProtocolContext context = (ProtocolContext)second;
        if (isGet) {
            return new ReceivingRetrieval(context, request);
        }
        if (request.getUri().toString().endsWith("/action")) {
            if (request.getOperation().getMethod().equals(UpnpRequest.Method.POST)) {
                return new ReceivingAction(context, request);
            }
        } else if (request.getUri().toString().endsWith("/event")) {
            UpnpRequest.Method method = request.getOperation().getMethod();
            if (method.equals(UpnpRequest.Method.SUBSCRIBE)) {
                return new ReceivingSubscribe(context, request);
            }
            if (method.equals(UpnpRequest.Method.UNSUBSCRIBE)) {
                return new ReceivingUnsubscribe(context, request);
            }
        } else if (request.getUri().toString().endsWith("/cb")) {
            if (request.getOperation().getMethod().equals(UpnpRequest.Method.NOTIFY)) {
                return new ReceivingEvent(context, request);
            }
        } else if (request.getUri().getPath().contains("/event/cb")) {
            // Cut the path right after "/cb" and retry as an event callback
            logger.info("Fixing trailing garbage in event message path: {}", request.getUri().getPath());
            String uri = request.getUri().toString();
            URI base = URI.create(uri.substring(0, uri.indexOf("/cb") + 3));
            UpnpRequest req = request.getOperation();
            req.setUri(base);
            if (request.getUri().toString().endsWith("/cb") && req.getMethod().equals(UpnpRequest.Method.NOTIFY)) {
                return new ReceivingEvent(context, request);
            }
        }
        throw new ProtocolCreationException("Protocol for message type not found: " + request);
    }

    public void putConverters(Class firstClass, Class secondClass, List list) {
        // Locks the map object itself, so a put cannot interleave with other code synchronized on
        // the same map.
        synchronized ((ArrayMap2)second) {
            ((ArrayMap2)second).put(new ConverterKey(firstClass, secondClass), list);
        }
    }

    public TypedHolder2(File input) {
        kind = 3;
        first = input;
        // The backup sits beside the file with ".bak" appended, e.g. "state.xml" pairs with
        // "state.xml.bak".
        second = new File(input.getPath() + ".bak");
    }

    @Override
    public String toString() {
        switch(kind) {
            case 7:
                // Only kind 7 has its own text.
                return "ObservableProperty(value=" + first + ")";
            default:
                return super.toString(); }
    }

    public TypedHolder2(LayoutItem layoutItem, kotlin.Lazy value) {
        kind = 20;
        first = layoutItem;
        second = StateFactory.lazyOf(value);
    }

    public kotlin.Lazy getLazyValue() { return (kotlin.Lazy) ((LazyRef)second).getValue(); }

    public Object getProperty(String key) {
        return ((ValueStore) first).resolve(key);
    }

    public synchronized void cacheEntry(String tag,
                           ArrayList samples,
                           String previousTag, String nextTag, PageMeta pageMeta) {
        ((LinkedHashMap<String, SoftReference<CachedPage>>)second).put(tag, new SoftReference<>(new CachedPage(samples,
                previousTag,
                nextTag,
                pageMeta)));
        // The map keeps insertion order, so the oldest tags are evicted until at most 8 remain;
        // putting an existing tag again keeps its old position and it may still go first.
        while (((LinkedHashMap)second).size() > 8) {
            ((LinkedHashMap<String, SoftReference<CachedPage>>)second).remove(((LinkedHashMap<String, SoftReference<CachedPage>>)second).keySet().iterator().next());
        }
    }

    public synchronized CachedPage getCachedEntry(String name) {
        // Null when the tag was never cached, was evicted, or its soft reference was cleared by
        // the collector.
        SoftReference<CachedPage> cachedTask = ((LinkedHashMap<String, SoftReference<CachedPage>>)second).get(name);
        return cachedTask == null
                ? null
                : cachedTask.get();
    }

    public synchronized void clearCache() {
        ((LinkedHashMap)second).clear();
    }

    /**
     * Every context in the list is destroyed before the thread is released and the display
     * terminated, with an error check after each EGL step; the list itself is not cleared.
     */
    public void terminateDisplay(EGLDisplay display) throws GlUtil.GlException {
        ArrayList contexts = (ArrayList) second;
        for (int i = 0; i < contexts.size(); i++) {
            GlUtil.destroyEglContext(display, (EGLContext) contexts.get(i));
        }
        EGL14.eglReleaseThread();
        GlUtil.checkGlException(EGL14.eglGetError() == EGL14.EGL_SUCCESS, "Error releasing thread");
        EGL14.eglTerminate(display);
        GlUtil.checkGlException(EGL14.eglGetError() == EGL14.EGL_SUCCESS, "Error terminating display");
    }

    @Override
    public void onProductDataResponse(ProductDataResponse response) {}

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {}

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {}

    @Override
    public void onUserDataResponse(UserDataResponse response) {
        // The response is handed to the main thread, not handled on the calling thread.
        Handler handler = IapManager2.mainHandler;
        Context context = (Context) this.first;
        Long requestTime = (Long) this.second;
        handler.post(new DispatchTask6(context, requestTime, response, (byte) 9));
    }

    public void setOfferToken(String offerToken) {
        // Null or empty tokens leave second unchanged.
        if (!TextUtils.isEmpty(offerToken)) {
            this.second = offerToken;
            return;
        }
        Errors.fail("offerToken can not be empty");
    }

    /**
     * Second keeps its earlier value when there are no offer details or no token; a null
     * productInfo throws after first is already set.
     */
    public void setProductDetails(ProductInfo productInfo) {
        this.first = productInfo;
        if (productInfo.getOfferDetails() != null) {
            String offerToken = productInfo.getOfferDetails().offerToken;
            if (offerToken != null) {
                this.second = offerToken;
            }
        }
    }

    public void updateProperty(PropertyRef property, BoundedValue newValue) {
        Objects.requireNonNull(property);
        // First is replaced before the node is built, so an exception below still leaves newValue
        // stored.
        Object oldValue = this.first;
        this.first = newValue;
        BoundedValue previous = (BoundedValue) oldValue;
        MapNode root = ((NodeBuilder) this.second).root;
        String name = ((NamedReference) property).getName();
        StateHolder value = newValue.value;
        StateHolder max = newValue.max;
        StateHolder min = newValue.min;
        NumberValue minNumber = (NumberValue) min.value;
        String minText = (String) min.registry;
        ValueNode node;
        // Plain value unless a lower or upper bound is present
        if (minNumber == null && minText == null && (NumberValue) max.value == null && (String) max.registry == null) {
            node = value.toNode();
        } else {
            // A bound counts as present when either its number or its text is set; an absent bound
            // is left out rather than written.
            MapNode map = new LinkedMapNode(new char[0]);
            if ((NumberValue) min.value != null || minText != null) {
                map.put("min", min.toNode());
            }
            if ((NumberValue) max.value != null || (String) max.registry != null) {
                map.put("max", max.toNode());
            }
            map.put("value", value.toNode());
            node = map;
        }
        root.put(name, node);
    }

    public FileOutputStream startWrite() {
        File backup = (File) this.second;
        File base = (File) this.first;
        // With no backup yet the current file becomes the backup; if a backup already exists it is
        // kept and the current file is deleted instead. A failed rename is only logged and writing
        // still goes on.
        if (base.exists()) {
            if (!backup.exists()) {
                if (!base.renameTo(backup)) {
                    Log.w("AtomicFile", "Couldn't rename file " + base + " to backup file " + backup);
                }
            } else {
                base.delete();
            }
        }
        try {
            return new FileOutputStream(base);
        } catch (FileNotFoundException e) {
            // Retried once only when mkdirs actually created the parent; mkdirs returns false for
            // an existing directory, so that case fails at once. Failure returns null, so callers
            // must check.
            File parentFile = base.getParentFile();
            if (parentFile != null && parentFile.mkdirs()) {
                try {
                    return new FileOutputStream(base);
                } catch (FileNotFoundException e1) {
                    Errors.reportFailure("Couldn't create ", base, e1);
                    return null;
                }
            }
            Errors.reportFailure("Couldn't create ", base, e);
            return null;
        }
    }

    public void releaseResults() {
        Set results = (Set) this.first;
        // Iterates over an array copy so removing from the set inside the loop cannot break the
        // iteration.
        for (BasePendingResult result : (BasePendingResult[]) results.toArray(new BasePendingResult[0])) {
            result.g.set(null);
            boolean done;
            synchronized (result.a) {
                if ((ApiClient) result.c.get() == null || !result.l) {
                    result.a();
                }
                done = result.d();
            }
            // Results for which the check is false stay in the set for a later call.
            if (done) {
                results.remove(result);
            }
        }
    }

    @Override
    public CryptoEngine getEngine(String algorithm) throws KeyProviderException {
        return ((KeyProvider) second).getEngine(algorithm);
    }

    /**
     * First stays null.
     */
    public TypedHolder2(Object second, byte kind) {
        this.kind = kind;
        this.second = second;
    }

    public TypedHolder2(Object second, Object first, byte kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * The boolean only selects this constructor and is not stored.
     */
    public TypedHolder2(byte kind, Object first, Object second, boolean marker) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public TypedHolder2(CastDevice device, CastEventListener listener) {
        kind = 6;
        // Both arguments are checked before either slot is set.
        Checks.checkNotNull(device, "CastDevice parameter cannot be null");
        Checks.checkNotNull(listener, "CastListener parameter cannot be null");
        this.first = device;
        this.second = listener;
    }

    /**
     * The scope is not stored.
     */
    public TypedHolder2(ParentScope scope, ElementSource source, ResultSink sink) {
        kind = 28;
        this.first = source;
        this.second = sink;
    }

    public TypedHolder2(RendererConfig config) {
        kind = 27;
        this.second = config;
        // This layout is the one createRenderer expects outside kind 9.
        first = new ValueStore((byte) 23);
    }

    /**
     * Both kind 15 constructors fill one slot and leave the other null, so the non-null slot tells
     * which form was given.
     */
    public TypedHolder2(Animation animation) {
        kind = 15;
        this.first = animation;
        second = null;
    }

    public TypedHolder2(Animator animator) {
        kind = 15;
        first = null;
        this.second = animator;
    }
}
