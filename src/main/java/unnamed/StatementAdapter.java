/*
 * Writes one MetadataScanState back into metadata_scan_state with a single UPDATE matched on its
 * asset key, and returns the change count the connection reports. Each call prepares, binds, steps
 * and closes its own statement, so no statement is shared between calls.
 */
package unnamed;

/** Kind 3: updates a metadata_scan_state row (MetadataScanState) by its asset key. */
public final class StatementAdapter {
    public final byte kind;

    public StatementAdapter(byte kind) {
        this.kind = kind;
    }

    /** Returns the number of rows changed. */
    public int handle(SqlConnection connection, Object entity) {
        MetadataScanState state = (MetadataScanState) entity;
        RowStatement statement = connection.prepare("UPDATE `metadata_scan_state` SET `asset_key` = ?,`item_json` = ?,`source_revision` = ?,`metadata_id` = ?,`parser_version` = ?,`access_key` = ?,`location_locale` = ?,`outcome` = ?,`attempts` = ?,`next_attempt_at` = ? WHERE `asset_key` = ?");
        try {
            statement.bindText(1, state.assetKey);
            statement.bindText(2, state.itemJson);
            statement.bindText(3, state.sourceRevision);
            statement.bindText(4, state.metadataId);
            statement.bindLong(5, state.parserVersion);
            statement.bindText(6, state.accessKey);
            statement.bindText(7, state.locationLocale);
            statement.bindText(8, state.outcome);
            statement.bindLong(9, state.attempts);
            statement.bindLong(10, state.nextAttemptAt);
            // The asset key is bound twice: at 1 as the value written and at 11 as the WHERE
            // match, so the row keeps its key.
            statement.bindText(11, state.assetKey);
            statement.step();
        } finally {
            // Closing in finally releases the statement even when a bind or the step throws.
            statement.close();
        }
        // The count is read from the connection after the statement has closed.
        return connection.changes();
    }
}
