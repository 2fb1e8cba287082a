/*
 * Builds a new database by replaying the statement lists in VersionMigration.VERSIONS. Tears down
 * by dropping the tables in CLEARED_TABLES. On each open it passes the database to
 * AppDatabase_Impl. Validation looks up every table in sqlite_master and then probes one column,
 * so a file missing any of them is rejected.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bravazo.sharedlibrary.database.AppDatabase_Impl;

/**
 * AppDatabase's open delegate at schema version 11: a new file gets every version's statements in
 * order (the same ones the migration links run), and an opened or migrated file is checked for
 * all twelve tables.
 */
public final class OpenHelperFactory extends RoomOpenHelper.Delegate {
    public static final String IDENTITY_HASH = "photo_metadata_database_v11";

    /** Content tables, FTS tables last so their triggers run against rows still present. */
    public static final String[] CLEARED_TABLES = {"photo_metadata", "location_cache", "photo_index",
            "photo_index_scope", "photo_index_folder", "photo_index_folder_membership", "recently_viewed_folder",
            "metadata_scan_state", "metadata_discovery_state", "metadata_scan_connection_state",
            "photo_search_fts", "photo_index_folder_fts"};

    public final AppDatabase_Impl database;

    public OpenHelperFactory(AppDatabase_Impl database) {
        // 11 is the schema version this delegate reports.
        super(11);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Versions run oldest first, and each version's statements in list order, because later
        // statements may alter tables that earlier ones create.
        for (String[] version : VersionMigration.VERSIONS) {
            for (String sql : version) {
                db.execSQL(sql);
            }
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        for (String table : CLEARED_TABLES) {
            // IF EXISTS lets the drop go on when a table was never created; backticks quote the
            // name.
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onOpened(db);
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        for (String table : CLEARED_TABLES) {
            // The name is a bound argument, and an empty result means the table does not exist.
            Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE name = ?", new Object[]{table});
            try {
                if (!cursor.moveToFirst()) {
                    // Stops at the first missing table in CLEARED_TABLES order and names only that
                    // one.
                    return new RoomOpenHelper.ValidationResult(false, table + " is missing");
                }
            } finally {
                // Runs on both the early return and the normal path, so no cursor is left open.
                cursor.close();
            }
        }
        // LIMIT 0 returns no rows, but SQLite refuses to prepare the query when the column is
        // absent. So an older photo_index_scope makes this throw rather than return an invalid
        // result.
        Cursor scope = db.query("SELECT favorites_migrated FROM photo_index_scope LIMIT 0");
        scope.close();
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
