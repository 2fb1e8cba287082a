/*
 * Runs one SQL statement on the SqlConnection passed to invoke, and mode picks which one. The two
 * modes that read build their results from rows, and the two that write update one workspec row
 * keyed by id. Each branch prepares its statement, binds key and value, steps it, and closes the
 * statement in a finally block, so the statement is released even if binding or reading throws.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of several database or state operations, selected by {@code mode}.
 */
public final class QueryTask implements Function1 {
    /**
     * Selects the branch: 0 reads connection states, 1 reads a page of folder rows, 3 sets
     * schedule_requested_at and returns the changed-row count, and any other value sets
     * last_enqueue_time.
     */
    public final byte mode;
    /**
     * Bound as a long. Modes 0 and 1 use it as a lower bound: next_attempt_at for mode 0 and a
     * row_id cursor for mode 1. Mode 3 and the default write it as the new timestamp.
     */
    public final long value;
    /**
     * Bound as text. It is the access_key in mode 0, the scope_key in mode 1 and the workspec id
     * in mode 3 and the default.
     */
    public final String key;

    public QueryTask(long value, String key, byte mode) {
        this.mode = mode;
        this.value = value;
        this.key = key;
    }

    /**
     * Stores the same three fields as the other constructor; only the parameter order differs.
     */
    public QueryTask(String key, long value, byte mode) {
        this.mode = mode;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke(Object o) {
        // Mode 2 has no case of its own, so it takes the default branch.
        switch (this.mode) {
            case 0: {
                SqlConnection connection = (SqlConnection) o;
                // Keeps rows whose outcome is not 'retry', and keeps 'retry' rows only when their
                // next_attempt_at is later than value.
                RowStatement prepare = connection.prepare("SELECT * FROM metadata_scan_connection_state WHERE access_key = ? AND (outcome != 'retry' OR next_attempt_at > ?)");
                try {
                    prepare.bindText(1, this.key);
                    prepare.bindLong(2, this.value);
                    // Indexes are looked up by column name, so the column order of SELECT * does
                    // not matter here.
                    int sourceKeyIndex = StatementUtils.columnIndexOf(prepare, "source_key");
                    int accessKeyIndex = StatementUtils.columnIndexOf(prepare, "access_key");
                    int outcomeIndex = StatementUtils.columnIndexOf(prepare, "outcome");
                    int attemptsIndex = StatementUtils.columnIndexOf(prepare, "attempts");
                    int nextAttemptAtIndex = StatementUtils.columnIndexOf(prepare, "next_attempt_at");
                    ArrayList arrayList = new ArrayList();
                    while (prepare.step()) {
                        String sourceKey = prepare.getText(sourceKeyIndex);
                        String accessKey = prepare.getText(accessKeyIndex);
                        String outcome = prepare.getText(outcomeIndex);
                        int attempts = (int) prepare.getLong(attemptsIndex);
                        long nextAttemptAt = prepare.getLong(nextAttemptAtIndex);
                        // The constructor takes attempts and nextAttemptAt first, in a different
                        // order from the column reads. An empty result gives an empty list.
                        arrayList.add(new ScanConnectionState(attempts, nextAttemptAt, sourceKey, accessKey, outcome));
                    }
                    return arrayList;
                } finally {
                    prepare.close();
                }
            }
            case 1: {
                SqlConnection connection = (SqlConnection) o;
                // Joins folder rows to their membership on asset_key, keeping present members of
                // one scope with row_id above the cursor in ascending order. The returned row_id
                // is negated: membership row 57 comes back as -57, while parameter 2 is still
                // compared against the positive m.row_id. The metadata columns are literal NULLs
                // or constants, item_type is always 'folder', and sort_date is always
                // Long.MIN_VALUE.
                RowStatement prepare = connection.prepare("SELECT -m.row_id AS row_id, m.scope_key AS scope_key, f.asset_key AS asset_key, NULL AS metadata_id, f.provider AS provider, f.source_type AS source_type, f.account_key AS account_key, f.source_key AS source_key, m.parent_id AS parent_id, m.parent_name AS parent_name, f.remote_container_id AS remote_container_id, f.photo_id AS photo_id, 'folder' AS item_type, f.item_json AS item_json, f.item_path AS item_path, f.filename AS filename, f.display_name AS display_name, f.description AS description, f.tags_text AS tags_text, f.media_type AS media_type, 0 AS is_video, NULL AS date_taken, -9223372036854775808 AS sort_date, NULL AS width, NULL AS height, NULL AS orientation, f.item_text AS item_text, '' AS metadata_text, NULL AS location_text, f.search_text AS search_text, f.favorite AS favorite, m.present AS present, m.generation AS generation, m.last_seen_at AS last_seen_at FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE m.scope_key = ? AND m.present = 1 AND m.row_id > ? ORDER BY m.row_id LIMIT ?");
                try {
                    prepare.bindText(1, this.key);
                    prepare.bindLong(2, this.value);
                    // One call returns at most 200 rows.
                    prepare.bindLong(3, 200L);
                    ArrayList rows = new ArrayList();
                    while (prepare.step()) {
                        // Columns are read by position 0 to 33 in select-list order, so reordering
                        // or adding select columns means these reads have to shift too.
                        long rowId = prepare.getLong(0);
                        String scopeKey = prepare.getText(1);
                        String assetKey = prepare.getText(2);
                        // Only the nullable columns are checked with isNull. Columns 3, 21, 23,
                        // 24, 25 and 28 are literal NULL in this query, so these reads always
                        // yield null.
                        String metadataId = prepare.isNull(3) ? null : prepare.getText(3);
                        String provider = prepare.getText(4);
                        int sourceType = (int) prepare.getLong(5);
                        String accountKey = prepare.isNull(6) ? null : prepare.getText(6);
                        String sourceKey = prepare.isNull(7) ? null : prepare.getText(7);
                        String parentId = prepare.getText(8);
                        String parentName = prepare.isNull(9) ? null : prepare.getText(9);
                        String remoteContainerId = prepare.isNull(10) ? null : prepare.getText(10);
                        String photoId = prepare.getText(11);
                        String itemType = prepare.getText(12);
                        String itemJson = prepare.isNull(13) ? null : prepare.getText(13);
                        String itemPath = prepare.isNull(14) ? null : prepare.getText(14);
                        String filename = prepare.isNull(15) ? null : prepare.getText(15);
                        String displayName = prepare.isNull(16) ? null : prepare.getText(16);
                        String description = prepare.isNull(17) ? null : prepare.getText(17);
                        String tagsText = prepare.isNull(18) ? null : prepare.getText(18);
                        String mediaType = prepare.isNull(19) ? null : prepare.getText(19);
                        // Integer flags become booleans by a nonzero test. is_video is the literal
                        // 0, so isVideo is always false here.
                        boolean isVideo = ((int) prepare.getLong(20)) != 0;
                        Long dateTaken = prepare.isNull(21) ? null : Long.valueOf(prepare.getLong(21));
                        long sortDate = prepare.getLong(22);
                        Integer width = prepare.isNull(23) ? null : Integer.valueOf((int) prepare.getLong(23));
                        Integer height = prepare.isNull(24) ? null : Integer.valueOf((int) prepare.getLong(24));
                        String orientation = prepare.isNull(25) ? null : prepare.getText(25);
                        String itemText = prepare.getText(26);
                        String metadataText = prepare.getText(27);
                        String locationText = prepare.isNull(28) ? null : prepare.getText(28);
                        String searchText = prepare.getText(29);
                        boolean favorite = ((int) prepare.getLong(30)) != 0;
                        boolean present = ((int) prepare.getLong(31)) != 0;
                        long generation = prepare.getLong(32);
                        long lastSeenAt = prepare.getLong(33);
                        rows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKey, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText, mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                    }
                    return rows;
                } finally {
                    prepare.close();
                }
            }
            case 3: {
                SqlConnection connection = (SqlConnection) o;
                RowStatement prepare = connection.prepare("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
                try {
                    prepare.bindLong(1, this.value);
                    prepare.bindText(2, this.key);
                    prepare.step();
                    // Read right after the step, so it reflects this UPDATE: 0 when no workspec
                    // row has the id.
                    return connection.changes();
                } finally {
                    prepare.close();
                }
            }
            // Covers every mode other than 0, 1 and 3. Unlike mode 3, it returns no count.
            default: {
                SqlConnection connection = (SqlConnection) o;
                RowStatement prepare = connection.prepare("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
                try {
                    prepare.bindLong(1, this.value);
                    prepare.bindText(2, this.key);
                    prepare.step();
                } finally {
                    prepare.close();
                }
                // Unlike mode 3, the result is Unit rather than a row count.
                return Unit.INSTANCE;
            }
        }
    }
}
