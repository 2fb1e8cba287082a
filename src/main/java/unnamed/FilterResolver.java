package unnamed;

import com.bravazo.sharedlibrary.database.AppDatabase;

/**
 * AppDatabase's DAO for photo metadata rows (photo_metadata).
 */
public final class FilterResolver {
    public final AppDatabase database;

    public FilterResolver(AppDatabase database) {
        this.database = database;
    }
}
