/*
 * Keeps two untyped slots, first and second, whose contents are set by whichever constructor runs
 * and recorded in kind; most methods cast those slots to the types their kind stores, so calling a
 * method on an instance built for another kind fails with ClassCastException. The crypto methods
 * answer a few MAC and cipher names themselves and forward every other request to the KeyProvider
 * held in second. Other groups write a file through a ".bak" backup, release a weak set of pending
 * results, build product-details parameters from a details object and offer token, and record
 * bounded values as nodes under a property name.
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
 * Library copies R8 had merged into TypedHolder2, which nothing in the app builds or calls: Play services' pending-result release and connection-lost status (the default kind), Cast options (kind 6), smbj's crypto provider wrapper (AESCMAC, HmacSHA256, AES/GCM), Media3's DefaultDataSource.Factory (kinds 9 and 27; BackgroundMusicPlayer should use androidx.media3.datasource.DefaultDataSource.Factory), a transport factory wrapper, Play Billing's ProductDetailsParams builder, Glide's converter registry (kind 24), androidx's AtomicFile (kind 3), Compose's lazy layout item (kind 20), a bounded-value node writer and kinds 2, 26 and 28. Moved here from TypedHolder2; this copy stays out of the build.
 */
final class TypedHolder2LibraryCopy implements KeyProvider, Provider2, Dispatcher2, TransportFactory
{
    public static final Status CONNECTION_LOST_STATUS = new Status(8, "The connection to Google Play services was lost", null, null);
    /**
     * Fixed at construction; it decides what first and second hold and which branch createRenderer
     * takes.
     */
    public final byte kind;
    public Object first;
    public Object second;

    // The constructor cases of the kinds above (TypedHolder2(byte kind)).
    public TypedHolder2LibraryCopy(byte kind) {
        this.kind = kind;
        // Only kind 2 gets the tagged pair; any other kind passed to this constructor gets the
        // pending-result set and callback.
        switch (kind) {
            case 2:
                {
                    TaggedObject taggedObject = new TaggedObject((byte) 27);
                    TaggedValue taggedValue = new TaggedValue((byte) 7);
                    first = taggedObject;
                    second = taggedValue;
                    return;
                }

            default:
                // The WeakHashMap backing lets results that nothing else references drop out
                // without explicit removal, and the synchronized wrapper serializes adds and
                // removes from different threads.
                first = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
                second = new PendingResultCallback(this);
                return;
        }
    }

    /**
     * Every crypto request not answered here goes to the KeyProvider in second, so second must
     * hold one for these methods to work.
     */
    @Override
    public KeyStoreHandle getKeyStore() { return ((KeyProvider)second).getKeyStore(); }
    @Override
    public Digest2 getMac(String algorithm) {
        // The match ignores case, and each call returns a new StateHolder, so callers never share
        // MAC state; getMac("hmacsha256") yields a holder naming "HmacSHA256" in its own spelling.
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
        if (algorithm.equalsIgnoreCase("AES/GCM/NoPadding")) {
            return new GcmCipher(this);
        } else {
            Cipher2 cipher2 = ((KeyProvider) second).getCipher(algorithm);
            // A delegate with no cipher makes this throw NullPointerException rather than return
            // null.
            Objects.requireNonNull(cipher2);
            return cipher2;
        }
    }
    @Override
    public KeyFactory2 getKeyFactory() throws KeyProviderException { return ((KeyProvider)second).getKeyFactory(); }

    /**
     * Storing the application context keeps the holder from pinning the caller's activity or
     * service.
     */
    public TypedHolder2LibraryCopy(Context context) {
        kind = 9;
        TypedHolder typedHolder = new TypedHolder((byte)12);
        first = context.getApplicationContext();
        second = typedHolder;
    }
    @Override
    public RendererHandle createRenderer() {
        // Kind 9 uses the stored context and a handler from the TypedHolder in second; every other
        // kind reads second as a RendererConfig and first as a ValueStore, which is what the
        // kind-27 constructor stores.
        switch (kind) {
            case 9:
                return new ContextRenderer((Context) first, ((TypedHolder)second).createHandler());
            default:
                return new ConfiguredRenderer((RendererConfig) second, null, (ValueStore) first);
        }
    }

    public TypedHolder2LibraryCopy(SourceItem sourceItem, int[] createdAtIndices) {
        kind = 26;
        // The single item is wrapped as a one-element sequence; the index array is kept as given
        // in second.
        this.first = ImmutableSequence.of(sourceItem);
        this.second = createdAtIndices;
    }
    @Override
    public SessionHandle createSession(Address2 address, Options2 options) {
        // Both session methods need first to be a TransportFactory and second a List; each session
        // it makes is wrapped in a kind-17 TypedHolder carrying that list.
        return new TypedHolder(((TransportFactory)first).createSession(address, options), (List)second, (byte)17); }
    @Override
    public SessionHandle createDefaultSession() {
        return new TypedHolder(((TransportFactory)first).createDefaultSession(), (List)second, (byte)17); }

