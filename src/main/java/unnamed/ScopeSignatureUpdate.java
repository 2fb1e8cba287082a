/*
 * Database action that stores slideshow identity data on one scope row and returns how many rows
 * changed. It only touches a row whose scope_key and snapshot_signature match, whose index_version
 * is 4 and whose slideshow is marked complete, so a mismatched signature yields 0.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ScopeSignatureUpdate implements Function1 {
    public final byte[] identities;
    public final String orderSignature;
    public final String settingsKey;
    public final String snapshotSignature;
    public final String scopeKey;

    public ScopeSignatureUpdate(byte[] identities, String orderSignature, String settingsKey, String snapshotSignature, String scopeKey) {
        this.identities = identities;
        this.orderSignature = orderSignature;
        this.settingsKey = settingsKey;
        this.snapshotSignature = snapshotSignature;
        this.scopeKey = scopeKey;
    }

    @Override
    public final Object invoke(Object connection) {
        try {
            SqlConnection sqlConnection = (SqlConnection) connection;
            sqlConnection.getClass();
            RowStatement prepare = sqlConnection.prepare("UPDATE photo_index_scope SET slideshow_identities = ?, slideshow_order_signature = ?, slideshow_settings_key = ?, slideshow_identity_source_signature = ? WHERE scope_key = ? AND snapshot_signature = ? AND index_version = ? AND slideshow_complete = 1");
            try {
                // bindBlob takes the value first and the index second, unlike the bindText calls.
                prepare.bindBlob(this.identities, 1);
                prepare.bindText(2, this.orderSignature);
                prepare.bindText(3, this.settingsKey);
                // snapshotSignature is bound twice, as the new identity source signature and as
                // the WHERE filter, so the two end up equal on updated rows. Unlike the IS check
                // in PhotoIndexTransaction, = never matches a NULL snapshot_signature.
                prepare.bindText(4, this.snapshotSignature);
                prepare.bindText(5, this.scopeKey);
                prepare.bindText(6, this.snapshotSignature);
                prepare.bindLong(7, (long) 4);
                prepare.step();
                // The count comes from sqlConnection.changes(), read while the statement is still
                // open.
                return Integer.valueOf(sqlConnection.changes());
            } finally {
                prepare.close();
            }
        } catch (Throwable th) {
            // Rethrows any Throwable unchanged, checked ones included, after the finally block has
            // closed the statement.
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
