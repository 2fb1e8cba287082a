/*
 * Binds a ScanConnectionState's fields into a prepared UPDATE, runs it once, then reports the
 * connection's change count.
 */
package unnamed;

/** Kind 2: updates a metadata_scan_connection_state row (ScanConnectionState) by source and access key. */
public final class ColumnAdapter {
    public final byte kind;

    public ColumnAdapter(byte kind) {
        this.kind = kind;
    }

    /** Returns the number of rows changed. */
    public int handle(SqlConnection connection, Object entity) {
        ScanConnectionState state = (ScanConnectionState) entity;
        RowStatement statement = connection.prepare("UPDATE `metadata_scan_connection_state` SET `source_key` = ?,`access_key` = ?,`outcome` = ?,`attempts` = ?,`next_attempt_at` = ? WHERE `source_key` = ? AND `access_key` = ?");
        try {
            statement.bindText(1, state.sourceKey);
            statement.bindText(2, state.accessKey);
            statement.bindText(3, state.outcome);
            statement.bindLong(4, state.attempts);
            statement.bindLong(5, state.nextAttemptAt);
            // Parameters 6 and 7 match the row by the same keys that 1 and 2 write back, so the
            // keys stay as they were and only outcome, attempts and next_attempt_at change.
            statement.bindText(6, state.sourceKey);
            statement.bindText(7, state.accessKey);
            statement.step();
        } finally {
            statement.close();
        }
        // Read after the UPDATE has run; a state whose keys match no row changes nothing.
        return connection.changes();
    }
}
