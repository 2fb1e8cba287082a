package unnamed;

import android.database.sqlite.SQLiteConstraintException;

/**
 * Kind 13: writes an entity with its table's insert adapter, and where the row is already there
 * (a constraint conflict on its key) updates it with the update adapter instead.
 */
public final class AnalyticsClient {
    public final Object insertAdapter;
    public final Object updateAdapter;
    public final byte kind;

    public AnalyticsClient(Object insertAdapter, Object updateAdapter, byte kind) {
        this.insertAdapter = insertAdapter;
        this.updateAdapter = updateAdapter;
        this.kind = kind;
    }

    public void upsert(SqlConnection connection, Object entity) {
        try {
            ((EntityInsertAdapter) insertAdapter).insert(connection, entity);
        } catch (SQLiteConstraintException e) {
            String message = String.valueOf(e.getMessage());
            if (!message.contains("unique") && !message.contains("UNIQUE") && !message.contains("PRIMARY KEY")) {
                throw e;
            }
            if (updateAdapter instanceof StatementAdapter) {
                ((StatementAdapter) updateAdapter).handle(connection, entity);
            } else {
                ((ColumnAdapter) updateAdapter).handle(connection, entity);
            }
        }
    }
}
