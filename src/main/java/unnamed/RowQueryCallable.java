package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Runs the query on the connection passed to invoke and returns one PhotoIndexRow per result row.
 * An empty result gives an empty list. queryType picks between reading columns by position and by
 * name.
 */
public final class RowQueryCallable implements Function1 {
    public final byte queryType;
    public final String sql;
    public final String primaryKey;
    public final List keys;

    /**
     * The arguments come in a different order from the fields: sql first, the byte last.
     */
    public RowQueryCallable(String sql, String primaryKey, List keys, byte queryType) {
        this.queryType = queryType;
        this.sql = sql;
        this.primaryKey = primaryKey;
        this.keys = keys;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both paths sit inside this try, so any throwable leaves through rethrow.
        try {
            byte queryType = this.queryType;
            List keys = this.keys;
            String primaryKey = this.primaryKey;
            String sql = this.sql;
            
            // Any nonzero queryType, not only 1, takes the positional path.
            if (queryType != 0) {
                // Columns are read by their position in the result
                SqlConnection sqLiteConnection = (SqlConnection) obj;
                // Throws NullPointerException when obj is null, before a statement is prepared.
                sqLiteConnection.getClass();
                RowStatement sqLiteStatementPrepare = sqLiteConnection.prepare(sql);

                try {
                    // primaryKey goes to position 1 and each key to the next position, in list
                    // order. For example, three keys take positions 2, 3 and 4.
                    sqLiteStatementPrepare.bindText(1, primaryKey);
                    Iterator keyIterator = keys.iterator();
                    int position = 2;
                    while (keyIterator.hasNext()) {
                        String key = (String) keyIterator.next();
                        sqLiteStatementPrepare.bindText(position, key);
                        position++;
                    }

                    List rows = new ArrayList();
                    while (sqLiteStatementPrepare.step()) {
                        // Positions 0 to 33 must match both the query's column order and the
                        // PhotoIndexRow constructor's argument order. The name path fills the same
                        // arguments in the same order.
                        long rowId = sqLiteStatementPrepare.getLong(0);
                        String scopeKey = sqLiteStatementPrepare.getText(1);
                        String assetKey = sqLiteStatementPrepare.getText(2);
                        // Only columns guarded by isNull may come back null. The others are read
                        // directly.
                        String metadataId = sqLiteStatementPrepare.isNull(3) ? null : sqLiteStatementPrepare.getText(3);
                        String provider = sqLiteStatementPrepare.getText(4);
                        // The (int) cast keeps only the low 32 bits. For example, 4294967297
                        // becomes 1.
                        int sourceType = (int) sqLiteStatementPrepare.getLong(5);
                        String accountKey = sqLiteStatementPrepare.isNull(6) ? null : sqLiteStatementPrepare.getText(6);
                        String sourceKey = sqLiteStatementPrepare.isNull(7) ? null : sqLiteStatementPrepare.getText(7);
                        String parentId = sqLiteStatementPrepare.getText(8);
                        String parentName = sqLiteStatementPrepare.isNull(9) ? null : sqLiteStatementPrepare.getText(9);
                        String remoteContainerId = sqLiteStatementPrepare.isNull(10) ? null : sqLiteStatementPrepare.getText(10);
                        String photoId = sqLiteStatementPrepare.getText(11);
                        String itemType = sqLiteStatementPrepare.getText(12);
                        String itemJson = sqLiteStatementPrepare.isNull(13) ? null : sqLiteStatementPrepare.getText(13);
                        String itemPath = sqLiteStatementPrepare.isNull(14) ? null : sqLiteStatementPrepare.getText(14);
                        String filename = sqLiteStatementPrepare.isNull(15) ? null : sqLiteStatementPrepare.getText(15);
                        String displayName = sqLiteStatementPrepare.isNull(16) ? null : sqLiteStatementPrepare.getText(16);
                        String description = sqLiteStatementPrepare.isNull(17) ? null : sqLiteStatementPrepare.getText(17);
                        String tagsText = sqLiteStatementPrepare.isNull(18) ? null : sqLiteStatementPrepare.getText(18);
                        String mediaType = sqLiteStatementPrepare.isNull(19) ? null : sqLiteStatementPrepare.getText(19);
                        // The cast to int happens before the test against zero. So 4294967296
                        // reads as false, while any value whose low 32 bits are nonzero reads as
                        // true.
                        boolean isVideo = (int) sqLiteStatementPrepare.getLong(20) != 0;
                        // Boxed Long and Integer keep a null column apart from 0.
                        Long dateTaken = sqLiteStatementPrepare.isNull(21) ? null : Long.valueOf(sqLiteStatementPrepare.getLong(21));
                        long sortDate = sqLiteStatementPrepare.getLong(22);
                        Integer width = sqLiteStatementPrepare.isNull(23) ? null : Integer.valueOf((int) sqLiteStatementPrepare.getLong(23));
                        Integer height = sqLiteStatementPrepare.isNull(24) ? null : Integer.valueOf((int) sqLiteStatementPrepare.getLong(24));
                        String orientation = sqLiteStatementPrepare.isNull(25) ? null : sqLiteStatementPrepare.getText(25);
                        String itemText = sqLiteStatementPrepare.getText(26);
                        String metadataText = sqLiteStatementPrepare.getText(27);
                        String locationText = sqLiteStatementPrepare.isNull(28) ? null : sqLiteStatementPrepare.getText(28);
                        String searchText = sqLiteStatementPrepare.getText(29);
                        boolean favorite = (int) sqLiteStatementPrepare.getLong(30) != 0;
                        boolean present = (int) sqLiteStatementPrepare.getLong(31) != 0;
                        long generation = sqLiteStatementPrepare.getLong(32);
                        long lastSeenAt = sqLiteStatementPrepare.getLong(33);
                        rows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKey, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText, mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                    }
                    return rows;
                } finally {
                    // Runs on normal return and when reading throws, so the statement is always
                    // closed.
                    sqLiteStatementPrepare.close();
                }
            }

            // Columns are looked up by name
            SqlConnection sqLiteConnection2 = (SqlConnection) obj;
            sqLiteConnection2.getClass();
            // Same binding as the positional path: primaryKey at 1, keys from 2 on.
            RowStatement sqLiteStatementPrepare2 = sqLiteConnection2.prepare(sql);

            try {
                sqLiteStatementPrepare2.bindText(1, primaryKey);
                Iterator namedKeyIterator = keys.iterator();
                int namedPosition = 2;
                while (namedKeyIterator.hasNext()) {
                    String namedKey = (String) namedKeyIterator.next();
                    sqLiteStatementPrepare2.bindText(namedPosition, namedKey);
                    namedPosition++;
                }

                // Column indexes are resolved by name once, before the loop. This path therefore
                // does not depend on the query's column order.
                int rowIdColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "row_id");
                int scopeKeyColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "scope_key");
                int assetKeyColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "asset_key");
                int metadataIdColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "metadata_id");
                int providerColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "provider");
                int sourceTypeColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "source_type");
                int accountKeyColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "account_key");
                int sourceKeyColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "source_key");
                int parentIdColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "parent_id");
                int parentNameColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "parent_name");
                int remoteContainerIdColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "remote_container_id");
                int photoIdColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "photo_id");
                int itemTypeColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "item_type");
                int itemJsonColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "item_json");
                int itemPathColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "item_path");
                int filenameColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "filename");
                int displayNameColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "display_name");
                int descriptionColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "description");
                int tagsTextColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "tags_text");
                int mediaTypeColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "media_type");
                int isVideoColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "is_video");
                int dateTakenColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "date_taken");
                int sortDateColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "sort_date");
                int widthColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "width");
                int heightColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "height");
                int orientationColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "orientation");
                int itemTextColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "item_text");
                int metadataTextColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "metadata_text");
                int locationTextColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "location_text");
                int searchTextColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "search_text");
                int favoriteColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "favorite");
                int presentColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "present");
                int generationColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "generation");
                int lastSeenAtColumn = StatementUtils.columnIndexOf(sqLiteStatementPrepare2, "last_seen_at");

                List namedRows = new ArrayList();
                // The row is built exactly as in the positional path. Only the column lookup
                // differs.
                while (sqLiteStatementPrepare2.step()) {
                    long rowId = sqLiteStatementPrepare2.getLong(rowIdColumn);
                    String scopeKey = sqLiteStatementPrepare2.getText(scopeKeyColumn);
                    String assetKey = sqLiteStatementPrepare2.getText(assetKeyColumn);
                    String metadataId = sqLiteStatementPrepare2.isNull(metadataIdColumn) ? null : sqLiteStatementPrepare2.getText(metadataIdColumn);
                    String provider = sqLiteStatementPrepare2.getText(providerColumn);
                    int sourceType = (int) sqLiteStatementPrepare2.getLong(sourceTypeColumn);
                    String accountKey = sqLiteStatementPrepare2.isNull(accountKeyColumn) ? null : sqLiteStatementPrepare2.getText(accountKeyColumn);
                    String sourceKey = sqLiteStatementPrepare2.isNull(sourceKeyColumn) ? null : sqLiteStatementPrepare2.getText(sourceKeyColumn);
                    String parentId = sqLiteStatementPrepare2.getText(parentIdColumn);
                    String parentName = sqLiteStatementPrepare2.isNull(parentNameColumn) ? null : sqLiteStatementPrepare2.getText(parentNameColumn);
                    String remoteContainerId = sqLiteStatementPrepare2.isNull(remoteContainerIdColumn) ? null : sqLiteStatementPrepare2.getText(remoteContainerIdColumn);
                    String photoId = sqLiteStatementPrepare2.getText(photoIdColumn);
                    String itemType = sqLiteStatementPrepare2.getText(itemTypeColumn);
                    String itemJson = sqLiteStatementPrepare2.isNull(itemJsonColumn) ? null : sqLiteStatementPrepare2.getText(itemJsonColumn);
                    String itemPath = sqLiteStatementPrepare2.isNull(itemPathColumn) ? null : sqLiteStatementPrepare2.getText(itemPathColumn);
                    String filename = sqLiteStatementPrepare2.isNull(filenameColumn) ? null : sqLiteStatementPrepare2.getText(filenameColumn);
                    String displayName = sqLiteStatementPrepare2.isNull(displayNameColumn) ? null : sqLiteStatementPrepare2.getText(displayNameColumn);
                    String description = sqLiteStatementPrepare2.isNull(descriptionColumn) ? null : sqLiteStatementPrepare2.getText(descriptionColumn);
                    String tagsText = sqLiteStatementPrepare2.isNull(tagsTextColumn) ? null : sqLiteStatementPrepare2.getText(tagsTextColumn);
                    String mediaType = sqLiteStatementPrepare2.isNull(mediaTypeColumn) ? null : sqLiteStatementPrepare2.getText(mediaTypeColumn);
                    boolean isVideo = (int) sqLiteStatementPrepare2.getLong(isVideoColumn) != 0;
                    Long dateTaken = sqLiteStatementPrepare2.isNull(dateTakenColumn) ? null : Long.valueOf(sqLiteStatementPrepare2.getLong(dateTakenColumn));
                    long sortDate = sqLiteStatementPrepare2.getLong(sortDateColumn);
                    Integer width = sqLiteStatementPrepare2.isNull(widthColumn) ? null : Integer.valueOf((int) sqLiteStatementPrepare2.getLong(widthColumn));
                    Integer height = sqLiteStatementPrepare2.isNull(heightColumn) ? null : Integer.valueOf((int) sqLiteStatementPrepare2.getLong(heightColumn));
                    String orientation = sqLiteStatementPrepare2.isNull(orientationColumn) ? null : sqLiteStatementPrepare2.getText(orientationColumn);
                    String itemText = sqLiteStatementPrepare2.getText(itemTextColumn);
                    String metadataText = sqLiteStatementPrepare2.getText(metadataTextColumn);
                    String locationText = sqLiteStatementPrepare2.isNull(locationTextColumn) ? null : sqLiteStatementPrepare2.getText(locationTextColumn);
                    String searchText = sqLiteStatementPrepare2.getText(searchTextColumn);
                    boolean favorite = (int) sqLiteStatementPrepare2.getLong(favoriteColumn) != 0;
                    boolean present = (int) sqLiteStatementPrepare2.getLong(presentColumn) != 0;
                    long generation = sqLiteStatementPrepare2.getLong(generationColumn);
                    long lastSeenAt = sqLiteStatementPrepare2.getLong(lastSeenAtColumn);
                    // The argument order here mirrors the positional path. A change to
                    // PhotoIndexRow must be made in both places.
                    namedRows.add(new PhotoIndexRow(rowId, scopeKey, assetKey, metadataId, provider, sourceType, accountKey, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText, mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, lastSeenAt));
                }
                return namedRows;
            } finally {
                sqLiteStatementPrepare2.close();
            }
        } catch (Throwable th) {
            // The original throwable is thrown unchanged, without wrapping.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The unchecked cast to T is erased, so the original throwable is thrown as is. T is
        // inferred as RuntimeException, so callers need no throws clause. The return type lets
        // callers write "throw rethrow(th)".
        throw (T) th;
    }
}
