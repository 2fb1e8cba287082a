/*
 * Provides Room's concrete database. Each DAO is created lazily on first request. The invalidation
 * tracker is told which tables exist and how FTS tables relate to their content tables, and the
 * open helper is built with the schema identity hash. Opening goes through createOpenHelper, whose
 * RoomOpenHelper callback reports back through onOpened to bind the handle and the tracker.
 * clearAllTables empties the listed tables in one transaction and then compacts the file.
 */
package com.bravazo.sharedlibrary.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.CacheDao;
import unnamed.DaoSupplier;
import unnamed.FilterResolver;
import unnamed.ListHost;
import unnamed.LocationCacheDao;
import unnamed.MetadataScanDao;
import unnamed.OpenHelperFactory;
import unnamed.ProcessorHolder;
import unnamed.ServiceHost;
import unnamed.SessionClient;
import unnamed.SlideshowScopeDao;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * One Lazy per DAO, each wrapping a DaoSupplier tagged with a distinct byte from 0 to 8.
     * Kotlin's lazy without a mode is synchronized, so each DAO is built once even when several
     * threads ask for it first at the same time.
     */
    public final Lazy _locationCacheDao;
    public final Lazy _listHost;
    public final Lazy _filterResolver;
    public final Lazy _serviceHost;
    public final Lazy _processorHolder;
    public final Lazy _sessionClient;
    public final Lazy _slideshowScopeDao;
    public final Lazy _cacheDao;
    public final Lazy _metadataScanDao;
    public AppDatabase_Impl() {
        DaoSupplier _supplier_locationCacheDao = new DaoSupplier(this, (byte) 0);
        this._locationCacheDao = LazyKt.lazy(_supplier_locationCacheDao);
        DaoSupplier _supplier_listHost = new DaoSupplier(this, (byte) 1);
        this._listHost = LazyKt.lazy(_supplier_listHost);
        DaoSupplier _supplier_filterResolver = new DaoSupplier(this, (byte) 2);
        this._filterResolver = LazyKt.lazy(_supplier_filterResolver);
        DaoSupplier _supplier_serviceHost = new DaoSupplier(this, (byte) 3);
        this._serviceHost = LazyKt.lazy(_supplier_serviceHost);
        DaoSupplier _supplier_processorHolder = new DaoSupplier(this, (byte) 4);
        this._processorHolder = LazyKt.lazy(_supplier_processorHolder);
        DaoSupplier _supplier_sessionClient = new DaoSupplier(this, (byte) 5);
        this._sessionClient = LazyKt.lazy(_supplier_sessionClient);
        DaoSupplier _supplier_slideshowScopeDao = new DaoSupplier(this, (byte) 6);
        this._slideshowScopeDao = LazyKt.lazy(_supplier_slideshowScopeDao);
        DaoSupplier _supplier_cacheDao = new DaoSupplier(this, (byte) 7);
        this._cacheDao = LazyKt.lazy(_supplier_cacheDao);
        DaoSupplier _supplier_metadataScanDao = new DaoSupplier(this, (byte) 8);
        this._metadataScanDao = LazyKt.lazy(_supplier_metadataScanDao);
    }

    /** Called by the open delegate each time the file is opened. */
    public final void onOpened(SupportSQLiteDatabase db) {
        // Keeps the handle that Room's base class queries through, then binds the invalidation
        // tracker to the same connection so table-change notifications follow writes made here.
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations are generated; each call returns a fresh empty list.
        return new ArrayList<>();
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // FTS tables mapped to their content tables.
        LinkedHashMap<String, String> _shadowTablesMap = new LinkedHashMap<>();
        // Room uses these pairs to relate each external-content FTS table to its content table
        // when it resolves observed table names.
        _shadowTablesMap.put("photo_search_fts", "photo_index");
        _shadowTablesMap.put("photo_index_folder_fts", "photo_index_folder");
        // There are no database views, so the view map stays empty; the varargs list the twelve
        // observable tables.
        LinkedHashMap<String, Set<String>> _viewTables = new LinkedHashMap<>();
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "photo_metadata", "location_cache", "photo_index",
                "photo_index_scope", "photo_search_fts", "photo_index_folder", "photo_index_folder_membership",
                "photo_index_folder_fts", "recently_viewed_folder", "metadata_scan_state",
                "metadata_discovery_state", "metadata_scan_connection_state");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The same identity hash is passed as both the current and the legacy hash. RoomOpenHelper
        // compares it with the hash stored in the file on open and fails if the schema does not
        // match.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new OpenHelperFactory(this),
                OpenHelperFactory.IDENTITY_HASH, OpenHelperFactory.IDENTITY_HASH);
        // The platform helper is created through the factory the configuration carries, using the
        // configured file name and the Room callback that drives create, migrate and open.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build());
    }

    @Override
    public final void clearAllTables() {
        // Room throws here on the main thread unless main-thread queries are allowed, since the
        // deletes and the VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction, so a failure part-way rolls every table back.
            super.beginTransaction();
            for (String table : OpenHelperFactory.CLEARED_TABLES) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally even after a failed delete, and folds the write-ahead log back into
            // the main file before compaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while the connection is
            // still inside an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet<>();
    }

    @Override
    protected final Map getRequiredTypeConverters() {
        // Each DAO class mapped to the same shared value.
        LinkedHashMap _map = new LinkedHashMap<>();
        // The empty list for each DAO class means none of them needs a type converter supplied at
        // build time.
        Class _locationCacheDaoClass = LocationCacheDao.class;
        List _noDependencies = Collections.emptyList();
        _map.put(_locationCacheDaoClass, _noDependencies);
        _map.put(ListHost.class, _noDependencies);
        _map.put(FilterResolver.class, _noDependencies);
        _map.put(ServiceHost.class, _noDependencies);
        _map.put(ProcessorHolder.class, _noDependencies);
        _map.put(SessionClient.class, _noDependencies);
        _map.put(SlideshowScopeDao.class, _noDependencies);
        _map.put(CacheDao.class, _noDependencies);
        _map.put(MetadataScanDao.class, _noDependencies);
        return _map;
    }

    @Override
    public final ListHost listHost() {
        // Each accessor returns its Lazy value cast to the DAO type. The first call runs the
        // supplier, and later calls return that same instance.
        return (ListHost) _listHost.getValue();
    }

    @Override
    public final LocationCacheDao locationCacheDao() {
        return (LocationCacheDao) _locationCacheDao.getValue();
    }

    @Override
    public final SessionClient sessionClient() {
        return (SessionClient) _sessionClient.getValue();
    }

    @Override
    public final ProcessorHolder processorHolder() {
        return (ProcessorHolder) _processorHolder.getValue();
    }

    @Override
    public final CacheDao cacheDao() {
        return (CacheDao) _cacheDao.getValue();
    }

    @Override
    public final MetadataScanDao metadataScanDao() {
        return (MetadataScanDao) _metadataScanDao.getValue();
    }

    @Override
    public final SlideshowScopeDao slideshowScopeDao() {
        return (SlideshowScopeDao) _slideshowScopeDao.getValue();
    }

    @Override
    public final FilterResolver filterResolver() {
        return (FilterResolver) _filterResolver.getValue();
    }

    @Override
    public final ServiceHost serviceHost() {
        return (ServiceHost) _serviceHost.getValue();
    }
}
