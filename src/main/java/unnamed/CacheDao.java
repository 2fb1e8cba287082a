package unnamed;

import com.bravazo.sharedlibrary.database.AppDatabase;

import java.util.List;

import kotlin.Unit;

/**
 * AppDatabase's DAO for photo index rows (photo_index, its folders and the search FTS).
 */
public final class CacheDao {
    public final AppDatabase database;
    public final RowWriter rowWriter = new RowWriter();

    public CacheDao(AppDatabase database) {
        this.database = database;
    }

    /**
     * Writes one row on a connection the caller already holds. A row_id of 0 is stored as NULL,
     * so SQLite assigns a new id; a row with the same key is replaced.
     */
    public final void insert(SqlConnection connection, PhotoIndexRow row) {
        RowStatement statement = connection.prepare("INSERT OR REPLACE INTO `photo_index` (`row_id`,`scope_key`,`asset_key`,`metadata_id`,`provider`,`source_type`,`account_key`,`source_key`,`parent_id`,`parent_name`,`remote_container_id`,`photo_id`,`item_type`,`item_json`,`item_path`,`filename`,`display_name`,`description`,`tags_text`,`media_type`,`is_video`,`date_taken`,`sort_date`,`width`,`height`,`orientation`,`item_text`,`metadata_text`,`location_text`,`search_text`,`favorite`,`present`,`generation`,`last_seen_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        try {
            this.rowWriter.bindRow(statement, row);
            statement.step();
        } finally {
            statement.close();
        }
    }

    /** Writes every non-null row in one transaction. */
    public final Object insertAll(List rows) {
        return AnalyticsLogger.performBlocking(this.database, false, true, connection -> {
            for (Object row : rows) {
                if (row != null) {
                    insert((SqlConnection) connection, (PhotoIndexRow) row);
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Stores changed rows. Rows that are not in the table yet (row_id 0, e.g. a favourite imported
     * before its scope was indexed) are added, the others replaced.
     */
    public final void update(List rows) {
        insertAll(rows);
    }
}
