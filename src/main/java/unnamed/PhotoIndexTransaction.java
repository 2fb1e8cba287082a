/*
 * Database action run against the SqlConnection passed in as the function argument, with the work
 * chosen by kind. Kind 0 deletes one folder-membership row for an asset and scope. Any other kind
 * checks whether a complete slideshow record exists for a scope at index version 4 and the given
 * snapshot signature. Each statement is closed in a finally block, and any Throwable, checked ones
 * included, is rethrown unchanged.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PhotoIndexTransaction implements Function1 {
    /**
     * Selects the statement: 0 runs the membership delete, and every other value runs the
     * existence query.
     */
    public final byte kind;
    public final String primaryKey;
    public final String secondaryKey;

    public PhotoIndexTransaction(String primaryKey, String secondaryKey, byte kind) {
        this.kind = kind;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }

    @Override
    public final Object invoke(Object connection) {
        try {
            String secondary = this.secondaryKey;
            String primary = this.primaryKey;
            SqlConnection sqlConnection = (SqlConnection) connection;
            switch (this.kind) {
                case 0:
                    // primary is the asset key, secondary the scope key
                    sqlConnection.getClass();
                    RowStatement statement = sqlConnection.prepare("DELETE FROM photo_index_folder_membership WHERE asset_key = ? AND scope_key = ?");
                    try {
                        statement.bindText(1, primary);
                        statement.bindText(2, secondary);
                        // The result of step is ignored, so the call returns Unit whether or not a
                        // row matched.
                        statement.step();
                        return Unit.INSTANCE;
                    } finally {
                        statement.close();
                    }
                default:
                    // primary is the scope key, secondary the snapshot signature (may be null)
                    sqlConnection.getClass();
                    // Using IS rather than = lets a null signature match rows whose
                    // snapshot_signature is NULL, which = never matches in SQL.
                    RowStatement existsStatement = sqlConnection.prepare("SELECT EXISTS(SELECT 1 FROM photo_index_scope WHERE scope_key = ? AND index_version = ? AND snapshot_signature IS ? AND slideshow_complete = 1 LIMIT 1)");
                    boolean exists;
                    try {
                        existsStatement.bindText(1, primary);
                        // Index version is fixed at 4, so rows stored under another version count
                        // as absent; ScopeSignatureUpdate filters on the same value.
                        existsStatement.bindLong(2, 4L);
                        if (secondary == null) {
                            existsStatement.bindNull(3);
                        } else {
                            existsStatement.bindText(3, secondary);
                        }
                        // No result row, or a zero first column, gives false.
                        exists = existsStatement.step() && ((int) existsStatement.getLong(0)) != 0;
                    } finally {
                        existsStatement.close();
                    }
                    return Boolean.valueOf(exists);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
