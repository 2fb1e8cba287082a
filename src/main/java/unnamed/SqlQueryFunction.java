/*
 * Runs a prepared SQL query on a SqlConnection and maps the rows to a list, with the mapping
 * chosen by kind. Kind 0 builds PhotoIndexItem objects from photo index columns, and kind 1
 * collects the first column of each row as a String. Any other kind builds ImageMetadata objects
 * from image detail columns. Every branch binds args as text parameters in order, looks up the
 * columns it needs by name, steps through the rows and closes the statement in a finally block.
 * invoke rethrows any failure unchanged through sneakyThrow.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class SqlQueryFunction implements Function1 {
    /**
     * Fixed at construction. Values other than 0 and 1 all take the ImageMetadata branch.
     */
    public final byte kind;
    public final String sql;
    /**
     * Elements are cast to String as they are bound, so any other element type throws
     * ClassCastException during invoke.
     */
    public final List args;

    /**
     * Builds the ImageMetadata variant, since kind is always 2 here.
     */
    public SqlQueryFunction(String sql, List args, QueryMarker marker) {
        kind = 2;
        this.sql = sql;
        this.args = args;
    }

    @Override
    public final Object invoke(Object o) {
        // Catching Throwable covers checked exceptions from prepare, bind, step and close, which
        // invoke cannot declare. They are passed on unchanged rather than wrapped.
        try {
            byte kind = this.kind;
            List args = this.args;
            String sql = this.sql;
            switch (kind) {
                case 0:
                    {
                        SqlConnection connection = (SqlConnection) o;
                        // The statement is prepared before the try, so a failing prepare leaves
                        // nothing to close.
                        SqlStatement statement = connection.prepare(sql);
                        ArrayList list;
                        try {
                            Iterator iterator = args.iterator();
                            // Parameters are numbered from 1: three args are bound to positions 1,
                            // 2 and 3 in list order.
                            int i = 1;
                            while (iterator.hasNext()) {
                                statement.bindText(i, (String) iterator.next());
                                i++;
                            }
                            // Columns are looked up by name once, before stepping, so the order of
                            // columns in the SELECT does not matter. The lookups are not repeated
                            // for each row.
                            int folderIdIndex = SqlUtils.columnIndex(statement, "folder_id");
                            int assetKeyIndex = SqlUtils.columnIndex(statement, "asset_key");
                            int providerIndex = SqlUtils.columnIndex(statement, "provider");
                            int sourceTypeIndex = SqlUtils.columnIndex(statement, "source_type");
                            int accountKeyIndex = SqlUtils.columnIndex(statement, "account_key");
                            int sourceKeyIndex = SqlUtils.columnIndex(statement, "source_key");
                            int remoteContainerIdIndex = SqlUtils.columnIndex(statement, "remote_container_id");
                            int photoIdIndex = SqlUtils.columnIndex(statement, "photo_id");
                            int itemJsonIndex = SqlUtils.columnIndex(statement, "item_json");
                            int itemPathIndex = SqlUtils.columnIndex(statement, "item_path");
                            int filenameIndex = SqlUtils.columnIndex(statement, "filename");
                            int displayNameIndex = SqlUtils.columnIndex(statement, "display_name");
                            int descriptionIndex = SqlUtils.columnIndex(statement, "description");
                            int tagsTextIndex = SqlUtils.columnIndex(statement, "tags_text");
                            int mediaTypeIndex = SqlUtils.columnIndex(statement, "media_type");
                            int itemTextIndex = SqlUtils.columnIndex(statement, "item_text");
                            int searchTextIndex = SqlUtils.columnIndex(statement, "search_text");
                            int favoriteIndex = SqlUtils.columnIndex(statement, "favorite");
                            int lastSeenAtIndex = SqlUtils.columnIndex(statement, "last_seen_at");
                            list = new ArrayList<>();
                            // One item is added per row until step reports that no rows are left.
                            while (statement.step()) {
                                // folder_id, asset_key, provider, source_type, photo_id,
                                // item_text, search_text, favorite and last_seen_at are read
                                // without a null check. Every other column goes through isNull
                                // first, so SQL NULL becomes Java null.
                                long folderId = statement.getLong(folderIdIndex);
                                String assetKey = statement.getText(assetKeyIndex);
                                String provider = statement.getText(providerIndex);
                                // The cast keeps only the low 32 bits: a stored 4294967297 becomes
                                // 1.
                                int sourceType = (int) statement.getLong(sourceTypeIndex);
                                String accountKey = statement.isNull(accountKeyIndex) ? null : statement.getText(accountKeyIndex);
                                String sourceKey = statement.isNull(sourceKeyIndex) ? null : statement.getText(sourceKeyIndex);
                                String remoteContainerId = statement.isNull(remoteContainerIdIndex) ? null
                                        : statement.getText(remoteContainerIdIndex);
                                String photoId = statement.getText(photoIdIndex);
                                String itemJson = statement.isNull(itemJsonIndex) ? null : statement.getText(itemJsonIndex);
                                String itemPath = statement.isNull(itemPathIndex) ? null : statement.getText(itemPathIndex);
                                String filename = statement.isNull(filenameIndex) ? null : statement.getText(filenameIndex);
                                String displayName = statement.isNull(displayNameIndex) ? null
                                        : statement.getText(displayNameIndex);
                                String description = statement.isNull(descriptionIndex) ? null
                                        : statement.getText(descriptionIndex);
                                String tagsText = statement.isNull(tagsTextIndex) ? null : statement.getText(tagsTextIndex);
                                String mediaType = statement.isNull(mediaTypeIndex) ? null : statement.getText(mediaTypeIndex);
                                String itemText = statement.getText(itemTextIndex);
                                String searchText = statement.getText(searchTextIndex);
                                // Any nonzero stored value counts as true: 2 gives true and 0
                                // gives false.
                                boolean favorite = (int) statement.getLong(favoriteIndex) != 0;
                                long lastSeenAt = statement.getLong(lastSeenAtIndex);
                                // Arguments are positional, so their order must match the
                                // PhotoIndexItem constructor parameter for parameter.
                                list.add(new PhotoIndexItem(folderId, assetKey, provider, sourceType, accountKey, sourceKey,
                                        remoteContainerId, photoId, itemJson, itemPath, filename, displayName, description,
                                        tagsText, mediaType, itemText, searchText, favorite, lastSeenAt));
                            }
                        } finally {
                            // Runs even when binding or mapping throws, so the statement is closed
                            // on every path out of the block.
                            statement.close();
                        }
                        return list;
                    }
                case 1:
                    {
                        SqlConnection connection = (SqlConnection) o;
                        SqlStatement statement = connection.prepare(sql);
                        ArrayList list;
                        try {
                            Iterator iterator = args.iterator();
                            int i = 1;
                            while (iterator.hasNext()) {
                                statement.bindText(i, (String) iterator.next());
                                i++;
                            }
                            // This branch needs no column lookups because it reads by position
                            // only.
                            list = new ArrayList<>();
                            while (statement.step()) {
                                // Read positions start at 0 while bind positions start at 1, so
                                // this is the first column of the result.
                                list.add(statement.getText(0));
                            }
                        } finally {
                            // The statement is closed before the list is returned, and also when
                            // stepping fails.
                            statement.close();
                        }
                        return list;
                    }
                default:
                    {
                        SqlConnection connection = (SqlConnection) o;
                        SqlStatement statement = connection.prepare(sql);
                        ArrayList list;
                        try {
                            // Bound in the same 1-based order as in the other branches.
                            Iterator iterator = args.iterator();
                            int i = 1;
                            while (iterator.hasNext()) {
                                statement.bindText(i, (String) iterator.next());
                                i++;
                            }
                            // These names are looked up in the result set of whatever SQL the
                            // caller supplied. They are camel-case, unlike the snake-case names of
                            // kind 0.
                            int imageIdIndex = SqlUtils.columnIndex(statement, "imageId");
                            int titleIndex = SqlUtils.columnIndex(statement, "title");
                            int descriptionIndex = SqlUtils.columnIndex(statement, "description");
                            int tagsIndex = SqlUtils.columnIndex(statement, "tags");
                            int dateTakenIndex = SqlUtils.columnIndex(statement, "dateTaken");
                            int cameraMakeIndex = SqlUtils.columnIndex(statement, "cameraMake");
                            int cameraModelIndex = SqlUtils.columnIndex(statement, "cameraModel");
                            int lensModelIndex = SqlUtils.columnIndex(statement, "lensModel");
                            int cameraLabelIndex = SqlUtils.columnIndex(statement, "cameraLabel");
                            int copyrightIndex = SqlUtils.columnIndex(statement, "copyright");
                            int userCommentIndex = SqlUtils.columnIndex(statement, "userComment");
                            int fNumberLabelIndex = SqlUtils.columnIndex(statement, "fNumberLabel");
                            int shutterLabelIndex = SqlUtils.columnIndex(statement, "shutterLabel");
                            int isoIndex = SqlUtils.columnIndex(statement, "iso");
                            int focalLengthMmIndex = SqlUtils.columnIndex(statement, "focalLengthMm");
                            int focalLength35mmEqIndex = SqlUtils.columnIndex(statement, "focalLength35mmEq");
                            int exposureCompensationEvIndex = SqlUtils.columnIndex(statement, "exposureCompensationEv");
                            int flashFiredIndex = SqlUtils.columnIndex(statement, "flashFired");
                            int exposureProgramIndex = SqlUtils.columnIndex(statement, "exposureProgram");
                            int meteringModeIndex = SqlUtils.columnIndex(statement, "meteringMode");
                            int whiteBalanceIndex = SqlUtils.columnIndex(statement, "whiteBalance");
                            int widthPxIndex = SqlUtils.columnIndex(statement, "widthPx");
                            int heightPxIndex = SqlUtils.columnIndex(statement, "heightPx");
                            int latitudeIndex = SqlUtils.columnIndex(statement, "latitude");
                            int longitudeIndex = SqlUtils.columnIndex(statement, "longitude");
                            int altitudeMIndex = SqlUtils.columnIndex(statement, "altitudeM");
                            int ratingIndex = SqlUtils.columnIndex(statement, "rating");
                            int labelIndex = SqlUtils.columnIndex(statement, "label");
                            list = new ArrayList<>();
                            while (statement.step()) {
                                // imageId is read without a null check, so it is assumed present
                                // in every row.
                                String imageId = statement.getText(imageIdIndex);
                                String title = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                                String description = statement.isNull(descriptionIndex) ? null
                                        : statement.getText(descriptionIndex);
                                String tagsJson = statement.getText(tagsIndex);
                                List tags;
                                // tags is read without an isNull check. A null text gives the
                                // shared empty list, and anything else must be a JSON array that
                                // the codec can decode.
                                if (tagsJson == null) {
                                    tags = EmptyListImpl.INSTANCE;
                                } else {
                                    // A new type token and codec are created for each row. The
                                    // token supplies the generic list type the codec decodes into.
                                    Type type = new TagListTypeToken().getType();
                                    Object parsed = new JsonCodec().fromJson(tagsJson, type);
                                    tags = (List) parsed;
                                }
                                Number dateTakenMillis;
                                // A NULL column gives a null date, while 0 gives a Date at the
                                // epoch.
                                if (statement.isNull(dateTakenIndex)) {
                                    dateTakenMillis = null;
                                } else {
                                    dateTakenMillis = statement.getLong(dateTakenIndex);
                                }
                                Date dateTaken;
                                if (dateTakenMillis != null) {
                                    long longValue = dateTakenMillis.longValue();
                                    // The stored number is passed to Date as milliseconds since
                                    // the epoch.
                                    dateTaken = new Date(longValue);
                                } else {
                                    dateTaken = null;
                                }
                                String cameraMake = statement.isNull(cameraMakeIndex) ? null : statement.getText(cameraMakeIndex);
                                String cameraModel = statement.isNull(cameraModelIndex) ? null
                                        : statement.getText(cameraModelIndex);
                                String lensModel = statement.isNull(lensModelIndex) ? null : statement.getText(lensModelIndex);
                                String cameraLabel = statement.isNull(cameraLabelIndex) ? null
                                        : statement.getText(cameraLabelIndex);
                                String copyright = statement.isNull(copyrightIndex) ? null : statement.getText(copyrightIndex);
                                String userComment = statement.isNull(userCommentIndex) ? null
                                        : statement.getText(userCommentIndex);
                                String fNumberLabel = statement.isNull(fNumberLabelIndex) ? null
                                        : statement.getText(fNumberLabelIndex);
                                String shutterLabel = statement.isNull(shutterLabelIndex) ? null
                                        : statement.getText(shutterLabelIndex);
                                // Boxed numeric fields keep SQL NULL distinct from zero. A
                                // non-null ISO value is narrowed to int.
                                Integer iso = statement.isNull(isoIndex) ? null
                                        : Integer.valueOf((int) statement.getLong(isoIndex));
                                Double focalLengthMm = statement.isNull(focalLengthMmIndex) ? null
                                        : Double.valueOf(statement.getDouble(focalLengthMmIndex));
                                Integer focalLength35mmEq;
                                if (statement.isNull(focalLength35mmEqIndex)) {
                                    focalLength35mmEq = null;
                                } else {
                                    focalLength35mmEq = (int) statement.getLong(focalLength35mmEqIndex);
                                }
                                Double exposureCompensationEv = statement.isNull(exposureCompensationEvIndex) ? null
                                        : Double.valueOf(statement.getDouble(exposureCompensationEvIndex));
                                Number flashFiredValue;
                                // flashFired has three states: null when the column is NULL, false
                                // for 0 and true for any other value.
                                if (statement.isNull(flashFiredIndex)) {
                                    flashFiredValue = null;
                                } else {
                                    flashFiredValue = (int) statement.getLong(flashFiredIndex);
                                }
                                Boolean flashFired = flashFiredValue != null
                                        ? Boolean.valueOf(flashFiredValue.intValue() != 0) : null;
                                String exposureProgram = statement.isNull(exposureProgramIndex) ? null
                                        : statement.getText(exposureProgramIndex);
                                String meteringMode = statement.isNull(meteringModeIndex) ? null
                                        : statement.getText(meteringModeIndex);
                                String whiteBalance = statement.isNull(whiteBalanceIndex) ? null
                                        : statement.getText(whiteBalanceIndex);
                                Integer widthPx;
                                if (statement.isNull(widthPxIndex)) {
                                    widthPx = null;
                                } else {
                                    // Width, height and rating are narrowed from long to int in
                                    // the same way as ISO.
                                    widthPx = (int) statement.getLong(widthPxIndex);
                                }
                                Integer heightPx;
                                if (statement.isNull(heightPxIndex)) {
                                    heightPx = null;
                                } else {
                                    heightPx = (int) statement.getLong(heightPxIndex);
                                }
                                // Coordinates and altitude are read as doubles and stay null when
                                // the column is NULL.
                                Double latitude = statement.isNull(latitudeIndex) ? null
                                        : Double.valueOf(statement.getDouble(latitudeIndex));
                                Double longitude = statement.isNull(longitudeIndex) ? null
                                        : Double.valueOf(statement.getDouble(longitudeIndex));
                                Double altitudeM = statement.isNull(altitudeMIndex) ? null
                                        : Double.valueOf(statement.getDouble(altitudeMIndex));
                                Integer rating;
                                if (statement.isNull(ratingIndex)) {
                                    rating = null;
                                } else {
                                    rating = (int) statement.getLong(ratingIndex);
                                }
                                String label = statement.isNull(labelIndex) ? null : statement.getText(labelIndex);
                                // Positional arguments, so their order must track the
                                // ImageMetadata constructor exactly.
                                list.add(new ImageMetadata(imageId, title, description, tags, dateTaken, cameraMake,
                                        cameraModel, lensModel, cameraLabel, copyright, userComment, fNumberLabel,
                                        shutterLabel, iso, focalLengthMm, focalLength35mmEq, exposureCompensationEv,
                                        flashFired, exposureProgram, meteringMode, whiteBalance, widthPx, heightPx,
                                        latitude, longitude, altitudeM, rating, label));
                            }
                        } finally {
                            // The statement is closed whether or not a row fails to decode, for
                            // example on malformed tags JSON.
                            statement.close();
                        }
                        return list;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. The throw keyword only tells the compiler that
            // this path ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Lets the caller choose the mapping: 0 for photo index items, 1 for first-column strings, and
     * anything else for image metadata.
     */
    public SqlQueryFunction(String sql, List args, byte kind) {
        this.kind = kind;
        this.sql = sql;
        this.args = args;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and does nothing at run time. The call site infers T as an
        // unchecked type, so a checked exception passes out without being declared.
        throw (T) thrown;
    }
}
