/*
 * Copies one PhotoIndexRow onto a prepared statement by fixed 1-based positions. Nullable strings
 * go through text and boxed numbers through number, which choose between a NULL and a value.
 * Required keys, flags and counters are bound directly.
 */
package unnamed;

/**
 * Binds a photo_index row to the 34 placeholders of CacheDao's INSERT OR REPLACE, in the table's
 * column order (row_id first, last_seen_at last), and of FolderWriteAction's photo write. Null texts and numbers are bound as NULL.
 */
public final class RowWriter {

    /**
     * item must be a PhotoIndexRow, or the cast throws ClassCastException. Each position must
     * match the statement's placeholder order, so adding a column shifts every later position.
     */
    public final void bindRow(RowStatement statement, Object item) {
        PhotoIndexRow row = (PhotoIndexRow) item;
        // rowId, scopeKey and assetKey bypass text and number, so they get no NULL fallback.
        statement.bindLong(1, row.rowId);
        statement.bindText(2, row.scopeKey);
        statement.bindText(3, row.assetKey);
        text(statement, 4, row.metadataId);
        text(statement, 5, row.provider);
        statement.bindLong(6, row.sourceType);
        text(statement, 7, row.accountKey);
        text(statement, 8, row.sourceKey);
        text(statement, 9, row.parentId);
        // Booleans are stored as integers, true as 1 and false as 0.
        text(statement, 10, row.parentName);
        text(statement, 11, row.remoteContainerId);
        text(statement, 12, row.photoId);
        text(statement, 13, row.itemType);
        text(statement, 14, row.itemJson);
        text(statement, 15, row.itemPath);
        text(statement, 16, row.filename);
        text(statement, 17, row.displayName);
        text(statement, 18, row.description);
        text(statement, 19, row.tagsText);
        text(statement, 20, row.mediaType);
        statement.bindLong(21, row.isVideo ? 1L : 0L);
        // dateTaken is a boxed Number and may become NULL, while sortDate on the next line is a
        // primitive and always gets a value.
        number(statement, 22, row.dateTaken);
        statement.bindLong(23, row.sortDate);
        number(statement, 24, row.width);
        number(statement, 25, row.height);
        text(statement, 26, row.orientation);
        text(statement, 27, row.itemText);
        text(statement, 28, row.metadataText);
        text(statement, 29, row.locationText);
        text(statement, 30, row.searchText);
        statement.bindLong(31, row.favorite ? 1L : 0L);
        statement.bindLong(32, row.present ? 1L : 0L);
        statement.bindLong(33, row.generation);
        statement.bindLong(34, row.lastSeenAt);
    }

    private static void text(RowStatement statement, int position, String value) {
        if (value == null) {
            statement.bindNull(position);
        } else {
            statement.bindText(position, value);
        }
    }

    /**
     * longValue narrows any Number, so a Double such as 2.7 is stored as 2.
     */
    private static void number(RowStatement statement, int position, Number value) {
        if (value == null) {
            statement.bindNull(position);
        } else {
            statement.bindLong(position, value.longValue());
        }
    }
}
