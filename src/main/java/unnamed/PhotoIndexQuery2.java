/*
 * Runs one of fourteen fixed SQLite statements against a SqlConnection and returns the result
 * through the Kotlin Function1 interface; the kind byte fixed at construction chooses the
 * statement. The final fields text, limit and accountKey supply the bound parameters, and their
 * meaning depends on kind. Kinds 0 and 1 work on metadata_discovery_state and bind limit as a
 * source_type, while every other kind searches the index and binds limit as the row cap. Kinds 2
 * to 9 return photo rows from photo_index, matched by filename pattern or by full-text query.
 * Kinds 10 to 12, and every other value, return one synthesized folder row per folder. invoke
 * dispatches on kind, and each path prepares, binds, steps and closes its statement, with any
 * throwable leaving unchecked through rethrow.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Instances hold no mutable state: a constructor sets the four final fields once, so one instance
 * can be invoked many times and reruns the same statement with the same parameters each time.
 * Implementing the raw Function1 lets the object go to any code that expects a one-argument Kotlin
 * function. The connection is the argument, and the result is untyped, so the caller must cast it
 * according to kind.
 */
public final class PhotoIndexQuery2 implements Function1 {
    /**
     * Chooses the branch in invoke. Values 0 through 12 each have their own case. Any other byte
     * value, negative ones such as -1 included, runs the default branch, which searches folders by
     * filename without a favorite filter.
     */
    public final byte kind;
    /**
     * In the search kinds this is bound to the first placeholder. There it is a LIKE pattern for
     * the filename kinds (2, 4, 5, 8, 11 and default) or an FTS MATCH expression for the search
     * kinds (3, 6, 7, 9, 10, 12). Kind 0 binds it both as the access_key to write and as the
     * access_key to skip. Kind 1 compares it against account_key.
     */
    public final String text;
    /**
     * Bound to account_key IS ? in every search kind. Rows whose source_type is 0 or 3 appear only
     * when their account_key equals this value, while rows of other source types pass whatever
     * their key. IS treats two NULLs as equal, so a null key admits only those 0 or 3 rows whose
     * account_key is NULL. Kind 0 uses it the same way for source_type 0 rows, and kind 1 binds it
     * as the access_key to count.
     */
    public final String accountKey;
    /**
     * In the search kinds this is the LIMIT value, bound as a long. A value of 0 yields an empty
     * list, and SQLite treats a negative LIMIT as no cap at all. Kinds 0 and 1 bind it as the
     * source_type to match instead, so for them it is not a row count.
     */
    public final int limit;

    /**
     * Builds a kind 1 instance, the count query. Here the int comes first, while the constructor
     * that takes the String first builds kind 0. Swapping the argument order therefore switches
     * between counting rows and resetting them, and both forms compile.
     */
    public PhotoIndexQuery2(int limit, String text, String accountKey) {
        kind = 1;
        this.limit = limit;
        this.text = text;
        this.accountKey = accountKey;
    }

