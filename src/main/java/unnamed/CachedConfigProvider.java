/*
 * Loads one account's configuration from a store on the first request and caches it in a volatile
 * field behind double-checked locking, so later calls return without locking. Depending on the
 * loaded state, allowCache, the store and the key, the first load may queue runnables on the
 * shared executor and publish the loaded file to the registry. refreshConfig sends a request for
 * the account and chains a store task and a listener onto the reply.
 */
package unnamed;

import android.content.Context;
import android.os.StrictMode;

public final class CachedConfigProvider {
    public static final ConnectionHolder lockHolder = new ConnectionHolder((byte) 27);
    public static final ConnectionConfig DEFAULT_OPTIONS;
    public final Providers context;
    public final String accountName;
    public final boolean allowCache;
    public final EventFilter source;
    public volatile CachedConfig cachedValue = null;
    public final AtomicCounter lock = new AtomicCounter((byte) 1);
    public final ConfigStore store;

    static {
        SessionFactory sessionFactory = SessionFactory.DEFAULT;
        int defaultFlags = EventFilter.DEFAULT_FLAGS;
        ConfigSupplier supplier = ConfigSupplier.DEFAULT;
        DEFAULT_OPTIONS = new ConnectionConfig(sessionFactory, false, supplier);
    }

    public CachedConfigProvider(Providers context, ConnectionConfig options) {
        this.context = context;
        Context appContext = context.appContext;
        // The account name is kept on the options object, so later providers built from the same
        // options reuse it without calling the session function again.
        String accountName = options.cachedValue;
        if (accountName == null) {
            accountName = (String) options.session.apply(appContext);
            options.cachedValue = accountName;
        }
        this.accountName = accountName;
        this.allowCache = options.secure;
        this.source = options.callback;
        this.store = new ConfigStore(context, accountName);
    }

    public final CachedConfig getConfig() {
        CachedConfig config = this.cachedValue;
        if (config == null) {
            synchronized (this) {
                config = this.cachedValue;
                if (config == null) {
                    // Disk writes are allowed on this thread only for the load; the finally
                    // restores the previous policy even when load throws.
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
                    try {
                        config = this.store.load();
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }
                    // Status codes 17 and 18 skip the refresh work below.
                    int status = ((SearchState) config.state).code - 2;
                    if (status != 15 && status != 16) {
                        Providers providers = this.context;
                        providers.guard.check();
                        // When allowCache is set, a refresh is due or the key is non-empty, the
                        // loaded config is kept and its file published; otherwise it is replaced
                        // by one holding the default session and the same state.
                        if (this.allowCache || this.store.needsRefresh() || !((String) config.key).isEmpty()) {
                            providers.executor().execute(new SessionRunnable2(this, (byte) 9));
                            providers.registry.publish((FileWrapper) config.file, this.source, this.accountName);
                            // needsRefresh is asked again after the first runnable is queued and
                            // the file published, so the second runnable is queued only if it
                            // still reports true.
                            if (this.store.needsRefresh()) {
                                providers.executor().execute(new SessionRunnable(this, (byte) 1));
                            }
                        } else {
                            providers.executor().execute(new SessionRunnable(this, (byte) 0));
                            Session session = Session.getDefault();
                            SearchState state = (SearchState) config.state;
                            config = new CachedConfig(session, state);
                        }
                    }
                    // The only result not cached is one whose state code is 17 while allowCache is
                    // set, so the next call loads it again.
                    if (!this.allowCache || ((SearchState) config.state).code != 17) {
                        this.cachedValue = config;
                    }
                }
            }
            return config;
        }
        return config;
    }

    public final void refreshConfig() {
        ConfigStore store = this.store;
        Providers storeContext = store.context;
        IndexHolder indexHolder = (IndexHolder) storeContext.indexHolderProvider.get();
        String accountName = store.accountName;
        ConfigClient client = indexHolder.client;
        RequestBuilder builder = RequestBuilder.create();
        builder.body = new ConfigRequest(accountName, (byte) 4);
        ConfigCallback callback = ConfigCallback.DEFAULT;
        // The reply passes through the visitor and collector, is wrapped, and is then transformed
        // with the default callback on the store's executor.
        ConfigFuture future = FutureUtils.transform(IndexHolder.wrap(client.send(0, builder.build()).then(ConfigVisitor.INSTANCE, new ConfigCollector())), callback, storeContext.executor());
        ConfigTask task = new ConfigTask(store, (byte) 0);
        Providers providers = this.context;
        // The store task runs after the future completes, and the listener is attached to that
        // chained future; both run on the provider's executor.
        FutureUtils.andThen(future, task, providers.executor()).addListener(new ConfigListener(this, future, (byte) 4), providers.executor());
    }
}
