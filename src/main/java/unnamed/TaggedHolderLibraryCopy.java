/*
 * One holder whose kind byte, chosen by the constructor used, decides what its three untyped slots
 * hold and so which methods make sense on it. Each method casts the slots to the types its kind
 * stored, so a method meant for another kind can fail with a ClassCastException. Some kinds keep
 * shared state across calls, such as the registry's set of entries under construction, the
 * measurer's reused measure record and the locked table's two maps. Others are one-shot callbacks
 * that clear a pending flag or report an upload outcome to a waiting thread.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.operations.ImageRepository;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import javax.net.ssl.HttpsURLConnection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Library copies R8 had merged into TaggedHolder, which nothing in the app builds or calls: Ktor's plugin key (kind 0), Maps' view delegate (16), ConstraintLayout's measurer and dependency graph (1, 2), Play services' measurement HTTP request (7, 18 and the default callback), Compose's text input manager (8), Media3's caption track outputs (12), Compose snapshot state change chain (14), Glide's model loader registry, a read-write locked table (10) and a node selection. The app keeps kind 13, the gallery's album catalog of SlideshowGalleryPagerAdapter (findIndex, getLastOffset, getSampleTime). Moved here from TaggedHolder; this copy stays out of the build.
 */
final class TaggedHolderLibraryCopy implements y93, ue5, tda, hu9
{
    /**
     * The kind, fixed at construction; the byte constructor stores its argument as is, and a()
     * branches on it (18 versus every other value).
     */
    public final byte type;
    /**
     * The meaning of primary, secondary and tertiary depends entirely on the constructor that
     * filled them; a slot a constructor does not set stays null.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Returned by build when no loader matched only because a matching entry was skipped as
     * already under construction.
     */
    public static final y58 EMPTY = new y58((byte) 2);

    /**
     * The factory in primary and the body in secondary are read later by d(); the key built from
     * name and type information lands in tertiary for getKey() and d().
     */
    public TaggedHolderLibraryCopy(String name, Function0 createConfiguration, Function1 body) {
        this.type = 0;
        this.primary = createConfiguration;
        this.secondary = body;
        vr0 pluginClass = n86.a(ss0.class);
        u28 pluginType = null;
        try {
            yw3 variance = yw3.c;
            vr0 holderClass = n86.a(TaggedHolder.class);
            t28 typeParameter = new t28(holderClass);
            List upperBounds = Collections.singletonList(n86.b(Object.class));
            // The upper bounds may be set only once; a second set throws, and the catch below
            // keeps pluginType null.
            if (typeParameter.b != null) {
                throw new IllegalStateException("Upper bounds of type parameter '" + typeParameter + "' have already been initialized.");
            }
            typeParameter.b = upperBounds;
            List arguments = Collections.EMPTY_LIST;
            pluginType = n86.c(ss0.class, doa.a(new u28(typeParameter, arguments, null, 0)));
        } catch (Throwable th) {
            // the key is still created without the full type
        }
        // When the try failed, pluginType is still null here, so the key carries only the class
        // and not the full generic type.
        r28 typeInfo = new r28(pluginClass, pluginType);
        this.tertiary = new xv(name, typeInfo);
    }

    /**
     * The delegate in secondary is the channel sendCallback writes through.
     */
    public TaggedHolderLibraryCopy(vg4 mapView, dca delegate) {
        this.type = (byte) 16;
        this.secondary = delegate;
        qn8.j(mapView);
        this.primary = mapView;
    }

    /**
     * The slots match what register, build and getRegisteredTypes read: an ordered entry list, the
     * set of entries currently being built, and a pool handed to a combined loader.
     */
    public TaggedHolderLibraryCopy(w15 pool) {
        this.type = (byte) 1;
        this.primary = new ArrayList();
        this.secondary = new HashSet();
        this.tertiary = pool;
    }

    /**
     * The slots match the layout methods: a list refilled by collectMatchConstraints, the measure
     * record reused by measureWidget, and the container measureLayout re-runs.
     */
    public TaggedHolderLibraryCopy(l51 container) {
        this.type = (byte) 2;
        this.primary = new ArrayList();
        this.secondary = new m80();
        this.tertiary = container;
    }

