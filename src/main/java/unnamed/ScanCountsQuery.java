/*
 * Counts the photos of one source that await a metadata scan and those held back for a later
 * retry. Both COUNT queries share the SOURCE_ROWS filter and its first three placeholders. The
 * count method binds those, then binds the placeholders specific to each query, and reads the
 * single result row.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Counts one source's photos for the scan status: pending are those the next pass picks up (the
 * rows PhotoIndexQuery3 pages through), deferred those whose retry time has not come yet.
 */
public final class ScanCountsQuery implements Function1 {
    /** The rows of one source and account, one per asset key, as PhotoIndexQuery3 selects them. */
    private static final String SOURCE_ROWS = "FROM photo_index p LEFT JOIN metadata_scan_state s ON s.asset_key = p.asset_key LEFT JOIN photo_metadata m ON m.imageId = p.metadata_id WHERE p.source_type = ? AND p.present = 1 AND p.item_type = 'photo' AND (p.source_type != 0 OR (? IS NOT NULL AND p.account_key IS ?)) AND p.is_video = 0 AND p.item_json IS NOT NULL AND p.row_id = (SELECT MIN(p2.row_id) FROM photo_index p2 WHERE p2.asset_key = p.asset_key AND p2.present = 1 AND p2.item_type = 'photo')";

    public final int source;
    /**
     * Compared with the stored next_attempt_at values, so it must use the same time base.
     */
    public final long now;
    public final String accessKey;
    public final String locale;
    public final String accountKey;

    public ScanCountsQuery(int source, long now, String accessKey, String locale, String accountKey) {
        this.source = source;
        this.now = now;
        this.accessKey = accessKey;
        this.locale = locale;
        this.accountKey = accountKey;
    }

    @Override
    public final Object invoke(Object connection) {
        SqlConnection conn = (SqlConnection) connection;
        // A row is pending when it has no scan state or its item JSON changed; IS NOT matches a
        // NULL against a value as a change. It is also pending when the parser version, access key
        // or locale differ, or its retry time has come. The last case is a row with no retry time,
        // no metadata and an outcome that is not final.
        long pending = count(conn, "SELECT COUNT(*) " + SOURCE_ROWS + " AND (s.asset_key IS NULL OR s.item_json IS NOT p.item_json OR s.parser_version != 1 OR s.access_key != ? OR s.location_locale != ? OR (s.next_attempt_at > 0 AND s.next_attempt_at <= ?) OR (s.next_attempt_at = 0 AND s.outcome NOT IN ('unsupported', 'unparseable', 'permanent_failure', 'retry_exhausted') AND m.imageId IS NULL))", true);
        // A retry due exactly at now satisfies the pending test (<=) and not this one (>), so it
        // is never counted twice.
        long deferred = count(conn, "SELECT COUNT(*) " + SOURCE_ROWS + " AND s.outcome = 'retry' AND s.next_attempt_at > ?", false);
        return new ScanCounts(pending, deferred);
    }

    private long count(SqlConnection conn, String sql, boolean pending) {
        RowStatement statement = conn.prepare(sql);
        try {
            statement.bindLong(1, this.source);
            // Positions 2 and 3 both carry the account key. With a null key on source 0, `NULL IS
            // NOT NULL` is false and the count is 0.
            if (this.accountKey == null) {
                statement.bindNull(2);
                statement.bindNull(3);
            } else {
                statement.bindText(2, this.accountKey);
                statement.bindText(3, this.accountKey);
            }
            // The flag picks the placeholder layout and must match the SQL passed in: positions 4
            // to 6 for pending, position 4 for deferred.
            if (pending) {
                statement.bindText(4, this.accessKey);
                statement.bindText(5, this.locale);
                statement.bindLong(6, this.now);
            } else {
                statement.bindLong(4, this.now);
            }
            // COUNT(*) yields one row, and 0 covers a step that returns none.
            return statement.step() ? statement.getLong(0) : 0L;
        } finally {
            statement.close();
        }
    }
}
