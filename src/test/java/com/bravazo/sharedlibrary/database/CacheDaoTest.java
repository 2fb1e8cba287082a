/*
 * Writes photo_index rows through CacheDao on a background thread, then reads back the favourite
 * flags with a raw query run through AnalyticsLogger.performBlocking. The row helper fixes every
 * column except the row id, the photo id (and the asset key and file name built from it) and the
 * favourite flag. The test can therefore tell added rows from replaced ones by those fields.
 */
package com.bravazo.sharedlibrary.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AnalyticsLogger;
import unnamed.CacheDao;
import unnamed.FavoriteRow;
import unnamed.PhotoIndexQuery;
import unnamed.PhotoIndexRow;

@RunWith(RobolectricTestRunner.class)
public class CacheDaoTest {

    @After
    public void closeDatabase() {
        // AppDatabase keeps a static instance; closing and clearing it after each test gives the
        // next test a fresh database.
        AppDatabase.INSTANCE.close();
        AppDatabase.INSTANCE = null;
    }

    private static PhotoIndexRow row(long rowId, String photoId, boolean favorite) {
        return new PhotoIndexRow(rowId, "scope", "asset-" + photoId, null, "pkg", 0, "user", null, "p", null, null,
                photoId, "photo", null, null, photoId + ".jpg", null, null, null, null, false, 7L, 7L, 640, null, null,
                "", "", null, "", favorite, true, 1L, 5L);
    }

    /**
     * The favourite sync's write: a row not yet indexed (row id 0) is added, an indexed one is
     * replaced in place, and the favourite states read back by photo id.
     */
    @Test
    public void updateAddsNewRowsAndReplacesIndexedOnes() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AppDatabase database = AppDatabase.DATABASE_HOLDER.getDatabase(context);
        CacheDao dao = database.cacheDao();
        // Room refuses database calls on the main thread, so the writes and the read run on a
        // single-thread executor and get() waits for them.
        List<FavoriteRow> states = Executors.newSingleThreadExecutor().submit(() -> {
            dao.insertAll(Arrays.asList(row(0L, "a", false)));
            // Photo a comes with row id 1 and favourite true, b with row id 0; the read must then
            // show exactly one row for each, both favourite.
            dao.update(Arrays.asList(row(1L, "a", true), row(0L, "b", true)));
            List<String> ids = new ArrayList<>(Arrays.asList("a", "b"));
            String sql = "SELECT photo_id, item_type, favorite FROM photo_index WHERE scope_key = ? AND photo_id IN (?,?) ORDER BY photo_id";
            // The IN list has one placeholder per id, so the ids list and the placeholders must
            // stay the same length.
            return (List<FavoriteRow>) AnalyticsLogger.performBlocking(database, true, false, new PhotoIndexQuery((byte) 0, sql, "scope", ids));
        }).get();
        assertEquals(2, states.size());
        assertEquals(Arrays.asList("a", true, "b", true), Arrays.asList(states.get(0).photoId, states.get(0).favorite, states.get(1).photoId, states.get(1).favorite));
    }
}
