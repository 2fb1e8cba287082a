/*
 * Implements a Callable that checks a cancel callback first. If not cancelled, it runs every write
 * through one AnalyticsLogger.performBlocking call on a single SqlConnection. Inside that call it
 * saves or drops the photo_metadata row, rewrites each photo_index row returned for the asset, and
 * upserts the scan state last. writeMetadata and the text, number and real helpers map a
 * FilterEntry onto photo_metadata's 28 columns, binding NULL for every absent value.
 */
package unnamed;

import com.bravazo.sharedlibrary.database.AppDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;

import kotlin.jvm.functions.Function0;

/**
 * Commits one metadata scan result in the running transaction, unless the scan was cancelled
 * meanwhile: the photo's metadata row (photo_metadata, removed when the read found none where one
 * was stored), the photo index rows of the asset (their metadata id, metadata text, place name,
 * search text and, when the photo has one, its date), and the item's scan state. True when committed.
 */
public final class ImportTransaction implements Callable {
    public final CacheDao dao;
    public final PhotoIndexRow row;
    public final Function0 cancelled;
    public final MetadataScanState state;
    public final FilterEntry previousLocation;
    public final FilterEntry location;
    public final AppDatabase database;
    public final String placeLabel;

    public ImportTransaction(CacheDao dao, PhotoIndexRow row, Function0 cancelled, MetadataScanState state,
                             FilterEntry previousLocation, FilterEntry location, AppDatabase database, String placeLabel) {
        this.dao = dao;
        this.row = row;
        this.cancelled = cancelled;
        this.state = state;
        this.previousLocation = previousLocation;
        this.location = location;
        this.database = database;
        this.placeLabel = placeLabel;
    }

    @Override
    public final Object call() {
        // The cancel callback is read only once, before any write. A cancellation that arrives
        // after this point does not stop the writes, and the result is still TRUE.
        if (Boolean.TRUE.equals(this.cancelled.invoke())) {
            return Boolean.FALSE;
        }
        AnalyticsLogger.performBlocking(this.database, false, true, (kotlin.jvm.functions.Function1) connection -> {
            SqlConnection sql = (SqlConnection) connection;
            FilterEntry metadata = this.location;
            if (metadata != null) {
                writeMetadata(sql, metadata);
            } else if (this.previousLocation != null) {
                // The no-metadata branch runs only when an entry was stored before. It passes that
                // entry's imageId, not the asset key, to the task.
                new DatabaseTask2(this.previousLocation.imageId, (byte) 26).invoke(sql);
            }
            // Without fresh metadata, rows keep the id carried by the scan state and get an empty
            // metadata text. For example, a null location with state.metadataId "m7" binds "m7"
            // and "".
            String metadataId = metadata != null ? metadata.imageId : this.state.metadataId;
            String metadataText = metadata != null ? PhotoIndexFields.metadataText(metadata) : "";
            // A photo's own date (EXIF) dates and orders its index rows, as indexing does.
            Long dateTaken = metadata != null && metadata.dateTaken != null ? com.bravazo.sharedlibrary.PhotoIndexSync.normalizeTimestamp(metadata.dateTaken.getTime()) : null;
            List rows = (List) new DatabaseTask2(this.row.assetKey, (byte) 10).invoke(sql);
            for (Object element : rows) {
                PhotoIndexRow indexed = (PhotoIndexRow) element;
                // A non-null placeLabel replaces every row's location text. A null one keeps each
                // row's own text, which may itself be null and is then bound as NULL.
                String locationText = this.placeLabel != null ? this.placeLabel : indexed.locationText;
                RowStatement update = sql.prepare("UPDATE photo_index SET metadata_id = ?, metadata_text = ?, location_text = ?, search_text = ? WHERE row_id = ?");
                // Each statement is closed in finally, so a failing bind or step does not leave it
                // open before the exception leaves the lambda.
                try {
                    if (metadataId == null) update.bindNull(1); else update.bindText(1, metadataId);
                    update.bindText(2, metadataText);
                    if (locationText == null) update.bindNull(3); else update.bindText(3, locationText);
                    // Search text is rebuilt from the row's item text plus the new metadata and
                    // location text, so it matches the columns written beside it.
                    update.bindText(4, PhotoIndexFields.searchText(indexed.itemText, metadataText, locationText));
                    update.bindLong(5, indexed.rowId);
                    update.step();
                } finally {
                    update.close();
                }
                // With no date, date_taken and sort_date keep their stored values. With a date,
                // both columns get the same normalized number.
                if (dateTaken != null) {
                    RowStatement dated = sql.prepare("UPDATE photo_index SET date_taken = ?, sort_date = ? WHERE row_id = ?");
                    try {
                        dated.bindLong(1, dateTaken);
                        dated.bindLong(2, dateTaken);
                        dated.bindLong(3, indexed.rowId);
                        dated.step();
                    } finally {
                        dated.close();
                    }
                }
            }
            // The scan state is written after all index rows on the same connection, so it is
            // recorded together with them.
            this.database.processorHolder().analyticsClient.upsert(sql, this.state);
            return kotlin.Unit.INSTANCE;
        });
        // TRUE is returned only after performBlocking returns normally. An exception thrown inside
        // it propagates out of call() instead.
        return Boolean.TRUE;
    }

