/*
 * Wraps one database write as a Kotlin no-argument function. invoke packs the stored sync flag,
 * caches, account, timeout, slideshow scope and callback into a DatabaseWork. It hands that work,
 * together with the AppDatabase, to AnalyticsLogger.performBlocking and then returns Unit.
 */
package unnamed;

import com.bravazo.sharedlibrary.database.AppDatabase;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DatabaseWriteAction implements Function0 {
    public final AppDatabase database;
    public final boolean forceSync;
    public final CacheDao syncState;
    public final AccountRef prefs;
    public final long timeout;
    public final CacheDao config;
    public final SlideshowScopeDao tracker;
    public final Scope2 callback;

    public DatabaseWriteAction(AppDatabase database, boolean forceSync, CacheDao syncState, AccountRef prefs, long timeout, CacheDao config, SlideshowScopeDao tracker, Scope2 callback) {
        this.database = database;
        this.forceSync = forceSync;
        this.syncState = syncState;
        this.prefs = prefs;
        this.timeout = timeout;
        this.config = config;
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        // Each call builds a fresh DatabaseWork, so two calls run two separate writes.
        DatabaseWork work = new DatabaseWork(this.forceSync, this.syncState, this.prefs, this.timeout, this.config, this.tracker, this.callback);
        // The two boolean flags are fixed here and are not taken from forceSync. invoke returns
        // only after this call returns.
        AnalyticsLogger.performBlocking(this.database, false, true, work);
        return Unit.INSTANCE;
    }
}
