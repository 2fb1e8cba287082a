/*
 * Multipurpose holder whose two untyped slots, first and second, mean different things depending
 * on the constructor and kind used; each method casts them to the types it needs. Built from a
 * ProtocolContext, it is a UPnP protocol factory that routes incoming datagrams and stream
 * requests by method and path. Other setups make it a map-plus-list cache, an EGL teardown helper,
 * an eight-entry soft page cache, a dialog callback that starts a location move, or a purchasing
 * listener. Calling a method on a holder built for another purpose fails at the cast or on a null
 * slot.
 */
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

public final class TypedHolder2 implements DialogButtonCallback, PurchasingListener {
    /**
     * Fixed at construction, and only toString reads it afterwards.
     */
    public final byte kind;
    public Object first;
    public Object second;

    // The kind selects which pair of objects this holder is created with.
    public TypedHolder2(byte kind) {
        this.kind = kind;
        // Each case gives the slots the types a later method casts them to: 8 for putCacheEntry,
        // 10 for terminateDisplay and 19 for getProperty and the page cache. Kind 5, and any kind
        // not listed, leave both slots null.
        switch (kind) {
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
                second = new androidx.collection.ArrayMap(0);
                return;
        }
    }

    @Override
    public void onButtonClick(AlertDialog2 dialog, Response response) {
        VideoPlaybackHelper.releaseOutputSurface();
        // Expects second to be an ActivityHolder wrapping a DownloadLocationActivity and first to
        // be the new location path. The move activity gets both the old and new paths and reports
        // back with request code 98.
        DownloadLocationActivity activity = (DownloadLocationActivity) ((ActivityHolder)second).activity;
        Intent intent = new Intent(activity, LocationMoveActivity.class);
        intent.putExtra("oldLocation", activity.currentLocation);
        intent.putExtra("newLocation", (String) first);
        activity.startActivityForResult(intent, 98);
    }

    public void putCacheEntry(Object track, String title) {
        HashMap<String, Object> tracks = (HashMap<String, Object>)first;
        // The null check runs before anything changes, so a null track throws with the map and the
        // list untouched. After the put, the first list entry equal to title is removed, which
        // does nothing if there is none.
        Objects.requireNonNull(track);
        tracks.put(title, track);
        ((ArrayList)second).remove(title);
    }

    public TypedHolder2(ProtocolContext context) {
        // Both create*Protocol methods rely on this layout: the logger in first and the context in
        // second.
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
        // A request with any other method ordinal falls through to the exception, and so does an
        // operation that is neither a request nor a response.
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

    public ReceivingSync createSyncProtocol(StreamRequestMessage request) throws ProtocolCreationException {
        Logger logger = (Logger)first;
        logger.debug("Creating protocol for incoming synchronous: {}", request);
        // GET is routed to retrieval before any path is checked, so a GET on an action or event
        // URL still becomes a retrieval.
        boolean isGet = request.getOperation().getMethod().equals(UpnpRequest.Method.GET);
        ProtocolContext context = (ProtocolContext)second;
        if (isGet) {
            return new ReceivingRetrieval(context, request);
        }
        // The first matching suffix decides. If the method does not fit that suffix, for example a
        // non-POST request to /action, the request goes straight to the exception without trying
        // the later branches.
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
            // Example: a URI ending in /svc/event/cb123 is cut just after the first /cb, leaving
            // /svc/event/cb. If /cb appears earlier in the string, the cut falls at that earlier
            // place instead.
            URI base = URI.create(uri.substring(0, uri.indexOf("/cb") + 3));
            UpnpRequest req = request.getOperation();
            req.setUri(base);
            // The rewrite is accepted only if the URI now ends in /cb and the method is NOTIFY;
            // otherwise the exception below is thrown.
            if (request.getUri().toString().endsWith("/cb") && req.getMethod().equals(UpnpRequest.Method.NOTIFY)) {
                return new ReceivingEvent(context, request);
            }
        }
        throw new ProtocolCreationException("Protocol for message type not found: " + request);
    }

