package unnamed;

import com.bravazo.sharedlibrary.database.AppDatabase;

/**
 * AppDatabase's DAO for photo index rows (photo_index, its folders and the search FTS).
 */
public final class CacheDao {
    public final AppDatabase database;

    public CacheDao(AppDatabase database) {
        this.database = database;
    }
}
