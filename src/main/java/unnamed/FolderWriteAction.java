/*
 * invoke writes the whole batch through one connection from AnalyticsLogger.performBlocking and
 * routes each PhotoIndexRow by its item type. A folder goes through writeFolder, which reads the
 * stored record, merges the row into it, then writes the record and its membership; every other
 * row goes to writePhoto. All three inserts use INSERT OR REPLACE with nullif(?, 0) on the key, so
 * id 0 adds a row and any other id overwrites the stored one. The two static folder writers are
 * shared with TransactionHost.
 */
package unnamed;

import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.database.AppDatabase;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0: writes one batch of an indexed listing in one transaction. Photo rows go to photo_index;
 * a folder row updates the folder's record (photo_index_folder, kept once per asset key) and its
 * membership in the scope (photo_index_folder_membership) at its position in the listing.
 */
public final class FolderWriteAction implements Function0 {
    public final AppDatabase database;
    public final CacheDao cacheDao;
    public final AccountRef account;
    public final List rows;
    public final CacheDao membershipDao;
    /**
     * Maps a folder's composite key ("folder" plus its photo id) to its position in the listing.
     */
    public final Map positionByKey;
    public final byte kind;

    public FolderWriteAction(AppDatabase database, CacheDao cacheDao, AccountRef account, List rows, CacheDao membershipDao,
                             Map positionByKey, byte kind) {
        this.database = database;
        this.cacheDao = cacheDao;
        this.account = account;
        this.rows = rows;
        this.membershipDao = membershipDao;
        this.positionByKey = positionByKey;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        AnalyticsLogger.performBlocking(this.database, false, true, (Function1) connection -> {
            SqlConnection sql = (SqlConnection) connection;
            for (Object element : this.rows) {
                PhotoIndexRow row = (PhotoIndexRow) element;
                // The literal comes first, so a row with a null itemType is written as a photo
                // instead of throwing.
                if ("folder".equals(row.itemType)) {
                    writeFolder(sql, row);
                } else {
                    writePhoto(sql, row);
                }
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    private void writeFolder(SqlConnection sql, PhotoIndexRow row) {
        // The lookup runs on the same connection as the writes of this batch.
        FolderRecord existing = (FolderRecord) new DatabaseTask2(row.assetKey, (byte) 18).invoke(sql);
        FolderRecord folder = PhotoIndexSync.toFolderRecord(row, existing);
        writeFolderRecord(sql, folder);
        Object position = this.positionByKey.get(PhotoIndexSync.compositeKey("folder", row.photoId));
        // A folder mapped to 3 gets source_position 3; one missing from positionByKey, or mapped
        // to a non-Integer value, gets -1.
        SummaryRecord membership = PhotoIndexSync.toSummaryRecord(row, position instanceof Integer ? (Integer) position : -1);
        writeMembership(sql, membership);
    }

    /** Also TransactionHost's folder write: a new record (id 0) is inserted, a stored one replaced. */
    static void writeFolderRecord(SqlConnection sql, FolderRecord folder) {
        // Columns 1 to 19 follow FolderRecord's field order; nullif makes id 0 insert a new row
        // with a database-assigned folder_id.
        RowStatement statement = sql.prepare("INSERT OR REPLACE INTO `photo_index_folder` (`folder_id`,`asset_key`,`provider`,`source_type`,`account_key`,`source_key`,`remote_container_id`,`photo_id`,`item_json`,`item_path`,`filename`,`display_name`,`description`,`tags_text`,`media_type`,`item_text`,`search_text`,`favorite`,`last_seen_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        try {
            statement.bindLong(1, folder.id);
            statement.bindText(2, folder.assetKey);
            statement.bindText(3, folder.provider);
            statement.bindLong(4, folder.sourceType);
            // Columns 5 to 15 go through text(), so a null field becomes SQL NULL.
            text(statement, 5, folder.accountKey);
            text(statement, 6, folder.sourceKey);
            text(statement, 7, folder.remoteContainerId);
            text(statement, 8, folder.photoId);
            text(statement, 9, folder.itemJson);
            text(statement, 10, folder.itemPath);
            text(statement, 11, folder.filename);
            text(statement, 12, folder.displayName);
            text(statement, 13, folder.description);
            text(statement, 14, folder.tagsText);
            text(statement, 15, folder.mediaType);
            statement.bindText(16, folder.itemText);
            statement.bindText(17, folder.searchText);
            // The flag is stored as 1 or 0.
            statement.bindLong(18, folder.favorite ? 1L : 0L);
            statement.bindLong(19, folder.lastSeenAt);
            statement.step();
        } finally {
            // Closing in finally releases the statement even when a bind or step throws.
            statement.close();
        }
    }

    /** Also TransactionHost's membership write. */
    static void writeMembership(SqlConnection sql, SummaryRecord membership) {
        // Same nullif rule as the folder insert: rowId 0 adds a membership row, any other rowId
        // replaces that row.
        RowStatement member = sql.prepare("INSERT OR REPLACE INTO `photo_index_folder_membership` (`row_id`,`scope_key`,`asset_key`,`parent_id`,`parent_name`,`source_position`,`present`,`generation`,`last_seen_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)");
        try {
            member.bindLong(1, membership.rowId);
            member.bindText(2, membership.scopeKey);
            member.bindText(3, membership.assetKey);
            // Only parentId and parentName may be null here.
            text(member, 4, membership.parentId);
            text(member, 5, membership.parentName);
            member.bindLong(6, membership.sourcePosition);
            // present is stored as 1 or 0.
            member.bindLong(7, membership.present ? 1L : 0L);
            member.bindLong(8, membership.generation);
            member.bindLong(9, membership.lastSeenAt);
            member.step();
        } finally {
            member.close();
        }
    }

    private static void writePhoto(SqlConnection sql, PhotoIndexRow row) {
        RowStatement statement = sql.prepare("INSERT OR REPLACE INTO `photo_index` (`row_id`,`scope_key`,`asset_key`,`metadata_id`,`provider`,`source_type`,`account_key`,`source_key`,`parent_id`,`parent_name`,`remote_container_id`,`photo_id`,`item_type`,`item_json`,`item_path`,`filename`,`display_name`,`description`,`tags_text`,`media_type`,`is_video`,`date_taken`,`sort_date`,`width`,`height`,`orientation`,`item_text`,`metadata_text`,`location_text`,`search_text`,`favorite`,`present`,`generation`,`last_seen_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        try {
            // bindRow must fill the 34 placeholders in the column order listed above; row_id goes
            // through nullif, so 0 inserts a new row.
            new RowWriter().bindRow(statement, row);
            statement.step();
        } finally {
            statement.close();
        }
    }

    /**
     * Binds an explicit SQL NULL for null and text otherwise; used only for the nullable columns.
     */
    private static void text(RowStatement statement, int position, String value) {
        if (value == null) {
            statement.bindNull(position);
        } else {
            statement.bindText(position, value);
        }
    }
}
