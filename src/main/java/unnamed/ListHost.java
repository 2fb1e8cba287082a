package unnamed;

import com.bravazo.sharedlibrary.database.AppDatabase;

/**
 * AppDatabase's DAO for recently viewed folders (recently_viewed_folder).
 */
public final class ListHost {
    public final AppDatabase database;

    public ListHost(AppDatabase database) {
        this.database = database;
    }
}
