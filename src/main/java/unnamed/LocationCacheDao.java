package unnamed;

import com.bravazo.sharedlibrary.database.AppDatabase;

/**
 * AppDatabase's DAO for cached place names (location_cache).
 */
public final class LocationCacheDao {
    public final AppDatabase database;

    public LocationCacheDao(AppDatabase database) {
        this.database = database;
    }
}
