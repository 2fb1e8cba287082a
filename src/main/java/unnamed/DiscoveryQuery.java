/*
 * Runs one of three queries over metadata_discovery_state on the SqlConnection passed to invoke,
 * chosen by mode. Mode 0 counts incomplete rows of one source type whose next attempt is due. Mode
 * 1 loads the single due row with the oldest last attempt as a MetadataDiscoveryState. Any other
 * mode counts incomplete rows whatever their next attempt time. Each query narrows type-0 rows to
 * the given account key and drops type-1 rows already settled for the access key in
 * metadata_scan_connection_state, and the statement is closed in finally whether the branch
 * returns or throws.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DiscoveryQuery implements Function1 {
    /**
     * Selects the switch branch in invoke; the four-argument constructor fixes it at 2, which
     * lands in the default pending-count branch.
     */
    public final byte mode;
    public final int sourceType;
    public final String accountKey;
    public final long now;
    public final String accessKey;

    public DiscoveryQuery(String accountKey, int sourceType, String accessKey, long now) {
        this.mode = (byte) 2;
        this.sourceType = sourceType;
        this.accountKey = accountKey;
        this.accessKey = accessKey;
        this.now = now;
    }

    @Override
    public final Object invoke(Object obj) {
        // Stays 0 when the count query yields no row.
        long count = 0L;
        byte mode = this.mode;
        long now = this.now;
        String accessKey = this.accessKey;
        String accountKey = this.accountKey;
        int sourceType = this.sourceType;
        switch (mode) {
            case 0:
                SqlConnection connection = (SqlConnection) obj;
                connection.getClass();
                // A source_type 0 row matches only when a non-null account key is given and equals
                // account_key, so a null key excludes every type-0 row; IS makes that comparison
                // tolerate nulls. A source_type 1 row is dropped when a connection-state row for
                // the same source_key and access key exists whose outcome is not 'retry' or whose
                // retry is not due yet.
                RowStatement statement = connection.prepare("SELECT COUNT(*) FROM metadata_discovery_state WHERE source_type = ? AND completed = 0 AND (source_type != 0 OR (? IS NOT NULL AND account_key IS ?)) AND next_attempt_at <= ? AND (source_type != 1 OR NOT EXISTS (SELECT 1 FROM metadata_scan_connection_state c WHERE c.source_key IS metadata_discovery_state.source_key AND c.access_key = ? AND (c.outcome != 'retry' OR c.next_attempt_at > ?)))");
                try {
                    statement.bindLong(1, sourceType);
                    // accountKey fills both placeholder 2 and placeholder 3; a null key is bound
                    // as SQL NULL.
                    if (accountKey == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindText(2, accountKey);
                    }
                    if (accountKey == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, accountKey);
                    }
                    // now fills placeholder 4, the due check on next_attempt_at, and placeholder
                    // 6, the retry cut-off in the subquery.
                    statement.bindLong(4, now);
                    statement.bindText(5, accessKey);
                    statement.bindLong(6, now);
                    if (statement.step()) {
                        count = statement.getLong(0);
                    }
                    return Long.valueOf(count);
                } finally {
                    statement.close();
                }
            case 1:
                SqlConnection stateConnection = (SqlConnection) obj;
                stateConnection.getClass();
                RowStatement stateStatement = stateConnection.prepare("SELECT * FROM metadata_discovery_state WHERE source_type = ? AND completed = 0 AND (source_type != 0 OR (? IS NOT NULL AND account_key IS ?)) AND next_attempt_at <= ? AND (source_type != 1 OR NOT EXISTS (SELECT 1 FROM metadata_scan_connection_state c WHERE c.source_key IS metadata_discovery_state.source_key AND c.access_key = ? AND (c.outcome != 'retry' OR c.next_attempt_at > ?))) ORDER BY last_attempt_at, scope_key LIMIT 1");
                try {
                    stateStatement.bindLong(1, sourceType);
                    if (accountKey == null) {
                        stateStatement.bindNull(2);
                    } else {
                        stateStatement.bindText(2, accountKey);
                    }
                    if (accountKey == null) {
                        stateStatement.bindNull(3);
                    } else {
                        stateStatement.bindText(3, accountKey);
                    }
                    stateStatement.bindLong(4, now);
                    stateStatement.bindText(5, accessKey);
                    stateStatement.bindLong(6, now);
                    // Columns are looked up by name, so the mapping below does not depend on the
                    // column order of SELECT *.
                    int scopeKeyColumn = StatementUtils.columnIndexOf(stateStatement, "scope_key");
                    int sourceTypeColumn = StatementUtils.columnIndexOf(stateStatement, "source_type");
                    int accountKeyColumn = StatementUtils.columnIndexOf(stateStatement, "account_key");
                    int folderJsonColumn = StatementUtils.columnIndexOf(stateStatement, "folder_json");
                    int folderAssetKeyColumn = StatementUtils.columnIndexOf(stateStatement, "folder_asset_key");
                    int nextTokenColumn = StatementUtils.columnIndexOf(stateStatement, "next_token");
                    int usingCacheColumn = StatementUtils.columnIndexOf(stateStatement, "using_cache");
                    int completedColumn = StatementUtils.columnIndexOf(stateStatement, "completed");
                    int attemptsColumn = StatementUtils.columnIndexOf(stateStatement, "attempts");
                    int generationColumn = StatementUtils.columnIndexOf(stateStatement, "generation");
                    int nextAttemptAtColumn = StatementUtils.columnIndexOf(stateStatement, "next_attempt_at");
                    int lastAttemptAtColumn = StatementUtils.columnIndexOf(stateStatement, "last_attempt_at");
                    int sourceKeyColumn = StatementUtils.columnIndexOf(stateStatement, "source_key");
                    int failureOutcomeColumn = StatementUtils.columnIndexOf(stateStatement, "failure_outcome");
                    int accessKeyColumn = StatementUtils.columnIndexOf(stateStatement, "access_key");
                    if (stateStatement.step()) {
                        // Nullable columns (account_key, next_token, source_key) are checked with
                        // isNull first, and using_cache and completed become true when nonzero.
                        // Because of ORDER BY last_attempt_at, scope_key with LIMIT 1, only the
                        // least recently attempted row is read.
                        return new MetadataDiscoveryState(stateStatement.getText(scopeKeyColumn), (int) stateStatement.getLong(sourceTypeColumn), stateStatement.isNull(accountKeyColumn) ? null : stateStatement.getText(accountKeyColumn), stateStatement.getText(folderJsonColumn), stateStatement.getText(folderAssetKeyColumn), stateStatement.isNull(nextTokenColumn) ? null : stateStatement.getText(nextTokenColumn), ((int) stateStatement.getLong(usingCacheColumn)) != 0, ((int) stateStatement.getLong(completedColumn)) != 0, (int) stateStatement.getLong(attemptsColumn), stateStatement.getLong(generationColumn), stateStatement.getLong(nextAttemptAtColumn), stateStatement.getLong(lastAttemptAtColumn), stateStatement.isNull(sourceKeyColumn) ? null : stateStatement.getText(sourceKeyColumn), stateStatement.getText(failureOutcomeColumn), stateStatement.getText(accessKeyColumn));
                    }
                    // When no row is eligible, the result is null rather than a state object.
                    return null;
                } finally {
                    stateStatement.close();
                }
            default:
                SqlConnection pendingConnection = (SqlConnection) obj;
                pendingConnection.getClass();
                // Same filter as mode 0 without the next_attempt_at <= ? check, so rows still
                // waiting for a later retry are counted too.
                RowStatement pendingStatement = pendingConnection.prepare("SELECT COUNT(*) FROM metadata_discovery_state WHERE source_type = ? AND completed = 0 AND (source_type != 0 OR (? IS NOT NULL AND account_key IS ?)) AND (source_type != 1 OR NOT EXISTS (SELECT 1 FROM metadata_scan_connection_state c WHERE c.source_key IS metadata_discovery_state.source_key AND c.access_key = ? AND (c.outcome != 'retry' OR c.next_attempt_at > ?)))");
                try {
                    pendingStatement.bindLong(1, sourceType);
                    if (accountKey == null) {
                        pendingStatement.bindNull(2);
                    } else {
                        pendingStatement.bindText(2, accountKey);
                    }
                    if (accountKey == null) {
                        pendingStatement.bindNull(3);
                    } else {
                        pendingStatement.bindText(3, accountKey);
                    }
                    // With one placeholder fewer than mode 0, accessKey moves to 4 and now moves
                    // to 5, the subquery's retry cut-off.
                    pendingStatement.bindText(4, accessKey);
                    pendingStatement.bindLong(5, now);
                    if (pendingStatement.step()) {
                        count = pendingStatement.getLong(0);
                    }
                    return Long.valueOf(count);
                } finally {
                    pendingStatement.close();
                }
        }
    }

    /**
     * Unlike the other constructor, this one lets the caller choose the branch directly through
     * mode.
     */
    public DiscoveryQuery(int sourceType, String accountKey, long now, String accessKey, byte mode) {
        this.mode = mode;
        this.sourceType = sourceType;
        this.accountKey = accountKey;
        this.now = now;
        this.accessKey = accessKey;
    }
}
