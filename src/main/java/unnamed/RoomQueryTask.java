/*
 * Runs one SQL read or update against a SqlConnection, chosen by the kind byte fixed at
 * construction, with accountKey and value supplying the bound parameters. invoke switches on kind:
 * kinds 0, 1, 2 and 7 are handled inline, kinds 3 to 6 and 8 go to private query methods, and kind
 * 9 and every other value run an update on the workspec table. Each read prepares a statement,
 * binds parameters in placeholder order, resolves column positions once, steps through the rows
 * copying each into a row object, and closes the statement in finally. The meaning of the two data
 * fields depends on kind: an account filter plus a source type or limit for the index queries, and
 * a work spec id plus a generation or stop reason for the workspec ones.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

/**
 * Runs one database operation, chosen by kind, on the connection passed to invoke. Reads return a
 * fully built ArrayList, or for kind 8 a single SystemIdInfo or null. Writes return
 * UnitValue.INSTANCE. Each statement is closed in finally, also when a column lookup or step
 * throws.
 */
public final class RoomQueryTask implements Function1 {

    // Selects which query or update this task runs.
    public final byte kind;
    /**
     * Bound to the account placeholders in kinds 0 to 7, where a null value becomes SQL NULL
     * through bindNull. Kinds 8, 9 and the default bind it with bindText as a work spec id, with
     * no null branch.
     */
    public final String accountKey;
    /**
     * Bound as source_type in kinds 0 and 4, as the LIMIT in kinds 1, 2, 3, 5, 6 and 7, as a
     * generation in kinds 8 and 9, and as the stop reason in the default branch.
     */
    public final int value;

    /**
     * Stores the three fields as given, with no range check on kind, so any value outside 0 to 9
     * selects the default stop_reason update in invoke.
     */
    public RoomQueryTask(String accountKey, int value, byte kind) {
        this.kind = kind;
        this.accountKey = accountKey;
        this.value = value;
    }

    /**
     * Differs from the other constructor only in parameter order; both leave the object in the
     * same state for the same three values.
     */
    public RoomQueryTask(int value, String accountKey, byte kind) {
        this.kind = kind;
        this.value = value;
        this.accountKey = accountKey;
    }

