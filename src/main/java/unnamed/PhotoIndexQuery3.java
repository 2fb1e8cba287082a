/*
 * Fetches one batch of photo-index rows that still need a metadata scan and returns them as a list
 * of PhotoIndexRow. The constructor captures the query inputs. invoke takes a SqlConnection and
 * prepares the statement, then binds all eleven parameters and resolves every column index by
 * name. It then steps through the result, copying each row into a PhotoIndexRow. The statement is
 * closed on both the normal and the failing path.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

public final class PhotoIndexQuery3 implements Function1 {
    public final int sourceType;
    /**
     * May be null; it is then bound as SQL NULL in parameters 2 and 3.
     */
    public final String accountKey;
    public final String accessKey;
    public final long scanTime;
    public final long retryCutoff;
    public final String locale;

    public PhotoIndexQuery3(int sourceType, String accountKey, String accessKey, long scanTime, long retryCutoff, String locale) {
        this.sourceType = sourceType;
        this.accountKey = accountKey;
        this.accessKey = accessKey;
        this.scanTime = scanTime;
        this.retryCutoff = retryCutoff;
        this.locale = locale;
    }

    @Override
    public final Object invoke(Object connection) {
        SqlConnection conn = (SqlConnection) connection;
        // Keeps present, non-video photos with item JSON and takes only the lowest row_id per
        // asset_key, so each asset appears once. Source type 1 rows are dropped when a connection
        // state exists for their source and access key whose outcome is not retry, or whose retry
        // is still in the future. A row then qualifies if it has no scan state or its item JSON
        // changed. It also qualifies if its parser version, access key or locale differs, or a
        // scheduled retry is due. The last way in is no retry scheduled, a non-terminal outcome
        // and no metadata row.
        RowStatement stmt = conn.prepare("SELECT p.* FROM photo_index p LEFT JOIN metadata_scan_state s ON s.asset_key = p.asset_key LEFT JOIN photo_metadata m ON m.imageId = p.metadata_id WHERE p.source_type = ? AND p.present = 1 AND p.item_type = 'photo' AND (p.source_type != 0 OR (? IS NOT NULL AND p.account_key IS ?)) AND (p.source_type != 1 OR NOT EXISTS (SELECT 1 FROM metadata_scan_connection_state c WHERE c.source_key IS p.source_key AND c.access_key = ? AND (c.outcome != 'retry' OR c.next_attempt_at > ?))) AND p.is_video = 0 AND p.item_json IS NOT NULL AND p.row_id > ? AND p.row_id = (SELECT MIN(p2.row_id) FROM photo_index p2 WHERE p2.asset_key = p.asset_key AND p2.present = 1 AND p2.item_type = 'photo') AND (s.asset_key IS NULL OR s.item_json IS NOT p.item_json OR s.parser_version != ? OR s.access_key != ? OR s.location_locale != ? OR (s.next_attempt_at > 0 AND s.next_attempt_at <= ?) OR (s.next_attempt_at = 0 AND s.outcome NOT IN ('unsupported', 'unparseable', 'permanent_failure', 'retry_exhausted') AND m.imageId IS NULL)) ORDER BY p.row_id LIMIT ?");
        ArrayList result;
        try {
            stmt.bindLong(1, sourceType);
            String acct = accountKey;
            // Parameters 2 and 3 both carry the account key. When it is null, "? IS NOT NULL" is
            // false, so a query for source type 0 returns no rows at all.
            if (acct == null) stmt.bindNull(2); else stmt.bindText(2, acct);
            if (acct == null) stmt.bindNull(3); else stmt.bindText(3, acct);
            // The access key fills parameter 4, the connection-state match, and parameter 8, the
            // scan-state comparison.
            stmt.bindText(4, accessKey);
            // scanTime acts as the current time for both retry checks, parameters 5 and 10. With
            // scanTime 1000, a scan state whose next_attempt_at is 900 is due again, while one at
            // 1200 is not.
            stmt.bindLong(5, scanTime);
            // This value is compared with p.row_id, so only rows after it are returned, and it can
            // page through the table.
            stmt.bindLong(6, retryCutoff);
            // Parser version 1: a scan state recorded under any other version counts as stale and
            // is rescanned.
            stmt.bindLong(7, 1L);
            stmt.bindText(8, accessKey);
            stmt.bindText(9, locale);
            stmt.bindLong(10, scanTime);
            // At most 50 rows per call, in ascending row_id order.
            stmt.bindLong(11, 50L);
            // Indexes are resolved once, before stepping, rather than per row.
            int rowId = StatementUtils.columnIndexOf(stmt, "row_id");
            int scopeKey = StatementUtils.columnIndexOf(stmt, "scope_key");
            int assetKey = StatementUtils.columnIndexOf(stmt, "asset_key");
            int metadataId = StatementUtils.columnIndexOf(stmt, "metadata_id");
            int provider = StatementUtils.columnIndexOf(stmt, "provider");
            // From here on, sourceType and accountKey name column indexes and shadow the fields;
            // the field values were already read during binding above.
            int sourceType = StatementUtils.columnIndexOf(stmt, "source_type");
            int accountKey = StatementUtils.columnIndexOf(stmt, "account_key");
            int sourceKey = StatementUtils.columnIndexOf(stmt, "source_key");
            int parentId = StatementUtils.columnIndexOf(stmt, "parent_id");
            int parentName = StatementUtils.columnIndexOf(stmt, "parent_name");
            int remoteContainerId = StatementUtils.columnIndexOf(stmt, "remote_container_id");
            int photoId = StatementUtils.columnIndexOf(stmt, "photo_id");
            int itemType = StatementUtils.columnIndexOf(stmt, "item_type");
            int itemJson = StatementUtils.columnIndexOf(stmt, "item_json");
            int itemPath = StatementUtils.columnIndexOf(stmt, "item_path");
            int filename = StatementUtils.columnIndexOf(stmt, "filename");
            int displayName = StatementUtils.columnIndexOf(stmt, "display_name");
            int description = StatementUtils.columnIndexOf(stmt, "description");
            int tagsText = StatementUtils.columnIndexOf(stmt, "tags_text");
            int mediaType = StatementUtils.columnIndexOf(stmt, "media_type");
            int isVideo = StatementUtils.columnIndexOf(stmt, "is_video");
            int dateTaken = StatementUtils.columnIndexOf(stmt, "date_taken");
            int sortDate = StatementUtils.columnIndexOf(stmt, "sort_date");
            int width = StatementUtils.columnIndexOf(stmt, "width");
            int height = StatementUtils.columnIndexOf(stmt, "height");
            int orientation = StatementUtils.columnIndexOf(stmt, "orientation");
            int itemText = StatementUtils.columnIndexOf(stmt, "item_text");
            int metadataText = StatementUtils.columnIndexOf(stmt, "metadata_text");
            int locationText = StatementUtils.columnIndexOf(stmt, "location_text");
            int searchText = StatementUtils.columnIndexOf(stmt, "search_text");
            int favorite = StatementUtils.columnIndexOf(stmt, "favorite");
            int present = StatementUtils.columnIndexOf(stmt, "present");
            int generation = StatementUtils.columnIndexOf(stmt, "generation");
            int lastSeenAt = StatementUtils.columnIndexOf(stmt, "last_seen_at");
            result = new ArrayList();
            // Nullable columns are checked with isNull first, so SQL NULL becomes Java null. The
            // remaining columns are read directly.
            while (stmt.step()) {
                long rid = stmt.getLong(rowId);
                String sk = stmt.getText(scopeKey);
                String ak = stmt.getText(assetKey);
                String mid = stmt.isNull(metadataId) ? null : stmt.getText(metadataId);
                String prov = stmt.getText(provider);
                int st = (int) stmt.getLong(sourceType);
                String ak2 = stmt.isNull(accountKey) ? null : stmt.getText(accountKey);
                String skey = stmt.isNull(sourceKey) ? null : stmt.getText(sourceKey);
                String pid = stmt.getText(parentId);
                String pn = stmt.isNull(parentName) ? null : stmt.getText(parentName);
                String rcid = stmt.isNull(remoteContainerId) ? null : stmt.getText(remoteContainerId);
                String phid = stmt.getText(photoId);
                String itype = stmt.getText(itemType);
                String ijson = stmt.isNull(itemJson) ? null : stmt.getText(itemJson);
                String ipath = stmt.isNull(itemPath) ? null : stmt.getText(itemPath);
                String fname = stmt.isNull(filename) ? null : stmt.getText(filename);
                String dname = stmt.isNull(displayName) ? null : stmt.getText(displayName);
                String desc = stmt.isNull(description) ? null : stmt.getText(description);
                String tags = stmt.isNull(tagsText) ? null : stmt.getText(tagsText);
                String mtype = stmt.isNull(mediaType) ? null : stmt.getText(mediaType);
                long vr = stmt.getLong(isVideo);
                int iv = (int) vr;
                // Any nonzero is_video value counts as true, and favorite and present below follow
                // the same rule.
                boolean isVideoBool = iv != 0;
                // date_taken, width and height are boxed so a missing value stays null instead of
                // becoming 0.
                Long dtaken = stmt.isNull(dateTaken) ? null : stmt.getLong(dateTaken);
                long sdate = stmt.getLong(sortDate);
                Integer w = stmt.isNull(width) ? null : (int) stmt.getLong(width);
                Integer h = stmt.isNull(height) ? null : (int) stmt.getLong(height);
                String orient = stmt.isNull(orientation) ? null : stmt.getText(orientation);
                String itxt = stmt.getText(itemText);
                String mtxt = stmt.getText(metadataText);
                String ltxt = stmt.isNull(locationText) ? null : stmt.getText(locationText);
                String stxt = stmt.getText(searchText);
                long fr = stmt.getLong(favorite);
                int fi = (int) fr;
                boolean favBool = fi != 0;
                long pr = stmt.getLong(present);
                int pi = (int) pr;
                boolean presentBool = pi != 0;
                long gen = stmt.getLong(generation);
                long lsa = stmt.getLong(lastSeenAt);
                result.add(new PhotoIndexRow(rid, sk, ak, mid, prov, st, ak2, skey, pid, pn, rcid, phid, itype, ijson, ipath, fname, dname, desc, tags, mtype, isVideoBool, dtaken, sdate, w, h, orient, itxt, mtxt, ltxt, stxt, favBool, presentBool, gen, lsa));
            }
        } catch (Throwable e) {
            // Closing before rethrowing means a failure in binding, lookup or reading does not
            // leave the statement open.
            stmt.close();
            throw e;
        }
        stmt.close();
        return result;
    }
}
