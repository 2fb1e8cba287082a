/*
 * Maps a tag to a new DAO bound to the given database. The tag is fixed at construction, and
 * invoke switches on it. Each call builds a new instance.
 */
package unnamed;

import com.bravazo.sharedlibrary.database.AppDatabase_Impl;

import kotlin.jvm.functions.Function0;

/**
 * Builds one of AppDatabase_Impl's DAOs on first use; the tag names which (see the constructor of
 * AppDatabase_Impl).
 */
public final class DaoSupplier implements Function0<Object> {
    public final AppDatabase_Impl database;
    public final byte tag;

    public DaoSupplier(AppDatabase_Impl database, byte tag) {
        this.database = database;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 0:
                return new LocationCacheDao(database);
            case 1:
                return new ListHost(database);
            case 2:
                return new FilterResolver(database);
            case 3:
                return new ServiceHost(database);
            case 4:
                return new ProcessorHolder(database);
            case 5:
                return new SessionClient(database);
            case 6:
                return new SlideshowScopeDao(database);
            case 7:
                return new CacheDao(database);
            // Any tag outside 0 to 7, including a negative byte, falls through to MetadataScanDao.
            default:
                return new MetadataScanDao(database);
        }
    }
}