    /**
     * INSERT OR REPLACE keyed on the stored primary key replaces an existing row for the same
     * entry. The bind positions 1 to 28 must follow the column list order exactly.
     */
    static void writeMetadata(SqlConnection sql, FilterEntry entry) {
        RowStatement statement = sql.prepare("INSERT OR REPLACE INTO `photo_metadata` (`imageId`,`title`,`description`,`tags`,`dateTaken`,`cameraMake`,`cameraModel`,`lensModel`,`cameraLabel`,`copyright`,`userComment`,`fNumberLabel`,`shutterLabel`,`iso`,`focalLengthMm`,`focalLength35mmEq`,`exposureCompensationEv`,`flashFired`,`exposureProgram`,`meteringMode`,`whiteBalance`,`widthPx`,`heightPx`,`latitude`,`longitude`,`altitudeM`,`rating`,`label`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        try {
            statement.bindText(1, entry.imageId);
            text(statement, 2, entry.title);
            text(statement, 3, entry.description);
            // Tags are stored as JSON array text, for example ["a","b"]; null tags give NULL
            // rather than "[]".
            text(statement, 4, entry.tags != null ? new JSONArray(entry.tags).toString() : null);
            // The date is stored as epoch milliseconds from Date.getTime().
            number(statement, 5, entry.dateTaken != null ? (Long) entry.dateTaken.getTime() : null);
            text(statement, 6, entry.cameraMake);
            text(statement, 7, entry.cameraModel);
            text(statement, 8, entry.lensModel);
            text(statement, 9, entry.cameraLabel);
            text(statement, 10, entry.copyright);
            text(statement, 11, entry.userComment);
            text(statement, 12, entry.fNumberLabel);
            text(statement, 13, entry.shutterLabel);
            number(statement, 14, entry.iso);
            real(statement, 15, entry.focalLengthMm);
            number(statement, 16, entry.focalLength35mmEq);
            real(statement, 17, entry.exposureCompensationEv);
            // The Boolean is stored as 1 or 0, and null stays NULL, so "unknown" stays distinct
            // from "not fired".
            number(statement, 18, entry.flashFired == null ? null : (Integer) (entry.flashFired ? 1 : 0));
            text(statement, 19, entry.exposureProgram);
            text(statement, 20, entry.meteringMode);
            text(statement, 21, entry.whiteBalance);
            number(statement, 22, entry.widthPx);
            number(statement, 23, entry.heightPx);
            real(statement, 24, entry.latitude);
            real(statement, 25, entry.longitude);
            real(statement, 26, entry.altitudeM);
            number(statement, 27, entry.rating);
            text(statement, 28, entry.label);
            statement.step();
        } finally {
            statement.close();
        }
    }

    private static void text(RowStatement statement, int position, String value) {
        if (value == null) statement.bindNull(position); else statement.bindText(position, value);
    }

    private static void number(RowStatement statement, int position, Number value) {
        // Integer and Long values go through longValue(), so they are stored as SQL integers.
        if (value == null) statement.bindNull(position); else statement.bindLong(position, value.longValue());
    }

    private static void real(RowStatement statement, int position, Double value) {
        if (value == null) statement.bindNull(position); else statement.bindDouble(value, position);
    }
}