    @Override
    public String toString() {
        switch(kind) {
            case 7:
                // Only kind 7 has its own text, which shows first as the value. Every other kind
                // uses the default Object form.
                return "ObservableProperty(value=" + first + ")";
            default:
                return super.toString(); }
    }

    public Object getProperty(String key) {
        // Only valid on a kind 19 holder, whose first slot is a ValueStore.
        return ((ValueStore) first).resolve(key);
    }

    /**
     * All three cache methods synchronize on this holder, so eviction and lookups never
     * interleave.
     */
    public synchronized void cacheEntry(String tag,
                           ArrayList samples,
                           String previousTag, String nextTag, PageMeta pageMeta) {
        ((LinkedHashMap<String, SoftReference<CachedPage>>)second).put(tag, new SoftReference<>(new CachedPage(samples,
                previousTag,
                nextTag,
                pageMeta)));
        // On a kind 19 holder, second is a LinkedHashMap kept in insertion order, so this loop
        // drops the oldest tags until at most eight remain. Putting an existing tag again replaces
        // its page but keeps its old position, so it can still be evicted first.
        while (((LinkedHashMap)second).size() > 8) {
            ((LinkedHashMap<String, SoftReference<CachedPage>>)second).remove(((LinkedHashMap<String, SoftReference<CachedPage>>)second).keySet().iterator().next());
        }
    }

    public synchronized CachedPage getCachedEntry(String name) {
        // Null comes back both for an unknown tag and for a page whose soft reference the garbage
        // collector has cleared. Callers must therefore handle a miss even right after cacheEntry.
        SoftReference<CachedPage> cachedTask = ((LinkedHashMap<String, SoftReference<CachedPage>>)second).get(name);
        return cachedTask == null
                ? null
                : cachedTask.get();
    }

    public synchronized void clearCache() {
        ((LinkedHashMap)second).clear();
    }

    public void terminateDisplay(EGLDisplay display) throws GlUtil.GlException {
        ArrayList contexts = (ArrayList) second;
        // Every context is destroyed before the thread is released and the display terminated.
        // checkGlException throws when eglGetError is not EGL_SUCCESS, so a failed release stops
        // before eglTerminate is reached.
        for (int i = 0; i < contexts.size(); i++) {
            GlUtil.destroyEglContext(display, (EGLContext) contexts.get(i));
        }
        EGL14.eglReleaseThread();
        GlUtil.checkGlException(EGL14.eglGetError() == EGL14.EGL_SUCCESS, "Error releasing thread");
        EGL14.eglTerminate(display);
        GlUtil.checkGlException(EGL14.eglGetError() == EGL14.EGL_SUCCESS, "Error terminating display");
    }

    /**
     * Product, purchase and purchase-update responses are ignored; only user data is handled.
     */
    @Override
    public void onProductDataResponse(ProductDataResponse response) {}

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {}

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {}

    @Override
    public void onUserDataResponse(UserDataResponse response) {
        // Expects first to be a Context and second the Long request time. The work is posted, so
        // it runs on the handler's thread, not on the thread that delivered the response.
        Handler handler = IapManager2.mainHandler;
        Context context = (Context) this.first;
        Long requestTime = (Long) this.second;
        handler.post(new DispatchTask6(context, requestTime, response, (byte) 9));
    }

    public TypedHolder2(Object second, byte kind) {
        this.kind = kind;
        this.second = second;
    }

    /**
     * The arguments come in the order second, then first, which is the reverse of the
     * four-argument constructor.
     */
    public TypedHolder2(Object second, Object first, byte kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public TypedHolder2(byte kind, Object first, Object second, boolean marker) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Both animation constructors use kind 15. An Animation goes in first and an Animator in
     * second, so the non-null slot tells them apart.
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
