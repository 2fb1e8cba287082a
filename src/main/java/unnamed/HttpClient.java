/*
 * Client that owns routes, cached per scheme, host and port, along with the default connection
 * settings and the components it registers as lifecycle beans. doStart creates any missing thread
 * pool, buffer pool, scheduler and selector, adds the request listeners and content handler,
 * builds the cookie manager, and only then calls the parent start. getDestination creates routes
 * lazily and caches them only while the client is started. copyRequest builds a new request for
 * another URI from an existing one. doStop empties the cookies, listeners, handlers, routes and
 * encodings that start filled.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HttpClient extends AbstractLifeCycle {
    public static final ConnectionHandler LOG;
    public final ArrayList requestListeners;
    public final TypedHolder encodings;
    public final AuthenticationList authentications;
    public final ConnectionManager executor;
    public final ArrayList destinationList;
    /**
     * Routes keyed by KeyedValue(scheme, host, normalized port). putIfAbsent in getDestination
     * lets concurrent callers settle on a single route per key.
     */
    public final ConcurrentHashMap destinations;
    public final AcceptEncodingSet handlers;
    public volatile HttpField sslContextFactory;
    public volatile CookieManager cookieManager;
    public volatile CookieStore cookieStore;
    public volatile ThreadPool connectorPool;
    public volatile ByteBufferPool byteBufferPool;
    public volatile Scheduler scheduler;
    public volatile HttpSelector selector;
    public volatile HttpField userAgentField;
    public volatile boolean removeIdleDestinations;
    /**
     * Held in a byte, so the largest storable value is 127; the default of 64 fits.
     */
    public volatile byte maxConnectionsPerDestination;
    public volatile short requestBufferSize;
    public volatile short responseBufferSize;
    public volatile short responseHeaderSize;
    public volatile byte maxConnectionsPerAddress;
    /**
     * connectTimeout and idleTimeout are shorts, so they top out at 32767; the default of 15000
     * fits.
     */
    public volatile short connectTimeout;
    public volatile short idleTimeout;
    public volatile boolean tcpNoDelay;
    public volatile boolean followRedirects;

    static {
        // The value is not used; the read only touches Log before the logger is fetched.
        Properties properties = Log.properties;
        LOG = Log.getLogger(HttpClient.class.getName());
    }

    public HttpClient() {
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        this.destinations = concurrentHashMap;
        this.requestListeners = new ArrayList();
        this.destinationList = new ArrayList();
        this.encodings = new TypedHolder((byte) 22);
        this.handlers = new AcceptEncodingSet(this);
        this.authentications = new AuthenticationList((byte) 0);
        this.userAgentField = new HttpField(HttpHeader.USER_AGENT, "Jetty/" + JettyVersion.VERSION);
        this.removeIdleDestinations = true;
        this.maxConnectionsPerDestination = 64;
        this.requestBufferSize = 1024;
        this.responseBufferSize = 4096;
        this.responseHeaderSize = 16384;
        this.maxConnectionsPerAddress = 8;
        this.connectTimeout = 15000;
        this.idleTimeout = 15000;
        this.tcpNoDelay = true;
        this.followRedirects = true;
        // Half the available cores, but at least one: 8 cores give 4 threads, and a single core
        // gives 0, which is raised to 1.
        int maxThreads = Math.max(1, Runtime.getRuntime().availableProcessors() / 2);
        ConnectionManager connectionManager = new ConnectionManager(maxThreads);
        this.executor = connectionManager;
    }

    /**
     * A positive port is returned unchanged. Otherwise the result is 443 when the scheme equals
     * HTTPS ignoring case, and 80 for any other scheme. For example, (0, "https") gives 443, (-1,
     * "http") gives 80, and (8080, "https") gives 8080.
     */
    public static int defaultPort(int port, String str) {
        if (port > 0) {
            return port;
        }
        return Scheme.HTTPS.value.equalsIgnoreCase(str) ? 443 : 80;
    }

    public final OptionsType copyRequest(OptionsType request, URI newURI) {
        OptionsType optionsType = new OptionsType(this, request.origin, newURI);
        String method = request.method;
        Objects.requireNonNull(method);
        // Uppercasing uses Locale.ENGLISH, so the result does not depend on the device locale. A
        // null method or version throws NullPointerException before anything else is copied.
        optionsType.method = method.toUpperCase(Locale.ENGLISH);
        Objects.requireNonNull(request.version);
        optionsType.version = request.version;
        optionsType.body = request.body;
        optionsType.timeoutMs = request.timeoutMs;
        optionsType.retries = request.retries;
        optionsType.proxied = request.proxied;
        ArrayList arrayList = request.fields.entries;
        int i = 0;
        int size = arrayList.size();
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            HttpField httpField = (HttpField) obj;
            // The Host, Expect, Cookie, Authorization and Proxy-Authorization headers are never
            // carried over. Every other header is skipped if the new request already holds the
            // same header and value. Otherwise a null value removes that name, and a non-null
            // value puts it.
            if (HttpHeader.HOST != httpField.header && HttpHeader.EXPECT != httpField.header && HttpHeader.COOKIE != httpField.header && HttpHeader.AUTHORIZATION != httpField.header && HttpHeader.PROXY_AUTHORIZATION != httpField.header) {
                String str = httpField.value;
                HttpHeader httpHeader = httpField.header;
                HttpFields httpFields = optionsType.fields;
                if (!httpFields.contains(httpHeader, str)) {
                    String str2 = httpField.name;
                    if (str == null) {
                        httpFields.remove(str2);
                    } else {
                        httpFields.put(str2, str);
                    }
                }
            }
        }
        return optionsType;
    }

    public final ConnectionRoute getDestination(int port, String scheme, String host) {
        // The port is normalized first, so (0, "https") and (443, "https") share one cached route.
        int defaultPort = defaultPort(port, scheme);
        KeyedValue key = new KeyedValue(scheme, host, defaultPort);
        ConnectionRoute connectionRoute = (ConnectionRoute) this.destinations.get(key);
        if (connectionRoute == null) {
            ConnectionManager connectionManager = this.executor;
            connectionManager.getClass();
            ConnectionRoute connectionRoute2 = new ConnectionRoute(connectionManager.client, key);
            // While the client is not started, a fresh route is built and returned on every call
            // without being cached.
            if (isStarted()) {
                ConcurrentHashMap concurrentHashMap = this.destinations;
                // When two threads race, the one that loses putIfAbsent drops its route and
                // returns the winner's.
                ConnectionRoute connectionRoute3 = (ConnectionRoute) concurrentHashMap.putIfAbsent(key, connectionRoute2);
                if (connectionRoute3 != null) {
                    connectionRoute2 = connectionRoute3;
                } else {
                    ConnectionHandler connectionHandler = LOG;
                    if (connectionHandler.isDebugEnabled()) {
                        connectionHandler.debug("Created {}", connectionRoute2);
                    }
                }
                // If the client stopped between the two checks, the entry is removed again so no
                // route stays cached after a stop. The caller still receives the route.
                if (!isStarted()) {
                    concurrentHashMap.remove(key);
                }
            }
            return connectionRoute2;
        }
        return connectionRoute;
    }

    @Override
    public final void doStart() {
        // The name has the form "HttpClient@<hashCode>"; it names the new thread pool, and the
        // scheduler gets it with "-scheduler" appended.
        String str = new StringBuilder(HttpClient.class.getSimpleName()).append("@").append(hashCode()).toString();
        ThreadPool threadPool = this.connectorPool;
        // A pool set beforehand is kept. If a newly built pool reports that it is already started,
        // a warning is issued and doStart returns before any bean is added or the parent start
        // runs.
        if (threadPool == null) {
            ThreadPool threadPool2 = new ThreadPool();
            if (threadPool2.isStarted()) {
                Preconditions2.warnState("started");
                return;
            } else {
                threadPool2.name = str;
                this.connectorPool = threadPool2;
            }
        }
        addBean(this.connectorPool);
        if (byteBufferPool == null) {
            byteBufferPool = new ByteBufferPool((byte) 1);
        }
        addBean(byteBufferPool);
        if (scheduler == null) {
            scheduler = new Scheduler(str.concat("-scheduler"), false);
        }
        addBean(scheduler);
        ConnectionManager connectionManager = this.executor;
        // The manager gets this client before it is registered; getDestination builds each route
        // from this field.
        connectionManager.client = this;
        addBean(connectionManager);
        if (selector == null) {
            selector = new HttpSelector(this.connectorPool, scheduler, idleTimeout);
        }
        addBean(selector);
        ArrayList arrayList = requestListeners;
        // These listeners are appended on every start. doStop clears the list, so a stop followed
        // by a start does not leave duplicates.
        arrayList.add(new RetryHandler());
        arrayList.add(new RedirectHandler(this));
        arrayList.add(new CookieHandler(this));
        arrayList.add(new ProxyAuthRetryPolicy(this));
        this.handlers.add(new ContentDecoderHandler());
        // java.net.CookieManager builds its own in-memory store when cookieStore is null. Reading
        // the store back makes cookieStore the one actually in use. ACCEPT_ALL accepts cookies
        // from any host.
        cookieManager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
        cookieStore = cookieManager.getCookieStore();
        // The parent start runs last, after all components have been added as beans.
        super.doStart();
    }

    @Override
    public final void doStop() {
        cookieStore.removeAll();
        AcceptEncodingSet acceptEncodingSet = handlers;
        acceptEncodingSet.clear();
        requestListeners.clear();
        ConcurrentHashMap concurrentHashMap = this.destinations;
        // Every cached route is closed before the map is cleared.
        for (ConnectionRoute connectionRoute : (Collection<ConnectionRoute>) concurrentHashMap.values()) {
            connectionRoute.close();
        }
        concurrentHashMap.clear();
        this.destinationList.clear();
        // The casts require primary to be a CopyOnWriteArrayList and secondary a
        // ConcurrentHashMap; any other type throws ClassCastException here.
        TypedHolder typedHolder = this.encodings;
        ((CopyOnWriteArrayList) typedHolder.primary).clear();
        ((ConcurrentHashMap) typedHolder.secondary).clear();
        super.doStop();
    }
}