    /**
     * The argument must be a SqlConnection, or the cast in each branch throws ClassCastException
     * before any statement is prepared.
     */
    @Override
    public Object invoke(Object connection) {
        // The switch is on a byte, so only 0 to 9 have their own branches. Negative bytes and 10
        // to 127 all fall to default, which writes stop_reason rather than failing.
        switch (this.kind) {
            case 0:
                {
                    SqlConnection db = (SqlConnection) connection;
                    String acctKey = this.accountKey;
                    int failThresh = this.value;
                    // Finds discovery states whose folder JSON has changed since they were
                    // recorded. The join ties each state to its folder. failure_outcome != ''
                    // drops both empty and NULL outcomes, because NULL != '' is not true. IS NOT
                    // compares item_json with folder_json so that two NULLs count as equal and one
                    // NULL as different. Source type 0 rows are kept only when account_key matches
                    // the bound key, NULL matching NULL.
                    RowStatement st = db.prepare("SELECT d.* FROM metadata_discovery_state d JOIN photo_index_folder f ON f.asset_key = d.folder_asset_key WHERE d.source_type = ? AND d.failure_outcome != '' AND f.item_json IS NOT d.folder_json AND (d.source_type != 0 OR d.account_key IS ?) LIMIT ?");
                    try {
                        // The first placeholder is the source_type filter, so in this kind value
                        // selects a source type, not a count: value 2 returns only rows whose
                        // source_type is 2.
                        st.bindLong(1, failThresh);
                        // IS ? with a bound NULL matches rows whose account_key is NULL, so a null
                        // accountKey still restricts source type 0 rows, to those with no account.
                        // The branch uses bindNull for that case instead of passing null to
                        // bindText.
                        if (acctKey == null) st.bindNull(2); else st.bindText(2, acctKey);
                        // The batch size is fixed at 200 here, since value is already taken by the
                        // source type.
                        st.bindLong(3, 200);

                        // Positions are looked up by name once, before the first step, so the loop
                        // only reads by index. Each name must match a column produced by SELECT
                        // d.*.
                        int scopeIdx = StatementUtils.columnIndexOf(st, "scope_key");
                        int sourceTypeIdx = StatementUtils.columnIndexOf(st, "source_type");
                        int accountIdx = StatementUtils.columnIndexOf(st, "account_key");
                        int folderJsonIdx = StatementUtils.columnIndexOf(st, "folder_json");
                        int folderAssetKeyIdx = StatementUtils.columnIndexOf(st, "folder_asset_key");
                        int tokenIdx = StatementUtils.columnIndexOf(st, "next_token");
                        int cachedIdx = StatementUtils.columnIndexOf(st, "using_cache");
                        int completedIdx = StatementUtils.columnIndexOf(st, "completed");
                        int attemptsIdx = StatementUtils.columnIndexOf(st, "attempts");
                        int genIdx = StatementUtils.columnIndexOf(st, "generation");
                        int nextTryIdx = StatementUtils.columnIndexOf(st, "next_attempt_at");
                        int attemptIdx = StatementUtils.columnIndexOf(st, "last_attempt_at");
                        int lastKeyIdx = StatementUtils.columnIndexOf(st, "source_key");
                        int outcomeIdx = StatementUtils.columnIndexOf(st, "failure_outcome");
                        int accessIdx = StatementUtils.columnIndexOf(st, "access_key");

                        ArrayList<MetadataDiscoveryState> params = new ArrayList<MetadataDiscoveryState>();
                        // Each step advances one row; when it returns false the loop ends. If
                        // nothing matched, the method returns an empty list, not null.
                        while (st.step()) {
                            String scope = st.getText(scopeIdx);
                            int srcType = (int) st.getLong(sourceTypeIdx);
                            // Nullable columns are guarded with isNull and become Java null.
                            // Columns read directly, such as scope_key and folder_json here, are
                            // treated as always present.
                            String acct = st.isNull(accountIdx) ? null : st.getText(accountIdx);
                            String folderJson = st.getText(folderJsonIdx);
                            String folderKey = st.getText(folderAssetKeyIdx);
                            String token = st.isNull(tokenIdx) ? null : st.getText(tokenIdx);
                            // The stored integer is narrowed to int before the comparison with
                            // zero, so only its low 32 bits count: 1 reads true, 0 reads false,
                            // and 4294967296 also reads false.
                            boolean cached = (int) st.getLong(cachedIdx) != 0;
                            boolean done = (int) st.getLong(completedIdx) != 0;
                            int attempts = (int) st.getLong(attemptsIdx);
                            long gen = st.getLong(genIdx);
                            long after = st.getLong(nextTryIdx);
                            long last = st.getLong(attemptIdx);
                            String lastKey = st.isNull(lastKeyIdx) ? null : st.getText(lastKeyIdx);
                            String outcome = st.getText(outcomeIdx);
                            String access = st.getText(accessIdx);
                            // Arguments must follow the MetadataDiscoveryState constructor order
                            // exactly; many neighbours share a type, so a swapped pair would still
                            // compile.
                            params.add(new MetadataDiscoveryState(scope, srcType, acct, folderJson, folderKey, token, cached, done, attempts, gen, after, last, lastKey, outcome, access));
                        }
                        // Returning inside try still runs the finally block, so the statement is
                        // closed before the caller receives the list.
                        return params;
                    } finally {
                        st.close();
                    }
                }

            case 1:
                {
                    SqlConnection db = (SqlConnection) connection;
                    String acctKey = this.accountKey;
                    int limit = this.value;
                    // Lists present, non-video index rows of item_type 'photo', newest sort_date
                    // first, with row_id breaking ties so the order is total. The parenthesised
                    // cursor test is keyset paging: given a last row with sort_date S and row_id
                    // R, it would admit only rows with a smaller sort_date, or an equal sort_date
                    // and a smaller row_id.
                    RowStatement st = db.prepare("SELECT * FROM photo_index WHERE present = 1 AND item_type = 'photo' AND is_video = 0 AND (photo_index.source_type NOT IN (0, 3) OR photo_index.account_key IS ?) AND (? IS NULL OR photo_index.sort_date < ? OR (photo_index.sort_date = ? AND photo_index.row_id < ?)) ORDER BY photo_index.sort_date DESC, photo_index.row_id DESC LIMIT ?");
                    try {
                        if (acctKey == null) st.bindNull(1); else st.bindText(1, acctKey);
                        // Placeholders 2 to 4 are bound NULL, so ? IS NULL is true and the cursor
                        // test passes every row. This kind therefore always reads from the newest
                        // row.
                        st.bindNull(2);
                        st.bindNull(3);
                        st.bindNull(4);
                        // With the cursor disabled this value does not affect the result; even if
                        // it were used, Long.MAX_VALUE would admit every row_id below it.
                        st.bindLong(5, Long.MAX_VALUE);
                        // value is the row limit here. SQLite reads a negative LIMIT as no limit,
                        // and a LIMIT of 0 returns no rows.
                        st.bindLong(6, limit);

                        // These names resolve against SELECT * on photo_index, so they depend on
                        // that table's actual column names; kind 2 and kind 3 look up the same
                        // list.
                        int idIdx = StatementUtils.columnIndexOf(st, "row_id");
                        int scopeIdx = StatementUtils.columnIndexOf(st, "scope_key");
                        int assetKeyIdx = StatementUtils.columnIndexOf(st, "asset_key");
                        int externalIdIdx = StatementUtils.columnIndexOf(st, "metadata_id");
                        int providerIdx = StatementUtils.columnIndexOf(st, "provider");
                        int sourceTypeIdx = StatementUtils.columnIndexOf(st, "source_type");
                        int acctIdx = StatementUtils.columnIndexOf(st, "account_key");
                        int sourceKeyIdx = StatementUtils.columnIndexOf(st, "source_key");
                        int parentIdx = StatementUtils.columnIndexOf(st, "parent_id");
                        int containerNameIdx = StatementUtils.columnIndexOf(st, "parent_name");
                        int remoteIdIdx = StatementUtils.columnIndexOf(st, "remote_container_id");
                        int foreignIdIdx = StatementUtils.columnIndexOf(st, "photo_id");
                        int typeIdx = StatementUtils.columnIndexOf(st, "item_type");
                        int jsonIdx = StatementUtils.columnIndexOf(st, "item_json");
                        int finalUrlIdx = StatementUtils.columnIndexOf(st, "item_path");
                        int nameIdx = StatementUtils.columnIndexOf(st, "filename");
                        int dispNameIdx = StatementUtils.columnIndexOf(st, "display_name");
                        int descIdx = StatementUtils.columnIndexOf(st, "description");
                        int tagsIdx = StatementUtils.columnIndexOf(st, "tags_text");
                        int contentTypeIdx = StatementUtils.columnIndexOf(st, "media_type");
                        int videoIdx = StatementUtils.columnIndexOf(st, "is_video");
                        int createdIdx = StatementUtils.columnIndexOf(st, "date_taken");
                        int modIdx = StatementUtils.columnIndexOf(st, "sort_date");
                        int wIdx = StatementUtils.columnIndexOf(st, "width");
                        int hIdx = StatementUtils.columnIndexOf(st, "height");
                        int orientationIdx = StatementUtils.columnIndexOf(st, "orientation");
                        int textIdx = StatementUtils.columnIndexOf(st, "item_text");
                        int metaTextIdx = StatementUtils.columnIndexOf(st, "metadata_text");
                        int locTextIdx = StatementUtils.columnIndexOf(st, "location_text");
                        int searchTextIdx = StatementUtils.columnIndexOf(st, "search_text");
                        int favIdx = StatementUtils.columnIndexOf(st, "favorite");
                        int presentIdx = StatementUtils.columnIndexOf(st, "present");
                        int genIdx = StatementUtils.columnIndexOf(st, "generation");
                        int seenIdx = StatementUtils.columnIndexOf(st, "last_seen_at");

                        ArrayList<PhotoIndexRow> rows = new ArrayList<PhotoIndexRow>();
                        while (st.step()) {
                            // row_id is read without isNull, as are scope_key, asset_key,
                            // provider, parent_id, photo_id and item_type; the loop treats all of
                            // them as always set.
                            long rowId = st.getLong(idIdx);
                            String srcKey = st.getText(scopeIdx);
                            String entryId = st.getText(assetKeyIdx);
                            String gfState = st.isNull(externalIdIdx) ? null : st.getText(externalIdIdx);
                            String srcAccount = st.getText(providerIdx);
                            // This local named kind hides the field this.kind for the rest of the
                            // loop body. The switch read the field before this point, but any code
                            // added below must write this.kind to reach the field.
                            int kind = (int) st.getLong(sourceTypeIdx);
                            String accountName = st.isNull(acctIdx) ? null : st.getText(acctIdx);
                            String entryName = st.isNull(sourceKeyIdx) ? null : st.getText(sourceKeyIdx);
                            String parent = st.getText(parentIdx);
                            String folder = st.isNull(containerNameIdx) ? null : st.getText(containerNameIdx);
                            String gphotosId = st.isNull(remoteIdIdx) ? null : st.getText(remoteIdIdx);
                            String photoId = st.getText(foreignIdIdx);
                            String entryType = st.getText(typeIdx);
                            String entryJson = st.isNull(jsonIdx) ? null : st.getText(jsonIdx);
                            String directUrl = st.isNull(finalUrlIdx) ? null : st.getText(finalUrlIdx);
                            String filename = st.isNull(nameIdx) ? null : st.getText(nameIdx);
                            String fname = st.isNull(dispNameIdx) ? null : st.getText(dispNameIdx);
                            String desc = st.isNull(descIdx) ? null : st.getText(descIdx);
                            String tags = st.isNull(tagsIdx) ? null : st.getText(tagsIdx);
                            String mime = st.isNull(contentTypeIdx) ? null : st.getText(contentTypeIdx);
                            boolean contentFilter = (int) st.getLong(videoIdx) != 0;
                            // date_taken becomes a boxed Long so that NULL survives as null;
                            // sort_date on the next line is a primitive long and is assumed
                            // non-null.
                            Long created = st.isNull(createdIdx) ? null : Long.valueOf(st.getLong(createdIdx));
                            long modified = st.getLong(modIdx);
                            // Width and height are narrowed from long to int and then boxed,
                            // keeping NULL as null.
                            Integer imgW = st.isNull(wIdx) ? null : Integer.valueOf((int) st.getLong(wIdx));
                            Integer imgH = st.isNull(hIdx) ? null : Integer.valueOf((int) st.getLong(hIdx));
                            String orientationStr = st.isNull(orientationIdx) ? null : st.getText(orientationIdx);
                            String searchText = st.getText(textIdx);
                            String metaText = st.getText(metaTextIdx);
                            String locText = st.isNull(locTextIdx) ? null : st.getText(locTextIdx);
                            String search = st.getText(searchTextIdx);
                            boolean isFav = (int) st.getLong(favIdx) != 0;
                            boolean isPresent = (int) st.getLong(presentIdx) != 0;
                            long gen = st.getLong(genIdx);
                            long lastSeen = st.getLong(seenIdx);
                            // Thirty-four values in PhotoIndexRow constructor order. The same
                            // order is used by every photo-shaped read in this class, including
                            // the folder queries that alias their columns to match it.
                            PhotoIndexRow entry = new PhotoIndexRow(rowId, srcKey, entryId, gfState, srcAccount, kind, accountName, entryName, parent, folder, gphotosId, photoId, entryType, entryJson, directUrl, filename, fname, desc, tags, mime, contentFilter, created, modified, imgW, imgH, orientationStr, searchText, metaText, locText, search, isFav, isPresent, gen, lastSeen);
                            rows.add(entry);
                        }
                        return rows;
                    } finally {
                        st.close();
                    }
                }

            case 2:
                {
                    SqlConnection db = (SqlConnection) connection;
                    String acctKey = this.accountKey;
                    int limit = this.value;
                    // Identical to kind 1 except for is_video = 1. It returns the video rows of
                    // item_type 'photo' in the same newest-first order, with the cursor disabled
                    // and value as the limit.
                    RowStatement st = db.prepare("SELECT * FROM photo_index WHERE present = 1 AND item_type = 'photo' AND is_video = 1 AND (photo_index.source_type NOT IN (0, 3) OR photo_index.account_key IS ?) AND (? IS NULL OR photo_index.sort_date < ? OR (photo_index.sort_date = ? AND photo_index.row_id < ?)) ORDER BY photo_index.sort_date DESC, photo_index.row_id DESC LIMIT ?");
                    try {
                        if (acctKey == null) st.bindNull(1); else st.bindText(1, acctKey);
                        // As in kind 1, NULL in the cursor placeholders turns the paging test off.
                        st.bindNull(2);
                        st.bindNull(3);
                        st.bindNull(4);
                        st.bindLong(5, Long.MAX_VALUE);
                        st.bindLong(6, limit);

                        int idIdx = StatementUtils.columnIndexOf(st, "row_id");
                        int scopeIdx = StatementUtils.columnIndexOf(st, "scope_key");
                        int assetKeyIdx = StatementUtils.columnIndexOf(st, "asset_key");
                        int externalIdIdx = StatementUtils.columnIndexOf(st, "metadata_id");
                        int providerIdx = StatementUtils.columnIndexOf(st, "provider");
                        int sourceTypeIdx = StatementUtils.columnIndexOf(st, "source_type");
                        int acctIdx = StatementUtils.columnIndexOf(st, "account_key");
                        int sourceKeyIdx = StatementUtils.columnIndexOf(st, "source_key");
                        int parentIdx = StatementUtils.columnIndexOf(st, "parent_id");
                        int containerNameIdx = StatementUtils.columnIndexOf(st, "parent_name");
                        int remoteIdIdx = StatementUtils.columnIndexOf(st, "remote_container_id");
                        int foreignIdIdx = StatementUtils.columnIndexOf(st, "photo_id");
                        int typeIdx = StatementUtils.columnIndexOf(st, "item_type");
                        int jsonIdx = StatementUtils.columnIndexOf(st, "item_json");
                        int finalUrlIdx = StatementUtils.columnIndexOf(st, "item_path");
                        int nameIdx = StatementUtils.columnIndexOf(st, "filename");
                        int dispNameIdx = StatementUtils.columnIndexOf(st, "display_name");
                        int descIdx = StatementUtils.columnIndexOf(st, "description");
                        int tagsIdx = StatementUtils.columnIndexOf(st, "tags_text");
                        int contentTypeIdx = StatementUtils.columnIndexOf(st, "media_type");
                        int videoIdx = StatementUtils.columnIndexOf(st, "is_video");
                        int createdIdx = StatementUtils.columnIndexOf(st, "date_taken");
                        int modIdx = StatementUtils.columnIndexOf(st, "sort_date");
                        int wIdx = StatementUtils.columnIndexOf(st, "width");
                        int hIdx = StatementUtils.columnIndexOf(st, "height");
                        int orientationIdx = StatementUtils.columnIndexOf(st, "orientation");
                        int textIdx = StatementUtils.columnIndexOf(st, "item_text");
                        int metaTextIdx = StatementUtils.columnIndexOf(st, "metadata_text");
                        int locTextIdx = StatementUtils.columnIndexOf(st, "location_text");
                        int searchTextIdx = StatementUtils.columnIndexOf(st, "search_text");
                        int favIdx = StatementUtils.columnIndexOf(st, "favorite");
                        int presentIdx = StatementUtils.columnIndexOf(st, "present");
                        int genIdx = StatementUtils.columnIndexOf(st, "generation");
                        int seenIdx = StatementUtils.columnIndexOf(st, "last_seen_at");

                        ArrayList<PhotoIndexRow> rows = new ArrayList<PhotoIndexRow>();
                        // Row decoding matches kind 1 field for field. A change to PhotoIndexRow
                        // or to the photo_index columns has to be made in all five copies: kinds
                        // 1, 2, 3, 5 and 6.
                        while (st.step()) {
                            long rowId = st.getLong(idIdx);
                            String srcKey = st.getText(scopeIdx);
                            String entryId = st.getText(assetKeyIdx);
                            String gfState = st.isNull(externalIdIdx) ? null : st.getText(externalIdIdx);
                            String srcAccount = st.getText(providerIdx);
                            int kind = (int) st.getLong(sourceTypeIdx);
                            String accountName = st.isNull(acctIdx) ? null : st.getText(acctIdx);
                            String entryName = st.isNull(sourceKeyIdx) ? null : st.getText(sourceKeyIdx);
                            String parent = st.getText(parentIdx);
                            String folder = st.isNull(containerNameIdx) ? null : st.getText(containerNameIdx);
                            String gphotosId = st.isNull(remoteIdIdx) ? null : st.getText(remoteIdIdx);
                            String photoId = st.getText(foreignIdIdx);
                            String entryType = st.getText(typeIdx);
                            String entryJson = st.isNull(jsonIdx) ? null : st.getText(jsonIdx);
                            String directUrl = st.isNull(finalUrlIdx) ? null : st.getText(finalUrlIdx);
                            String filename = st.isNull(nameIdx) ? null : st.getText(nameIdx);
                            String fname = st.isNull(dispNameIdx) ? null : st.getText(dispNameIdx);
                            String desc = st.isNull(descIdx) ? null : st.getText(descIdx);
                            String tags = st.isNull(tagsIdx) ? null : st.getText(tagsIdx);
                            String mime = st.isNull(contentTypeIdx) ? null : st.getText(contentTypeIdx);
                            // The WHERE clause requires is_video = 1, so contentFilter is true for
                            // each row returned here.
                            boolean contentFilter = (int) st.getLong(videoIdx) != 0;
                            Long created = st.isNull(createdIdx) ? null : Long.valueOf(st.getLong(createdIdx));
                            long modified = st.getLong(modIdx);
                            Integer imgW = st.isNull(wIdx) ? null : Integer.valueOf((int) st.getLong(wIdx));
                            Integer imgH = st.isNull(hIdx) ? null : Integer.valueOf((int) st.getLong(hIdx));
                            String orientationStr = st.isNull(orientationIdx) ? null : st.getText(orientationIdx);
                            String searchText = st.getText(textIdx);
                            String metaText = st.getText(metaTextIdx);
                            String locText = st.isNull(locTextIdx) ? null : st.getText(locTextIdx);
                            String search = st.getText(searchTextIdx);
                            boolean isFav = (int) st.getLong(favIdx) != 0;
                            boolean isPresent = (int) st.getLong(presentIdx) != 0;
                            long gen = st.getLong(genIdx);
                            long lastSeen = st.getLong(seenIdx);
                            PhotoIndexRow entry = new PhotoIndexRow(rowId, srcKey, entryId, gfState, srcAccount, kind, accountName, entryName, parent, folder, gphotosId, photoId, entryType, entryJson, directUrl, filename, fname, desc, tags, mime, contentFilter, created, modified, imgW, imgH, orientationStr, searchText, metaText, locText, search, isFav, isPresent, gen, lastSeen);
                            rows.add(entry);
                        }
                        return rows;
                    } finally {
                        st.close();
                    }
                }

            // Kinds 3 to 6 and 8 delegate to private methods that read the same two fields and
            // cast connection themselves; their results are returned unchanged.
            case 3:
                return queryFavoritePhotos(connection);
            case 4:
                return queryFolders(connection);
            case 5:
                return queryFolderItems(connection);
            case 6:
                return queryFavoriteFolderItems(connection);
            case 7:
                {
                    SqlConnection db = (SqlConnection) connection;
                    String acctKey = this.accountKey;
                    int limit = this.value;
                    // Recently viewed folders, newest viewed_at first, with row_id as the
                    // tie-breaker. The account filter is the same as in the photo queries and
                    // value is the limit. There is no cursor, so the first value rows are the only
                    // ones this kind can return.
                    RowStatement st = db.prepare("SELECT * FROM recently_viewed_folder WHERE (source_type NOT IN (0, 3) OR account_key IS ?) ORDER BY viewed_at DESC, row_id DESC LIMIT ?");
                    try {
                        if (acctKey == null) st.bindNull(1); else st.bindText(1, acctKey);
                        st.bindLong(2, limit);

                        // Sixteen columns are read, and the RecentlyViewedFolder constructor takes
                        // them in this same order.
                        int idIdx = StatementUtils.columnIndexOf(st, "row_id");
                        int scopeIdx = StatementUtils.columnIndexOf(st, "scope_key");
                        int assetKeyIdx = StatementUtils.columnIndexOf(st, "asset_key");
                        int providerIdx = StatementUtils.columnIndexOf(st, "provider");
                        int sourceTypeIdx = StatementUtils.columnIndexOf(st, "source_type");
                        int acctIdx = StatementUtils.columnIndexOf(st, "account_key");
                        int sourceKeyIdx = StatementUtils.columnIndexOf(st, "source_key");
                        int parentIdx = StatementUtils.columnIndexOf(st, "parent_id");
                        int containerNameIdx = StatementUtils.columnIndexOf(st, "parent_name");
                        int remoteIdIdx = StatementUtils.columnIndexOf(st, "remote_container_id");
                        int folderJsonIdx = StatementUtils.columnIndexOf(st, "folder_json");
                        int finalUrlIdx = StatementUtils.columnIndexOf(st, "item_path");
                        int nameIdx = StatementUtils.columnIndexOf(st, "filename");
                        int displayNameIdx = StatementUtils.columnIndexOf(st, "display_name");
                        int textIdx = StatementUtils.columnIndexOf(st, "item_text");
                        int viewIdx = StatementUtils.columnIndexOf(st, "viewed_at");

                        ArrayList<RecentlyViewedFolder> rows = new ArrayList<RecentlyViewedFolder>();
                        while (st.step()) {
                            long rowId = st.getLong(idIdx);
                            String srcKey = st.getText(scopeIdx);
                            String entryId = st.getText(assetKeyIdx);
                            String srcAccount = st.getText(providerIdx);
                            int kind = (int) st.getLong(sourceTypeIdx);
                            // account_key, source_key, parent_name, remote_container_id,
                            // item_path, filename and display_name may be NULL; the other nine
                            // columns are read as required.
                            String accountName = st.isNull(acctIdx) ? null : st.getText(acctIdx);
                            String entryName = st.isNull(sourceKeyIdx) ? null : st.getText(sourceKeyIdx);
                            String parent = st.getText(parentIdx);
                            String folder = st.isNull(containerNameIdx) ? null : st.getText(containerNameIdx);
                            String gphotosId = st.isNull(remoteIdIdx) ? null : st.getText(remoteIdIdx);
                            String folderJson = st.getText(folderJsonIdx);
                            String directUrl = st.isNull(finalUrlIdx) ? null : st.getText(finalUrlIdx);
                            String filename = st.isNull(nameIdx) ? null : st.getText(nameIdx);
                            String fname = st.isNull(displayNameIdx) ? null : st.getText(displayNameIdx);
                            String label = st.getText(textIdx);
                            long viewedAt = st.getLong(viewIdx);
                            // viewedAt, the value the query orders by, is passed as the last of
                            // the sixteen arguments.
                            RecentlyViewedFolder entry = new RecentlyViewedFolder(rowId, srcKey, entryId, srcAccount, kind, accountName, entryName, parent, folder, gphotosId, folderJson, directUrl, filename, fname, label, viewedAt);
                            rows.add(entry);
                        }
                        return rows;
                    } finally {
                        st.close();
                    }
                }

            case 8:
                return querySystemIdInfo(connection);
            case 9:
                {
                    SqlConnection db = (SqlConnection) connection;
                    String stringOverride = this.accountKey;
                    int intOverrideGeneration = this.value;
                    // Sets the override to 9223372036854775807, which is Long.MAX_VALUE, but only
                    // on the work spec with this id whose override generation equals value. For
                    // example, with value 3 the row changes only while its
                    // next_schedule_time_override_generation is 3. If another generation has been
                    // stored, the WHERE clause matches nothing and the row is left as it was.
                    RowStatement st = db.prepare("UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)");
                    try {
                        // In this branch accountKey carries the work spec id and value the
                        // generation; both are bound in placeholder order.
                        st.bindText(1, stringOverride);
                        st.bindLong(2, intOverrideGeneration);
                        // A single step executes the UPDATE. Its boolean result is ignored and the
                        // changed-row count is not read, so a miss is not reported.
                        st.step();
                    } finally {
                        st.close();
                    }
                    // Returned after finally has closed the statement; writes give the caller
                    // nothing but Unit.
                    return kotlin.Unit.INSTANCE;
                }

            default:
                {
                    SqlConnection db = (SqlConnection) connection;
                    String stringId = this.accountKey;
                    int longStopReason = this.value;
                    // Any kind not matched above writes value into stop_reason for the work spec
                    // whose id is accountKey. An unknown id updates zero rows, and nothing here
                    // reports that.
                    RowStatement st = db.prepare("UPDATE workspec SET stop_reason=? WHERE id=?");
                    try {
                        // The placeholder order is the reverse of kind 9: the int is bound first
                        // and the id second.
                        st.bindLong(1, longStopReason);
                        st.bindText(2, stringId);
                        st.step();
                    } finally {
                        st.close();
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }

    /**
     * Kind 4. Returns up to 200 folders of the source type in value that have at least one present
     * membership, have item_json, and have no discovery state yet. DISTINCT collapses the join's
     * one row per membership to one row per folder, and ordering by folder_id keeps batches in a
     * stable order. For source type 0, a folder passes only with a non-null account key equal to
     * accountKey, so a null accountKey returns no type 0 folders, unlike the IS ? filters
     * elsewhere.
     */
    private final Object queryFolders(Object connection) {
        SqlConnection db = (SqlConnection) connection;
        int srcType = this.value;
        String acctKey = this.accountKey;
        RowStatement st = db.prepare("SELECT DISTINCT f.* FROM photo_index_folder f JOIN photo_index_folder_membership m ON m.asset_key = f.asset_key WHERE m.present = 1 AND f.source_type = ? AND (f.source_type != 0 OR (? IS NOT NULL AND f.account_key IS ?)) AND f.item_json IS NOT NULL AND NOT EXISTS (SELECT 1 FROM metadata_discovery_state d WHERE d.folder_asset_key = f.asset_key) ORDER BY f.folder_id LIMIT ?");
        try {
            st.bindLong(1, srcType);
            // The key is bound twice because SQLite numbers each ? separately: placeholder 2 feeds
            // the IS NOT NULL test and placeholder 3 the IS comparison.
            if (acctKey == null) st.bindNull(2); else st.bindText(2, acctKey);
            if (acctKey == null) st.bindNull(3); else st.bindText(3, acctKey);
            // The batch size is fixed at 200, as in kind 0.
            st.bindLong(4, 200);

            // The string in each lookup decides the column, not the variable name: scopeIdx holds
            // asset_key, parentIdx holds source_type, and videoIdx holds media_type. Each read
            // below pairs with the matching index.
            int idIdx = StatementUtils.columnIndexOf(st, "folder_id");
            int scopeIdx = StatementUtils.columnIndexOf(st, "asset_key");
            int assetKeyIdx = StatementUtils.columnIndexOf(st, "provider");
            int parentIdx = StatementUtils.columnIndexOf(st, "source_type");
            int containerNameIdx = StatementUtils.columnIndexOf(st, "account_key");
            int remoteIdIdx = StatementUtils.columnIndexOf(st, "source_key");
            int gphotosIdIdx = StatementUtils.columnIndexOf(st, "remote_container_id");
            int photoIdIdx = StatementUtils.columnIndexOf(st, "photo_id");
            int folderJsonIdx = StatementUtils.columnIndexOf(st, "item_json");
            int nameIdx = StatementUtils.columnIndexOf(st, "item_path");
            int dispNameIdx = StatementUtils.columnIndexOf(st, "filename");
            int descIdx = StatementUtils.columnIndexOf(st, "display_name");
            int tagsIdx = StatementUtils.columnIndexOf(st, "description");
            int contentTypeIdx = StatementUtils.columnIndexOf(st, "tags_text");
            int videoIdx = StatementUtils.columnIndexOf(st, "media_type");
            int textIdx = StatementUtils.columnIndexOf(st, "item_text");
            int searchTextIdx = StatementUtils.columnIndexOf(st, "search_text");
            int favIdx = StatementUtils.columnIndexOf(st, "favorite");
            int seenIdx = StatementUtils.columnIndexOf(st, "last_seen_at");

            ArrayList<FolderRecord> rows = new ArrayList<FolderRecord>();
            // An empty list means no folder passed all of the filters; otherwise the list holds at
            // most 200 entries.
            while (st.step()) {
                long rowId = st.getLong(idIdx);
                String assetKey = st.getText(scopeIdx);
                String provider = st.getText(assetKeyIdx);
                int kind = (int) st.getLong(parentIdx);
                String accountName = st.isNull(containerNameIdx) ? null : st.getText(containerNameIdx);
                String entryName = st.isNull(remoteIdIdx) ? null : st.getText(remoteIdIdx);
                String gphotosId = st.isNull(gphotosIdIdx) ? null : st.getText(gphotosIdIdx);
                String photoId = st.getText(photoIdIdx);
                String folderJson = st.isNull(folderJsonIdx) ? null : st.getText(folderJsonIdx);
                String directUrl = st.isNull(nameIdx) ? null : st.getText(nameIdx);
                String filename = st.isNull(dispNameIdx) ? null : st.getText(dispNameIdx);
                String fname = st.isNull(descIdx) ? null : st.getText(descIdx);
                String desc = st.isNull(tagsIdx) ? null : st.getText(tagsIdx);
                String tags = st.isNull(contentTypeIdx) ? null : st.getText(contentTypeIdx);
                String mime = st.isNull(videoIdx) ? null : st.getText(videoIdx);
                String itemText = st.getText(textIdx);
                String search = st.getText(searchTextIdx);
                boolean favorite = (int) st.getLong(favIdx) != 0;
                long lastSeen = st.getLong(seenIdx);
                // Nineteen arguments in FolderRecord order. source_type is narrowed to int,
                // favorite goes through the same low-32-bit nonzero test as elsewhere, and
                // item_text and search_text are read without null checks.
                FolderRecord record = new FolderRecord(rowId, assetKey, provider, kind, accountName, entryName, gphotosId, photoId, folderJson, directUrl, filename, fname, desc, tags, mime, itemText, search, favorite, lastSeen);
                rows.add(record);
            }
            return rows;
        } finally {
            st.close();
        }
    }

    /**
     * Kind 3. Uses the same newest-first listing and disabled cursor as kind 1, but filters on
     * favorite = 1 and has no is_video test. Favourite photos and videos of item_type 'photo'
     * therefore come back together, up to value rows.
     */
    private final Object queryFavoritePhotos(Object connection) {
        SqlConnection db = (SqlConnection) connection;
        int limit = this.value;
        String acctKey = this.accountKey;
        RowStatement st = db.prepare("SELECT * FROM photo_index WHERE favorite = 1 AND present = 1 AND item_type = 'photo' AND (photo_index.source_type NOT IN (0, 3) OR photo_index.account_key IS ?) AND (? IS NULL OR photo_index.sort_date < ? OR (photo_index.sort_date = ? AND photo_index.row_id < ?)) ORDER BY photo_index.sort_date DESC, photo_index.row_id DESC LIMIT ?");
        try {
            if (acctKey == null) st.bindNull(1); else st.bindText(1, acctKey);
            // Placeholders 2 to 4 are NULL, which makes the keyset test true for every row;
            // placeholder 5 then has no effect.
            st.bindNull(2);
            st.bindNull(3);
            st.bindNull(4);
            st.bindLong(5, Long.MAX_VALUE);
            st.bindLong(6, limit);

            int idIdx = StatementUtils.columnIndexOf(st, "row_id");
            int scopeIdx = StatementUtils.columnIndexOf(st, "scope_key");
            int assetKeyIdx = StatementUtils.columnIndexOf(st, "asset_key");
            int externalIdIdx = StatementUtils.columnIndexOf(st, "metadata_id");
            int providerIdx = StatementUtils.columnIndexOf(st, "provider");
            int sourceTypeIdx = StatementUtils.columnIndexOf(st, "source_type");
            int acctIdx = StatementUtils.columnIndexOf(st, "account_key");
            int sourceKeyIdx = StatementUtils.columnIndexOf(st, "source_key");
            int parentIdx = StatementUtils.columnIndexOf(st, "parent_id");
            int containerNameIdx = StatementUtils.columnIndexOf(st, "parent_name");
            int remoteIdIdx = StatementUtils.columnIndexOf(st, "remote_container_id");
            int foreignIdIdx = StatementUtils.columnIndexOf(st, "photo_id");
            int typeIdx = StatementUtils.columnIndexOf(st, "item_type");
            int jsonIdx = StatementUtils.columnIndexOf(st, "item_json");
            int finalUrlIdx = StatementUtils.columnIndexOf(st, "item_path");
            int nameIdx = StatementUtils.columnIndexOf(st, "filename");
            int dispNameIdx = StatementUtils.columnIndexOf(st, "display_name");
            int descIdx = StatementUtils.columnIndexOf(st, "description");
            int tagsIdx = StatementUtils.columnIndexOf(st, "tags_text");
            int contentTypeIdx = StatementUtils.columnIndexOf(st, "media_type");
            int videoIdx = StatementUtils.columnIndexOf(st, "is_video");
            int createdIdx = StatementUtils.columnIndexOf(st, "date_taken");
            int modIdx = StatementUtils.columnIndexOf(st, "sort_date");
            int wIdx = StatementUtils.columnIndexOf(st, "width");
            int hIdx = StatementUtils.columnIndexOf(st, "height");
            int orientationIdx = StatementUtils.columnIndexOf(st, "orientation");
            int textIdx = StatementUtils.columnIndexOf(st, "item_text");
            int metaTextIdx = StatementUtils.columnIndexOf(st, "metadata_text");
            int locTextIdx = StatementUtils.columnIndexOf(st, "location_text");
            int searchTextIdx = StatementUtils.columnIndexOf(st, "search_text");
            int favIdx = StatementUtils.columnIndexOf(st, "favorite");
            int presentIdx = StatementUtils.columnIndexOf(st, "present");
            int genIdx = StatementUtils.columnIndexOf(st, "generation");
            int seenIdx = StatementUtils.columnIndexOf(st, "last_seen_at");

            ArrayList<PhotoIndexRow> rows = new ArrayList<PhotoIndexRow>();
            // Decoding uses the shared PhotoIndexRow layout. isFav comes out true for every row
            // here because the WHERE clause requires favorite = 1.
            while (st.step()) {
                long rowId = st.getLong(idIdx);
                String srcKey = st.getText(scopeIdx);
                String entryId = st.getText(assetKeyIdx);
                String gfState = st.isNull(externalIdIdx) ? null : st.getText(externalIdIdx);
                String srcAccount = st.getText(providerIdx);
                int kind = (int) st.getLong(sourceTypeIdx);
                String accountName = st.isNull(acctIdx) ? null : st.getText(acctIdx);
                String entryName = st.isNull(sourceKeyIdx) ? null : st.getText(sourceKeyIdx);
                String parent = st.getText(parentIdx);
                String folder = st.isNull(containerNameIdx) ? null : st.getText(containerNameIdx);
                String gphotosId = st.isNull(remoteIdIdx) ? null : st.getText(remoteIdIdx);
                String photoId = st.getText(foreignIdIdx);
                String entryType = st.getText(typeIdx);
                String entryJson = st.isNull(jsonIdx) ? null : st.getText(jsonIdx);
                String directUrl = st.isNull(finalUrlIdx) ? null : st.getText(finalUrlIdx);
                String filename = st.isNull(nameIdx) ? null : st.getText(nameIdx);
                String fname = st.isNull(dispNameIdx) ? null : st.getText(dispNameIdx);
                String desc = st.isNull(descIdx) ? null : st.getText(descIdx);
                String tags = st.isNull(tagsIdx) ? null : st.getText(tagsIdx);
                String mime = st.isNull(contentTypeIdx) ? null : st.getText(contentTypeIdx);
                boolean contentFilter = (int) st.getLong(videoIdx) != 0;
                Long created = st.isNull(createdIdx) ? null : Long.valueOf(st.getLong(createdIdx));
                long modified = st.getLong(modIdx);
                Integer imgW = st.isNull(wIdx) ? null : Integer.valueOf((int) st.getLong(wIdx));
                Integer imgH = st.isNull(hIdx) ? null : Integer.valueOf((int) st.getLong(hIdx));
                String orientationStr = st.isNull(orientationIdx) ? null : st.getText(orientationIdx);
                String searchText = st.getText(textIdx);
                String metaText = st.getText(metaTextIdx);
                String locText = st.isNull(locTextIdx) ? null : st.getText(locTextIdx);
                String search = st.getText(searchTextIdx);
                boolean isFav = (int) st.getLong(favIdx) != 0;
                boolean isPresent = (int) st.getLong(presentIdx) != 0;
                long gen = st.getLong(genIdx);
                long lastSeen = st.getLong(seenIdx);
                PhotoIndexRow entry = new PhotoIndexRow(rowId, srcKey, entryId, gfState, srcAccount, kind, accountName, entryName, parent, folder, gphotosId, photoId, entryType, entryJson, directUrl, filename, fname, desc, tags, mime, contentFilter, created, modified, imgW, imgH, orientationStr, searchText, metaText, locText, search, isFav, isPresent, gen, lastSeen);
                rows.add(entry);
            }
            return rows;
        } finally {
            st.close();
        }
    }

    /**
     * Kind 5. Reads one synthetic PhotoIndexRow per folder that has a present membership and
     * passes the account filter.
     */
    private final Object queryFolderItems(Object connection) {
        SqlConnection db = (SqlConnection) connection;
        int limit = this.value;
        String acctKey = this.accountKey;
        // Builds folder rows in the same 34-column shape as photo_index, so they read into
        // PhotoIndexRow like photos. row_id is the negated membership row_id, so a positive
        // membership id comes out negative. sort_date is -9223372036854775808 (Long.MIN_VALUE), so
        // these rows sort last under any sort_date DESC ordering. metadata_text is '' rather than
        // NULL because it is read with getText and no null check. The subquery keeps one
        // membership row per folder. Scopes not starting with 'folder-favorite-v1|' come first,
        // since the CASE gives them 0 and sorts ascending. Ties go to the latest last_seen_at,
        // then the highest row_id. INDEXED BY makes SQLite refuse to prepare the statement if that
        // index is missing or unusable. Results run by last_seen_at, not sort_date, and value is
        // the limit.
        RowStatement st = db.prepare("SELECT -m.row_id AS row_id, m.scope_key AS scope_key, f.asset_key AS asset_key, NULL AS metadata_id, f.provider AS provider, f.source_type AS source_type, f.account_key AS account_key, f.source_key AS source_key, m.parent_id AS parent_id, m.parent_name AS parent_name, f.remote_container_id AS remote_container_id, f.photo_id AS photo_id, 'folder' AS item_type, f.item_json AS item_json, f.item_path AS item_path, f.filename AS filename, f.display_name AS display_name, f.description AS description, f.tags_text AS tags_text, f.media_type AS media_type, 0 AS is_video, NULL AS date_taken, -9223372036854775808 AS sort_date, NULL AS width, NULL AS height, NULL AS orientation, f.item_text AS item_text, '' AS metadata_text, NULL AS location_text, f.search_text AS search_text, f.favorite AS favorite, m.present AS present, m.generation AS generation, m.last_seen_at AS last_seen_at FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE m.present = 1 AND m.row_id = (SELECT m2.row_id FROM photo_index_folder_membership m2 INDEXED BY index_photo_index_folder_membership_asset_key WHERE m2.asset_key = f.asset_key AND m2.present = 1 ORDER BY CASE WHEN m2.scope_key LIKE 'folder-favorite-v1|%' THEN 1 ELSE 0 END, m2.last_seen_at DESC, m2.row_id DESC LIMIT 1) AND (f.source_type NOT IN (0, 3) OR f.account_key IS ?) ORDER BY m.last_seen_at DESC, m.row_id DESC LIMIT ?");
        try {
            // The statement has only two placeholders: the account key in the outer WHERE clause,
            // then the LIMIT.
            if (acctKey == null) st.bindNull(1); else st.bindText(1, acctKey);
            st.bindLong(2, limit);

            // Positions are fixed rather than looked up. They hold only while the SELECT list
            // keeps its aliases in this order, from row_id at 0 to last_seen_at at 33, so adding
            // or moving a column means updating these indices.
            int idIdx = 0;
            int scopeIdx = 1;
            int assetKeyIdx = 2;
            int externalIdIdx = 3;
            int providerIdx = 4;
            int sourceTypeIdx = 5;
            int acctIdx = 6;
            int sourceKeyIdx = 7;
            int parentIdx = 8;
            int containerNameIdx = 9;
            int remoteIdIdx = 10;
            int foreignIdIdx = 11;
            int typeIdx = 12;
            int jsonIdx = 13;
            int finalUrlIdx = 14;
            int nameIdx = 15;
            int dispNameIdx = 16;
            int descIdx = 17;
            int tagsIdx = 18;
            int contentTypeIdx = 19;
            int videoIdx = 20;
            int createdIdx = 21;
            int modIdx = 22;
            int wIdx = 23;
            int hIdx = 24;
            int orientationIdx = 25;
            int textIdx = 26;
            int metaTextIdx = 27;
            int locTextIdx = 28;
            int searchTextIdx = 29;
            int favIdx = 30;
            int presentIdx = 31;
            int genIdx = 32;
            int seenIdx = 33;

            ArrayList<PhotoIndexRow> rows = new ArrayList<PhotoIndexRow>();
            while (st.step()) {
                // row_id arrives already negated: membership row 15 yields -15.
                long rowId = st.getLong(idIdx);
                String srcKey = st.getText(scopeIdx);
                String entryId = st.getText(assetKeyIdx);
                // metadata_id, date_taken, width, height, orientation and location_text are
                // literal NULLs in the SELECT, so these fields are null in every row this method
                // returns.
                String gfState = st.isNull(externalIdIdx) ? null : st.getText(externalIdIdx);
                String srcAccount = st.getText(providerIdx);
                int kind = (int) st.getLong(sourceTypeIdx);
                String accountName = st.isNull(acctIdx) ? null : st.getText(acctIdx);
                String entryName = st.isNull(sourceKeyIdx) ? null : st.getText(sourceKeyIdx);
                String parent = st.getText(parentIdx);
                String folder = st.isNull(containerNameIdx) ? null : st.getText(containerNameIdx);
                String gphotosId = st.isNull(remoteIdIdx) ? null : st.getText(remoteIdIdx);
                String photoId = st.getText(foreignIdIdx);
                // item_type is the literal 'folder', so entryType is 'folder' for every row here,
                // while kinds 1 to 3 return only 'photo'.
                String entryType = st.getText(typeIdx);
                String entryJson = st.isNull(jsonIdx) ? null : st.getText(jsonIdx);
                String directUrl = st.isNull(finalUrlIdx) ? null : st.getText(finalUrlIdx);
                String filename = st.isNull(nameIdx) ? null : st.getText(nameIdx);
                String fname = st.isNull(dispNameIdx) ? null : st.getText(dispNameIdx);
                String desc = st.isNull(descIdx) ? null : st.getText(descIdx);
                String tags = st.isNull(tagsIdx) ? null : st.getText(tagsIdx);
                String mime = st.isNull(contentTypeIdx) ? null : st.getText(contentTypeIdx);
                // is_video is the literal 0, so contentFilter is always false for folder rows.
                boolean contentFilter = (int) st.getLong(videoIdx) != 0;
                Long created = st.isNull(createdIdx) ? null : Long.valueOf(st.getLong(createdIdx));
                long modified = st.getLong(modIdx);
                Integer imgW = st.isNull(wIdx) ? null : Integer.valueOf((int) st.getLong(wIdx));
                Integer imgH = st.isNull(hIdx) ? null : Integer.valueOf((int) st.getLong(hIdx));
                String orientationStr = st.isNull(orientationIdx) ? null : st.getText(orientationIdx);
                String searchText = st.getText(textIdx);
                String metaText = st.getText(metaTextIdx);
                String locText = st.isNull(locTextIdx) ? null : st.getText(locTextIdx);
                String search = st.getText(searchTextIdx);
                boolean isFav = (int) st.getLong(favIdx) != 0;
                // present is true for each row, because the outer WHERE clause requires m.present
                // = 1.
                boolean isPresent = (int) st.getLong(presentIdx) != 0;
                long gen = st.getLong(genIdx);
                long lastSeen = st.getLong(seenIdx);
                PhotoIndexRow entry = new PhotoIndexRow(rowId, srcKey, entryId, gfState, srcAccount, kind, accountName, entryName, parent, folder, gphotosId, photoId, entryType, entryJson, directUrl, filename, fname, desc, tags, mime, contentFilter, created, modified, imgW, imgH, orientationStr, searchText, metaText, locText, search, isFav, isPresent, gen, lastSeen);
                rows.add(entry);
            }
            return rows;
        } finally {
            st.close();
        }
    }

    /**
     * Kind 6. Uses the same statement and decoding as kind 5, with f.favorite = 1 added to the
     * outer WHERE clause. The favourite test is applied to the folder after the subquery has
     * picked its membership row, so it removes whole folders, not individual memberships.
     */
    private final Object queryFavoriteFolderItems(Object connection) {
        SqlConnection db = (SqlConnection) connection;
        int limit = this.value;
        String acctKey = this.accountKey;
        // The subquery picks the membership row. Take a folder with membership A, scope
        // 'folder-favorite-v1|x' and last seen 90, and membership B, another scope and last seen
        // 50. The CASE ranks B 0 and A 1, so B is chosen even though A is newer. A membership with
        // the prefix is picked only when every present membership of that folder has it.
        RowStatement st = db.prepare("SELECT -m.row_id AS row_id, m.scope_key AS scope_key, f.asset_key AS asset_key, NULL AS metadata_id, f.provider AS provider, f.source_type AS source_type, f.account_key AS account_key, f.source_key AS source_key, m.parent_id AS parent_id, m.parent_name AS parent_name, f.remote_container_id AS remote_container_id, f.photo_id AS photo_id, 'folder' AS item_type, f.item_json AS item_json, f.item_path AS item_path, f.filename AS filename, f.display_name AS display_name, f.description AS description, f.tags_text AS tags_text, f.media_type AS media_type, 0 AS is_video, NULL AS date_taken, -9223372036854775808 AS sort_date, NULL AS width, NULL AS height, NULL AS orientation, f.item_text AS item_text, '' AS metadata_text, NULL AS location_text, f.search_text AS search_text, f.favorite AS favorite, m.present AS present, m.generation AS generation, m.last_seen_at AS last_seen_at FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE f.favorite = 1 AND m.present = 1 AND m.row_id = (SELECT m2.row_id FROM photo_index_folder_membership m2 INDEXED BY index_photo_index_folder_membership_asset_key WHERE m2.asset_key = f.asset_key AND m2.present = 1 ORDER BY CASE WHEN m2.scope_key LIKE 'folder-favorite-v1|%' THEN 1 ELSE 0 END, m2.last_seen_at DESC, m2.row_id DESC LIMIT 1) AND (f.source_type NOT IN (0, 3) OR f.account_key IS ?) ORDER BY m.last_seen_at DESC, m.row_id DESC LIMIT ?");
        try {
            if (acctKey == null) st.bindNull(1); else st.bindText(1, acctKey);
            st.bindLong(2, limit);

            int idIdx = 0;
            int scopeIdx = 1;
            int assetKeyIdx = 2;
            int externalIdIdx = 3;
            int providerIdx = 4;
            int sourceTypeIdx = 5;
            int acctIdx = 6;
            int sourceKeyIdx = 7;
            int parentIdx = 8;
            int containerNameIdx = 9;
            int remoteIdIdx = 10;
            int foreignIdIdx = 11;
            int typeIdx = 12;
            int jsonIdx = 13;
            int finalUrlIdx = 14;
            int nameIdx = 15;
            int dispNameIdx = 16;
            int descIdx = 17;
            int tagsIdx = 18;
            int contentTypeIdx = 19;
            int videoIdx = 20;
            int createdIdx = 21;
            int modIdx = 22;
            int wIdx = 23;
            int hIdx = 24;
            int orientationIdx = 25;
            int textIdx = 26;
            int metaTextIdx = 27;
            int locTextIdx = 28;
            int searchTextIdx = 29;
            int favIdx = 30;
            int presentIdx = 31;
            int genIdx = 32;
            int seenIdx = 33;

            ArrayList<PhotoIndexRow> rows = new ArrayList<PhotoIndexRow>();
            while (st.step()) {
                long rowId = st.getLong(idIdx);
                String srcKey = st.getText(scopeIdx);
                String entryId = st.getText(assetKeyIdx);
                String gfState = st.isNull(externalIdIdx) ? null : st.getText(externalIdIdx);
                String srcAccount = st.getText(providerIdx);
                int kind = (int) st.getLong(sourceTypeIdx);
                String accountName = st.isNull(acctIdx) ? null : st.getText(acctIdx);
                String entryName = st.isNull(sourceKeyIdx) ? null : st.getText(sourceKeyIdx);
                String parent = st.getText(parentIdx);
                String folder = st.isNull(containerNameIdx) ? null : st.getText(containerNameIdx);
                String gphotosId = st.isNull(remoteIdIdx) ? null : st.getText(remoteIdIdx);
                String photoId = st.getText(foreignIdIdx);
                String entryType = st.getText(typeIdx);
                String entryJson = st.isNull(jsonIdx) ? null : st.getText(jsonIdx);
                String directUrl = st.isNull(finalUrlIdx) ? null : st.getText(finalUrlIdx);
                String filename = st.isNull(nameIdx) ? null : st.getText(nameIdx);
                String fname = st.isNull(dispNameIdx) ? null : st.getText(dispNameIdx);
                String desc = st.isNull(descIdx) ? null : st.getText(descIdx);
                String tags = st.isNull(tagsIdx) ? null : st.getText(tagsIdx);
                String mime = st.isNull(contentTypeIdx) ? null : st.getText(contentTypeIdx);
                boolean contentFilter = (int) st.getLong(videoIdx) != 0;
                Long created = st.isNull(createdIdx) ? null : Long.valueOf(st.getLong(createdIdx));
                long modified = st.getLong(modIdx);
                Integer imgW = st.isNull(wIdx) ? null : Integer.valueOf((int) st.getLong(wIdx));
                Integer imgH = st.isNull(hIdx) ? null : Integer.valueOf((int) st.getLong(hIdx));
                String orientationStr = st.isNull(orientationIdx) ? null : st.getText(orientationIdx);
                String searchText = st.getText(textIdx);
                String metaText = st.getText(metaTextIdx);
                String locText = st.isNull(locTextIdx) ? null : st.getText(locTextIdx);
                String search = st.getText(searchTextIdx);
                // isFav is true for every row, because f.favorite = 1 is required.
                boolean isFav = (int) st.getLong(favIdx) != 0;
                boolean isPresent = (int) st.getLong(presentIdx) != 0;
                long gen = st.getLong(genIdx);
                long lastSeen = st.getLong(seenIdx);
                PhotoIndexRow entry = new PhotoIndexRow(rowId, srcKey, entryId, gfState, srcAccount, kind, accountName, entryName, parent, folder, gphotosId, photoId, entryType, entryJson, directUrl, filename, fname, desc, tags, mime, contentFilter, created, modified, imgW, imgH, orientationStr, searchText, metaText, locText, search, isFav, isPresent, gen, lastSeen);
                rows.add(entry);
            }
            return rows;
        } finally {
            st.close();
        }
    }

    /**
     * Kind 8. Looks up the row matching the work spec id in accountKey and the generation in
     * value. It returns a SystemIdInfo for the first match, or null when nothing matches. Only one
     * step is taken, so any further matching rows are not read.
     */
    private final Object querySystemIdInfo(Object connection) {
        SqlConnection db = (SqlConnection) connection;
        String workSpecId = this.accountKey;
        int genId = this.value;
        RowStatement st = db.prepare("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?");
        try {
            // The id is bound as text and the generation as a long, matching the two placeholders
            // in order.
            st.bindText(1, workSpecId);
            st.bindLong(2, genId);

            int workSpecIdIdx = StatementUtils.columnIndexOf(st, "work_spec_id");
            int genIdx = StatementUtils.columnIndexOf(st, "generation");
            int systemIdx = StatementUtils.columnIndexOf(st, "system_id");

            // step returns false on an empty result, which leads to the null return below.
            if (st.step()) {
                String ws = st.getText(workSpecIdIdx);
                int gen = (int) st.getLong(genIdx);
                // system_id is narrowed from long to int for the constructor.
                int sys = (int) st.getLong(systemIdx);
                // This WorkManager's SystemIdInfo keeps no generation.
                return new androidx.work.impl.model.SystemIdInfo(ws, sys);
            }
            // For this kind, null rather than an empty list means no match, so callers of invoke
            // must handle list, Unit, SystemIdInfo and null results by kind.
            return null;
        } finally {
            // The statement is closed on both the found and not-found paths, and also when step or
            // a column read throws.
            st.close();
        }
    }
}
