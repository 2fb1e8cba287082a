/*
 * Runs one prepared SQL query on the connection passed to invoke and turns every result row into a
 * PhotoIndexRow of 34 fields. Parameter 1 gets primaryKey and each string in keys follows from
 * parameter 2 on, so the SQL must have one placeholder per bound value. queryType picks how
 * columns are found: any non-zero value reads them by fixed positions 0 to 33, while zero looks
 * each one up by name first. Both paths close the statement in finally and rethrow any failure
 * unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class RowQueryCallable implements Function1 {
    /**
     * Zero selects lookup by column name; any other value selects fixed column positions.
     */
    public final byte queryType;
    public final String sql;
    public final String primaryKey;
    /**
     * Strings bound after primaryKey, in iteration order, starting at parameter 2.
     */
    public final List keys;

    /**
     * Stores the four values as given; nothing is checked until invoke runs.
     */
    public RowQueryCallable(String sql, String primaryKey, List keys, byte queryType) {
        this.queryType = queryType;
        this.sql = sql;
        this.primaryKey = primaryKey;
        this.keys = keys;
    }

    /**
     * Expects obj to be the SqlConnection to query; any other type fails the cast with
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        // One try covers both branches, so failures in prepare, binding and reading all reach the
        // single catch below.
        try {
            byte queryType = this.queryType;
            List keys = this.keys;
            String primaryKey = this.primaryKey;
            String sql = this.sql;
            
            // Any non-zero queryType takes this branch and returns from inside it; zero falls
            // through to the name-based branch.
            if (queryType != 0) {
                // Columns are read by their position in the result
                SqlConnection positionalConnection = (SqlConnection) obj;
                // Throws NullPointerException when no connection is passed, before any statement
                // is prepared.
                positionalConnection.getClass();
                RowStatement positionalStatement = positionalConnection.prepare(sql);

                try {
                    // Example: keys ["a", "b"] binds primaryKey to 1, "a" to 2 and "b" to 3; an
                    // empty list binds only parameter 1, and a non-String element fails its cast.
                    positionalStatement.bindText(1, primaryKey);
                    Iterator keyIterator = keys.iterator();
                    // position starts at 2 because parameter 1 already holds primaryKey, and it
                    // rises by one per key.
                    int position = 2;
                    while (keyIterator.hasNext()) {
                        String key = (String) keyIterator.next();
                        positionalStatement.bindText(position, key);
                        position++;
                    }

                    // Rows are kept in the order step yields them; a query with no matches gives
                    // an empty list, not null.
                    List rows = new ArrayList();
                    // Each true from step means a current row to read; the first false ends the
                    // loop.
                    while (positionalStatement.step()) {
                        // These positions must match the select list exactly: column 0 is row_id
                        // and column 33 is last_seen_at, the same order as PhotoIndexRow's
                        // arguments.
                        long rowId = positionalStatement.getLong(0);
                        String scopeKey = positionalStatement.getText(1);
                        String assetKey = positionalStatement.getText(2);
                        // Columns that may be NULL are tested with isNull first and become null;
                        // the others are read directly, so a NULL there yields whatever getText or
                        // getLong returns.
                        String metadataId = positionalStatement.isNull(3) ? null : positionalStatement.getText(3);
                        String provider = positionalStatement.getText(4);
                        // source_type is read as a long and narrowed to int.
                        int sourceType = (int) positionalStatement.getLong(5);
                        String accountKey = positionalStatement.isNull(6) ? null : positionalStatement.getText(6);
                        String sourceKey = positionalStatement.isNull(7) ? null : positionalStatement.getText(7);
                        String parentId = positionalStatement.getText(8);
                        String parentName = positionalStatement.isNull(9) ? null : positionalStatement.getText(9);
                        String remoteContainerId = positionalStatement.isNull(10) ? null : positionalStatement.getText(10);
                        String photoId = positionalStatement.getText(11);
                        String itemType = positionalStatement.getText(12);
                        String itemJson = positionalStatement.isNull(13) ? null : positionalStatement.getText(13);
                        String itemPath = positionalStatement.isNull(14) ? null : positionalStatement.getText(14);
                        String filename = positionalStatement.isNull(15) ? null : positionalStatement.getText(15);
                        String displayName = positionalStatement.isNull(16) ? null : positionalStatement.getText(16);
                        String description = positionalStatement.isNull(17) ? null : positionalStatement.getText(17);
                        String tagsText = positionalStatement.isNull(18) ? null : positionalStatement.getText(18);
                        String mediaType = positionalStatement.isNull(19) ? null : positionalStatement.getText(19);
                        // Flags are stored as integers: any non-zero value after the cast to int
                        // reads as true, so 1 gives true and 0 gives false.
                        boolean isVideo = (int) positionalStatement.getLong(20) != 0;
                        // Nullable numbers are boxed so a NULL can stay null; width and height are
                        // narrowed from long to int before boxing.
                        Long dateTaken = positionalStatement.isNull(21) ? null : Long.valueOf(positionalStatement.getLong(21));
                        // sort_date, generation and last_seen_at are read with no null test.
                        long sortDate = positionalStatement.getLong(22);
                        Integer width = positionalStatement.isNull(23) ? null : Integer.valueOf((int) positionalStatement.getLong(23));
                        Integer height = positionalStatement.isNull(24) ? null : Integer.valueOf((int) positionalStatement.getLong(24));
                        String orientation = positionalStatement.isNull(25) ? null : positionalStatement.getText(25);
                        // item_text, metadata_text and search_text are read without a null test,
                        // unlike location_text between them.
                        String itemText = positionalStatement.getText(26);
                        String metadataText = positionalStatement.getText(27);
                        String locationText = positionalStatement.isNull(28) ? null : positionalStatement.getText(28);
                        String searchText = positionalStatement.getText(29);
                        boolean favorite = (int) positionalStatement.getLong(30) != 0;
                        boolean present = (int) positionalStatement.getLong(31) != 0;
                        long generation = positionalStatement.getLong(32);
                        long lastSeenAt = positionalStatement.getLong(33);
                        // The argument order follows PhotoIndexRow's parameter order and must
                        // match it one for one.
                        rows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKey, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText, mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                    }
                    // The list is returned from inside try, so finally closes the statement only
                    // after the list is complete.
                    return rows;
                } finally {
                    // Closes the statement whether the loop finishes, a read throws, or the list
                    // is returned.
                    positionalStatement.close();
                }
            }

            // Columns are looked up by name
            SqlConnection namedConnection = (SqlConnection) obj;
            // The same null check as in the positional branch: a null connection fails here.
            namedConnection.getClass();
            RowStatement namedStatement = namedConnection.prepare(sql);

            try {
                // Binding follows the same scheme as the positional branch, so both branches need
                // the same SQL placeholders.
                namedStatement.bindText(1, primaryKey);
                Iterator namedKeyIterator = keys.iterator();
                int namedPosition = 2;
                while (namedKeyIterator.hasNext()) {
                    String namedKey = (String) namedKeyIterator.next();
                    namedStatement.bindText(namedPosition, namedKey);
                    namedPosition++;
                }

                // Every column index is resolved once, before the loop, so the select list may
                // give these 34 columns in any order; each row then reads through the stored
                // index.
                int rowIdColumn = StatementUtils.columnIndexOf(namedStatement, "row_id");
                int scopeKeyColumn = StatementUtils.columnIndexOf(namedStatement, "scope_key");
                int assetKeyColumn = StatementUtils.columnIndexOf(namedStatement, "asset_key");
                int metadataIdColumn = StatementUtils.columnIndexOf(namedStatement, "metadata_id");
                int providerColumn = StatementUtils.columnIndexOf(namedStatement, "provider");
                int sourceTypeColumn = StatementUtils.columnIndexOf(namedStatement, "source_type");
                int accountKeyColumn = StatementUtils.columnIndexOf(namedStatement, "account_key");
                int sourceKeyColumn = StatementUtils.columnIndexOf(namedStatement, "source_key");
                int parentIdColumn = StatementUtils.columnIndexOf(namedStatement, "parent_id");
                int parentNameColumn = StatementUtils.columnIndexOf(namedStatement, "parent_name");
                int remoteContainerIdColumn = StatementUtils.columnIndexOf(namedStatement, "remote_container_id");
                int photoIdColumn = StatementUtils.columnIndexOf(namedStatement, "photo_id");
                int itemTypeColumn = StatementUtils.columnIndexOf(namedStatement, "item_type");
                int itemJsonColumn = StatementUtils.columnIndexOf(namedStatement, "item_json");
                int itemPathColumn = StatementUtils.columnIndexOf(namedStatement, "item_path");
                int filenameColumn = StatementUtils.columnIndexOf(namedStatement, "filename");
                int displayNameColumn = StatementUtils.columnIndexOf(namedStatement, "display_name");
                int descriptionColumn = StatementUtils.columnIndexOf(namedStatement, "description");
                int tagsTextColumn = StatementUtils.columnIndexOf(namedStatement, "tags_text");
                int mediaTypeColumn = StatementUtils.columnIndexOf(namedStatement, "media_type");
                int isVideoColumn = StatementUtils.columnIndexOf(namedStatement, "is_video");
                int dateTakenColumn = StatementUtils.columnIndexOf(namedStatement, "date_taken");
                int sortDateColumn = StatementUtils.columnIndexOf(namedStatement, "sort_date");
                int widthColumn = StatementUtils.columnIndexOf(namedStatement, "width");
                int heightColumn = StatementUtils.columnIndexOf(namedStatement, "height");
                int orientationColumn = StatementUtils.columnIndexOf(namedStatement, "orientation");
                int itemTextColumn = StatementUtils.columnIndexOf(namedStatement, "item_text");
                int metadataTextColumn = StatementUtils.columnIndexOf(namedStatement, "metadata_text");
                int locationTextColumn = StatementUtils.columnIndexOf(namedStatement, "location_text");
                int searchTextColumn = StatementUtils.columnIndexOf(namedStatement, "search_text");
                int favoriteColumn = StatementUtils.columnIndexOf(namedStatement, "favorite");
                int presentColumn = StatementUtils.columnIndexOf(namedStatement, "present");
                int generationColumn = StatementUtils.columnIndexOf(namedStatement, "generation");
                int lastSeenAtColumn = StatementUtils.columnIndexOf(namedStatement, "last_seen_at");

                List namedRows = new ArrayList();
                // Reads the same fields with the same null handling as the positional branch, only
                // through the looked-up indices.
                while (namedStatement.step()) {
                    long rowId = namedStatement.getLong(rowIdColumn);
                    String scopeKey = namedStatement.getText(scopeKeyColumn);
                    String assetKey = namedStatement.getText(assetKeyColumn);
                    String metadataId = namedStatement.isNull(metadataIdColumn) ? null : namedStatement.getText(metadataIdColumn);
                    String provider = namedStatement.getText(providerColumn);
                    int sourceType = (int) namedStatement.getLong(sourceTypeColumn);
                    String accountKey = namedStatement.isNull(accountKeyColumn) ? null : namedStatement.getText(accountKeyColumn);
                    String sourceKey = namedStatement.isNull(sourceKeyColumn) ? null : namedStatement.getText(sourceKeyColumn);
                    String parentId = namedStatement.getText(parentIdColumn);
                    String parentName = namedStatement.isNull(parentNameColumn) ? null : namedStatement.getText(parentNameColumn);
                    String remoteContainerId = namedStatement.isNull(remoteContainerIdColumn) ? null : namedStatement.getText(remoteContainerIdColumn);
                    String photoId = namedStatement.getText(photoIdColumn);
                    String itemType = namedStatement.getText(itemTypeColumn);
                    String itemJson = namedStatement.isNull(itemJsonColumn) ? null : namedStatement.getText(itemJsonColumn);
                    String itemPath = namedStatement.isNull(itemPathColumn) ? null : namedStatement.getText(itemPathColumn);
                    String filename = namedStatement.isNull(filenameColumn) ? null : namedStatement.getText(filenameColumn);
                    String displayName = namedStatement.isNull(displayNameColumn) ? null : namedStatement.getText(displayNameColumn);
                    String description = namedStatement.isNull(descriptionColumn) ? null : namedStatement.getText(descriptionColumn);
                    String tagsText = namedStatement.isNull(tagsTextColumn) ? null : namedStatement.getText(tagsTextColumn);
                    String mediaType = namedStatement.isNull(mediaTypeColumn) ? null : namedStatement.getText(mediaTypeColumn);
                    boolean isVideo = (int) namedStatement.getLong(isVideoColumn) != 0;
                    Long dateTaken = namedStatement.isNull(dateTakenColumn) ? null : Long.valueOf(namedStatement.getLong(dateTakenColumn));
                    long sortDate = namedStatement.getLong(sortDateColumn);
                    Integer width = namedStatement.isNull(widthColumn) ? null : Integer.valueOf((int) namedStatement.getLong(widthColumn));
                    Integer height = namedStatement.isNull(heightColumn) ? null : Integer.valueOf((int) namedStatement.getLong(heightColumn));
                    String orientation = namedStatement.isNull(orientationColumn) ? null : namedStatement.getText(orientationColumn);
                    String itemText = namedStatement.getText(itemTextColumn);
                    String metadataText = namedStatement.getText(metadataTextColumn);
                    String locationText = namedStatement.isNull(locationTextColumn) ? null : namedStatement.getText(locationTextColumn);
                    String searchText = namedStatement.getText(searchTextColumn);
                    boolean favorite = (int) namedStatement.getLong(favoriteColumn) != 0;
                    boolean present = (int) namedStatement.getLong(presentColumn) != 0;
                    long generation = namedStatement.getLong(generationColumn);
                    long lastSeenAt = namedStatement.getLong(lastSeenAtColumn);
                    namedRows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKey, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText, mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                }
                // An empty result returns an empty list here as well.
                return namedRows;
            } finally {
                // Runs before the list reaches the caller, and also when a lookup or read throws.
                namedStatement.close();
            }
        } catch (Throwable th) {
            // rethrow never returns, and the outer throw only tells the compiler that this path
            // ends; the original throwable, checked or not, reaches the caller unwrapped.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked at run time, so th is thrown as itself, which lets a checked
        // exception leave invoke without being declared.
        throw (T) th;
    }
}
