/*
 * Runs one read or update against the SqlConnection passed to invoke, so an instance can be handed
 * to code that applies a Function1 to a connection. Every query binds scopeKey as parameter 1.
 * When sql is set, the caller's query runs with keys bound after it and each row becomes a
 * FavoriteRow; otherwise queryType picks one fixed statement. Each branch prepares a RowStatement,
 * steps through its rows, builds the result and closes the statement in a finally block, so the
 * statement is closed whether the branch returns or throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Instances are immutable: all four fields are final and set once by whichever constructor built
 * the object.
 */
public final class PhotoIndexQuery implements Function1 {
    /**
     * Picks the fixed statement in invoke: 0 to 6 select the numbered cases and any other value
     * falls through to the workspec query. It is not read when sql is non-null.
     */
    public final byte queryType;
    /**
     * The single text value every query binds at position 1. Despite the name, case 6 uses it as a
     * Preference key and the default case as a work name.
     */
    public final String scopeKey;

    /** Set only by the second form: a query built by the caller, with one placeholder per key. */
    public final String sql;
    /**
     * Bound at positions 2, 3 and so on, in list order, when sql is set. Each element is cast to
     * String, so an element of any other type fails with ClassCastException. Under the first form
     * it is null.
     */
    public final List keys;

    /**
     * First form: sql and keys stay null, so invoke skips the caller-query branch and dispatches
     * on queryType.
     */
    public PhotoIndexQuery(String scopeKey, byte queryType) {
        this.queryType = queryType;
        this.scopeKey = scopeKey;
        this.sql = null;
        this.keys = null;
    }

    /**
     * Query type 0 of this form reads the favourite state of photos in a scope: sql selects
     * photo_id, item_type and favorite with the scope key as its first placeholder and one
     * placeholder per photo id after it. The answer is a list of FavoriteRow.
     */
    public PhotoIndexQuery(byte queryType, String sql, String scopeKey, List keys) {
        // queryType is kept but is not consulted for this form, because invoke returns from the
        // sql branch before reaching the switch.
        this.queryType = queryType;
        this.scopeKey = scopeKey;
        this.sql = sql;
        this.keys = keys;
    }

