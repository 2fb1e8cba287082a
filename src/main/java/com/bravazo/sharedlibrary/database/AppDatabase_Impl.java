package com.bravazo.sharedlibrary.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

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
import unnamed.jq3;
import unnamed.mn7;
import unnamed.n86;
import unnamed.sg6;
import unnamed.vr0;
import kotlin.collections.EmptyList;

/**
 * Each DAO field wraps a DaoSupplier with its own byte tag. Its accessor returns getValue() cast
 * to that DAO's type.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public final mn7 _locationCacheDao;
    public final mn7 _listHost;
    public final mn7 _filterResolver;
    public final mn7 _serviceHost;
    public final mn7 _processorHolder;
    public final mn7 _sessionClient;
    public final mn7 _slideshowScopeDao;
    public final mn7 _cacheDao;
    public final mn7 _metadataScanDao;
    /**
     * Tags 0 to 8 are each used once. A tag paired with the wrong field shows up as a
     * ClassCastException in that field's accessor.
     */
    public AppDatabase_Impl() {
        DaoSupplier _supplier_locationCacheDao = new DaoSupplier(this, (byte) 0);
        this._locationCacheDao = new mn7(_supplier_locationCacheDao);
        DaoSupplier _supplier_listHost = new DaoSupplier(this, (byte) 1);
        this._listHost = new mn7(_supplier_listHost);
        DaoSupplier _supplier_filterResolver = new DaoSupplier(this, (byte) 2);
        this._filterResolver = new mn7(_supplier_filterResolver);
        DaoSupplier _supplier_serviceHost = new DaoSupplier(this, (byte) 3);
        this._serviceHost = new mn7(_supplier_serviceHost);
        DaoSupplier _supplier_processorHolder = new DaoSupplier(this, (byte) 4);
        this._processorHolder = new mn7(_supplier_processorHolder);
        DaoSupplier _supplier_sessionClient = new DaoSupplier(this, (byte) 5);
        this._sessionClient = new mn7(_supplier_sessionClient);
        DaoSupplier _supplier_slideshowScopeDao = new DaoSupplier(this, (byte) 6);
        this._slideshowScopeDao = new mn7(_supplier_slideshowScopeDao);
        DaoSupplier _supplier_cacheDao = new DaoSupplier(this, (byte) 7);
        this._cacheDao = new mn7(_supplier_cacheDao);
        DaoSupplier _supplier_metadataScanDao = new DaoSupplier(this, (byte) 8);
        this._metadataScanDao = new mn7(_supplier_metadataScanDao);
    }

    @Override
    public final List c(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final jq3 d() {
        // FTS tables mapped to their content tables.
        LinkedHashMap _shadowTablesMap = new LinkedHashMap<>();
        // Each key is an FTS table and each value is the content table it indexes. Both names of
        // each pair also appear in the table list passed below.
        _shadowTablesMap.put("photo_search_fts", "photo_index");
        _shadowTablesMap.put("photo_index_folder_fts", "photo_index_folder");
        // There are no views, so this map stays empty.
        LinkedHashMap _viewTables = new LinkedHashMap<>();
        // Twelve tables in all, including both FTS tables from the map above.
        return new jq3(this, _shadowTablesMap, _viewTables, "photo_metadata", "location_cache", "photo_index",
                "photo_index_scope", "photo_search_fts", "photo_index_folder", "photo_index_folder_membership",
                "photo_index_folder_fts", "recently_viewed_folder", "metadata_scan_state",
                "metadata_discovery_state", "metadata_scan_connection_state");
    }

    @Override
    public final sg6 e() {
        // Every call builds a new factory bound to this database.
        return new OpenHelperFactory(this);
    }

    @Override
    public final Set h() {
        // Every call returns a new, empty set.
        return new LinkedHashSet<>();
    }

    @Override
    public final LinkedHashMap i() {
        // Each DAO class mapped to the same shared value.
        LinkedHashMap _map = new LinkedHashMap<>();
        vr0 _locationCacheDaoClass = n86.a(LocationCacheDao.class);
        EmptyList _noDependencies = EmptyList.INSTANCE;
        // Entries go in the same order as the fields in the constructor. A new DAO needs an entry
        // here as well as a field, a supplier tag and an accessor.
        _map.put(_locationCacheDaoClass, _noDependencies);
        _map.put(n86.a(ListHost.class), _noDependencies);
        _map.put(n86.a(FilterResolver.class), _noDependencies);
        _map.put(n86.a(ServiceHost.class), _noDependencies);
        _map.put(n86.a(ProcessorHolder.class), _noDependencies);
        _map.put(n86.a(SessionClient.class), _noDependencies);
        _map.put(n86.a(SlideshowScopeDao.class), _noDependencies);
        _map.put(n86.a(CacheDao.class), _noDependencies);
        _map.put(n86.a(MetadataScanDao.class), _noDependencies);
        return _map;
    }

    @Override
    public final ListHost listHost() {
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
