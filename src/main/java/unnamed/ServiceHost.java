package unnamed;

import com.bravazo.sharedlibrary.database.AppDatabase;

/**
 * AppDatabase's DAO for photo index scopes (photo_index_scope).
 */
public final class ServiceHost {
    public final AppDatabase database;

    public ServiceHost(AppDatabase database) {
        this.database = database;
    }
}
