/*
 * Runs every read and write on AppDatabase through AnalyticsLogger.performBlocking, each as a
 * lambda over the SqlConnection it is handed. The query passes (true, false) and both writes pass
 * (false, true). insertIfAbsent uses InsertStatementAdapter variant 2. update runs a delete and
 * then an insert with variant 3 inside one performBlocking call, so the scope's old row is removed
 * before the new one goes in.
 */
package unnamed;

import com.bravazo.sharedlibrary.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * AppDatabase's DAO for metadata scan state (metadata_scan_state, discovery and connection state).
 */
public final class MetadataScanDao {
    public final AppDatabase database;

    public MetadataScanDao(AppDatabase database) {
        this.database = database;
    }

    /** Registers a folder to discover; a folder whose scope already has a state keeps it. */
    public final void insertIfAbsent(MetadataDiscoveryState state) {
        AnalyticsLogger.performBlocking(this.database, false, true, (Function1) connection -> {
            // Variant 2 is the insert that leaves an existing row for the scope in place; update
            // uses variant 3 instead.
            new InsertStatementAdapter((byte) 2).insert((SqlConnection) connection, state);
            return Unit.INSTANCE;
        });
    }

    /** Replaces the discovery state stored for the state's scope. */
    public final void update(MetadataDiscoveryState state) {
        AnalyticsLogger.performBlocking(this.database, false, true, (Function1) connection -> {
            SqlConnection sql = (SqlConnection) connection;
            // Deleting before inserting replaces the row, since the insert alone would not
            // overwrite what is there.
            RowStatement delete = sql.prepare("DELETE FROM metadata_discovery_state WHERE scope_key = ?");
            try {
                delete.bindText(1, state.scopeKey);
                delete.step();
            } finally {
                // Closed in finally so the statement is released even when binding or stepping
                // throws, before the insert runs on the same connection.
                delete.close();
            }
            new InsertStatementAdapter((byte) 3).insert(sql, state);
            return Unit.INSTANCE;
        });
    }

    /** Every discovery state of one source type. */
    public final List findBySourceType(int sourceType) {
        return (List) AnalyticsLogger.performBlocking(this.database, true, false, (Function1) connection -> {
            RowStatement statement = ((SqlConnection) connection).prepare("SELECT * FROM metadata_discovery_state WHERE source_type = ?");
            try {
                statement.bindLong(1, sourceType);
                // Columns are located by name, so the constructor arguments below do not depend on
                // the column order of SELECT *.
                int scopeKey = StatementUtils.columnIndexOf(statement, "scope_key");
                int type = StatementUtils.columnIndexOf(statement, "source_type");
                int accountKey = StatementUtils.columnIndexOf(statement, "account_key");
                int folderJson = StatementUtils.columnIndexOf(statement, "folder_json");
                int folderAssetKey = StatementUtils.columnIndexOf(statement, "folder_asset_key");
                int nextToken = StatementUtils.columnIndexOf(statement, "next_token");
                int usingCache = StatementUtils.columnIndexOf(statement, "using_cache");
                int completed = StatementUtils.columnIndexOf(statement, "completed");
                int attempts = StatementUtils.columnIndexOf(statement, "attempts");
                int generation = StatementUtils.columnIndexOf(statement, "generation");
                int nextAttemptAt = StatementUtils.columnIndexOf(statement, "next_attempt_at");
                int lastAttemptAt = StatementUtils.columnIndexOf(statement, "last_attempt_at");
                int sourceKey = StatementUtils.columnIndexOf(statement, "source_key");
                int failureOutcome = StatementUtils.columnIndexOf(statement, "failure_outcome");
                int accessKey = StatementUtils.columnIndexOf(statement, "access_key");
                ArrayList states = new ArrayList();
                // Each step moves to the next row; a source type with no rows gives an empty list,
                // not null.
                while (statement.step()) {
                    // account_key, next_token and source_key are checked with isNull and map to
                    // null. using_cache and completed become booleans by being nonzero, so 1 gives
                    // true and 0 gives false. source_type and attempts are narrowed from long to
                    // int.
                    states.add(new MetadataDiscoveryState(statement.getText(scopeKey), (int) statement.getLong(type),
                            statement.isNull(accountKey) ? null : statement.getText(accountKey), statement.getText(folderJson),
                            statement.getText(folderAssetKey), statement.isNull(nextToken) ? null : statement.getText(nextToken),
                            statement.getLong(usingCache) != 0L, statement.getLong(completed) != 0L, (int) statement.getLong(attempts),
                            statement.getLong(generation), statement.getLong(nextAttemptAt), statement.getLong(lastAttemptAt),
                            statement.isNull(sourceKey) ? null : statement.getText(sourceKey), statement.getText(failureOutcome),
                            statement.getText(accessKey)));
                }
                return states;
            } finally {
                // The statement is released even when reading a row throws.
                statement.close();
            }
        });
    }
}
