package unnamed;

import com.bravazo.sharedlibrary.database.AppDatabase;

/**
 * AppDatabase's DAO for metadata scan state (metadata_scan_state, discovery and connection state).
 */
public final class MetadataScanDao {
    public final AppDatabase database;

    public MetadataScanDao(AppDatabase database) {
        this.database = database;
    }
}
