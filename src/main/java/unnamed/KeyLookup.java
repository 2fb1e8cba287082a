/*
 * Looks up one scan-connection record through the connection passed to invoke: it prepares a
 * parameterized query, binds both keys, steps once and maps that row into a ScanConnectionState.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** Kind 1: the metadata_scan_connection_state row of one source and access key, or null. */
public final class KeyLookup implements Function1 {
    public final String sourceKey;
    public final String accessKey;
    public final byte kind;

    public KeyLookup(String sourceKey, String accessKey, byte kind) {
        this.sourceKey = sourceKey;
        this.accessKey = accessKey;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object connection) {
        RowStatement statement = ((SqlConnection) connection).prepare("SELECT * FROM metadata_scan_connection_state WHERE source_key = ? AND access_key = ?");
        try {
            statement.bindText(1, sourceKey);
            statement.bindText(2, accessKey);
            // Only the first matching row is read; when step finds no row the result is null.
            if (!statement.step()) {
                return null;
            }
            // Columns are found by name, so the column order of SELECT * does not matter; attempts
            // is narrowed from long to int.
            return new ScanConnectionState((int) statement.getLong(StatementUtils.columnIndexOf(statement, "attempts")),
                    statement.getLong(StatementUtils.columnIndexOf(statement, "next_attempt_at")),
                    statement.getText(StatementUtils.columnIndexOf(statement, "source_key")),
                    statement.getText(StatementUtils.columnIndexOf(statement, "access_key")),
                    statement.getText(StatementUtils.columnIndexOf(statement, "outcome")));
        } finally {
            // Also runs on the null return and when binding or reading throws.
            statement.close();
        }
    }
}
