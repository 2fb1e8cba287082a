/*
 * Creates a version-1 database file by hand, with one photo_metadata row, then opens it through
 * AppDatabase so Room runs its migrations up to version 11. It checks that the migrated schema has
 * a photo_index table whose rows are found through the photo_search_fts full-text table. It also
 * checks that the original metadata row survived.
 */
package com.bravazo.sharedlibrary.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseMigrationTest {

    /** A version-1 file (photo metadata only) opens at version 11 with its rows kept. */
    @Test
    public void versionOneDatabaseOpensThroughTheMigrations() {
        Context context = ApplicationProvider.getApplicationContext();
        // The file name matches the one AppDatabase opens, so the holder finds this old file
        // instead of creating a fresh one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("photo_metadata_database"), null);
        old.execSQL("CREATE TABLE `photo_metadata` (`imageId` TEXT NOT NULL, `title` TEXT, `description` TEXT, `tags` TEXT, `dateTaken` INTEGER, `cameraMake` TEXT, `cameraModel` TEXT, `lensModel` TEXT, `cameraLabel` TEXT, `copyright` TEXT, `userComment` TEXT, `fNumberLabel` TEXT, `shutterLabel` TEXT, `iso` INTEGER, `focalLengthMm` REAL, `focalLength35mmEq` INTEGER, `exposureCompensationEv` REAL, `flashFired` INTEGER, `exposureProgram` TEXT, `meteringMode` TEXT, `whiteBalance` TEXT, `widthPx` INTEGER, `heightPx` INTEGER, `latitude` REAL, `longitude` REAL, `altitudeM` REAL, `rating` INTEGER, `label` TEXT, PRIMARY KEY(`imageId`))");
        old.execSQL("INSERT INTO photo_metadata (imageId, dateTaken) VALUES ('img-1', 1700000000000)");
        // Room reads the user version to choose migrations, so setting it to 1 makes every
        // migration from version 1 upward run.
        old.setVersion(1);
        old.close();

        AppDatabase database = AppDatabase.DATABASE_HOLDER.getDatabase(context);
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        assertEquals(11, db.getVersion());
        db.execSQL("INSERT INTO photo_index (scope_key, asset_key, provider, source_type, item_type, is_video, sort_date, item_text, metadata_text, search_text, favorite, present, generation, last_seen_at) VALUES ('s', 'a', 'local', 2, 'photo', 0, 0, '', '', 'beach sunset', 0, 1, 1, 0)");
        // The FTS rowid joins to photo_index.row_id, so one hit for sunset shows the inserted row
        // was indexed into photo_search_fts by the migrated schema.
        try (Cursor hit = db.query("SELECT photo_index.asset_key FROM photo_search_fts JOIN photo_index ON photo_index.row_id = photo_search_fts.rowid WHERE photo_search_fts MATCH ?", new Object[]{"sunset"});
             Cursor kept = db.query("SELECT dateTaken FROM photo_metadata WHERE imageId = 'img-1'")) {
            assertEquals(1, hit.getCount());
            kept.moveToFirst();
            assertEquals(1700000000000L, kept.getLong(0));
        }
        database.close();
        // Clearing the static instance lets the next test open its own database.
        AppDatabase.INSTANCE = null;
    }
}
