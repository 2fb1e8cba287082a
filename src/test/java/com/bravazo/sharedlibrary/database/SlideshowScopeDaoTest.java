/*
 * Seeds one photo_index_scope row with raw SQL, then reads and clears its saved slideshow through
 * SlideshowScopeDao on a background thread. Clearing keeps the row and its other columns:
 * afterwards the order signature is null while provider and index version remain. A scope key with
 * no row reads as null.
 */
package com.bravazo.sharedlibrary.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Scope2;
import unnamed.SlideshowScopeDao;

@RunWith(RobolectricTestRunner.class)
public class SlideshowScopeDaoTest {

    @After
    public void closeDatabase() {
        AppDatabase.INSTANCE.close();
        AppDatabase.INSTANCE = null;
    }

    /** The DAO reads a scope's saved slideshow and clears it again, off the main thread as Room requires. */
    @Test
    public void savedSlideshowIsReadAndClearedByScopeKey() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AppDatabase database = AppDatabase.DATABASE_HOLDER.getDatabase(context);
        // The key local|Camera is bound as an argument; the row carries signature sig, source type
        // 2, index version 3 and photo count 5, which the assertions read back.
        database.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO photo_index_scope (scope_key, provider, source_type, index_version, photo_count, folder_count, generation, last_indexed_at, slideshow_order_signature, slideshow_complete) VALUES (?, 'local', 2, 3, 5, 0, 1, 0, 'sig', 1)", new Object[]{"local|Camera"});
        SlideshowScopeDao dao = database.slideshowScopeDao();
        Future<Scope2[]> result = Executors.newSingleThreadExecutor().submit(() -> {
            Scope2 before = dao.getSlideshowForScope("local|Camera");
            // The list also names a scope with no row, so clearing must pass over missing keys
            // without failing the task.
            dao.clearSlideshowForScopes(Arrays.asList("local|Camera", "other"));
            return new Scope2[]{before, dao.getSlideshowForScope("local|Camera"), dao.getSlideshowForScope("missing")};
        });
        Scope2[] scopes = result.get();
        assertEquals("sig", scopes[0].slideshowOrderSignature);
        assertEquals(Integer.valueOf(2), scopes[0].sourceType);
        assertEquals(5, scopes[0].photoCount);
        assertNull(scopes[1].slideshowOrderSignature);
        assertArrayEquals(new Object[]{"local", 3}, new Object[]{scopes[1].provider, scopes[1].indexVersion});
        assertNull(scopes[2]);
    }
}