    /**
     * Product details must have been set through setProductDetails first; otherwise the failure
     * helper is called and null comes back if it returns.
     */
    public TokenHolder buildProductDetailsParams() {
        ProductInfo productInfo = (ProductInfo)first;
        if (productInfo != null) {
            return new TokenHolder(this);
        }
        Failures.fail("ProductDetails is required for constructing ProductDetailsParams.");
        return null;
    }
    public ParamsBuilder newParamsBuilder() {
        return new ParamsBuilder(this);
    }

    public void putConverters(Class firstClass, Class secondClass, Class thirdClass, List list) {
        // Locking on the map serializes concurrent registrations; the key combines all three
        // classes, so the same classes in another order form a different key.
        synchronized ((ArrayMap2)second) {
            ((ArrayMap2)second).put(new ConverterKey(firstClass, secondClass, thirdClass), list);
        }
    }

    public TypedHolder2LibraryCopy(File input) {
        kind = 3;
        first = input;
        // The backup path is the base path plus ".bak", so "/data/files/state.xml" pairs with
        // "/data/files/state.xml.bak".
        second = new File(input.getPath() + ".bak");
    }

    public TypedHolder2LibraryCopy(LayoutItem layoutItem, kotlin.Lazy value) {
        kind = 20;
        first = layoutItem;
        // The lazy value is stored wrapped; getLazyValue unwraps it through LazyRef.
        second = StateFactory.lazyOf(value);
    }

    public kotlin.Lazy getLazyValue() { return (kotlin.Lazy) ((LazyRef)second).getValue(); }

    public void setOfferToken(String offerToken) {
        // Null or empty tokens are rejected and second keeps its earlier token.
        if (!TextUtils.isEmpty(offerToken)) {
            this.second = offerToken;
            return;
        }
        Errors.fail("offerToken can not be empty");
    }

    /**
     * The token found in the details replaces second only when present, so calling setOfferToken
     * afterwards is the way to override it.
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

    /**
     * first keeps the last BoundedValue written; the node goes into the root map of the
     * NodeBuilder in second under the property's name, replacing any earlier node for that name.
     */
    public void updateProperty(PropertyRef property, BoundedValue newValue) {
        Objects.requireNonNull(property);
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
            // A bound counts as present when either its number or its text is set; with only a
            // lower bound the map holds "min" then "value", and it holds "max" only when the upper
            // bound is present.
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
        // An existing base with no backup is renamed to the backup so the last complete copy
        // survives this write; a failed rename is only logged.
        if (base.exists()) {
            if (!backup.exists()) {
                if (!base.renameTo(backup)) {
                    Log.w("AtomicFile", "Couldn't rename file " + base + " to backup file " + backup);
                }
            } else {
                // When a backup already exists, it is kept as the good copy and the base is
                // treated as an unfinished write and deleted.
                base.delete();
            }
        }
        try {
            return new FileOutputStream(base);
        } catch (FileNotFoundException e) {
            File parentFile = base.getParentFile();
            // mkdirs returns false when it creates nothing, including when the parent already
            // exists, so the open is retried only after directories were actually made.
            if (parentFile != null && parentFile.mkdirs()) {
                try {
                    return new FileOutputStream(base);
                } catch (FileNotFoundException e1) {
                    Errors.reportFailure("Couldn't create ", base, e1);
                    return null;
                }
            }
            // Failures are reported and null is returned, so callers must check the stream before
            // writing.
            Errors.reportFailure("Couldn't create ", base, e);
            return null;
        }
    }

    public void releaseResults() {
        Set results = (Set) this.first;
        // Iterating over an array snapshot lets results be removed from the set inside the loop
        // without a ConcurrentModificationException.
        for (BasePendingResult result : (BasePendingResult[]) results.toArray(new BasePendingResult[0])) {
            result.g.set(null);
            boolean done;
            // Each result is handled under its own lock, and it leaves the set only when
            // result.d() returns true under that lock; the rest stay for a later call.
            synchronized (result.a) {
                if ((ApiClient) result.c.get() == null || !result.l) {
                    result.a();
                }
                done = result.d();
            }
            if (done) {
                results.remove(result);
            }
        }
    }

    @Override
    public CryptoEngine getEngine(String algorithm) throws KeyProviderException {
        return ((KeyProvider) second).getEngine(algorithm);
    }

    public TypedHolder2LibraryCopy(CastDevice device, CastEventListener listener) {
        kind = 6;
        // Both arguments are checked before anything is stored, so a null fails here with its own
        // message.
        Checks.checkNotNull(device, "CastDevice parameter cannot be null");
        Checks.checkNotNull(listener, "CastListener parameter cannot be null");
        this.first = device;
        this.second = listener;
    }

    public TypedHolder2LibraryCopy(ParentScope scope, ElementSource source, ResultSink sink) {
        // The scope is not kept; only the source and the sink are stored.
        kind = 28;
        this.first = source;
        this.second = sink;
    }

    public TypedHolder2LibraryCopy(RendererConfig config) {
        kind = 27;
        this.second = config;
        // This layout is the one that createRenderer's non-9 branch reads.
        first = new ValueStore((byte) 23);
    }
}
