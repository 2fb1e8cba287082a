package unnamed;

import com.bravazo.sharedlibrary.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * AppDatabase's DAO for indexed folders: photo_index_folder (one record per folder asset key)
 * and photo_index_folder_membership (in which scopes the folder is listed; a favorite folder is
 * also listed in its own "folder-favorite-v1|" scope). Built on the database like the other DAOs
 * (new TransactionHost(database)).
 */
public final class TransactionHost {
    public final AppDatabase database;
    /** Upserts photo_index_folder_membership rows. */
    public final Upsert userDao;
    /** Upserts photo_index_folder records. */
    public final Upsert folderDao;

    public TransactionHost(AppDatabase database) {
        this.database = database;
        this.userDao = new Upsert();
        this.folderDao = new Upsert();
    }

    /** The folder's memberships as photo_index rows, newest first (DatabaseTask2 kind 16). */
    public final List findRows(String assetKey) {
        return (List) AnalyticsLogger.performBlocking(database, true, false, new DatabaseTask2(assetKey, (byte) 16));
    }

    /** The folder's record, or null (DatabaseTask2 kind 18). */
    public final FolderRecord findFolder(String assetKey) {
        return (FolderRecord) AnalyticsLogger.performBlocking(database, true, false, new DatabaseTask2(assetKey, (byte) 18));
    }

    /** The records of the folders among these asset keys, in key order; unknown keys are skipped. */
    public final List getFolderRecords(List assetKeys) {
        return (List) AnalyticsLogger.performBlocking(database, true, false, (Function1) connection -> {
            ArrayList records = new ArrayList();
            for (Object key : assetKeys) {
                Object record = new DatabaseTask2((String) key, (byte) 18).invoke(connection);
                if (record != null) {
                    records.add(record);
                }
            }
            return records;
        });
    }

    /** Takes the folder out of one scope (its membership there is deleted). */
    public final void updateSelection(String assetKey, String scopeKey) {
        AnalyticsLogger.performBlocking(database, false, true, new PhotoIndexTransaction(assetKey, scopeKey, (byte) 0));
    }

    /** Ends a membership change: folder records no scope lists any more are deleted. */
    public final void finishUpdate() {
        AnalyticsLogger.performBlocking(database, false, true, (Function1) connection -> {
            RowStatement statement = ((SqlConnection) connection).prepare("DELETE FROM photo_index_folder WHERE asset_key NOT IN (SELECT asset_key FROM photo_index_folder_membership)");
            try {
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Writes a record on the connection it is handed: a new one (id 0) is inserted, one with the
     * id or unique key of a stored one replaces it.
     */
    public static final class Upsert {
        public final void upsert(SqlConnection connection, FolderRecord folder) {
            RowStatement statement = connection.prepare("INSERT OR REPLACE INTO `photo_index_folder` (`folder_id`,`asset_key`,`provider`,`source_type`,`account_key`,`source_key`,`remote_container_id`,`photo_id`,`item_json`,`item_path`,`filename`,`display_name`,`description`,`tags_text`,`media_type`,`item_text`,`search_text`,`favorite`,`last_seen_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            try {
                statement.bindLong(1, folder.id);
                statement.bindText(2, folder.assetKey);
                statement.bindText(3, folder.provider);
                statement.bindLong(4, folder.sourceType);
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
                statement.bindLong(18, folder.favorite ? 1L : 0L);
                statement.bindLong(19, folder.lastSeenAt);
                statement.step();
            } finally {
                statement.close();
            }
        }

        public final void upsert(SqlConnection connection, SummaryRecord membership) {
            RowStatement statement = connection.prepare("INSERT OR REPLACE INTO `photo_index_folder_membership` (`row_id`,`scope_key`,`asset_key`,`parent_id`,`parent_name`,`source_position`,`present`,`generation`,`last_seen_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)");
            try {
                statement.bindLong(1, membership.rowId);
                statement.bindText(2, membership.scopeKey);
                statement.bindText(3, membership.assetKey);
                text(statement, 4, membership.parentId);
                text(statement, 5, membership.parentName);
                statement.bindLong(6, membership.sourcePosition);
                statement.bindLong(7, membership.present ? 1L : 0L);
                statement.bindLong(8, membership.generation);
                statement.bindLong(9, membership.lastSeenAt);
                statement.step();
            } finally {
                statement.close();
            }
        }

        private static void text(RowStatement statement, int position, String value) {
            if (value == null) {
                statement.bindNull(position);
            } else {
                statement.bindText(position, value);
            }
        }
    }
}
