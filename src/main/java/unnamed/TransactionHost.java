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
            FolderWriteAction.writeFolderRecord(connection, folder);
        }

        public final void upsert(SqlConnection connection, SummaryRecord membership) {
            FolderWriteAction.writeMembership(connection, membership);
        }
    }
}
