package unnamed;

import com.bravazo.sharedlibrary.database.AppDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * AppDatabase's DAO for cached place names (location_cache).
 */
public final class LocationCacheDao {
    public final AppDatabase database;

    public LocationCacheDao(AppDatabase database) {
        this.database = database;
    }

    /** The place names cached for a coordinate key in one locale, or null. */
    public final LocationCacheEntry find(String key, String locale) {
        return (LocationCacheEntry) AnalyticsLogger.performBlocking(this.database, true, false, (Function1) connection -> {
            RowStatement statement = ((SqlConnection) connection).prepare("SELECT * FROM location_cache WHERE `key` = ? AND locale = ? LIMIT 1");
            try {
                statement.bindText(1, key);
                statement.bindText(2, locale);
                if (!statement.step()) {
                    return null;
                }
                int shortLabel = StatementUtils.columnIndexOf(statement, "shortLabel");
                int longLabel = StatementUtils.columnIndexOf(statement, "longLabel");
                return new LocationCacheEntry(statement.getText(StatementUtils.columnIndexOf(statement, "key")),
                        statement.getText(StatementUtils.columnIndexOf(statement, "locale")),
                        statement.getDouble(StatementUtils.columnIndexOf(statement, "lat")),
                        statement.getDouble(StatementUtils.columnIndexOf(statement, "lon")),
                        statement.isNull(shortLabel) ? null : statement.getText(shortLabel),
                        statement.isNull(longLabel) ? null : statement.getText(longLabel),
                        statement.getLong(StatementUtils.columnIndexOf(statement, "updatedAt")));
            } finally {
                statement.close();
            }
        });
    }

    /** Stores the place names of a coordinate key in one locale, replacing older ones. */
    public final void insert(LocationCacheEntry entry) {
        AnalyticsLogger.performBlocking(this.database, false, true, (Function1) connection -> {
            RowStatement statement = ((SqlConnection) connection).prepare("INSERT OR REPLACE INTO `location_cache` (`key`,`locale`,`lat`,`lon`,`shortLabel`,`longLabel`,`updatedAt`) VALUES (?,?,?,?,?,?,?)");
            try {
                statement.bindText(1, entry.key);
                statement.bindText(2, entry.locale);
                statement.bindDouble(entry.lat, 3);
                statement.bindDouble(entry.lon, 4);
                if (entry.shortLabel == null) statement.bindNull(5); else statement.bindText(5, entry.shortLabel);
                if (entry.longLabel == null) statement.bindNull(6); else statement.bindText(6, entry.longLabel);
                statement.bindLong(7, entry.updatedAt);
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        });
    }

    /** Removes every cached place name (the display settings' clear cache). */
    public final void clear() {
        AnalyticsLogger.performBlocking(this.database, false, true, (Function1) connection -> {
            RowStatement statement = ((SqlConnection) connection).prepare("DELETE FROM location_cache");
            try {
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        });
    }
}
