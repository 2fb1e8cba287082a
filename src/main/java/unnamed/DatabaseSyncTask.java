package unnamed;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.database.AppDatabase;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A photo index write run on PhotoIndexSync's write queue; kind selects it.
 * Kind 0 (MediaMetadataHelper.putExifFields): the place name found for a photo becomes the
 * location text of its photo_index rows, and their search text is rebuilt with it.
 * Kind 10 (MediaMetadataHelper.saveMetadata, R8 had it in IdentityChangeCallback): the metadata
 * just read for a photo goes into its photo_index rows (metadata text, date, size, search text).
 */
public final class DatabaseSyncTask implements Function0 {
    public final Object context;
    public final Object item;
    public final Object key;
    public final byte kind;

    public DatabaseSyncTask(Object context, Object item, Object key, byte kind) {
        this.context = context;
        this.item = item;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (this.kind == 0) {
            writeLocation((Context) this.context, (HashMap) this.item, (String) this.key);
        } else if (this.kind == 10) {
            writeMetadata((Context) this.context, (HashMap) this.item, (FilterEntry) this.key);
        }
        return Unit.INSTANCE;
    }

    /** Rows are matched by their photo_metadata id, the item's cache key. */
    private static void writeLocation(Context context, HashMap item, String geoLabel) {
        String metadataId = MediaHelper.buildCacheKey(context, item);
        AppDatabase database = AppDatabase.DATABASE_HOLDER.getDatabase(context);
        AnalyticsLogger.performBlocking(database, false, true, connection -> {
            SupportSQLiteDatabase db = ((SqlConnection) connection).db;
            Cursor cursor = db.query("SELECT row_id, item_text, metadata_text FROM photo_index WHERE metadata_id = ?", new Object[]{metadataId});
            try {
                while (cursor.moveToNext()) {
                    String searchText = PhotoIndexFields.searchText(cursor.getString(1), cursor.getString(2), geoLabel);
                    db.execSQL("UPDATE photo_index SET location_text = ?, search_text = ? WHERE row_id = ?",
                            new Object[]{geoLabel, searchText, cursor.getLong(0)});
                }
            } finally {
                cursor.close();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Rows are matched by the entry's id. A value the metadata and the item both lack keeps the
     * row's stored one; undated rows sort first, as PhotoIndexSync files them.
     */
    private static void writeMetadata(Context context, HashMap item, FilterEntry entry) {
        String metadataText = PhotoIndexFields.metadataText(entry);
        Long dateTaken = PhotoIndexSync.normalizeTimestamp(PhotoIndexFields.dateTaken(entry, item));
        Integer width = PhotoIndexFields.width(entry, item);
        Integer height = PhotoIndexFields.height(entry, item);
        AppDatabase database = AppDatabase.DATABASE_HOLDER.getDatabase(context);
        AnalyticsLogger.performBlocking(database, false, true, connection -> {
            SupportSQLiteDatabase db = ((SqlConnection) connection).db;
            Cursor cursor = db.query("SELECT row_id, item_text, location_text, date_taken, width, height FROM photo_index WHERE metadata_id = ?", new Object[]{entry.imageId});
            try {
                while (cursor.moveToNext()) {
                    Long rowDate = dateTaken != null ? dateTaken : (cursor.isNull(3) ? null : cursor.getLong(3));
                    Integer rowWidth = width != null ? width : (cursor.isNull(4) ? null : cursor.getInt(4));
                    Integer rowHeight = height != null ? height : (cursor.isNull(5) ? null : cursor.getInt(5));
                    String searchText = PhotoIndexFields.searchText(cursor.getString(1), metadataText, cursor.getString(2));
                    db.execSQL("UPDATE photo_index SET metadata_text = ?, date_taken = ?, sort_date = ?, width = ?, height = ?, orientation = ?, search_text = ? WHERE row_id = ?",
                            new Object[]{metadataText, rowDate, rowDate != null ? rowDate : Long.MIN_VALUE, rowWidth, rowHeight,
                                    PhotoIndexFields.orientation(rowWidth, rowHeight), searchText, cursor.getLong(0)});
                }
            } finally {
                cursor.close();
            }
            return Unit.INSTANCE;
        });
    }
}