    /**
     * The base URL and query parameters feed buildUrl in performGetRequest; the empty header map
     * in tertiary is filled by putRequestHeader.
     */
    public TaggedHolderLibraryCopy(String str, HashMap hashMap) {
        this.type = (byte) 7;
        this.primary = str;
        this.secondary = hashMap;
        this.tertiary = new HashMap();
    }

    public TaggedHolderLibraryCopy(View view) {
        this.type = (byte) 8;
        this.primary = view;
        // Created lazily with no synchronization (LazyThreadSafetyMode.NONE), so it must only be
        // touched from one thread.
        this.secondary = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new DispatchRunnable6(this, (byte) 18));
        this.tertiary = new pc4(view);
    }

    /**
     * One output slot per caption format, filled in the same order by addCaptionTracks.
     */
    public TaggedHolderLibraryCopy(List list) {
        this.type = (byte) 12;
        this.primary = list;
        this.secondary = new zx7[list.size()];
        this.tertiary = new o8(new TaggedDispatcher(this, (byte) 6));
    }

    public TaggedHolderLibraryCopy(o38 state, TaggedHolder next) {
        this.type = (byte) 14;
        this.primary = state;
        this.secondary = next;
        // The value at creation time is kept so hasChanged can compare by identity later.
        this.tertiary = state.getValue();
    }

    public TaggedHolderLibraryCopy(byte b) {
        this.type = b;
        // Kind 10 gets a lock and two maps for getByKey and putEntry; any other byte gets three
        // sets for add, isSelected and hasAnyEntries.
        switch (b) {
            case 10:
                this.primary = new ReentrantReadWriteLock();
                this.secondary = new HashMap();
                this.tertiary = new HashMap();
                return;
            default:
                this.primary = new ti((byte) 11);
                this.secondary = new ti((byte) 11);
                this.tertiary = new ti((byte) 11);
                return;
        }
    }

    /**
     * Joins entries as key=value pairs with "&", URL-encoding values in UTF-8 (a null value gives
     * an empty value) but not keys; the first entry is read before the loop, so the map must not
     * be empty. Order follows HashMap iteration. Example: base "a?b=1" with {k: "v w"} gives
     * "a?b=1&k=v+w"; base "a" gives "a?k=v+w"; base "a?b=1&" gives "a?b=1&k=v+w" without a doubled
     * "&".
     */
    public static String buildUrl(String str, HashMap hashMap) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator it = hashMap.entrySet().iterator();
        Map.Entry entry = (Map.Entry) it.next();
        sb.append((String) entry.getKey());
        sb.append("=");
        sb.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
        while (it.hasNext()) {
            Map.Entry nextEntry = (Map.Entry) it.next();
            sb.append("&");
            sb.append((String) nextEntry.getKey());
            sb.append("=");
            sb.append(nextEntry.getValue() != null ? URLEncoder.encode((String) nextEntry.getValue(), "UTF-8") : "");
        }
        String query = sb.toString();
        if (query.isEmpty()) {
            return str;
        }
        if (!str.contains("?")) {
            return na1.o(str, "?", query);
        }
        return str.concat(!str.endsWith("&") ? "&".concat(query) : query);
    }

    /**
     * Compares the current value by identity, not equals, so an equal but new object counts as a
     * change; otherwise asks the next holder in the chain, and a null next ends the chain as
     * unchanged.
     */
    public boolean hasChanged() {
        if (((ef7) this.primary).getValue() != this.tertiary) {
            return true;
        }
        TaggedHolder next = (TaggedHolder) this.secondary;
        return next != null && next.hasChanged();
    }

    @Override
    public void a(String source, int status, Throwable error, byte[] response, Map headers) {
        // Kind 18 handles the result of a single-row upload; every other kind takes the batch
        // upload path below.
        switch (type) {
            case 18: {
                mda service = (mda) this.primary;
                service.n();
                jma row = (jma) this.tertiary;
                lea result;
                // Only 200, 204 and 304 count as success, and only when no exception came back.
                if ((status == 200 || status == 204 || status == 304) && error == null) {
                    xt9 log = ((j0a) service.a).f;
                    j0a.m(log);
                    log.n.b(row.a, "[sgtm] Upload succeeded for row_id");
                    result = lea.SUCCESS;
                } else {
                    xt9 log = ((j0a) service.a).f;
                    j0a.m(log);
                    log.i.d("[sgtm] Upload failed for row_id. response, exception", row.a, status, error);
                    // codes listed in this setting are retried later
                    if (Arrays.asList(((String) sp9.u.a(null)).split(",")).contains(String.valueOf(status))) {
                        // Any other status becomes a permanent failure; a status in the configured
                        // list gets a retry-later outcome instead.
                        result = lea.BACKOFF;
                    } else {
                        result = lea.FAILURE;
                    }
                }
                AtomicReference outcome = (AtomicReference) this.secondary;
                wja store = ((j0a) service.a).o();
                long rowId = row.a;
                // The stored status record is built from the outcome's code, the row id and the
                // row's f field, then written through store.B.
                hy8 update = new hy8(result.a, rowId, row.f);
                store.n();
                store.o();
                hra connection = store.D(true);
                store.B(new cw0(store, connection, update, false, (byte) 20));
                xt9 log = ((j0a) service.a).f;
                j0a.m(log);
                log.n.c(rowId, result, "[sgtm] Updated status for row_id");
                // Setting and notifying under the object's monitor wakes any thread waiting on
                // this same AtomicReference for the outcome.
                synchronized (outcome) {
                    outcome.set(result);
                    outcome.notifyAll();
                }
                return;
            }
            default: {
                long rowId = ((noa) this.secondary).a;
                ioa manager = (ioa) this.tertiary;
                String appId = (String) this.primary;
                manager.e().n();
                manager.m0();
                try {
                    // A null body is replaced by an empty array so the UTF-8 decoding below never
                    // sees null.
                    if (response == null) {
                        response = new byte[0];
                    }
                    // Unlike the kind 18 path, 304 is not a success here.
                    if ((status == 200 || status == 204) && error == null) {
                        z39 store = manager.c;
                        ioa.U(store);
                        store.u(rowId);
                        manager.b().n.c(appId, status, "Successfully uploaded batch from upload queue. appId, status");
                        vu9 network = manager.b;
                        ioa.U(network);
                        // When both checks pass, manager.t(appId) runs and N() is skipped;
                        // otherwise N() runs.
                        if (network.r()) {
                            z39 pending = manager.c;
                            ioa.U(pending);
                            if (pending.t(appId)) {
                                manager.t(appId);
                                return;
                            }
                        }
                        manager.N();
                        return;
                    }
                    String text = new String(response, StandardCharsets.UTF_8);
                    // Only the first 32 characters of the body are logged, and only when no
                    // exception is given; a 100-character body logs its first 32, a 10-character
                    // one logs all 10.
                    String head = text.substring(0, Math.min(32, text.length()));
                    manager.b().k.d("Network upload failed. Will retry later. appId, status, error", appId, status,
                            error == null ? head : error);
                    z39 store = manager.c;
                    ioa.U(store);
                    store.z(rowId);
                    manager.N();
                } finally {
                    // Runs on every exit, including the early returns above, so u is always
                    // cleared and O() always called.
                    manager.u = false;
                    manager.O();
                }
                return;
            }
        }
    }

    /**
     * Ordinals 0 and 1 put the node in the first or second set and also in the third; ordinals 2
     * and 3 use the third set alone when node.g is set, otherwise the first or second set; any
     * other ordinal ends in h.c().
     */
    public void add(b04 node, eq3 kind) {
        ti firstSet = (ti) this.primary;
        ti secondSet = (ti) this.secondary;
        ti thirdSet = (ti) this.tertiary;
        int ordinal = kind.ordinal();
        if (ordinal == 0) {
            firstSet.q(node);
            thirdSet.q(node);
            return;
        }
        if (ordinal == 1) {
            secondSet.q(node);
            thirdSet.q(node);
            return;
        }
        if (ordinal == 2) {
            if (node.g != null) {
                thirdSet.q(node);
                return;
            }
            firstSet.q(node);
            return;
        }
        if (ordinal == 3) {
            if (node.g != null) {
                thirdSet.q(node);
                return;
            }
            secondSet.q(node);
            return;
        }
        h.c();
    }

    /**
     * For each format i, opens a track with the generator's current id and type 3, checks the MIME
     * is CEA-608 or CEA-708, and builds a format with container MIME video/mp2t and the caption
     * MIME as sample type. A format without its own id takes the generator's e value after b()
     * advances it. The track is stored at the same index i.
     */
    public void addCaptionTracks(dd2 extractorOutput, z08 idGenerator) {
        zx7[] outputs = (zx7[]) this.secondary;
        for (int i = 0; i < outputs.length; i++) {
            idGenerator.a();
            idGenerator.b();
            zx7 output = extractorOutput.P(idGenerator.d, 3);
            lq2 format = (lq2) ((List) this.primary).get(i);
            String mimeType = format.p;
            nu0.l("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType), "Invalid closed caption MIME type provided: %s", mimeType);
            String id = format.a;
            if (id == null) {
                idGenerator.b();
                id = idGenerator.e;
            }
            kq2 builder = new kq2();
            builder.a = id;
            builder.n = bt4.n("video/mp2t");
            builder.o = bt4.n(mimeType);
            builder.e = format.e;
            builder.d = format.d;
            builder.O = format.P;
            builder.r = format.s;
            fe6.A(builder, output);
            outputs[i] = output;
        }
    }

    /**
     * Builds the plugin's builder from its key, the scope and its config, runs the plugin body on
     * it, keeps the builder's d value, then installs every hook the body collected, in the order
     * they were added.
     */
    @Override
    public void c(Object plugin, m93 scope) {
        ss0 instance = (ss0) plugin;
        qs0 builder = new qs0(instance.a, scope, instance.b);
        instance.c.invoke(builder);
        instance.d = builder.d;
        ArrayList hooks = builder.c;
        int size = hooks.size();
        int index = 0;
        while (index < size) {
            Object item = hooks.get(index);
            index++;
            q63 hook = (q63) item;
            hook.a.n(scope, hook.b);
        }
    }

    /**
     * The config is created, configured by block, and only then wrapped with the key and body; the
     * body itself runs later, in c().
     */
    @Override
    public Object d(Function1 block) {
        Object config = ((Function0) this.primary).invoke();
        block.invoke(config);
        return new ss0((xv) this.tertiary, config, (Function1) this.secondary);
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public xv getKey() {
        return (xv) this.tertiary;
    }

    /**
     * Any throwable from the overlay update is logged through sw4.i and not passed on.
     */
    @Override
    public void i(boolean z) {
        try {
            VideoActivity videoActivity = (VideoActivity) this.tertiary;
            GalleryActivity.updateInfoOverlay(videoActivity, VideoActivity.galleryInstance, videoActivity.widgetController, z);
        } catch (Throwable th) {
            Object obj = ImageRepository.locationLock;
            sw4.i("", th);
        }
    }

    @Override
    public boolean m() {
        return true;
    }

    /**
     * One-shot: the pending flag is cleared on the first call even when nothing is copied, so
     * later calls return false. It copies the two texts only when the gallery screen exists, both
     * its views are found and its first text is not empty; true means the texts were copied.
     */
    @Override
    public boolean p() {
        VideoActivity videoActivity = (VideoActivity) this.tertiary;
        boolean[] pending = (boolean[]) this.primary;
        if (pending[0]) {
            pending[0] = false;
            zn gallery = VideoActivity.galleryInstance;
            if (gallery != null) {
                TextView firstText = (TextView) videoActivity.findViewById(2131362107);
                TextView secondText = (TextView) videoActivity.findViewById(2131362110);
                TextView galleryFirstText = (TextView) gallery.findViewById(2131362107);
                TextView gallerySecondText = (TextView) gallery.findViewById(2131362110);
                if (galleryFirstText != null && gallerySecondText != null && !galleryFirstText.getText().equals("")) {
                    firstText.setText(galleryFirstText.getText());
                    secondText.setText(gallerySecondText.getText());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears the container's minimum width and height (Y, Z) while setting the new size, then
     * restores them with negatives clamped to zero. Example: Y = -5 and Z = 20 come back as 0 and
     * 20. It then stores the pass on the container and runs N() on it.
     */
    public void measureLayout(l51 container, int pass, int width, int height) {
        int oldMinWidth = container.Y;
        int oldMinHeight = container.Z;
        container.Y = 0;
        container.Z = 0;
        container.I(width);
        container.F(height);
        int minHeight = 0;
        int minWidth = oldMinWidth < 0 ? 0 : oldMinWidth;
        if (oldMinHeight >= 0) {
            minHeight = oldMinHeight;
        }
        container.Y = minWidth;
        container.Z = minHeight;
        l51 layout = (l51) this.tertiary;
        layout.q0 = pass;
        layout.N();
    }

    /**
     * True only for a node with g set that sits in the first or second set; the third set is not
     * consulted.
     */
    public boolean isSelected(b04 node) {
        boolean detached = node.g == null;
        boolean contained = ((sb7) ((ti) this.primary).b).contains(node) || ((sb7) ((ti) this.secondary).b).contains(node);
        if (detached || !contained) {
            return false;
        }
        return true;
    }

    /**
     * Headers are added to every later GET in performGetRequest; putting the same name again
     * replaces the earlier value.
     */
    public void putRequestHeader(String str, String str2) {
        ((HashMap) this.tertiary).put(str, str2);
    }

    /**
     * Entries are appended at the end, so build and getRegisteredTypes see them in registration
     * order.
     */
    public synchronized void register(Class modelClass, Class dataClass, bu4 factory) {
        ww4 entry = new ww4(modelClass, dataClass, factory);
        ArrayList entries = (ArrayList) this.primary;
        entries.add(entries.size(), entry);
    }

    /**
     * Collects one loader from each entry whose model and data classes are supertypes of the
     * requested ones. More than one gives a combined loader sharing the pool, exactly one is
     * returned as is, and none throws unless an entry was skipped, in which case EMPTY is
     * returned.
     */
    public synchronized au4 build(Class modelClass, Class dataClass) {
        try {
            ArrayList loaders = new ArrayList<>();
            ArrayList entries = (ArrayList) this.primary;
            int size = entries.size();
            boolean skippedEntry = false;
            int index = 0;
            while (index < size) {
                Object item = entries.get(index);
                index++;
                ww4 entry = (ww4) item;
                // entries already being built are skipped to avoid recursion
                if (((HashSet) this.secondary).contains(entry)) {
                    skippedEntry = true;
                    continue;
                }
                if (entry.a.isAssignableFrom(modelClass) && entry.b.isAssignableFrom(dataClass)) {
                    ((HashSet) this.secondary).add(entry);
                    loaders.add(entry.c.C(this));
                    ((HashSet) this.secondary).remove(entry);
                }
            }
            if (loaders.size() > 1) {
                w15 pool = (w15) this.tertiary;
                return new vt(loaders, pool, (byte) 1);
            }
            if (loaders.size() == 1) {
                return (au4) loaders.get(0);
            }
            if (!skippedEntry) {
                throw new l96("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
            }
            return EMPTY;
        } catch (Throwable th) {
            ((HashSet) this.secondary).clear();
            throw th;
        }
    }

    /**
     * Wraps the callback together with this holder, writes it into a parcel from the delegate and
     * sends it with P(parcel, 9); a RemoteException is passed to ft6.h and not rethrown.
     */
    public void sendCallback(ra5 callback) {
        try {
            xq8 delegate = (dca) this.secondary;
            ez8 wrapper = new ez8(this, callback);
            Parcel parcel = delegate.N();
            z79.c(parcel, wrapper);
            delegate.P(parcel, 9);
        } catch (RemoteException e) {
            ft6.h(e);
        }
    }

    /**
     * Lists the data classes of entries whose model class accepts cls, each class once, in
     * registration order.
     */
    public synchronized ArrayList getRegisteredTypes(Class cls) {
        ArrayList types = new ArrayList();
        ArrayList entries = (ArrayList) this.primary;
        int size = entries.size();
        int index = 0;
        while (index < size) {
            Object item = entries.get(index);
            index++;
            ww4 entry = (ww4) item;
            if (!types.contains(entry.b) && entry.a.isAssignableFrom(cls)) {
                types.add(entry.b);
            }
        }
        return types;
    }

    /**
     * Runs mj7.c() first, logs the URL only when verbose logging is enabled for the tag, and uses
     * 10-second connect and read timeouts. The body is read as UTF-8 in 8192-character chunks and
     * stays null when there is no stream. Because HttpURLConnection's getInputStream throws for
     * error statuses, such responses surface as an IOException here, with the stream closed and
     * the connection dropped before rethrowing.
     */
    public kt5 performGetRequest() throws IOException {
        mj7.c();
        String body = null;
        InputStream inputStream = null;
        HttpsURLConnection connection = null;
        int responseCode;
        try {
            String url = buildUrl((String) this.primary, (HashMap) this.secondary);
            String message = "GET Request URL: ".concat(url);
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            connection = (HttpsURLConnection) new URL(url).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.tertiary).entrySet()) {
                connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            connection.connect();
            responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            if (inputStream != null) {
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder sb = new StringBuilder();
                while (true) {
                    int read = reader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    sb.append(buffer, 0, read);
                }
                body = sb.toString();
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        connection.disconnect();
        return new kt5(responseCode, body);
    }

    /**
     * Refills the list with the widgets whose horizontal or vertical behaviour is 3, the value
     * measureWidget treats as a match constraint, then sets the container's p0.a flag.
     */
    public void collectMatchConstraints(l51 container) {
        ArrayList widgets = (ArrayList) this.primary;
        widgets.clear();
        int size = container.n0.size();
        for (int i = 0; i < size; i++) {
            k51 widget = (k51) container.n0.get(i);
            int[] behaviors = widget.m0;
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                widgets.add(widget);
            }
        }
        container.p0.a = true;
    }

    /**
     * The same one-shot pattern as p(), but with the flag in secondary; it copies key, value and
     * unit texts for four stats slots from the gallery screen. Any throwable is logged and the
     * result is false.
     */
    @Override
    public boolean s() {
        VideoActivity videoActivity = (VideoActivity) this.tertiary;
        boolean[] pending = (boolean[]) this.secondary;
        if (pending[0]) {
            pending[0] = false;
            zn baseActivity = VideoActivity.galleryInstance;
            if (baseActivity != null) {
                try {
                    View slot1 = videoActivity.findViewById(R.id.statsSlot1);
                    View slot2 = videoActivity.findViewById(R.id.statsSlot2);
                    View slot3 = videoActivity.findViewById(R.id.statsSlot3);
                    View slot4 = videoActivity.findViewById(R.id.statsSlot4);
                    TextView key1 = (TextView) slot1.findViewById(R.id.statsKey);
                    TextView key2 = (TextView) slot2.findViewById(R.id.statsKey);
                    TextView key3 = (TextView) slot3.findViewById(R.id.statsKey);
                    TextView key4 = (TextView) slot4.findViewById(R.id.statsKey);
                    TextView value1 = (TextView) slot1.findViewById(R.id.statsValue);
                    TextView value2 = (TextView) slot2.findViewById(R.id.statsValue);
                    TextView value3 = (TextView) slot3.findViewById(R.id.statsValue);
                    TextView value4 = (TextView) slot4.findViewById(R.id.statsValue);
                    TextView unit1 = (TextView) slot1.findViewById(R.id.statsUnit);
                    TextView unit2 = (TextView) slot2.findViewById(R.id.statsUnit);
                    TextView unit3 = (TextView) slot3.findViewById(R.id.statsUnit);
                    TextView unit4 = (TextView) slot4.findViewById(R.id.statsUnit);
                    View gallerySlot1 = baseActivity.findViewById(R.id.statsSlot1);
                    View gallerySlot2 = baseActivity.findViewById(R.id.statsSlot2);
                    View gallerySlot3 = baseActivity.findViewById(R.id.statsSlot3);
                    View gallerySlot4 = baseActivity.findViewById(R.id.statsSlot4);
                    if (gallerySlot1 != null) {
                        TextView galleryKey1 = (TextView) gallerySlot1.findViewById(R.id.statsKey);
                        TextView galleryKey2 = (TextView) gallerySlot2.findViewById(R.id.statsKey);
                        TextView galleryKey3 = (TextView) gallerySlot3.findViewById(R.id.statsKey);
                        TextView galleryKey4 = (TextView) gallerySlot4.findViewById(R.id.statsKey);
                        TextView galleryValue1 = (TextView) gallerySlot1.findViewById(R.id.statsValue);
                        TextView galleryValue2 = (TextView) gallerySlot2.findViewById(R.id.statsValue);
                        TextView galleryValue3 = (TextView) gallerySlot3.findViewById(R.id.statsValue);
                        TextView galleryValue4 = (TextView) gallerySlot4.findViewById(R.id.statsValue);
                        TextView galleryUnit1 = (TextView) gallerySlot1.findViewById(R.id.statsUnit);
                        TextView galleryUnit2 = (TextView) gallerySlot2.findViewById(R.id.statsUnit);
                        TextView galleryUnit3 = (TextView) gallerySlot3.findViewById(R.id.statsUnit);
                        TextView galleryUnit4 = (TextView) gallerySlot4.findViewById(R.id.statsUnit);
                        // Copies only when the gallery screen has all four value views and the
                        // first value is not empty; otherwise it leaves the texts as they are.
                        if (galleryValue1 != null && galleryValue2 != null && galleryValue3 != null && galleryValue4 != null && !galleryValue1.getText().equals("")) {
                            value1.setText(galleryValue1.getText());
                            value2.setText(galleryValue2.getText());
                            value3.setText(galleryValue3.getText());
                            value4.setText(galleryValue4.getText());
                            unit1.setText(galleryUnit1.getText());
                            unit2.setText(galleryUnit2.getText());
                            unit3.setText(galleryUnit3.getText());
                            unit4.setText(galleryUnit4.getText());
                            key1.setText(galleryKey1.getText());
                            key2.setText(galleryKey2.getText());
                            key3.setText(galleryKey3.getText());
                            key4.setText(galleryKey4.getText());
                            return true;
                        }
                    }
                } catch (Throwable th) {
                    Object obj = ImageRepository.locationLock;
                    sw4.i("", th);
                }
            }
        }
        return false;
    }

    /**
     * True when any of the three sets has a node, including nodes held only in the third set.
     */
    public boolean hasAnyEntries() {
        return !((sb7) ((ti) this.primary).b).isEmpty() || !((sb7) ((ti) this.tertiary).b).isEmpty() || !((sb7) ((ti) this.secondary).b).isEmpty();
    }

    /**
     * Fills the shared measure record with the widget's behaviours, current size and the strategy.
     * A behaviour of 3 with a positive ratio T and a match constraint of 4 is reported as 1
     * instead. After the measurer runs, the widget takes the measured size, baseline flag and
     * baseline. Because the record is reused, calls must not overlap; j is reset to 0 afterwards
     * and i is returned.
     */
    public boolean measureWidget(int strategy, k51 widget, tj4 measurer) {
        m80 measure = (m80) this.secondary;
        int[] behaviors = widget.m0;
        int[] matchConstraints = widget.t;
        int horizontalBehavior = behaviors[0];
        measure.a = horizontalBehavior;
        int verticalBehavior = behaviors[1];
        measure.b = verticalBehavior;
        measure.c = widget.o();
        measure.d = widget.l();
        measure.i = false;
        measure.j = strategy;
        boolean horizontalMatch = horizontalBehavior == 3;
        boolean verticalMatch = verticalBehavior == 3;
        boolean horizontalRatio = horizontalMatch && widget.T > 0.0f;
        boolean verticalRatio = verticalMatch && widget.T > 0.0f;
        if (horizontalRatio && matchConstraints[0] == 4) {
            measure.a = 1;
        }
        if (verticalRatio && matchConstraints[1] == 4) {
            measure.b = 1;
        }
        measurer.a(widget, measure);
        widget.I(measure.e);
        widget.F(measure.f);
        widget.E = measure.h;
        widget.C(measure.g);
        measure.j = 0;
        return measure.i;
    }

    /**
     * Only the map keyed by the entry's c field is searched; the map keyed by d is never read
     * here.
     */
    public sb6 getByKey(Long l) {
        ((ReentrantReadWriteLock) this.primary).readLock().lock();
        try {
            return (sb6) ((HashMap) this.secondary).get(l);
        } finally {
            ((ReentrantReadWriteLock) this.primary).readLock().unlock();
        }
    }

    /**
     * Both maps are updated under one write lock, so a reader holding the read lock never sees one
     * map updated without the other.
     */
    public void putEntry(sb6 entry) {
        ((ReentrantReadWriteLock) this.primary).writeLock().lock();
        try {
            ((HashMap) this.secondary).put(entry.c, entry);
            ((HashMap) this.tertiary).put(entry.d, entry);
        } finally {
            ((ReentrantReadWriteLock) this.primary).writeLock().unlock();
        }
    }
}