    /**
     * Kind 4: non-video photos matched by filename pattern, newest sort_date first, at most limit
     * rows. Returns an ArrayList of PhotoIndexRow.
     */
    private final Object queryNonVideoByFilename(Object connection) throws Exception {
        // The outer try catches every Throwable, including the checked exceptions that prepare,
        // bind or step may raise, and passes it to rethrow. The caller then sees the original
        // throwable object, not a wrapper.
        try {
            String text = this.text;
            int limit = this.limit;
            // The connection arrives untyped through Function1, so this cast is where a wrong
            // argument type fails. The resulting ClassCastException goes out through the outer
            // catch unchanged.
            SqlConnection sqlConnection = (SqlConnection) connection;
            // Placeholder 1 is the filename pattern, 2 the account key for the source filter, 3 to
            // 6 a comparison on the pair (sort_date, row_id), and 7 the row cap. is_video = 0
            // keeps only non-video photos, and present = 1 with item_type = 'photo' drops absent
            // rows and other item types. The two-column ORDER BY gives a total order, so rows that
            // share a sort_date still come out in a fixed sequence, highest row_id first.
            RowStatement statement = sqlConnection.prepare("SELECT * FROM photo_index WHERE filename LIKE ? ESCAPE '\\' AND present = 1 AND item_type = 'photo' AND is_video = 0 AND (photo_index.source_type NOT IN (0, 3) OR photo_index.account_key IS ?) AND (? IS NULL OR photo_index.sort_date < ? OR (photo_index.sort_date = ? AND photo_index.row_id < ?)) ORDER BY photo_index.sort_date DESC, photo_index.row_id DESC LIMIT ?");
            // Both catch blocks below share this variable, so each can close the statement and
            // then rethrow the exact throwable it caught.
            Throwable failure;
            try {
                // The pattern is bound exactly as given, so the caller must supply the % or _
                // wildcards and escape literal ones with a backslash, as ESCAPE '\' declares. For
                // example %IMG\_7% matches a_IMG_7.jpg but not IMG-7.jpg, because the escaped
                // underscore must be a real underscore. By default SQLite's LIKE ignores case for
                // ASCII letters.
                statement.bindText(1, text);
            } catch (Throwable e1) {
                // Closing before the rethrow releases the prepared statement when the first bind
                // fails. The list does not exist yet, so nothing else needs undoing.
                failure = e1;
                statement.close();
                throw failure;
            }
            String accountKey = this.accountKey;
            ArrayList rows;
            try {
                // A null key is bound as SQL NULL rather than as text. account_key IS NULL then
                // admits only those source_type 0 or 3 rows that have no account key.
                if (accountKey == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, accountKey);
                }
                // A NULL here makes the leading ? IS NULL true, and that makes the whole
                // comparison clause true for every row. Placeholders 4 to 6 then cannot change the
                // result, so each call returns the newest rows up to limit rather than a later
                // page.
                statement.bindNull(3);
                statement.bindNull(4);
                statement.bindNull(5);
                // Long.MAX_VALUE is the largest long. With placeholder 3 already NULL, this bound
                // plays no part in which rows match.
                statement.bindLong(6, Long.MAX_VALUE);
                // Placeholder 7 caps the row count; the int limit is widened to a long for the
                // bind.
                statement.bindLong(7, limit);
                // Columns are looked up by name once, before the first step, because SELECT *
                // returns them in the table's declared order, which this code does not fix. Each
                // index found here is reused for every row in the loop below.
                int rowIdIdx = StatementUtils.columnIndexOf(statement, "row_id");
                int scopeKeyIdx = StatementUtils.columnIndexOf(statement, "scope_key");
                int assetKeyIdx = StatementUtils.columnIndexOf(statement, "asset_key");
                int metadataIdIdx = StatementUtils.columnIndexOf(statement, "metadata_id");
                int providerIdx = StatementUtils.columnIndexOf(statement, "provider");
                int sourceTypeIdx = StatementUtils.columnIndexOf(statement, "source_type");
                int accountKeyIdx = StatementUtils.columnIndexOf(statement, "account_key");
                int sourceKeyIdx = StatementUtils.columnIndexOf(statement, "source_key");
                int parentIdIdx = StatementUtils.columnIndexOf(statement, "parent_id");
                int parentNameIdx = StatementUtils.columnIndexOf(statement, "parent_name");
                int remoteContainerIdIdx = StatementUtils.columnIndexOf(statement, "remote_container_id");
                int photoIdIdx = StatementUtils.columnIndexOf(statement, "photo_id");
                int itemTypeIdx = StatementUtils.columnIndexOf(statement, "item_type");
                int itemJsonIdx = StatementUtils.columnIndexOf(statement, "item_json");
                int itemPathIdx = StatementUtils.columnIndexOf(statement, "item_path");
                int filenameIdx = StatementUtils.columnIndexOf(statement, "filename");
                int displayNameIdx = StatementUtils.columnIndexOf(statement, "display_name");
                int descriptionIdx = StatementUtils.columnIndexOf(statement, "description");
                int tagsTextIdx = StatementUtils.columnIndexOf(statement, "tags_text");
                int mediaTypeIdx = StatementUtils.columnIndexOf(statement, "media_type");
                int isVideoIdx = StatementUtils.columnIndexOf(statement, "is_video");
                int dateTakenIdx = StatementUtils.columnIndexOf(statement, "date_taken");
                int sortDateIdx = StatementUtils.columnIndexOf(statement, "sort_date");
                int widthIdx = StatementUtils.columnIndexOf(statement, "width");
                int heightIdx = StatementUtils.columnIndexOf(statement, "height");
                int orientationIdx = StatementUtils.columnIndexOf(statement, "orientation");
                int itemTextIdx = StatementUtils.columnIndexOf(statement, "item_text");
                int metadataTextIdx = StatementUtils.columnIndexOf(statement, "metadata_text");
                int locationTextIdx = StatementUtils.columnIndexOf(statement, "location_text");
                int searchTextIdx = StatementUtils.columnIndexOf(statement, "search_text");
                int favoriteIdx = StatementUtils.columnIndexOf(statement, "favorite");
                int presentIdx = StatementUtils.columnIndexOf(statement, "present");
                int generationIdx = StatementUtils.columnIndexOf(statement, "generation");
                int lastSeenAtIdx = StatementUtils.columnIndexOf(statement, "last_seen_at");
                // The list is created only after every bind has succeeded, and it is returned as
                // it stands, so a query that matches nothing yields an empty list, not null.
                rows = new ArrayList<>();
                // Each step advances to the next result row. A false return ends the loop after
                // the last row, or at once when nothing matched.
                while (statement.step()) {
                    // Columns read without an isNull check, such as row_id, scope_key and
                    // asset_key, are treated as always set. Only the nullable columns go through
                    // an isNull test before getText or getLong.
                    long rowId = statement.getLong(rowIdIdx);
                    String scopeKey = statement.getText(scopeKeyIdx);
                    String assetKey = statement.getText(assetKeyIdx);
                    // metadata_id is tested first and read only when it is not NULL, so a row
                    // without one carries null into PhotoIndexRow.
                    boolean metadataIdNull = statement.isNull(metadataIdIdx);
                    // Starts as null and is overwritten further down only when location_text holds
                    // a value.
                    String locationText = null;
                    String metadataId = metadataIdNull ? null : statement.getText(metadataIdIdx);
                    String provider = statement.getText(providerIdx);
                    // The 64-bit value is cast to int, which keeps only its low 32 bits; values
                    // within the int range pass through unchanged.
                    int sourceType = (int) statement.getLong(sourceTypeIdx);
                    String accountKeyValue = statement.isNull(accountKeyIdx) ? null : statement.getText(accountKeyIdx);
                    String sourceKey = statement.isNull(sourceKeyIdx) ? null : statement.getText(sourceKeyIdx);
                    String parentId = statement.getText(parentIdIdx);
                    String parentName = statement.isNull(parentNameIdx) ? null : statement.getText(parentNameIdx);
                    String remoteContainerId = statement.isNull(remoteContainerIdIdx) ? null : statement.getText(remoteContainerIdIdx);
                    String photoId = statement.getText(photoIdIdx);
                    String itemType = statement.getText(itemTypeIdx);
                    String itemJson = statement.isNull(itemJsonIdx) ? null : statement.getText(itemJsonIdx);
                    String itemPath = statement.isNull(itemPathIdx) ? null : statement.getText(itemPathIdx);
                    String filename = statement.isNull(filenameIdx) ? null : statement.getText(filenameIdx);
                    String displayName = statement.isNull(displayNameIdx) ? null : statement.getText(displayNameIdx);
                    String description = statement.isNull(descriptionIdx) ? null : statement.getText(descriptionIdx);
                    String tagsText = statement.isNull(tagsTextIdx) ? null : statement.getText(tagsTextIdx);
                    String mediaType;
                    if (statement.isNull(mediaTypeIdx)) {
                        mediaType = null;
                    } else {
                        mediaType = statement.getText(mediaTypeIdx);
                    }
                    // Every row here passed is_video = 0, so this is false for each row of this
                    // query. The column is still read because every query fills the same
                    // PhotoIndexRow layout.
                    boolean isVideo = (int) statement.getLong(isVideoIdx) != 0;
                    // date_taken becomes a boxed Long so that SQL NULL can be carried as null.
                    // sort_date, just below, is read as a primitive long with no NULL test.
                    Long dateTaken = statement.isNull(dateTakenIdx) ? null : Long.valueOf(statement.getLong(dateTakenIdx));
                    long sortDate = statement.getLong(sortDateIdx);
                    Integer width;
                    // Width and height are nullable Integers, and a stored value is cut from long
                    // to int before boxing.
                    if (statement.isNull(widthIdx)) {
                        width = null;
                    } else {
                        width = (int) statement.getLong(widthIdx);
                    }
                    Integer height;
                    if (statement.isNull(heightIdx)) {
                        height = null;
                    } else {
                        height = (int) statement.getLong(heightIdx);
                    }
                    String orientation = statement.isNull(orientationIdx) ? null : statement.getText(orientationIdx);
                    String itemText = statement.getText(itemTextIdx);
                    String metadataText = statement.getText(metadataTextIdx);
                    // Only a non-NULL location_text replaces the null assigned at the top of the
                    // loop body.
                    if (!statement.isNull(locationTextIdx)) {
                        locationText = statement.getText(locationTextIdx);
                    }
                    String searchText = statement.getText(searchTextIdx);
                    // Stored flags become booleans by a non-zero test, so 1 gives true and 0 gives
                    // false.
                    boolean favorite = (int) statement.getLong(favoriteIdx) != 0;
                    // Every returned row passed present = 1, so this is true for each row here.
                    boolean present = (int) statement.getLong(presentIdx) != 0;
                    // generation and last_seen_at are copied through as raw longs, with no
                    // conversion.
                    long generation = statement.getLong(generationIdx);
                    long lastSeenAt = statement.getLong(lastSeenAtIdx);
                    // PhotoIndexRow takes the 34 values in this order; the same constructor is used
                    // for photo rows and folder rows.
                    rows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKeyValue, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText,
                            mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                }
            } catch (Throwable e1) {
                // Any failure while binding, looking up columns, stepping or building rows lands
                // here. The statement is closed, the partly filled list is dropped, and the
                // throwable goes on to the outer catch.
                failure = e1;
                statement.close();
                throw failure;
            }
            // Reached only when the loop ran to its end, so on success the statement is closed
            // here and nowhere else.
            statement.close();
            return rows;
        } catch (Throwable undeclared) {
            // rethrow always throws before it could return, so this throw never runs itself. It
            // only lets the compiler see that the method ends here.
            throw rethrow(undeclared);
        }
    }

    /**
     * Kind 5 returns photos and videos alike, matched by filename pattern, newest sort_date first,
     * at most limit rows, as an ArrayList of PhotoIndexRow. It follows the same steps as the kind
     * 4 query and differs only in having no is_video condition.
     */
    private final Object queryAllByFilename(Object connection) throws Exception {
        try {
            String text = this.text;
            int limit = this.limit;
            SqlConnection sqlConnection = (SqlConnection) connection;
            // This is the kind 4 statement without the is_video test. One call can therefore
            // return videos and stills interleaved by sort_date, then row_id, both descending.
            RowStatement statement = sqlConnection.prepare("SELECT * FROM photo_index WHERE filename LIKE ? ESCAPE '\\' AND present = 1 AND item_type = 'photo' AND (photo_index.source_type NOT IN (0, 3) OR photo_index.account_key IS ?) AND (? IS NULL OR photo_index.sort_date < ? OR (photo_index.sort_date = ? AND photo_index.row_id < ?)) ORDER BY photo_index.sort_date DESC, photo_index.row_id DESC LIMIT ?");
            Throwable failure;
            try {
                // A pattern with no wildcard, such as photo.jpg, matches only that exact filename,
                // ignoring ASCII case.
                statement.bindText(1, text);
            } catch (Throwable e1) {
                // The first bind has its own try, so a failure there closes the statement before
                // the second try is entered.
                failure = e1;
                statement.close();
                throw failure;
            }
            String accountKey = this.accountKey;
            ArrayList rows;
            try {
                // With a key of k1, a source_type 3 row passes only if its account_key is k1,
                // while a source_type 5 row passes whatever its key is.
                if (accountKey == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, accountKey);
                }
                // Placeholders 3 to 5 are NULL and 6 is Long.MAX_VALUE, the same unpaged binding
                // used by every photo query in this class. The NULL at 3 satisfies the comparison
                // clause for all rows.
                statement.bindNull(3);
                statement.bindNull(4);
                statement.bindNull(5);
                statement.bindLong(6, Long.MAX_VALUE);
                statement.bindLong(7, limit);
                // These 34 lookups match the 34 constructor arguments below. A column added to
                // PhotoIndexRow needs a lookup here, a read in the loop and an argument in the
                // same position.
                int rowIdIdx = StatementUtils.columnIndexOf(statement, "row_id");
                int scopeKeyIdx = StatementUtils.columnIndexOf(statement, "scope_key");
                int assetKeyIdx = StatementUtils.columnIndexOf(statement, "asset_key");
                int metadataIdIdx = StatementUtils.columnIndexOf(statement, "metadata_id");
                int providerIdx = StatementUtils.columnIndexOf(statement, "provider");
                int sourceTypeIdx = StatementUtils.columnIndexOf(statement, "source_type");
                int accountKeyIdx = StatementUtils.columnIndexOf(statement, "account_key");
                int sourceKeyIdx = StatementUtils.columnIndexOf(statement, "source_key");
                int parentIdIdx = StatementUtils.columnIndexOf(statement, "parent_id");
                int parentNameIdx = StatementUtils.columnIndexOf(statement, "parent_name");
                int remoteContainerIdIdx = StatementUtils.columnIndexOf(statement, "remote_container_id");
                int photoIdIdx = StatementUtils.columnIndexOf(statement, "photo_id");
                int itemTypeIdx = StatementUtils.columnIndexOf(statement, "item_type");
                int itemJsonIdx = StatementUtils.columnIndexOf(statement, "item_json");
                int itemPathIdx = StatementUtils.columnIndexOf(statement, "item_path");
                int filenameIdx = StatementUtils.columnIndexOf(statement, "filename");
                int displayNameIdx = StatementUtils.columnIndexOf(statement, "display_name");
                int descriptionIdx = StatementUtils.columnIndexOf(statement, "description");
                int tagsTextIdx = StatementUtils.columnIndexOf(statement, "tags_text");
                int mediaTypeIdx = StatementUtils.columnIndexOf(statement, "media_type");
                int isVideoIdx = StatementUtils.columnIndexOf(statement, "is_video");
                int dateTakenIdx = StatementUtils.columnIndexOf(statement, "date_taken");
                int sortDateIdx = StatementUtils.columnIndexOf(statement, "sort_date");
                int widthIdx = StatementUtils.columnIndexOf(statement, "width");
                int heightIdx = StatementUtils.columnIndexOf(statement, "height");
                int orientationIdx = StatementUtils.columnIndexOf(statement, "orientation");
                int itemTextIdx = StatementUtils.columnIndexOf(statement, "item_text");
                int metadataTextIdx = StatementUtils.columnIndexOf(statement, "metadata_text");
                int locationTextIdx = StatementUtils.columnIndexOf(statement, "location_text");
                int searchTextIdx = StatementUtils.columnIndexOf(statement, "search_text");
                int favoriteIdx = StatementUtils.columnIndexOf(statement, "favorite");
                int presentIdx = StatementUtils.columnIndexOf(statement, "present");
                int generationIdx = StatementUtils.columnIndexOf(statement, "generation");
                int lastSeenAtIdx = StatementUtils.columnIndexOf(statement, "last_seen_at");
                rows = new ArrayList<>();
                // The statement already delivers rows in sorted order, and appending each one
                // keeps that order in the list.
                while (statement.step()) {
                    long rowId = statement.getLong(rowIdIdx);
                    String scopeKey = statement.getText(scopeKeyIdx);
                    String assetKey = statement.getText(assetKeyIdx);
                    boolean metadataIdNull = statement.isNull(metadataIdIdx);
                    String locationText = null;
                    String metadataId = metadataIdNull ? null : statement.getText(metadataIdIdx);
                    String provider = statement.getText(providerIdx);
                    int sourceType = (int) statement.getLong(sourceTypeIdx);
                    String accountKeyValue = statement.isNull(accountKeyIdx) ? null : statement.getText(accountKeyIdx);
                    String sourceKey = statement.isNull(sourceKeyIdx) ? null : statement.getText(sourceKeyIdx);
                    String parentId = statement.getText(parentIdIdx);
                    String parentName = statement.isNull(parentNameIdx) ? null : statement.getText(parentNameIdx);
                    String remoteContainerId = statement.isNull(remoteContainerIdIdx) ? null : statement.getText(remoteContainerIdIdx);
                    String photoId = statement.getText(photoIdIdx);
                    String itemType = statement.getText(itemTypeIdx);
                    String itemJson = statement.isNull(itemJsonIdx) ? null : statement.getText(itemJsonIdx);
                    String itemPath = statement.isNull(itemPathIdx) ? null : statement.getText(itemPathIdx);
                    String filename = statement.isNull(filenameIdx) ? null : statement.getText(filenameIdx);
                    String displayName = statement.isNull(displayNameIdx) ? null : statement.getText(displayNameIdx);
                    String description = statement.isNull(descriptionIdx) ? null : statement.getText(descriptionIdx);
                    String tagsText = statement.isNull(tagsTextIdx) ? null : statement.getText(tagsTextIdx);
                    String mediaType;
                    if (statement.isNull(mediaTypeIdx)) {
                        mediaType = null;
                    } else {
                        mediaType = statement.getText(mediaTypeIdx);
                    }
                    // Unlike kinds 4 and 8, both true and false occur here, because this query
                    // puts no condition on is_video.
                    boolean isVideo = (int) statement.getLong(isVideoIdx) != 0;
                    Long dateTaken = statement.isNull(dateTakenIdx) ? null : Long.valueOf(statement.getLong(dateTakenIdx));
                    long sortDate = statement.getLong(sortDateIdx);
                    Integer width;
                    if (statement.isNull(widthIdx)) {
                        width = null;
                    } else {
                        width = (int) statement.getLong(widthIdx);
                    }
                    Integer height;
                    if (statement.isNull(heightIdx)) {
                        height = null;
                    } else {
                        height = (int) statement.getLong(heightIdx);
                    }
                    String orientation = statement.isNull(orientationIdx) ? null : statement.getText(orientationIdx);
                    String itemText = statement.getText(itemTextIdx);
                    String metadataText = statement.getText(metadataTextIdx);
                    if (!statement.isNull(locationTextIdx)) {
                        locationText = statement.getText(locationTextIdx);
                    }
                    String searchText = statement.getText(searchTextIdx);
                    boolean favorite = (int) statement.getLong(favoriteIdx) != 0;
                    // true for every row here, because the WHERE clause requires present = 1.
                    boolean present = (int) statement.getLong(presentIdx) != 0;
                    long generation = statement.getLong(generationIdx);
                    long lastSeenAt = statement.getLong(lastSeenAtIdx);
                    rows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKeyValue, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText,
                            mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                }
            } catch (Throwable e1) {
                // Closes the statement on any failure after the first bind, then passes the same
                // throwable on to the outer catch.
                failure = e1;
                statement.close();
                throw failure;
            }
            // Normal path: the loop has finished, so the statement is closed and the filled list
            // returned.
            statement.close();
            return rows;
        } catch (Throwable undeclared) {
            // Checked exceptions from the statement leave here unwrapped, exactly as they were
            // thrown.
            throw rethrow(undeclared);
        }
    }

    /**
     * Kind 6: videos found through the photo full-text index, newest sort_date first. Returns an
     * ArrayList of PhotoIndexRow.
     */
    private final Object queryVideosBySearch(Object connection) throws Exception {
        // The same outer try as the other query methods. Any throwable, including the SQLite error
        // raised by a full-text expression that cannot be parsed, leaves through rethrow.
        try {
            String text = this.text;
            int limit = this.limit;
            SqlConnection sqlConnection = (SqlConnection) connection;
            // The FTS table is named first and joined with CROSS JOIN, which SQLite keeps in the
            // written order, so the full-text match drives the scan. Each hit is then found in
            // photo_index by rowid = row_id. Results are ordered by sort_date rather than by match
            // rank, so the closest textual match need not come first. is_video = 1 keeps only
            // videos.
            RowStatement statement = sqlConnection.prepare("SELECT photo_index.* FROM photo_search_fts CROSS JOIN photo_index ON photo_index.row_id = photo_search_fts.rowid WHERE photo_search_fts MATCH ? AND photo_index.present = 1 AND photo_index.item_type = 'photo' AND photo_index.is_video = 1 AND (photo_index.source_type NOT IN (0, 3) OR photo_index.account_key IS ?) AND (? IS NULL OR photo_index.sort_date < ? OR (photo_index.sort_date = ? AND photo_index.row_id < ?)) ORDER BY photo_index.sort_date DESC, photo_index.row_id DESC LIMIT ?");
            Throwable failure;
            try {
                // text is an FTS query string, not a LIKE pattern: beach sunset matches rows whose
                // indexed text contains both terms, and % has no wildcard meaning here. Because
                // the expression is bound rather than written into the SQL, a query SQLite cannot
                // parse fails during step, inside the second try, which then closes the statement.
                statement.bindText(1, text);
            } catch (Throwable e1) {
                failure = e1;
                statement.close();
                throw failure;
            }
            String accountKey = this.accountKey;
            ArrayList rows;
            try {
                // The account filter tests photo_index.source_type and photo_index.account_key,
                // not columns of the FTS table.
                if (accountKey == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, accountKey);
                }
                // The comparison clause is switched off the same way as in the filename queries,
                // so full-text results always start at the newest match.
                statement.bindNull(3);
                statement.bindNull(4);
                statement.bindNull(5);
                statement.bindLong(6, Long.MAX_VALUE);
                statement.bindLong(7, limit);
                // SELECT photo_index.* keeps the FTS table's own columns out of the result, so
                // these name lookups see only photo_index columns.
                int rowIdIdx = StatementUtils.columnIndexOf(statement, "row_id");
                int scopeKeyIdx = StatementUtils.columnIndexOf(statement, "scope_key");
                int assetKeyIdx = StatementUtils.columnIndexOf(statement, "asset_key");
                int metadataIdIdx = StatementUtils.columnIndexOf(statement, "metadata_id");
                int providerIdx = StatementUtils.columnIndexOf(statement, "provider");
                int sourceTypeIdx = StatementUtils.columnIndexOf(statement, "source_type");
                int accountKeyIdx = StatementUtils.columnIndexOf(statement, "account_key");
                int sourceKeyIdx = StatementUtils.columnIndexOf(statement, "source_key");
                int parentIdIdx = StatementUtils.columnIndexOf(statement, "parent_id");
                int parentNameIdx = StatementUtils.columnIndexOf(statement, "parent_name");
                int remoteContainerIdIdx = StatementUtils.columnIndexOf(statement, "remote_container_id");
                int photoIdIdx = StatementUtils.columnIndexOf(statement, "photo_id");
                int itemTypeIdx = StatementUtils.columnIndexOf(statement, "item_type");
                int itemJsonIdx = StatementUtils.columnIndexOf(statement, "item_json");
                int itemPathIdx = StatementUtils.columnIndexOf(statement, "item_path");
                int filenameIdx = StatementUtils.columnIndexOf(statement, "filename");
                int displayNameIdx = StatementUtils.columnIndexOf(statement, "display_name");
                int descriptionIdx = StatementUtils.columnIndexOf(statement, "description");
                int tagsTextIdx = StatementUtils.columnIndexOf(statement, "tags_text");
                int mediaTypeIdx = StatementUtils.columnIndexOf(statement, "media_type");
                int isVideoIdx = StatementUtils.columnIndexOf(statement, "is_video");
                int dateTakenIdx = StatementUtils.columnIndexOf(statement, "date_taken");
                int sortDateIdx = StatementUtils.columnIndexOf(statement, "sort_date");
                int widthIdx = StatementUtils.columnIndexOf(statement, "width");
                int heightIdx = StatementUtils.columnIndexOf(statement, "height");
                int orientationIdx = StatementUtils.columnIndexOf(statement, "orientation");
                int itemTextIdx = StatementUtils.columnIndexOf(statement, "item_text");
                int metadataTextIdx = StatementUtils.columnIndexOf(statement, "metadata_text");
                int locationTextIdx = StatementUtils.columnIndexOf(statement, "location_text");
                int searchTextIdx = StatementUtils.columnIndexOf(statement, "search_text");
                int favoriteIdx = StatementUtils.columnIndexOf(statement, "favorite");
                int presentIdx = StatementUtils.columnIndexOf(statement, "present");
                int generationIdx = StatementUtils.columnIndexOf(statement, "generation");
                int lastSeenAtIdx = StatementUtils.columnIndexOf(statement, "last_seen_at");
                rows = new ArrayList<>();
                // Each step yields one joined row, already ordered by sort_date and then row_id,
                // both descending.
                while (statement.step()) {
                    long rowId = statement.getLong(rowIdIdx);
                    String scopeKey = statement.getText(scopeKeyIdx);
                    String assetKey = statement.getText(assetKeyIdx);
                    boolean metadataIdNull = statement.isNull(metadataIdIdx);
                    String locationText = null;
                    String metadataId = metadataIdNull ? null : statement.getText(metadataIdIdx);
                    String provider = statement.getText(providerIdx);
                    int sourceType = (int) statement.getLong(sourceTypeIdx);
                    String accountKeyValue = statement.isNull(accountKeyIdx) ? null : statement.getText(accountKeyIdx);
                    String sourceKey = statement.isNull(sourceKeyIdx) ? null : statement.getText(sourceKeyIdx);
                    String parentId = statement.getText(parentIdIdx);
                    String parentName = statement.isNull(parentNameIdx) ? null : statement.getText(parentNameIdx);
                    String remoteContainerId = statement.isNull(remoteContainerIdIdx) ? null : statement.getText(remoteContainerIdIdx);
                    String photoId = statement.getText(photoIdIdx);
                    String itemType = statement.getText(itemTypeIdx);
                    String itemJson = statement.isNull(itemJsonIdx) ? null : statement.getText(itemJsonIdx);
                    String itemPath = statement.isNull(itemPathIdx) ? null : statement.getText(itemPathIdx);
                    String filename = statement.isNull(filenameIdx) ? null : statement.getText(filenameIdx);
                    String displayName = statement.isNull(displayNameIdx) ? null : statement.getText(displayNameIdx);
                    String description = statement.isNull(descriptionIdx) ? null : statement.getText(descriptionIdx);
                    String tagsText = statement.isNull(tagsTextIdx) ? null : statement.getText(tagsTextIdx);
                    String mediaType;
                    if (statement.isNull(mediaTypeIdx)) {
                        mediaType = null;
                    } else {
                        mediaType = statement.getText(mediaTypeIdx);
                    }
                    // Always true here, since the statement requires is_video = 1.
                    boolean isVideo = (int) statement.getLong(isVideoIdx) != 0;
                    Long dateTaken = statement.isNull(dateTakenIdx) ? null : Long.valueOf(statement.getLong(dateTakenIdx));
                    long sortDate = statement.getLong(sortDateIdx);
                    Integer width;
                    if (statement.isNull(widthIdx)) {
                        width = null;
                    } else {
                        width = (int) statement.getLong(widthIdx);
                    }
                    Integer height;
                    if (statement.isNull(heightIdx)) {
                        height = null;
                    } else {
                        height = (int) statement.getLong(heightIdx);
                    }
                    String orientation = statement.isNull(orientationIdx) ? null : statement.getText(orientationIdx);
                    String itemText = statement.getText(itemTextIdx);
                    String metadataText = statement.getText(metadataTextIdx);
                    if (!statement.isNull(locationTextIdx)) {
                        locationText = statement.getText(locationTextIdx);
                    }
                    // search_text is read without a NULL test, like item_text and metadata_text
                    // above it.
                    String searchText = statement.getText(searchTextIdx);
                    boolean favorite = (int) statement.getLong(favoriteIdx) != 0;
                    boolean present = (int) statement.getLong(presentIdx) != 0;
                    long generation = statement.getLong(generationIdx);
                    long lastSeenAt = statement.getLong(lastSeenAtIdx);
                    rows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKeyValue, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText,
                            mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                }
            } catch (Throwable e1) {
                // A failed step, including one on a malformed MATCH expression, closes the
                // statement here before rethrowing.
                failure = e1;
                statement.close();
                throw failure;
            }
            // On success the statement is closed after the last row, and the list, possibly empty,
            // is returned.
            statement.close();
            return rows;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Kind 7: non-video photos found through the photo full-text index. Returns an ArrayList of
     * PhotoIndexRow.
     */
    private final Object queryNonVideoBySearch(Object connection) throws Exception {
        // Kind 7 matches the kind 6 method line for line, except for is_video = 0 in the
        // statement.
        try {
            String text = this.text;
            int limit = this.limit;
            SqlConnection sqlConnection = (SqlConnection) connection;
            // The only difference from the kind 6 statement is is_video = 0. A still photo and a
            // video that share the matched terms therefore fall into different kinds, and kind 9
            // returns both.
            RowStatement statement = sqlConnection.prepare("SELECT photo_index.* FROM photo_search_fts CROSS JOIN photo_index ON photo_index.row_id = photo_search_fts.rowid WHERE photo_search_fts MATCH ? AND photo_index.present = 1 AND photo_index.item_type = 'photo' AND photo_index.is_video = 0 AND (photo_index.source_type NOT IN (0, 3) OR photo_index.account_key IS ?) AND (? IS NULL OR photo_index.sort_date < ? OR (photo_index.sort_date = ? AND photo_index.row_id < ?)) ORDER BY photo_index.sort_date DESC, photo_index.row_id DESC LIMIT ?");
            Throwable failure;
            try {
                // When the expression parses but nothing matches, the method returns an empty list
                // rather than failing.
                statement.bindText(1, text);
            } catch (Throwable e1) {
                failure = e1;
                statement.close();
                throw failure;
            }
            String accountKey = this.accountKey;
            ArrayList rows;
            try {
                // The usual null-to-NULL rule applies: with no key, source_type 0 or 3 rows show
                // up only if their account_key is NULL.
                if (accountKey == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, accountKey);
                }
                // A NULL at 3 switches the comparison clause off, so the values bound at 4 to 6
                // take no part in matching.
                statement.bindNull(3);
                statement.bindNull(4);
                statement.bindNull(5);
                statement.bindLong(6, Long.MAX_VALUE);
                statement.bindLong(7, limit);
                // Names resolve against photo_index's columns only, because the statement selects
                // photo_index.* and nothing from the FTS table.
                int rowIdIdx = StatementUtils.columnIndexOf(statement, "row_id");
                int scopeKeyIdx = StatementUtils.columnIndexOf(statement, "scope_key");
                int assetKeyIdx = StatementUtils.columnIndexOf(statement, "asset_key");
                int metadataIdIdx = StatementUtils.columnIndexOf(statement, "metadata_id");
                int providerIdx = StatementUtils.columnIndexOf(statement, "provider");
                int sourceTypeIdx = StatementUtils.columnIndexOf(statement, "source_type");
                int accountKeyIdx = StatementUtils.columnIndexOf(statement, "account_key");
                int sourceKeyIdx = StatementUtils.columnIndexOf(statement, "source_key");
                int parentIdIdx = StatementUtils.columnIndexOf(statement, "parent_id");
                int parentNameIdx = StatementUtils.columnIndexOf(statement, "parent_name");
                int remoteContainerIdIdx = StatementUtils.columnIndexOf(statement, "remote_container_id");
                int photoIdIdx = StatementUtils.columnIndexOf(statement, "photo_id");
                int itemTypeIdx = StatementUtils.columnIndexOf(statement, "item_type");
                int itemJsonIdx = StatementUtils.columnIndexOf(statement, "item_json");
                int itemPathIdx = StatementUtils.columnIndexOf(statement, "item_path");
                int filenameIdx = StatementUtils.columnIndexOf(statement, "filename");
                int displayNameIdx = StatementUtils.columnIndexOf(statement, "display_name");
                int descriptionIdx = StatementUtils.columnIndexOf(statement, "description");
                int tagsTextIdx = StatementUtils.columnIndexOf(statement, "tags_text");
                int mediaTypeIdx = StatementUtils.columnIndexOf(statement, "media_type");
                int isVideoIdx = StatementUtils.columnIndexOf(statement, "is_video");
                int dateTakenIdx = StatementUtils.columnIndexOf(statement, "date_taken");
                int sortDateIdx = StatementUtils.columnIndexOf(statement, "sort_date");
                int widthIdx = StatementUtils.columnIndexOf(statement, "width");
                int heightIdx = StatementUtils.columnIndexOf(statement, "height");
                int orientationIdx = StatementUtils.columnIndexOf(statement, "orientation");
                int itemTextIdx = StatementUtils.columnIndexOf(statement, "item_text");
                int metadataTextIdx = StatementUtils.columnIndexOf(statement, "metadata_text");
                int locationTextIdx = StatementUtils.columnIndexOf(statement, "location_text");
                int searchTextIdx = StatementUtils.columnIndexOf(statement, "search_text");
                int favoriteIdx = StatementUtils.columnIndexOf(statement, "favorite");
                int presentIdx = StatementUtils.columnIndexOf(statement, "present");
                int generationIdx = StatementUtils.columnIndexOf(statement, "generation");
                int lastSeenAtIdx = StatementUtils.columnIndexOf(statement, "last_seen_at");
                rows = new ArrayList<>();
                // Rows come in the statement's sort_date, row_id descending order and are appended
                // in that order.
                while (statement.step()) {
                    long rowId = statement.getLong(rowIdIdx);
                    String scopeKey = statement.getText(scopeKeyIdx);
                    String assetKey = statement.getText(assetKeyIdx);
                    boolean metadataIdNull = statement.isNull(metadataIdIdx);
                    String locationText = null;
                    String metadataId = metadataIdNull ? null : statement.getText(metadataIdIdx);
                    String provider = statement.getText(providerIdx);
                    int sourceType = (int) statement.getLong(sourceTypeIdx);
                    String accountKeyValue = statement.isNull(accountKeyIdx) ? null : statement.getText(accountKeyIdx);
                    String sourceKey = statement.isNull(sourceKeyIdx) ? null : statement.getText(sourceKeyIdx);
                    String parentId = statement.getText(parentIdIdx);
                    String parentName = statement.isNull(parentNameIdx) ? null : statement.getText(parentNameIdx);
                    String remoteContainerId = statement.isNull(remoteContainerIdIdx) ? null : statement.getText(remoteContainerIdIdx);
                    String photoId = statement.getText(photoIdIdx);
                    String itemType = statement.getText(itemTypeIdx);
                    String itemJson = statement.isNull(itemJsonIdx) ? null : statement.getText(itemJsonIdx);
                    String itemPath = statement.isNull(itemPathIdx) ? null : statement.getText(itemPathIdx);
                    String filename = statement.isNull(filenameIdx) ? null : statement.getText(filenameIdx);
                    String displayName = statement.isNull(displayNameIdx) ? null : statement.getText(displayNameIdx);
                    String description = statement.isNull(descriptionIdx) ? null : statement.getText(descriptionIdx);
                    String tagsText = statement.isNull(tagsTextIdx) ? null : statement.getText(tagsTextIdx);
                    String mediaType;
                    if (statement.isNull(mediaTypeIdx)) {
                        mediaType = null;
                    } else {
                        mediaType = statement.getText(mediaTypeIdx);
                    }
                    // false for every row, given is_video = 0 in the statement.
                    boolean isVideo = (int) statement.getLong(isVideoIdx) != 0;
                    Long dateTaken = statement.isNull(dateTakenIdx) ? null : Long.valueOf(statement.getLong(dateTakenIdx));
                    long sortDate = statement.getLong(sortDateIdx);
                    Integer width;
                    if (statement.isNull(widthIdx)) {
                        width = null;
                    } else {
                        width = (int) statement.getLong(widthIdx);
                    }
                    Integer height;
                    if (statement.isNull(heightIdx)) {
                        height = null;
                    } else {
                        height = (int) statement.getLong(heightIdx);
                    }
                    String orientation = statement.isNull(orientationIdx) ? null : statement.getText(orientationIdx);
                    String itemText = statement.getText(itemTextIdx);
                    String metadataText = statement.getText(metadataTextIdx);
                    if (!statement.isNull(locationTextIdx)) {
                        locationText = statement.getText(locationTextIdx);
                    }
                    String searchText = statement.getText(searchTextIdx);
                    boolean favorite = (int) statement.getLong(favoriteIdx) != 0;
                    boolean present = (int) statement.getLong(presentIdx) != 0;
                    long generation = statement.getLong(generationIdx);
                    long lastSeenAt = statement.getLong(lastSeenAtIdx);
                    rows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKeyValue, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText,
                            mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                }
            } catch (Throwable e1) {
                // Closes on failure, then hands the throwable to the outer catch.
                failure = e1;
                statement.close();
                throw failure;
            }
            // Normal exit: close, then return the list.
            statement.close();
            return rows;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Kind 8: videos matched by filename pattern. Returns an ArrayList of PhotoIndexRow.
     */
    private final Object queryVideosByFilename(Object connection) throws Exception {
        try {
            String text = this.text;
            int limit = this.limit;
            SqlConnection sqlConnection = (SqlConnection) connection;
            // Filename LIKE plus is_video = 1 makes this the video counterpart of kind 4 and the
            // filename counterpart of kind 6.
            RowStatement statement = sqlConnection.prepare("SELECT * FROM photo_index WHERE filename LIKE ? ESCAPE '\\' AND present = 1 AND item_type = 'photo' AND is_video = 1 AND (photo_index.source_type NOT IN (0, 3) OR photo_index.account_key IS ?) AND (? IS NULL OR photo_index.sort_date < ? OR (photo_index.sort_date = ? AND photo_index.row_id < ?)) ORDER BY photo_index.sort_date DESC, photo_index.row_id DESC LIMIT ?");
            Throwable failure;
            try {
                // A pattern of % alone matches every non-NULL filename, so all present videos, up
                // to limit, are returned. A NULL filename never satisfies LIKE.
                statement.bindText(1, text);
            } catch (Throwable e1) {
                failure = e1;
                statement.close();
                throw failure;
            }
            String accountKey = this.accountKey;
            ArrayList rows;
            try {
                // Binds the account key, or NULL when there is none, for the source_type 0 and 3
                // test.
                if (accountKey == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, accountKey);
                }
                // Unpaged, as in the other photo queries: the NULL at 3 leaves the comparison
                // clause true for every row.
                statement.bindNull(3);
                statement.bindNull(4);
                statement.bindNull(5);
                statement.bindLong(6, Long.MAX_VALUE);
                statement.bindLong(7, limit);
                // Same name lookups as every SELECT * query in this class, done once per call
                // before the first step.
                int rowIdIdx = StatementUtils.columnIndexOf(statement, "row_id");
                int scopeKeyIdx = StatementUtils.columnIndexOf(statement, "scope_key");
                int assetKeyIdx = StatementUtils.columnIndexOf(statement, "asset_key");
                int metadataIdIdx = StatementUtils.columnIndexOf(statement, "metadata_id");
                int providerIdx = StatementUtils.columnIndexOf(statement, "provider");
                int sourceTypeIdx = StatementUtils.columnIndexOf(statement, "source_type");
                int accountKeyIdx = StatementUtils.columnIndexOf(statement, "account_key");
                int sourceKeyIdx = StatementUtils.columnIndexOf(statement, "source_key");
                int parentIdIdx = StatementUtils.columnIndexOf(statement, "parent_id");
                int parentNameIdx = StatementUtils.columnIndexOf(statement, "parent_name");
                int remoteContainerIdIdx = StatementUtils.columnIndexOf(statement, "remote_container_id");
                int photoIdIdx = StatementUtils.columnIndexOf(statement, "photo_id");
                int itemTypeIdx = StatementUtils.columnIndexOf(statement, "item_type");
                int itemJsonIdx = StatementUtils.columnIndexOf(statement, "item_json");
                int itemPathIdx = StatementUtils.columnIndexOf(statement, "item_path");
                int filenameIdx = StatementUtils.columnIndexOf(statement, "filename");
                int displayNameIdx = StatementUtils.columnIndexOf(statement, "display_name");
                int descriptionIdx = StatementUtils.columnIndexOf(statement, "description");
                int tagsTextIdx = StatementUtils.columnIndexOf(statement, "tags_text");
                int mediaTypeIdx = StatementUtils.columnIndexOf(statement, "media_type");
                int isVideoIdx = StatementUtils.columnIndexOf(statement, "is_video");
                int dateTakenIdx = StatementUtils.columnIndexOf(statement, "date_taken");
                int sortDateIdx = StatementUtils.columnIndexOf(statement, "sort_date");
                int widthIdx = StatementUtils.columnIndexOf(statement, "width");
                int heightIdx = StatementUtils.columnIndexOf(statement, "height");
                int orientationIdx = StatementUtils.columnIndexOf(statement, "orientation");
                int itemTextIdx = StatementUtils.columnIndexOf(statement, "item_text");
                int metadataTextIdx = StatementUtils.columnIndexOf(statement, "metadata_text");
                int locationTextIdx = StatementUtils.columnIndexOf(statement, "location_text");
                int searchTextIdx = StatementUtils.columnIndexOf(statement, "search_text");
                int favoriteIdx = StatementUtils.columnIndexOf(statement, "favorite");
                int presentIdx = StatementUtils.columnIndexOf(statement, "present");
                int generationIdx = StatementUtils.columnIndexOf(statement, "generation");
                int lastSeenAtIdx = StatementUtils.columnIndexOf(statement, "last_seen_at");
                rows = new ArrayList<>();
                // Each pass reads one video row into a new PhotoIndexRow.
                while (statement.step()) {
                    long rowId = statement.getLong(rowIdIdx);
                    String scopeKey = statement.getText(scopeKeyIdx);
                    String assetKey = statement.getText(assetKeyIdx);
                    boolean metadataIdNull = statement.isNull(metadataIdIdx);
                    String locationText = null;
                    String metadataId = metadataIdNull ? null : statement.getText(metadataIdIdx);
                    String provider = statement.getText(providerIdx);
                    int sourceType = (int) statement.getLong(sourceTypeIdx);
                    String accountKeyValue = statement.isNull(accountKeyIdx) ? null : statement.getText(accountKeyIdx);
                    String sourceKey = statement.isNull(sourceKeyIdx) ? null : statement.getText(sourceKeyIdx);
                    String parentId = statement.getText(parentIdIdx);
                    String parentName = statement.isNull(parentNameIdx) ? null : statement.getText(parentNameIdx);
                    String remoteContainerId = statement.isNull(remoteContainerIdIdx) ? null : statement.getText(remoteContainerIdIdx);
                    String photoId = statement.getText(photoIdIdx);
                    String itemType = statement.getText(itemTypeIdx);
                    String itemJson = statement.isNull(itemJsonIdx) ? null : statement.getText(itemJsonIdx);
                    String itemPath = statement.isNull(itemPathIdx) ? null : statement.getText(itemPathIdx);
                    String filename = statement.isNull(filenameIdx) ? null : statement.getText(filenameIdx);
                    String displayName = statement.isNull(displayNameIdx) ? null : statement.getText(displayNameIdx);
                    String description = statement.isNull(descriptionIdx) ? null : statement.getText(descriptionIdx);
                    String tagsText = statement.isNull(tagsTextIdx) ? null : statement.getText(tagsTextIdx);
                    String mediaType;
                    if (statement.isNull(mediaTypeIdx)) {
                        mediaType = null;
                    } else {
                        mediaType = statement.getText(mediaTypeIdx);
                    }
                    // Always true here, given is_video = 1.
                    boolean isVideo = (int) statement.getLong(isVideoIdx) != 0;
                    Long dateTaken = statement.isNull(dateTakenIdx) ? null : Long.valueOf(statement.getLong(dateTakenIdx));
                    long sortDate = statement.getLong(sortDateIdx);
                    Integer width;
                    if (statement.isNull(widthIdx)) {
                        width = null;
                    } else {
                        width = (int) statement.getLong(widthIdx);
                    }
                    Integer height;
                    if (statement.isNull(heightIdx)) {
                        height = null;
                    } else {
                        height = (int) statement.getLong(heightIdx);
                    }
                    String orientation = statement.isNull(orientationIdx) ? null : statement.getText(orientationIdx);
                    String itemText = statement.getText(itemTextIdx);
                    String metadataText = statement.getText(metadataTextIdx);
                    if (!statement.isNull(locationTextIdx)) {
                        locationText = statement.getText(locationTextIdx);
                    }
                    String searchText = statement.getText(searchTextIdx);
                    boolean favorite = (int) statement.getLong(favoriteIdx) != 0;
                    boolean present = (int) statement.getLong(presentIdx) != 0;
                    long generation = statement.getLong(generationIdx);
                    long lastSeenAt = statement.getLong(lastSeenAtIdx);
                    rows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKeyValue, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText,
                            mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                }
            } catch (Throwable e1) {
                // Closes the statement and rethrows when any bind, lookup or step fails.
                failure = e1;
                statement.close();
                throw failure;
            }
            // Closes after the last row and returns what was collected.
            statement.close();
            return rows;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Kind 9: photos and videos found through the photo full-text index. Returns an ArrayList of
     * PhotoIndexRow.
     */
    private final Object queryAllBySearch(Object connection) throws Exception {
        try {
            String text = this.text;
            int limit = this.limit;
            SqlConnection sqlConnection = (SqlConnection) connection;
            // The full-text counterpart of kind 5: with no is_video or favorite condition, any
            // present photo-type row whose indexed text matches can appear.
            RowStatement statement = sqlConnection.prepare("SELECT photo_index.* FROM photo_search_fts CROSS JOIN photo_index ON photo_index.row_id = photo_search_fts.rowid WHERE photo_search_fts MATCH ? AND photo_index.present = 1 AND photo_index.item_type = 'photo' AND (photo_index.source_type NOT IN (0, 3) OR photo_index.account_key IS ?) AND (? IS NULL OR photo_index.sort_date < ? OR (photo_index.sort_date = ? AND photo_index.row_id < ?)) ORDER BY photo_index.sort_date DESC, photo_index.row_id DESC LIMIT ?");
            Throwable failure;
            try {
                // The FTS expression goes to placeholder 1, and its failure, if any, closes the
                // statement in the catch below.
                statement.bindText(1, text);
            } catch (Throwable e1) {
                failure = e1;
                statement.close();
                throw failure;
            }
            String accountKey = this.accountKey;
            ArrayList rows;
            try {
                // Placeholder 2 takes the key, or NULL, for the account test on source_type 0 and
                // 3 rows.
                if (accountKey == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, accountKey);
                }
                // Placeholders 3 to 6 keep the comparison clause inert, so the first limit matches
                // by sort_date are returned.
                statement.bindNull(3);
                statement.bindNull(4);
                statement.bindNull(5);
                statement.bindLong(6, Long.MAX_VALUE);
                statement.bindLong(7, limit);
                // Indices are found by name because the result follows photo_index's own column
                // order.
                int rowIdIdx = StatementUtils.columnIndexOf(statement, "row_id");
                int scopeKeyIdx = StatementUtils.columnIndexOf(statement, "scope_key");
                int assetKeyIdx = StatementUtils.columnIndexOf(statement, "asset_key");
                int metadataIdIdx = StatementUtils.columnIndexOf(statement, "metadata_id");
                int providerIdx = StatementUtils.columnIndexOf(statement, "provider");
                int sourceTypeIdx = StatementUtils.columnIndexOf(statement, "source_type");
                int accountKeyIdx = StatementUtils.columnIndexOf(statement, "account_key");
                int sourceKeyIdx = StatementUtils.columnIndexOf(statement, "source_key");
                int parentIdIdx = StatementUtils.columnIndexOf(statement, "parent_id");
                int parentNameIdx = StatementUtils.columnIndexOf(statement, "parent_name");
                int remoteContainerIdIdx = StatementUtils.columnIndexOf(statement, "remote_container_id");
                int photoIdIdx = StatementUtils.columnIndexOf(statement, "photo_id");
                int itemTypeIdx = StatementUtils.columnIndexOf(statement, "item_type");
                int itemJsonIdx = StatementUtils.columnIndexOf(statement, "item_json");
                int itemPathIdx = StatementUtils.columnIndexOf(statement, "item_path");
                int filenameIdx = StatementUtils.columnIndexOf(statement, "filename");
                int displayNameIdx = StatementUtils.columnIndexOf(statement, "display_name");
                int descriptionIdx = StatementUtils.columnIndexOf(statement, "description");
                int tagsTextIdx = StatementUtils.columnIndexOf(statement, "tags_text");
                int mediaTypeIdx = StatementUtils.columnIndexOf(statement, "media_type");
                int isVideoIdx = StatementUtils.columnIndexOf(statement, "is_video");
                int dateTakenIdx = StatementUtils.columnIndexOf(statement, "date_taken");
                int sortDateIdx = StatementUtils.columnIndexOf(statement, "sort_date");
                int widthIdx = StatementUtils.columnIndexOf(statement, "width");
                int heightIdx = StatementUtils.columnIndexOf(statement, "height");
                int orientationIdx = StatementUtils.columnIndexOf(statement, "orientation");
                int itemTextIdx = StatementUtils.columnIndexOf(statement, "item_text");
                int metadataTextIdx = StatementUtils.columnIndexOf(statement, "metadata_text");
                int locationTextIdx = StatementUtils.columnIndexOf(statement, "location_text");
                int searchTextIdx = StatementUtils.columnIndexOf(statement, "search_text");
                int favoriteIdx = StatementUtils.columnIndexOf(statement, "favorite");
                int presentIdx = StatementUtils.columnIndexOf(statement, "present");
                int generationIdx = StatementUtils.columnIndexOf(statement, "generation");
                int lastSeenAtIdx = StatementUtils.columnIndexOf(statement, "last_seen_at");
                rows = new ArrayList<>();
                // Rows arrive newest sort_date first, ties broken by the higher row_id.
                while (statement.step()) {
                    long rowId = statement.getLong(rowIdIdx);
                    String scopeKey = statement.getText(scopeKeyIdx);
                    String assetKey = statement.getText(assetKeyIdx);
                    boolean metadataIdNull = statement.isNull(metadataIdIdx);
                    String locationText = null;
                    String metadataId = metadataIdNull ? null : statement.getText(metadataIdIdx);
                    String provider = statement.getText(providerIdx);
                    int sourceType = (int) statement.getLong(sourceTypeIdx);
                    String accountKeyValue = statement.isNull(accountKeyIdx) ? null : statement.getText(accountKeyIdx);
                    String sourceKey = statement.isNull(sourceKeyIdx) ? null : statement.getText(sourceKeyIdx);
                    String parentId = statement.getText(parentIdIdx);
                    String parentName = statement.isNull(parentNameIdx) ? null : statement.getText(parentNameIdx);
                    String remoteContainerId = statement.isNull(remoteContainerIdIdx) ? null : statement.getText(remoteContainerIdIdx);
                    String photoId = statement.getText(photoIdIdx);
                    String itemType = statement.getText(itemTypeIdx);
                    String itemJson = statement.isNull(itemJsonIdx) ? null : statement.getText(itemJsonIdx);
                    String itemPath = statement.isNull(itemPathIdx) ? null : statement.getText(itemPathIdx);
                    String filename = statement.isNull(filenameIdx) ? null : statement.getText(filenameIdx);
                    String displayName = statement.isNull(displayNameIdx) ? null : statement.getText(displayNameIdx);
                    String description = statement.isNull(descriptionIdx) ? null : statement.getText(descriptionIdx);
                    String tagsText = statement.isNull(tagsTextIdx) ? null : statement.getText(tagsTextIdx);
                    String mediaType;
                    if (statement.isNull(mediaTypeIdx)) {
                        mediaType = null;
                    } else {
                        mediaType = statement.getText(mediaTypeIdx);
                    }
                    // Both values occur here, because the statement does not filter on is_video.
                    boolean isVideo = (int) statement.getLong(isVideoIdx) != 0;
                    Long dateTaken = statement.isNull(dateTakenIdx) ? null : Long.valueOf(statement.getLong(dateTakenIdx));
                    long sortDate = statement.getLong(sortDateIdx);
                    Integer width;
                    if (statement.isNull(widthIdx)) {
                        width = null;
                    } else {
                        width = (int) statement.getLong(widthIdx);
                    }
                    Integer height;
                    if (statement.isNull(heightIdx)) {
                        height = null;
                    } else {
                        height = (int) statement.getLong(heightIdx);
                    }
                    String orientation = statement.isNull(orientationIdx) ? null : statement.getText(orientationIdx);
                    String itemText = statement.getText(itemTextIdx);
                    String metadataText = statement.getText(metadataTextIdx);
                    if (!statement.isNull(locationTextIdx)) {
                        locationText = statement.getText(locationTextIdx);
                    }
                    String searchText = statement.getText(searchTextIdx);
                    boolean favorite = (int) statement.getLong(favoriteIdx) != 0;
                    boolean present = (int) statement.getLong(presentIdx) != 0;
                    long generation = statement.getLong(generationIdx);
                    long lastSeenAt = statement.getLong(lastSeenAtIdx);
                    rows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKeyValue, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText,
                            mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                }
            } catch (Throwable e1) {
                // Any failure inside the read loop closes the statement before propagating.
                failure = e1;
                statement.close();
                throw failure;
            }
            // Close on success, then return the list.
            statement.close();
            return rows;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Kind 10: folders found through the folder full-text index, one row per folder. Returns an
     * ArrayList of PhotoIndexRow.
     */
    private final Object queryFolderBySearch(Object connection) throws Exception {
        try {
            String text = this.text;
            int limit = this.limit;
            SqlConnection sqlConnection = (SqlConnection) connection;
            // Builds photo-shaped rows for folders: each output column is aliased to a photo_index
            // column name, so the same PhotoIndexRow constructor fits. The FTS hit finds the
            // folder by folder_id = rowid. The subquery narrows the membership join to one row per
            // folder asset_key, so a folder present in several scopes still appears once.
            // Constants fill what folders lack: item_type 'folder', is_video 0, metadata_text '',
            // and NULL dates, sizes and location.
            RowStatement statement = sqlConnection.prepare("SELECT -m.row_id AS row_id, m.scope_key AS scope_key, f.asset_key AS asset_key, NULL AS metadata_id, f.provider AS provider, f.source_type AS source_type, f.account_key AS account_key, f.source_key AS source_key, m.parent_id AS parent_id, m.parent_name AS parent_name, f.remote_container_id AS remote_container_id, f.photo_id AS photo_id, 'folder' AS item_type, f.item_json AS item_json, f.item_path AS item_path, f.filename AS filename, f.display_name AS display_name, f.description AS description, f.tags_text AS tags_text, f.media_type AS media_type, 0 AS is_video, NULL AS date_taken, -9223372036854775808 AS sort_date, NULL AS width, NULL AS height, NULL AS orientation, f.item_text AS item_text, '' AS metadata_text, NULL AS location_text, f.search_text AS search_text, f.favorite AS favorite, m.present AS present, m.generation AS generation, m.last_seen_at AS last_seen_at FROM photo_index_folder_fts fts CROSS JOIN photo_index_folder f ON f.folder_id = fts.rowid CROSS JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE photo_index_folder_fts MATCH ? AND m.present = 1 AND m.row_id = (SELECT m2.row_id FROM photo_index_folder_membership m2 INDEXED BY index_photo_index_folder_membership_asset_key WHERE m2.asset_key = f.asset_key AND m2.present = 1 ORDER BY CASE WHEN m2.scope_key LIKE 'folder-favorite-v1|%' THEN 1 ELSE 0 END, m2.last_seen_at DESC, m2.row_id DESC LIMIT 1) AND (f.source_type NOT IN (0, 3) OR f.account_key IS ?) ORDER BY m.last_seen_at DESC, m.row_id DESC LIMIT ?");
            // The INDEXED BY clause above makes SQLite fail the prepare when that index is absent.
            // Such a failure leaves before either try, so there is no statement to close.
            Throwable failure;
            try {
                // Placeholder 1 is an FTS expression over folder text. The subquery picks which
                // membership row supplies scope_key, parent_id and parent_name. It puts
                // memberships whose scope_key starts with folder-favorite-v1| after all others,
                // then prefers the latest last_seen_at and then the highest row_id. So a folder
                // with a plain membership seen at 100 and a folder-favorite-v1| membership seen at
                // 200 is reported through the plain one.
                statement.bindText(1, text);
            } catch (Throwable e1) {
                failure = e1;
                statement.close();
                throw failure;
            }
            String accountKey = this.accountKey;
            ArrayList rows;
            try {
                // The folder statements have only three placeholders and no comparison clause.
                // Placeholder 2 is the account key, tested against the folder's own source_type
                // and account_key.
                if (accountKey == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, accountKey);
                }
                // In the folder statements the row cap is placeholder 3, not 7 as in the photo
                // ones. Rows are ordered by the chosen membership's last_seen_at, then its row_id,
                // both descending.
                statement.bindLong(3, limit);
                rows = new ArrayList<>();
                while (statement.step()) {
                    // Positions are fixed here because the select list is spelled out: column 0 is
                    // row_id and column 33 last_seen_at, in the constructor's argument order, so
                    // no name lookup is needed. row_id is the membership row_id negated, so
                    // membership row 42 yields -42.
                    long rowId = statement.getLong(0);
                    String scopeKey = statement.getText(1);
                    String assetKey = statement.getText(2);
                    String metadataId = (statement.isNull(3) ? null : statement.getText(3));
                    String provider = statement.getText(4);
                    int sourceType = (int) statement.getLong(5);
                    String accountKeyValue = statement.isNull(6) ? null : statement.getText(6);
                    String sourceKey = statement.isNull(7) ? null : statement.getText(7);
                    String parentId = statement.getText(8);
                    String parentName = statement.isNull(9) ? null : statement.getText(9);
                    String remoteContainerId = statement.isNull(10) ? null : statement.getText(10);
                    String photoId = statement.getText(11);
                    // item_type is the constant 'folder' for every row of this query.
                    String itemType = statement.getText(12);
                    String itemJson = statement.isNull(13) ? null : statement.getText(13);
                    String itemPath = statement.isNull(14) ? null : statement.getText(14);
                    String filename = statement.isNull(15) ? null : statement.getText(15);
                    String displayName = statement.isNull(16) ? null : statement.getText(16);
                    String description = statement.isNull(17) ? null : statement.getText(17);
                    String tagsText = statement.isNull(18) ? null : statement.getText(18);
                    String mediaType = statement.isNull(19) ? null : statement.getText(19);
                    // Always false, from the constant 0 AS is_video.
                    boolean isVideo = (int) statement.getLong(20) != 0;
                    Long dateTaken = statement.isNull(21) ? null : Long.valueOf(statement.getLong(21));
                    // Every folder row carries -9223372036854775808, which is Long.MIN_VALUE, as
                    // its sort_date, so no photo row can have a lower sort_date.
                    long sortDate = statement.getLong(22);
                    Integer width = statement.isNull(23) ? null : Integer.valueOf((int) statement.getLong(23));
                    Integer height = statement.isNull(24) ? null : Integer.valueOf((int) statement.getLong(24));
                    String orientation = statement.isNull(25) ? null : statement.getText(25);
                    String itemText = statement.getText(26);
                    // metadata_text comes back as the constant '' rather than NULL, so the
                    // unguarded getText always reads a value here.
                    String metadataText = statement.getText(27);
                    // location_text is the constant NULL, so this is null for every folder row.
                    String locationText = statement.isNull(28) ? null : statement.getText(28);
                    String searchText = statement.getText(29);
                    boolean favorite = (int) statement.getLong(30) != 0;
                    // true for each row, since the statement requires m.present = 1.
                    boolean present = (int) statement.getLong(31) != 0;
                    long generation = statement.getLong(32);
                    long lastSeenAt = statement.getLong(33);
                    rows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKeyValue, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText,
                            mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                }
            } catch (Throwable e1) {
                // Closes the statement and rethrows if the FTS expression fails or any read
                // throws.
                failure = e1;
                statement.close();
                throw failure;
            }
            // Closes after the last folder row and returns the list.
            statement.close();
            return rows;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Kind 11: favorite folders matched by filename pattern, one row per folder. Returns an
     * ArrayList of PhotoIndexRow.
     */
    private final Object queryFavoriteFolderByFilename(Object connection) throws Exception {
        try {
            String text = this.text;
            int limit = this.limit;
            SqlConnection sqlConnection = (SqlConnection) connection;
            // Filename variant of the folder query. It joins photo_index_folder to its memberships
            // with a plain JOIN, applies LIKE to the folder's own filename, and requires
            // f.favorite = 1, so only favorite folders qualify. The one-membership-per-folder
            // subquery and the column layout are the same as in kind 10.
            RowStatement statement = sqlConnection.prepare("SELECT -m.row_id AS row_id, m.scope_key AS scope_key, f.asset_key AS asset_key, NULL AS metadata_id, f.provider AS provider, f.source_type AS source_type, f.account_key AS account_key, f.source_key AS source_key, m.parent_id AS parent_id, m.parent_name AS parent_name, f.remote_container_id AS remote_container_id, f.photo_id AS photo_id, 'folder' AS item_type, f.item_json AS item_json, f.item_path AS item_path, f.filename AS filename, f.display_name AS display_name, f.description AS description, f.tags_text AS tags_text, f.media_type AS media_type, 0 AS is_video, NULL AS date_taken, -9223372036854775808 AS sort_date, NULL AS width, NULL AS height, NULL AS orientation, f.item_text AS item_text, '' AS metadata_text, NULL AS location_text, f.search_text AS search_text, f.favorite AS favorite, m.present AS present, m.generation AS generation, m.last_seen_at AS last_seen_at FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE f.filename LIKE ? ESCAPE '\\' AND f.favorite = 1 AND m.present = 1 AND m.row_id = (SELECT m2.row_id FROM photo_index_folder_membership m2 INDEXED BY index_photo_index_folder_membership_asset_key WHERE m2.asset_key = f.asset_key AND m2.present = 1 ORDER BY CASE WHEN m2.scope_key LIKE 'folder-favorite-v1|%' THEN 1 ELSE 0 END, m2.last_seen_at DESC, m2.row_id DESC LIMIT 1) AND (f.source_type NOT IN (0, 3) OR f.account_key IS ?) ORDER BY m.last_seen_at DESC, m.row_id DESC LIMIT ?");
            Throwable failure;
            try {
                // A LIKE pattern, escaped with backslash as in the photo filename queries; %trip%
                // matches a folder named Trip photos, since ASCII case is ignored by default.
                statement.bindText(1, text);
            } catch (Throwable e1) {
                failure = e1;
                statement.close();
                throw failure;
            }
            String accountKey = this.accountKey;
            ArrayList rows;
            try {
                // The account key, or NULL, applies to the folder's source_type and account_key.
                if (accountKey == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, accountKey);
                }
                // The row cap again sits at placeholder 3.
                statement.bindLong(3, limit);
                rows = new ArrayList<>();
                while (statement.step()) {
                    // Negated membership row_id, as in every folder statement.
                    long rowId = statement.getLong(0);
                    String scopeKey = statement.getText(1);
                    String assetKey = statement.getText(2);
                    String metadataId = (statement.isNull(3) ? null : statement.getText(3));
                    String provider = statement.getText(4);
                    int sourceType = (int) statement.getLong(5);
                    String accountKeyValue = statement.isNull(6) ? null : statement.getText(6);
                    String sourceKey = statement.isNull(7) ? null : statement.getText(7);
                    String parentId = statement.getText(8);
                    String parentName = statement.isNull(9) ? null : statement.getText(9);
                    String remoteContainerId = statement.isNull(10) ? null : statement.getText(10);
                    String photoId = statement.getText(11);
                    String itemType = statement.getText(12);
                    String itemJson = statement.isNull(13) ? null : statement.getText(13);
                    String itemPath = statement.isNull(14) ? null : statement.getText(14);
                    String filename = statement.isNull(15) ? null : statement.getText(15);
                    String displayName = statement.isNull(16) ? null : statement.getText(16);
                    String description = statement.isNull(17) ? null : statement.getText(17);
                    String tagsText = statement.isNull(18) ? null : statement.getText(18);
                    String mediaType = statement.isNull(19) ? null : statement.getText(19);
                    boolean isVideo = (int) statement.getLong(20) != 0;
                    Long dateTaken = statement.isNull(21) ? null : Long.valueOf(statement.getLong(21));
                    long sortDate = statement.getLong(22);
                    Integer width = statement.isNull(23) ? null : Integer.valueOf((int) statement.getLong(23));
                    Integer height = statement.isNull(24) ? null : Integer.valueOf((int) statement.getLong(24));
                    String orientation = statement.isNull(25) ? null : statement.getText(25);
                    String itemText = statement.getText(26);
                    String metadataText = statement.getText(27);
                    String locationText = statement.isNull(28) ? null : statement.getText(28);
                    String searchText = statement.getText(29);
                    // true for every row, because the column copies f.favorite and the statement
                    // requires f.favorite = 1.
                    boolean favorite = (int) statement.getLong(30) != 0;
                    boolean present = (int) statement.getLong(31) != 0;
                    long generation = statement.getLong(32);
                    long lastSeenAt = statement.getLong(33);
                    rows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKeyValue, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText,
                            mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                }
            } catch (Throwable e1) {
                // Any failure after prepare closes the statement here before it propagates.
                failure = e1;
                statement.close();
                throw failure;
            }
            // Normal close, then the list of favorite folders is returned.
            statement.close();
            return rows;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Kind 12: favorite folders found through the folder full-text index. Returns an ArrayList of
     * PhotoIndexRow.
     */
    private final Object queryFavoriteFolderBySearch(Object connection) throws Exception {
        try {
            String text = this.text;
            int limit = this.limit;
            SqlConnection sqlConnection = (SqlConnection) connection;
            // This is kind 10's full-text folder statement with f.favorite = 1 added. It matches
            // photo_index_folder_fts, so the expression in text searches folder text, not photo
            // text.
            RowStatement statement = sqlConnection.prepare("SELECT -m.row_id AS row_id, m.scope_key AS scope_key, f.asset_key AS asset_key, NULL AS metadata_id, f.provider AS provider, f.source_type AS source_type, f.account_key AS account_key, f.source_key AS source_key, m.parent_id AS parent_id, m.parent_name AS parent_name, f.remote_container_id AS remote_container_id, f.photo_id AS photo_id, 'folder' AS item_type, f.item_json AS item_json, f.item_path AS item_path, f.filename AS filename, f.display_name AS display_name, f.description AS description, f.tags_text AS tags_text, f.media_type AS media_type, 0 AS is_video, NULL AS date_taken, -9223372036854775808 AS sort_date, NULL AS width, NULL AS height, NULL AS orientation, f.item_text AS item_text, '' AS metadata_text, NULL AS location_text, f.search_text AS search_text, f.favorite AS favorite, m.present AS present, m.generation AS generation, m.last_seen_at AS last_seen_at FROM photo_index_folder_fts fts CROSS JOIN photo_index_folder f ON f.folder_id = fts.rowid CROSS JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE photo_index_folder_fts MATCH ? AND f.favorite = 1 AND m.present = 1 AND m.row_id = (SELECT m2.row_id FROM photo_index_folder_membership m2 INDEXED BY index_photo_index_folder_membership_asset_key WHERE m2.asset_key = f.asset_key AND m2.present = 1 ORDER BY CASE WHEN m2.scope_key LIKE 'folder-favorite-v1|%' THEN 1 ELSE 0 END, m2.last_seen_at DESC, m2.row_id DESC LIMIT 1) AND (f.source_type NOT IN (0, 3) OR f.account_key IS ?) ORDER BY m.last_seen_at DESC, m.row_id DESC LIMIT ?");
            Throwable failure;
            try {
                // Placeholder 1 takes the FTS expression. A parse failure surfaces at step and is
                // caught below.
                statement.bindText(1, text);
            } catch (Throwable e1) {
                failure = e1;
                statement.close();
                throw failure;
            }
            String accountKey = this.accountKey;
            ArrayList rows;
            try {
                // NULL or the key for placeholder 2, the account test on the folder row.
                if (accountKey == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, accountKey);
                }
                // LIMIT at placeholder 3. Results are ordered by the chosen membership's
                // last_seen_at, not by match rank.
                statement.bindLong(3, limit);
                rows = new ArrayList<>();
                while (statement.step()) {
                    // Fixed-position reads follow the aliased select list, starting with the
                    // negated membership row_id.
                    long rowId = statement.getLong(0);
                    String scopeKey = statement.getText(1);
                    String assetKey = statement.getText(2);
                    String metadataId = (statement.isNull(3) ? null : statement.getText(3));
                    String provider = statement.getText(4);
                    int sourceType = (int) statement.getLong(5);
                    String accountKeyValue = statement.isNull(6) ? null : statement.getText(6);
                    String sourceKey = statement.isNull(7) ? null : statement.getText(7);
                    String parentId = statement.getText(8);
                    String parentName = statement.isNull(9) ? null : statement.getText(9);
                    String remoteContainerId = statement.isNull(10) ? null : statement.getText(10);
                    String photoId = statement.getText(11);
                    // Constant 'folder', as in every folder statement.
                    String itemType = statement.getText(12);
                    String itemJson = statement.isNull(13) ? null : statement.getText(13);
                    String itemPath = statement.isNull(14) ? null : statement.getText(14);
                    String filename = statement.isNull(15) ? null : statement.getText(15);
                    String displayName = statement.isNull(16) ? null : statement.getText(16);
                    String description = statement.isNull(17) ? null : statement.getText(17);
                    String tagsText = statement.isNull(18) ? null : statement.getText(18);
                    String mediaType = statement.isNull(19) ? null : statement.getText(19);
                    boolean isVideo = (int) statement.getLong(20) != 0;
                    Long dateTaken = statement.isNull(21) ? null : Long.valueOf(statement.getLong(21));
                    // Long.MIN_VALUE for every row, from the constant in the select list.
                    long sortDate = statement.getLong(22);
                    Integer width = statement.isNull(23) ? null : Integer.valueOf((int) statement.getLong(23));
                    Integer height = statement.isNull(24) ? null : Integer.valueOf((int) statement.getLong(24));
                    String orientation = statement.isNull(25) ? null : statement.getText(25);
                    String itemText = statement.getText(26);
                    String metadataText = statement.getText(27);
                    String locationText = statement.isNull(28) ? null : statement.getText(28);
                    String searchText = statement.getText(29);
                    // Always true, given f.favorite = 1.
                    boolean favorite = (int) statement.getLong(30) != 0;
                    boolean present = (int) statement.getLong(31) != 0;
                    long generation = statement.getLong(32);
                    long lastSeenAt = statement.getLong(33);
                    rows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKeyValue, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText,
                            mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                }
            } catch (Throwable e1) {
                // Closes on failure and rethrows the same throwable.
                failure = e1;
                statement.close();
                throw failure;
            }
            // Closes after the loop and returns the favorite folders found.
            statement.close();
            return rows;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Runs the statement kind selects against connection, which must be a SqlConnection. Kind 0
     * returns Unit.INSTANCE and kind 1 returns a Long. Every other kind returns an ArrayList of
     * PhotoIndexRow with at most limit rows.
     */
    @Override
    public final Object invoke(Object connection) {
        // One try wraps every branch, so checked exceptions from any statement leave through
        // rethrow.
        try {
            // The inline branches read these locals. The delegating branches read the same final
            // fields inside their own methods, so they see the same values.
            byte kind = this.kind;
            int limit = this.limit;
            String accountKey = this.accountKey;
            String text = this.text;
            // kind selects which statement runs on the connection
            switch (kind) {
                // Kind 0 updates rows and returns no data.
                case 0:
                    {
                        SqlConnection sqlConnection = (SqlConnection) connection;
                        // Matches metadata_discovery_state rows of one source_type whose
                        // failure_outcome and access_key are both non-empty and whose access_key
                        // differs from the new one. It sets completed, attempts, next_attempt_at
                        // and generation to 0, failure_outcome to '' and next_token to NULL, and
                        // writes the new access_key. A source_type 0 row must also match the
                        // account key by IS. Rows that already hold the new access_key, or have no
                        // failure recorded, are left alone.
                        RowStatement statement = sqlConnection.prepare("UPDATE metadata_discovery_state SET completed = 0, attempts = 0, next_attempt_at = 0, failure_outcome = '', access_key = ?, next_token = NULL, generation = 0 WHERE source_type = ? AND failure_outcome != '' AND access_key != '' AND access_key != ? AND (source_type != 0 OR account_key IS ?)");
                        try {
                            // text is bound twice, as the value written and, at placeholder 3, as
                            // the key to skip, while limit fills placeholder 2 as the source_type.
                            // With text k2 and limit 3, a source_type 3 row with access_key k1 and
                            // a failure set is reset to k2, but a row already holding k2 is
                            // skipped.
                            statement.bindText(1, text);
                            statement.bindLong(2, limit);
                            statement.bindText(3, text);
                            // A null account key binds NULL, so only source_type 0 rows whose
                            // account_key is NULL are updated.
                            if (accountKey == null) {
                                statement.bindNull(4);
                            } else {
                                statement.bindText(4, accountKey);
                            }
                            // A single step runs the whole UPDATE; the boolean it returns is
                            // ignored, since an UPDATE yields no result rows.
                            statement.step();
                        } finally {
                            // finally closes the statement on success and on failure alike. The
                            // inline branches use try/finally where the separate query methods use
                            // catch-and-rethrow, and the effect is the same.
                            statement.close();
                        }
                        // The same value, Unit.INSTANCE, is returned however many rows changed.
                        return Unit.INSTANCE;
                    }
                // Kind 1 counts incomplete discovery entries whose failure_outcome is
                // folder_access.
                case 1:
                    {
                        SqlConnection sqlConnection = (SqlConnection) connection;
                        // The fields play different roles here than in kind 0: limit is the
                        // source_type, text is compared to account_key, and accountKey to
                        // access_key. For source_type 0, the clause ? IS NOT NULL AND account_key
                        // IS ? counts nothing when text is null, because NULL IS NOT NULL is
                        // false. For any other source_type the account test is skipped.
                        RowStatement statement = sqlConnection.prepare("SELECT COUNT(*) FROM metadata_discovery_state WHERE source_type = ? AND completed = 0 AND (source_type != 0 OR (? IS NOT NULL AND account_key IS ?)) AND failure_outcome = 'folder_access' AND access_key = ?");
                        // The int source_type is widened to long for bindLong.
                        long limitValue = limit;
                        long count;
                        try {
                            statement.bindLong(1, limitValue);
                            // Placeholders 2 and 3 both carry text, one for the IS NOT NULL test
                            // and one for the IS comparison, so both are bound NULL together or
                            // text together.
                            if (text == null) {
                                statement.bindNull(2);
                            } else {
                                statement.bindText(2, text);
                            }
                            if (text == null) {
                                statement.bindNull(3);
                            } else {
                                statement.bindText(3, text);
                            }
                            statement.bindText(4, accountKey);
                            // COUNT(*) with no GROUP BY yields exactly one row, so step normally
                            // returns true and column 0 holds the count. The 0L default covers a
                            // step that returns false. Two matching rows give 2.
                            count = statement.step() ? statement.getLong(0) : 0L;
                        } finally {
                            statement.close();
                        }
                        // The primitive long is autoboxed to a Long as the Object result, which
                        // the caller must unbox.
                        return count;
                    }
                // Kind 2 returns favorite photos of any media type matched by filename pattern,
                // handled inline rather than by a separate method.
                case 2:
                    {
                        SqlConnection sqlConnection = (SqlConnection) connection;
                        // This is the kind 5 statement with favorite = 1 added, so it returns the
                        // rows kind 5 would match, restricted to favorites.
                        RowStatement statement = sqlConnection.prepare("SELECT * FROM photo_index WHERE filename LIKE ? ESCAPE '\\' AND favorite = 1 AND present = 1 AND item_type = 'photo' AND (photo_index.source_type NOT IN (0, 3) OR photo_index.account_key IS ?) AND (? IS NULL OR photo_index.sort_date < ? OR (photo_index.sort_date = ? AND photo_index.row_id < ?)) ORDER BY photo_index.sort_date DESC, photo_index.row_id DESC LIMIT ?");
                        ArrayList rows;
                        // try/finally closes the statement whatever happens, and any throwable
                        // continues to the outer catch.
                        try {
                            statement.bindText(1, text);
                            if (accountKey == null) {
                                statement.bindNull(2);
                            } else {
                                statement.bindText(2, accountKey);
                            }
                            // The same unpaged binding as the other photo queries: the NULL at 3
                            // makes the comparison clause true.
                            statement.bindNull(3);
                            statement.bindNull(4);
                            statement.bindNull(5);
                            statement.bindLong(6, Long.MAX_VALUE);
                            statement.bindLong(7, limit);
                            // Name lookups again, because SELECT * fixes no column order in this
                            // code.
                            int rowIdIdx = StatementUtils.columnIndexOf(statement, "row_id");
                            int scopeKeyIdx = StatementUtils.columnIndexOf(statement, "scope_key");
                            int assetKeyIdx = StatementUtils.columnIndexOf(statement, "asset_key");
                            int metadataIdIdx = StatementUtils.columnIndexOf(statement, "metadata_id");
                            int providerIdx = StatementUtils.columnIndexOf(statement, "provider");
                            int sourceTypeIdx = StatementUtils.columnIndexOf(statement, "source_type");
                            int accountKeyIdx = StatementUtils.columnIndexOf(statement, "account_key");
                            int sourceKeyIdx = StatementUtils.columnIndexOf(statement, "source_key");
                            int parentIdIdx = StatementUtils.columnIndexOf(statement, "parent_id");
                            int parentNameIdx = StatementUtils.columnIndexOf(statement, "parent_name");
                            int remoteContainerIdIdx = StatementUtils.columnIndexOf(statement, "remote_container_id");
                            int photoIdIdx = StatementUtils.columnIndexOf(statement, "photo_id");
                            int itemTypeIdx = StatementUtils.columnIndexOf(statement, "item_type");
                            int itemJsonIdx = StatementUtils.columnIndexOf(statement, "item_json");
                            int itemPathIdx = StatementUtils.columnIndexOf(statement, "item_path");
                            int filenameIdx = StatementUtils.columnIndexOf(statement, "filename");
                            int displayNameIdx = StatementUtils.columnIndexOf(statement, "display_name");
                            int descriptionIdx = StatementUtils.columnIndexOf(statement, "description");
                            int tagsTextIdx = StatementUtils.columnIndexOf(statement, "tags_text");
                            int mediaTypeIdx = StatementUtils.columnIndexOf(statement, "media_type");
                            int isVideoIdx = StatementUtils.columnIndexOf(statement, "is_video");
                            int dateTakenIdx = StatementUtils.columnIndexOf(statement, "date_taken");
                            int sortDateIdx = StatementUtils.columnIndexOf(statement, "sort_date");
                            int widthIdx = StatementUtils.columnIndexOf(statement, "width");
                            int heightIdx = StatementUtils.columnIndexOf(statement, "height");
                            int orientationIdx = StatementUtils.columnIndexOf(statement, "orientation");
                            int itemTextIdx = StatementUtils.columnIndexOf(statement, "item_text");
                            int metadataTextIdx = StatementUtils.columnIndexOf(statement, "metadata_text");
                            int locationTextIdx = StatementUtils.columnIndexOf(statement, "location_text");
                            int searchTextIdx = StatementUtils.columnIndexOf(statement, "search_text");
                            int favoriteIdx = StatementUtils.columnIndexOf(statement, "favorite");
                            int presentIdx = StatementUtils.columnIndexOf(statement, "present");
                            int generationIdx = StatementUtils.columnIndexOf(statement, "generation");
                            int lastSeenAtIdx = StatementUtils.columnIndexOf(statement, "last_seen_at");
                            rows = new ArrayList<>();
                            // Each row is read and appended in the statement's sort order.
                            while (statement.step()) {
                                long rowId = statement.getLong(rowIdIdx);
                                String scopeKey = statement.getText(scopeKeyIdx);
                                String assetKey = statement.getText(assetKeyIdx);
                                String metadataId = (statement.isNull(metadataIdIdx) ? null : statement.getText(metadataIdIdx));
                                String provider = statement.getText(providerIdx);
                                int sourceType = (int) statement.getLong(sourceTypeIdx);
                                String accountKeyValue = statement.isNull(accountKeyIdx) ? null : statement.getText(accountKeyIdx);
                                String sourceKey = statement.isNull(sourceKeyIdx) ? null : statement.getText(sourceKeyIdx);
                                String parentId = statement.getText(parentIdIdx);
                                String parentName = statement.isNull(parentNameIdx) ? null : statement.getText(parentNameIdx);
                                String remoteContainerId = statement.isNull(remoteContainerIdIdx) ? null : statement.getText(remoteContainerIdIdx);
                                String photoId = statement.getText(photoIdIdx);
                                String itemType = statement.getText(itemTypeIdx);
                                String itemJson = statement.isNull(itemJsonIdx) ? null : statement.getText(itemJsonIdx);
                                String itemPath = statement.isNull(itemPathIdx) ? null : statement.getText(itemPathIdx);
                                String filename = statement.isNull(filenameIdx) ? null : statement.getText(filenameIdx);
                                String displayName = statement.isNull(displayNameIdx) ? null : statement.getText(displayNameIdx);
                                String description = statement.isNull(descriptionIdx) ? null : statement.getText(descriptionIdx);
                                String tagsText = statement.isNull(tagsTextIdx) ? null : statement.getText(tagsTextIdx);
                                String mediaType;
                                if (statement.isNull(mediaTypeIdx)) {
                                    mediaType = null;
                                } else {
                                    mediaType = statement.getText(mediaTypeIdx);
                                }
                                boolean isVideo = (int) statement.getLong(isVideoIdx) != 0;
                                Long dateTaken = statement.isNull(dateTakenIdx) ? null : Long.valueOf(statement.getLong(dateTakenIdx));
                                long sortDate = statement.getLong(sortDateIdx);
                                Integer width;
                                if (statement.isNull(widthIdx)) {
                                    width = null;
                                } else {
                                    width = (int) statement.getLong(widthIdx);
                                }
                                Integer height;
                                if (statement.isNull(heightIdx)) {
                                    height = null;
                                } else {
                                    height = (int) statement.getLong(heightIdx);
                                }
                                String orientation = statement.isNull(orientationIdx) ? null : statement.getText(orientationIdx);
                                String itemText = statement.getText(itemTextIdx);
                                String metadataText = statement.getText(metadataTextIdx);
                                // Read in one expression here, where the separate query methods
                                // assign locationText in two steps; the value is the same.
                                String locationText = statement.isNull(locationTextIdx) ? null : statement.getText(locationTextIdx);
                                String searchText = statement.getText(searchTextIdx);
                                // true for every row, given favorite = 1 in the statement.
                                boolean favorite = (int) statement.getLong(favoriteIdx) != 0;
                                boolean present = (int) statement.getLong(presentIdx) != 0;
                                long generation = statement.getLong(generationIdx);
                                long lastSeenAt = statement.getLong(lastSeenAtIdx);
                                rows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKeyValue, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText,
                                        mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                            }
                        } finally {
                            statement.close();
                        }
                        // Returned after finally has closed the statement, so the caller gets a
                        // list no longer tied to it.
                        return rows;
                    }
                // Kind 3 is the MATCH counterpart of kind 2: favorite photos found through the
                // photo full-text index.
                case 3:
                    {
                        SqlConnection sqlConnection = (SqlConnection) connection;
                        // Matches on photo_search_fts, with CROSS JOIN keeping the FTS table as
                        // the driving table. It keeps favorite, present photo-type rows that pass
                        // the account filter.
                        RowStatement statement = sqlConnection.prepare("SELECT photo_index.* FROM photo_search_fts CROSS JOIN photo_index ON photo_index.row_id = photo_search_fts.rowid WHERE photo_search_fts MATCH ? AND photo_index.favorite = 1 AND photo_index.present = 1 AND photo_index.item_type = 'photo' AND (photo_index.source_type NOT IN (0, 3) OR photo_index.account_key IS ?) AND (? IS NULL OR photo_index.sort_date < ? OR (photo_index.sort_date = ? AND photo_index.row_id < ?)) ORDER BY photo_index.sort_date DESC, photo_index.row_id DESC LIMIT ?");
                        ArrayList rows;
                        try {
                            // FTS expression, not a LIKE pattern: wildcards such as % carry no
                            // special meaning in it.
                            statement.bindText(1, text);
                            if (accountKey == null) {
                                statement.bindNull(2);
                            } else {
                                statement.bindText(2, accountKey);
                            }
                            // Placeholders 3 to 6 leave the comparison clause inert, so the newest
                            // limit favorite matches are returned.
                            statement.bindNull(3);
                            statement.bindNull(4);
                            statement.bindNull(5);
                            statement.bindLong(6, Long.MAX_VALUE);
                            statement.bindLong(7, limit);
                            int rowIdIdx = StatementUtils.columnIndexOf(statement, "row_id");
                            int scopeKeyIdx = StatementUtils.columnIndexOf(statement, "scope_key");
                            int assetKeyIdx = StatementUtils.columnIndexOf(statement, "asset_key");
                            int metadataIdIdx = StatementUtils.columnIndexOf(statement, "metadata_id");
                            int providerIdx = StatementUtils.columnIndexOf(statement, "provider");
                            int sourceTypeIdx = StatementUtils.columnIndexOf(statement, "source_type");
                            int accountKeyIdx = StatementUtils.columnIndexOf(statement, "account_key");
                            int sourceKeyIdx = StatementUtils.columnIndexOf(statement, "source_key");
                            int parentIdIdx = StatementUtils.columnIndexOf(statement, "parent_id");
                            int parentNameIdx = StatementUtils.columnIndexOf(statement, "parent_name");
                            int remoteContainerIdIdx = StatementUtils.columnIndexOf(statement, "remote_container_id");
                            int photoIdIdx = StatementUtils.columnIndexOf(statement, "photo_id");
                            int itemTypeIdx = StatementUtils.columnIndexOf(statement, "item_type");
                            int itemJsonIdx = StatementUtils.columnIndexOf(statement, "item_json");
                            int itemPathIdx = StatementUtils.columnIndexOf(statement, "item_path");
                            int filenameIdx = StatementUtils.columnIndexOf(statement, "filename");
                            int displayNameIdx = StatementUtils.columnIndexOf(statement, "display_name");
                            int descriptionIdx = StatementUtils.columnIndexOf(statement, "description");
                            int tagsTextIdx = StatementUtils.columnIndexOf(statement, "tags_text");
                            int mediaTypeIdx = StatementUtils.columnIndexOf(statement, "media_type");
                            int isVideoIdx = StatementUtils.columnIndexOf(statement, "is_video");
                            int dateTakenIdx = StatementUtils.columnIndexOf(statement, "date_taken");
                            int sortDateIdx = StatementUtils.columnIndexOf(statement, "sort_date");
                            int widthIdx = StatementUtils.columnIndexOf(statement, "width");
                            int heightIdx = StatementUtils.columnIndexOf(statement, "height");
                            int orientationIdx = StatementUtils.columnIndexOf(statement, "orientation");
                            int itemTextIdx = StatementUtils.columnIndexOf(statement, "item_text");
                            int metadataTextIdx = StatementUtils.columnIndexOf(statement, "metadata_text");
                            int locationTextIdx = StatementUtils.columnIndexOf(statement, "location_text");
                            int searchTextIdx = StatementUtils.columnIndexOf(statement, "search_text");
                            int favoriteIdx = StatementUtils.columnIndexOf(statement, "favorite");
                            int presentIdx = StatementUtils.columnIndexOf(statement, "present");
                            int generationIdx = StatementUtils.columnIndexOf(statement, "generation");
                            int lastSeenAtIdx = StatementUtils.columnIndexOf(statement, "last_seen_at");
                            rows = new ArrayList<>();
                            // Rows come sorted by sort_date, then row_id, both descending.
                            while (statement.step()) {
                                long rowId = statement.getLong(rowIdIdx);
                                String scopeKey = statement.getText(scopeKeyIdx);
                                String assetKey = statement.getText(assetKeyIdx);
                                String metadataId = (statement.isNull(metadataIdIdx) ? null : statement.getText(metadataIdIdx));
                                String provider = statement.getText(providerIdx);
                                int sourceType = (int) statement.getLong(sourceTypeIdx);
                                String accountKeyValue = statement.isNull(accountKeyIdx) ? null : statement.getText(accountKeyIdx);
                                String sourceKey = statement.isNull(sourceKeyIdx) ? null : statement.getText(sourceKeyIdx);
                                String parentId = statement.getText(parentIdIdx);
                                String parentName = statement.isNull(parentNameIdx) ? null : statement.getText(parentNameIdx);
                                String remoteContainerId = statement.isNull(remoteContainerIdIdx) ? null : statement.getText(remoteContainerIdIdx);
                                String photoId = statement.getText(photoIdIdx);
                                String itemType = statement.getText(itemTypeIdx);
                                String itemJson = statement.isNull(itemJsonIdx) ? null : statement.getText(itemJsonIdx);
                                String itemPath = statement.isNull(itemPathIdx) ? null : statement.getText(itemPathIdx);
                                String filename = statement.isNull(filenameIdx) ? null : statement.getText(filenameIdx);
                                String displayName = statement.isNull(displayNameIdx) ? null : statement.getText(displayNameIdx);
                                String description = statement.isNull(descriptionIdx) ? null : statement.getText(descriptionIdx);
                                String tagsText = statement.isNull(tagsTextIdx) ? null : statement.getText(tagsTextIdx);
                                String mediaType;
                                if (statement.isNull(mediaTypeIdx)) {
                                    mediaType = null;
                                } else {
                                    mediaType = statement.getText(mediaTypeIdx);
                                }
                                boolean isVideo = (int) statement.getLong(isVideoIdx) != 0;
                                Long dateTaken = statement.isNull(dateTakenIdx) ? null : Long.valueOf(statement.getLong(dateTakenIdx));
                                long sortDate = statement.getLong(sortDateIdx);
                                Integer width;
                                if (statement.isNull(widthIdx)) {
                                    width = null;
                                } else {
                                    width = (int) statement.getLong(widthIdx);
                                }
                                Integer height;
                                if (statement.isNull(heightIdx)) {
                                    height = null;
                                } else {
                                    height = (int) statement.getLong(heightIdx);
                                }
                                String orientation = statement.isNull(orientationIdx) ? null : statement.getText(orientationIdx);
                                String itemText = statement.getText(itemTextIdx);
                                String metadataText = statement.getText(metadataTextIdx);
                                String locationText = statement.isNull(locationTextIdx) ? null : statement.getText(locationTextIdx);
                                String searchText = statement.getText(searchTextIdx);
                                // Always true, because the statement requires photo_index.favorite
                                // = 1.
                                boolean favorite = (int) statement.getLong(favoriteIdx) != 0;
                                boolean present = (int) statement.getLong(presentIdx) != 0;
                                long generation = statement.getLong(generationIdx);
                                long lastSeenAt = statement.getLong(lastSeenAtIdx);
                                rows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKeyValue, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText,
                                        mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                            }
                        } finally {
                            statement.close();
                        }
                        // The list is returned after the finally block has closed the statement.
                        return rows;
                    }
                // Kinds 4 to 12 delegate to methods that prepare their own statement on the same
                // connection and return its list directly.
                case 4:
                    return queryNonVideoByFilename(connection);
                case 5:
                    return queryAllByFilename(connection);
                case 6:
                    return queryVideosBySearch(connection);
                case 7:
                    return queryNonVideoBySearch(connection);
                case 8:
                    return queryVideosByFilename(connection);
                case 9:
                    return queryAllBySearch(connection);
                // Kinds 10 to 12 return folder rows, whose row_id values are negative and whose
                // sort_date is Long.MIN_VALUE.
                case 10:
                    return queryFolderBySearch(connection);
                case 11:
                    return queryFavoriteFolderByFilename(connection);
                case 12:
                    return queryFavoriteFolderBySearch(connection);
                // Covers every other kind value, the filename counterpart of kind 10: folders
                // matched by filename, with no favorite condition.
                default:
                    {
                        SqlConnection sqlConnection = (SqlConnection) connection;
                        // This is the kind 11 statement without f.favorite = 1, so favorite and
                        // non-favorite folders both appear, each once, through its chosen
                        // membership row.
                        RowStatement statement = sqlConnection.prepare("SELECT -m.row_id AS row_id, m.scope_key AS scope_key, f.asset_key AS asset_key, NULL AS metadata_id, f.provider AS provider, f.source_type AS source_type, f.account_key AS account_key, f.source_key AS source_key, m.parent_id AS parent_id, m.parent_name AS parent_name, f.remote_container_id AS remote_container_id, f.photo_id AS photo_id, 'folder' AS item_type, f.item_json AS item_json, f.item_path AS item_path, f.filename AS filename, f.display_name AS display_name, f.description AS description, f.tags_text AS tags_text, f.media_type AS media_type, 0 AS is_video, NULL AS date_taken, -9223372036854775808 AS sort_date, NULL AS width, NULL AS height, NULL AS orientation, f.item_text AS item_text, '' AS metadata_text, NULL AS location_text, f.search_text AS search_text, f.favorite AS favorite, m.present AS present, m.generation AS generation, m.last_seen_at AS last_seen_at FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE f.filename LIKE ? ESCAPE '\\' AND m.present = 1 AND m.row_id = (SELECT m2.row_id FROM photo_index_folder_membership m2 INDEXED BY index_photo_index_folder_membership_asset_key WHERE m2.asset_key = f.asset_key AND m2.present = 1 ORDER BY CASE WHEN m2.scope_key LIKE 'folder-favorite-v1|%' THEN 1 ELSE 0 END, m2.last_seen_at DESC, m2.row_id DESC LIMIT 1) AND (f.source_type NOT IN (0, 3) OR f.account_key IS ?) ORDER BY m.last_seen_at DESC, m.row_id DESC LIMIT ?");
                        ArrayList rows;
                        try {
                            // LIKE pattern on the folder's own filename, with backslash as the
                            // escape character.
                            statement.bindText(1, text);
                            if (accountKey == null) {
                                statement.bindNull(2);
                            } else {
                                statement.bindText(2, accountKey);
                            }
                            // The folder statements put the row cap at placeholder 3.
                            statement.bindLong(3, limit);
                            rows = new ArrayList<>();
                            while (statement.step()) {
                                // Fixed positions 0 to 33 follow the aliased select list,
                                // beginning with the negated membership row_id.
                                long rowId = statement.getLong(0);
                                String scopeKey = statement.getText(1);
                                String assetKey = statement.getText(2);
                                String metadataId = (statement.isNull(3) ? null : statement.getText(3));
                                String provider = statement.getText(4);
                                int sourceType = (int) statement.getLong(5);
                                String accountKeyValue = statement.isNull(6) ? null : statement.getText(6);
                                String sourceKey = statement.isNull(7) ? null : statement.getText(7);
                                String parentId = statement.getText(8);
                                String parentName = statement.isNull(9) ? null : statement.getText(9);
                                String remoteContainerId = statement.isNull(10) ? null : statement.getText(10);
                                String photoId = statement.getText(11);
                                String itemType = statement.getText(12);
                                String itemJson = statement.isNull(13) ? null : statement.getText(13);
                                String itemPath = statement.isNull(14) ? null : statement.getText(14);
                                String filename = statement.isNull(15) ? null : statement.getText(15);
                                String displayName = statement.isNull(16) ? null : statement.getText(16);
                                String description = statement.isNull(17) ? null : statement.getText(17);
                                String tagsText = statement.isNull(18) ? null : statement.getText(18);
                                String mediaType = statement.isNull(19) ? null : statement.getText(19);
                                boolean isVideo = (int) statement.getLong(20) != 0;
                                Long dateTaken = statement.isNull(21) ? null : Long.valueOf(statement.getLong(21));
                                long sortDate = statement.getLong(22);
                                Integer width = statement.isNull(23) ? null : Integer.valueOf((int) statement.getLong(23));
                                Integer height = statement.isNull(24) ? null : Integer.valueOf((int) statement.getLong(24));
                                String orientation = statement.isNull(25) ? null : statement.getText(25);
                                String itemText = statement.getText(26);
                                String metadataText = statement.getText(27);
                                String locationText = statement.isNull(28) ? null : statement.getText(28);
                                String searchText = statement.getText(29);
                                // Unlike kinds 11 and 12, favorite can be either value here.
                                boolean favorite = (int) statement.getLong(30) != 0;
                                boolean present = (int) statement.getLong(31) != 0;
                                long generation = statement.getLong(32);
                                long lastSeenAt = statement.getLong(33);
                                rows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKeyValue, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText,
                                        mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                            }
                        } finally {
                            // Closes the statement on every exit from the try.
                            statement.close();
                        }
                        return rows;
                    }
            }
        } catch (Throwable undeclared) {
            // Any throwable from any branch, checked or not, is rethrown unchanged, even though
            // invoke declares no checked exceptions.
            throw rethrow(undeclared);
        }
    }

    /**
     * General constructor: any kind value is stored without a check, and a value outside 0 to 12
     * selects the default folder search.
     */
    public PhotoIndexQuery2(byte kind, int limit, String text, String accountKey) {
        this.kind = kind;
        this.text = text;
        this.accountKey = accountKey;
        this.limit = limit;
    }

    /**
     * Builds a kind 0 instance, the reset update. text becomes the access key that is written, and
     * limit is the source_type to match, not a row cap.
     */
    public PhotoIndexQuery2(String text, int limit, String accountKey) {
        kind = 0;
        this.text = text;
        this.limit = limit;
        this.accountKey = accountKey;
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so it never fails, and the original throwable
        // object is thrown as it is. At the call sites T is inferred as an unchecked type, so the
        // compiler asks for no throws clause.
        throw (T) thrown;
    }
}