    /**
     * obj must be a SqlConnection; any other type fails at the cast. The result type depends on
     * the branch: a List for the list queries, a Scope2 or null for case 4, an Integer for case 5,
     * and a Long or null for case 6.
     */
    @Override
    public final Object invoke(Object obj) {
        // A non-null sql takes priority over queryType.
        if (this.sql != null) {
            RowStatement statement = ((SqlConnection) obj).prepare(this.sql);
            try {
                statement.bindText(1, this.scopeKey);
                // The scope key holds placeholder 1, so keys start at 2. For example, keys ["p1",
                // "p2"] bind p1 to 2 and p2 to 3, and the SQL then needs three placeholders.
                int position = 2;
                // keys must be non-null here; an empty list binds only the scope key.
                for (Object key : this.keys) {
                    statement.bindText(position, (String) key);
                    position++;
                }
                ArrayList list = new ArrayList();
                while (statement.step()) {
                    // Columns are read by position, so the SQL must select photo id, item type and
                    // favorite in that order. favorite is a nonzero test on the long truncated to
                    // int, so 1 gives true, 0 gives false, and a stored 4294967296 truncates to 0
                    // and reads as false.
                    list.add(new FavoriteRow(statement.getText(0), statement.getText(1), ((int) statement.getLong(2)) != 0));
                }
                return list;
            } finally {
                statement.close();
            }
        }
        // Reached only when sql is null.
        switch (this.queryType) {
            case 0: {
                SqlConnection connection = (SqlConnection) obj;
                // getClass() is called only for its effect of throwing NullPointerException when
                // the connection is null, before prepare is attempted.
                connection.getClass();
                // SELECT * with every column located by name below, so added or reordered table
                // columns do not shift the mapping.
                RowStatement statement = connection.prepare("SELECT * FROM photo_index WHERE scope_key = ?");
                try {
                    statement.bindText(1, this.scopeKey);
                    // Indices are resolved once before stepping and reused for every row.
                    int rowIdColumn = StatementUtils.columnIndexOf(statement, "row_id");
                    int scopeKeyColumn = StatementUtils.columnIndexOf(statement, "scope_key");
                    int assetKeyColumn = StatementUtils.columnIndexOf(statement, "asset_key");
                    int metadataIdColumn = StatementUtils.columnIndexOf(statement, "metadata_id");
                    int providerColumn = StatementUtils.columnIndexOf(statement, "provider");
                    int sourceTypeColumn = StatementUtils.columnIndexOf(statement, "source_type");
                    int accountKeyColumn = StatementUtils.columnIndexOf(statement, "account_key");
                    int sourceKeyColumn = StatementUtils.columnIndexOf(statement, "source_key");
                    int parentIdColumn = StatementUtils.columnIndexOf(statement, "parent_id");
                    int parentNameColumn = StatementUtils.columnIndexOf(statement, "parent_name");
                    int remoteContainerIdColumn = StatementUtils.columnIndexOf(statement, "remote_container_id");
                    int photoIdColumn = StatementUtils.columnIndexOf(statement, "photo_id");
                    int itemTypeColumn = StatementUtils.columnIndexOf(statement, "item_type");
                    int itemJsonColumn = StatementUtils.columnIndexOf(statement, "item_json");
                    int itemPathColumn = StatementUtils.columnIndexOf(statement, "item_path");
                    int filenameColumn = StatementUtils.columnIndexOf(statement, "filename");
                    int displayNameColumn = StatementUtils.columnIndexOf(statement, "display_name");
                    int descriptionColumn = StatementUtils.columnIndexOf(statement, "description");
                    int tagsTextColumn = StatementUtils.columnIndexOf(statement, "tags_text");
                    int mediaTypeColumn = StatementUtils.columnIndexOf(statement, "media_type");
                    int isVideoColumn = StatementUtils.columnIndexOf(statement, "is_video");
                    int dateTakenColumn = StatementUtils.columnIndexOf(statement, "date_taken");
                    int sortDateColumn = StatementUtils.columnIndexOf(statement, "sort_date");
                    int widthColumn = StatementUtils.columnIndexOf(statement, "width");
                    int heightColumn = StatementUtils.columnIndexOf(statement, "height");
                    int orientationColumn = StatementUtils.columnIndexOf(statement, "orientation");
                    int itemTextColumn = StatementUtils.columnIndexOf(statement, "item_text");
                    int metadataTextColumn = StatementUtils.columnIndexOf(statement, "metadata_text");
                    int locationTextColumn = StatementUtils.columnIndexOf(statement, "location_text");
                    int searchTextColumn = StatementUtils.columnIndexOf(statement, "search_text");
                    int favoriteColumn = StatementUtils.columnIndexOf(statement, "favorite");
                    int presentColumn = StatementUtils.columnIndexOf(statement, "present");
                    int generationColumn = StatementUtils.columnIndexOf(statement, "generation");
                    int lastSeenAtColumn = StatementUtils.columnIndexOf(statement, "last_seen_at");
                    ArrayList list = new ArrayList();
                    while (statement.step()) {
                        // Columns tested with isNull become null Java values; the others are read
                        // directly and need non-null data. is_video, favorite and present are
                        // nonzero tests. date_taken is boxed so it can be null. width and height
                        // are truncated to int.
                        list.add(new PhotoIndexRow(statement.getLong(rowIdColumn), statement.getText(scopeKeyColumn), statement.getText(assetKeyColumn), statement.isNull(metadataIdColumn) ? null : statement.getText(metadataIdColumn), statement.getText(providerColumn), (int) statement.getLong(sourceTypeColumn), statement.isNull(accountKeyColumn) ? null : statement.getText(accountKeyColumn), statement.isNull(sourceKeyColumn) ? null : statement.getText(sourceKeyColumn), statement.getText(parentIdColumn), statement.isNull(parentNameColumn) ? null : statement.getText(parentNameColumn), statement.isNull(remoteContainerIdColumn) ? null : statement.getText(remoteContainerIdColumn), statement.getText(photoIdColumn), statement.getText(itemTypeColumn), statement.isNull(itemJsonColumn) ? null : statement.getText(itemJsonColumn), statement.isNull(itemPathColumn) ? null : statement.getText(itemPathColumn), statement.isNull(filenameColumn) ? null : statement.getText(filenameColumn), statement.isNull(displayNameColumn) ? null : statement.getText(displayNameColumn), statement.isNull(descriptionColumn) ? null : statement.getText(descriptionColumn), statement.isNull(tagsTextColumn) ? null : statement.getText(tagsTextColumn), statement.isNull(mediaTypeColumn) ? null : statement.getText(mediaTypeColumn), ((int) statement.getLong(isVideoColumn)) != 0, statement.isNull(dateTakenColumn) ? null : Long.valueOf(statement.getLong(dateTakenColumn)), statement.getLong(sortDateColumn), statement.isNull(widthColumn) ? null : Integer.valueOf((int) statement.getLong(widthColumn)), statement.isNull(heightColumn) ? null : Integer.valueOf((int) statement.getLong(heightColumn)), statement.isNull(orientationColumn) ? null : statement.getText(orientationColumn), statement.getText(itemTextColumn), statement.getText(metadataTextColumn), statement.isNull(locationTextColumn) ? null : statement.getText(locationTextColumn), statement.getText(searchTextColumn), ((int) statement.getLong(favoriteColumn)) != 0, ((int) statement.getLong(presentColumn)) != 0, statement.getLong(generationColumn), statement.getLong(lastSeenAtColumn)));
                    }
                    // No matching rows give an empty list, not null.
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 1: {
                SqlConnection connection = (SqlConnection) obj;
                connection.getClass();
                // Only rows of item type 'photo' with favorite = 1 are returned. present is not
                // filtered here, whereas case 3 requires m.present = 1.
                RowStatement statement = connection.prepare("SELECT photo_id FROM photo_index WHERE scope_key = ? AND item_type = 'photo' AND favorite = 1");
                try {
                    statement.bindText(1, this.scopeKey);
                    ArrayList list = new ArrayList();
                    while (statement.step()) {
                        // With no ORDER BY, the ids come back in whatever order the database
                        // yields.
                        list.add(statement.getText(0));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 2: {
                SqlConnection connection = (SqlConnection) obj;
                connection.getClass();
                // Gives folders the same 34-column shape as photo_index rows by joining each
                // folder with its membership row for the scope. Constants fill the photo-only
                // columns: item_type 'folder', is_video 0, metadata_text '', and NULL for
                // metadata_id, date_taken, width, height, orientation and location_text. row_id is
                // negated, so a membership row_id of 7 comes out as -7. sort_date is the smallest
                // long value. favorite comes from the folder row; present, generation and
                // last_seen_at come from the membership row.
                RowStatement statement = connection.prepare("SELECT -m.row_id AS row_id, m.scope_key AS scope_key, f.asset_key AS asset_key, NULL AS metadata_id, f.provider AS provider, f.source_type AS source_type, f.account_key AS account_key, f.source_key AS source_key, m.parent_id AS parent_id, m.parent_name AS parent_name, f.remote_container_id AS remote_container_id, f.photo_id AS photo_id, 'folder' AS item_type, f.item_json AS item_json, f.item_path AS item_path, f.filename AS filename, f.display_name AS display_name, f.description AS description, f.tags_text AS tags_text, f.media_type AS media_type, 0 AS is_video, NULL AS date_taken, -9223372036854775808 AS sort_date, NULL AS width, NULL AS height, NULL AS orientation, f.item_text AS item_text, '' AS metadata_text, NULL AS location_text, f.search_text AS search_text, f.favorite AS favorite, m.present AS present, m.generation AS generation, m.last_seen_at AS last_seen_at FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE m.scope_key = ?");
                try {
                    statement.bindText(1, this.scopeKey);
                    ArrayList list = new ArrayList();
                    while (statement.step()) {
                        // Columns are read by position 0 to 33 in the order of the SELECT list, so
                        // inserting or moving a column in the SQL shifts every later index.
                        long rowId = statement.getLong(0);
                        String rowScopeKey = statement.getText(1);
                        String assetKey = statement.getText(2);
                        // Always null here, because the SELECT yields NULL for metadata_id.
                        String metadataId = statement.isNull(3) ? null : statement.getText(3);
                        String provider = statement.getText(4);
                        int sourceType = (int) statement.getLong(5);
                        String accountKey = statement.isNull(6) ? null : statement.getText(6);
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
                        boolean isVideo = ((int) statement.getLong(20)) != 0;
                        Long dateTaken = statement.isNull(21) ? null : Long.valueOf(statement.getLong(21));
                        // For folder rows this is -9223372036854775808, below any real timestamp.
                        long sortDate = statement.getLong(22);
                        Integer width = statement.isNull(23) ? null : Integer.valueOf((int) statement.getLong(23));
                        Integer height = statement.isNull(24) ? null : Integer.valueOf((int) statement.getLong(24));
                        String orientation = statement.isNull(25) ? null : statement.getText(25);
                        String itemText = statement.getText(26);
                        // Read without a null test; the '' literal in the SELECT keeps this
                        // non-null for folder rows.
                        String metadataText = statement.getText(27);
                        String locationText = statement.isNull(28) ? null : statement.getText(28);
                        String searchText = statement.getText(29);
                        boolean favorite = ((int) statement.getLong(30)) != 0;
                        boolean present = ((int) statement.getLong(31)) != 0;
                        long generation = statement.getLong(32);
                        // last_seen_at is read inline at position 33 as the last constructor
                        // argument.
                        list.add(new PhotoIndexRow(rowId, rowScopeKey, assetKey, metadataId, provider, sourceType, accountKey, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText, mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, statement.getLong(33)));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 3: {
                SqlConnection connection = (SqlConnection) obj;
                connection.getClass();
                // Photo ids of favorite folders that are present in the scope; both m.present = 1
                // and f.favorite = 1 are required.
                RowStatement statement = connection.prepare("SELECT f.photo_id FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE m.scope_key = ? AND m.present = 1 AND f.favorite = 1");
                try {
                    statement.bindText(1, this.scopeKey);
                    ArrayList list = new ArrayList();
                    while (statement.step()) {
                        list.add(statement.getText(0));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 4: {
                SqlConnection connection = (SqlConnection) obj;
                connection.getClass();
                // LIMIT 1 plus a single step means only the first matching scope row is read.
                RowStatement statement = connection.prepare("SELECT * FROM photo_index_scope WHERE scope_key = ? LIMIT 1");
                try {
                    statement.bindText(1, this.scopeKey);
                    int scopeKeyColumn = StatementUtils.columnIndexOf(statement, "scope_key");
                    int favoritesMigratedColumn = StatementUtils.columnIndexOf(statement, "favorites_migrated");
                    int lastIndexedAtColumn = StatementUtils.columnIndexOf(statement, "last_indexed_at");
                    int generationColumn = StatementUtils.columnIndexOf(statement, "generation");
                    int parentJsonColumn = StatementUtils.columnIndexOf(statement, "parent_json");
                    int indexVersionColumn = StatementUtils.columnIndexOf(statement, "index_version");
                    int providerColumn = StatementUtils.columnIndexOf(statement, "provider");
                    int sourceTypeColumn = StatementUtils.columnIndexOf(statement, "source_type");
                    int accountKeyColumn = StatementUtils.columnIndexOf(statement, "account_key");
                    int parentIdColumn = StatementUtils.columnIndexOf(statement, "parent_id");
                    int remoteContainerIdColumn = StatementUtils.columnIndexOf(statement, "remote_container_id");
                    int snapshotSignatureColumn = StatementUtils.columnIndexOf(statement, "snapshot_signature");
                    int photoCountColumn = StatementUtils.columnIndexOf(statement, "photo_count");
                    int folderCountColumn = StatementUtils.columnIndexOf(statement, "folder_count");
                    int slideshowSnapshotSignatureColumn = StatementUtils.columnIndexOf(statement, "slideshow_snapshot_signature");
                    int slideshowCompleteColumn = StatementUtils.columnIndexOf(statement, "slideshow_complete");
                    int slideshowIdentitiesColumn = StatementUtils.columnIndexOf(statement, "slideshow_identities");
                    int slideshowOrderSignatureColumn = StatementUtils.columnIndexOf(statement, "slideshow_order_signature");
                    int slideshowSettingsKeyColumn = StatementUtils.columnIndexOf(statement, "slideshow_settings_key");
                    int slideshowIdentitySourceSignatureColumn = StatementUtils.columnIndexOf(statement, "slideshow_identity_source_signature");
                    // One step: true builds a Scope2 from the first row, and false (no row for
                    // this key) returns null below.
                    if (statement.step()) {
                        // index_version, photo_count and folder_count are read with no null test
                        // and truncated to int. source_type stays null when the column is NULL,
                        // unlike the photo_index read, and slideshow_identities comes back as raw
                        // bytes through getBlob.
                        return new Scope2(statement.getText(scopeKeyColumn), ((int) statement.getLong(favoritesMigratedColumn)) != 0, statement.getLong(lastIndexedAtColumn), statement.getLong(generationColumn), statement.isNull(parentJsonColumn) ? null : statement.getText(parentJsonColumn), (int) statement.getLong(indexVersionColumn), statement.isNull(providerColumn) ? null : statement.getText(providerColumn), statement.isNull(sourceTypeColumn) ? null : Integer.valueOf((int) statement.getLong(sourceTypeColumn)), statement.isNull(accountKeyColumn) ? null : statement.getText(accountKeyColumn), statement.isNull(parentIdColumn) ? null : statement.getText(parentIdColumn), statement.isNull(remoteContainerIdColumn) ? null : statement.getText(remoteContainerIdColumn), statement.isNull(snapshotSignatureColumn) ? null : statement.getText(snapshotSignatureColumn), (int) statement.getLong(photoCountColumn), (int) statement.getLong(folderCountColumn), statement.isNull(slideshowSnapshotSignatureColumn) ? null : statement.getText(slideshowSnapshotSignatureColumn), ((int) statement.getLong(slideshowCompleteColumn)) != 0, statement.isNull(slideshowIdentitiesColumn) ? null : statement.getBlob(slideshowIdentitiesColumn), statement.isNull(slideshowOrderSignatureColumn) ? null : statement.getText(slideshowOrderSignatureColumn), statement.isNull(slideshowSettingsKeyColumn) ? null : statement.getText(slideshowSettingsKeyColumn), statement.isNull(slideshowIdentitySourceSignatureColumn) ? null : statement.getText(slideshowIdentitySourceSignatureColumn));
                    }
                    return null;
                } finally {
                    statement.close();
                }
            }
            case 5: {
                SqlConnection connection = (SqlConnection) obj;
                connection.getClass();
                // Resets index_version to 0 for one scope key; other columns are untouched.
                RowStatement statement = connection.prepare("UPDATE photo_index_scope SET index_version = 0 WHERE scope_key = ?");
                try {
                    statement.bindText(1, this.scopeKey);
                    // A single step executes the UPDATE; its boolean result is ignored because an
                    // UPDATE yields no rows.
                    statement.step();
                    // changes() reports the rows the UPDATE modified, so 0 means no scope row had
                    // this key. It is read before finally closes the statement.
                    return Integer.valueOf(connection.changes());
                } finally {
                    statement.close();
                }
            }
            case 6: {
                SqlConnection connection = (SqlConnection) obj;
                connection.getClass();
                // key is backquoted so that it is read as a column name.
                RowStatement statement = connection.prepare("SELECT long_value FROM Preference where `key`=?");
                try {
                    statement.bindText(1, this.scopeKey);
                    // A missing row and a NULL long_value both return null, so the caller cannot
                    // tell them apart.
                    if (statement.step()) {
                        return statement.isNull(0) ? null : Long.valueOf(statement.getLong(0));
                    }
                    return null;
                } finally {
                    statement.close();
                }
            }
            // Any queryType outside 0 to 6 runs this query.
            default: {
                SqlConnection connection = (SqlConnection) obj;
                connection.getClass();
                // Ids of work specs linked to the given name through workname, leaving out specs
                // whose state is 2, 3 or 5.
                RowStatement statement = connection.prepare("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                try {
                    statement.bindText(1, this.scopeKey);
                    ArrayList list = new ArrayList();
                    while (statement.step()) {
                        list.add(statement.getText(0));
                    }
                    // An empty list means no spec under that name passed the state filter.
                    return list;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
