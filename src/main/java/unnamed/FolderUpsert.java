package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes a folder's new place into its photo_index row, run on the database's connection
 * (AnalyticsLogger.performBlocking; DispatchTask6 kind 22): the scope it is listed in, its parent
 * (album) id, name, path and when it was seen. The row is found by its row id; a folder with no
 * row is left to the next listing. parentPath is the parent's path as the listing gave it.
 */
public final class FolderUpsert implements Function1 {
    public final long timestamp;
    public final String scopeKey;
    public final String albumId;
    public final String parentPath;
    public final long folderId;
    public final String folderName;
    public final String folderPath;

    public FolderUpsert(long timestamp, String scopeKey, String albumId, String parentPath, long folderId, String folderName, String folderPath) {
        this.timestamp = timestamp;
        this.scopeKey = scopeKey;
        this.albumId = albumId;
        this.parentPath = parentPath;
        this.folderId = folderId;
        this.folderName = folderName;
        this.folderPath = folderPath;
    }

    @Override
    public final Object invoke(Object connection) {
        RowStatement statement = ((SqlConnection) connection).prepare("UPDATE photo_index SET scope_key = ?, parent_id = ?, display_name = ?, item_path = ?, last_seen_at = ? WHERE row_id = ? AND item_type = 'folder'");
        try {
            statement.bindText(1, this.scopeKey);
            text(statement, 2, this.albumId);
            text(statement, 3, this.folderName);
            text(statement, 4, this.folderPath);
            statement.bindLong(5, this.timestamp);
            statement.bindLong(6, this.folderId);
            statement.step();
            return Unit.INSTANCE;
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
