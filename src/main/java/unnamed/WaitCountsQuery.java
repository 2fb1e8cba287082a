/*
 * Sums, in one aggregate query, a source's present photos whose scan state, recorded under the
 * given access key and location locale, has each of three waiting outcomes. invoke binds the five
 * parameters, reads the single row into WaitCounts and closes the statement even if binding or
 * reading throws.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Counts one source's photos whose current scan state waits: for photo access, for folder access,
 * or for the network to look up a place name.
 */
public final class WaitCountsQuery implements Function1 {
    public final int source;
    public final String accountKey;
    public final String accessKey;
    public final String locale;

    public WaitCountsQuery(int source, String accountKey, String accessKey, String locale) {
        this.source = source;
        this.accountKey = accountKey;
        this.accessKey = accessKey;
        this.locale = locale;
    }

    @Override
    public final Object invoke(Object connection) {
        SqlConnection conn = (SqlConnection) connection;
        // Each asset counts once: only its present photo row with the lowest row_id joins, so an
        // asset whose lowest row lies in another source is not counted here.
        RowStatement statement = conn.prepare("SELECT COALESCE(SUM(s.outcome = 'photo_access'), 0), COALESCE(SUM(s.outcome = 'folder_access'), 0), COALESCE(SUM(s.outcome = 'location_network'), 0) FROM photo_index p JOIN metadata_scan_state s ON s.asset_key = p.asset_key WHERE p.source_type = ? AND p.present = 1 AND p.item_type = 'photo' AND (p.source_type != 0 OR (? IS NOT NULL AND p.account_key IS ?)) AND p.row_id = (SELECT MIN(p2.row_id) FROM photo_index p2 WHERE p2.asset_key = p.asset_key AND p2.present = 1 AND p2.item_type = 'photo') AND s.access_key = ? AND s.location_locale = ?");
        try {
            statement.bindLong(1, this.source);
            // For source 0 a null account key matches nothing, since "? IS NOT NULL" is then
            // false; other sources ignore the account.
            if (this.accountKey == null) {
                statement.bindNull(2);
                statement.bindNull(3);
            } else {
                statement.bindText(2, this.accountKey);
                statement.bindText(3, this.accountKey);
            }
            statement.bindText(4, this.accessKey);
            statement.bindText(5, this.locale);
            if (!statement.step()) {
                return new WaitCounts(0L, 0L, 0L);
            }
            return new WaitCounts(statement.getLong(0), statement.getLong(1), statement.getLong(2));
        } finally {
            statement.close();
        }
    }
}
