/*
 * Writes an offline checkpoint through one SyncCheckpointStore and reads it back through new
 * stores over the same directory, so the values must come from disk rather than from the instance
 * that wrote them.
 */
package com.bravazo.sharedlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

/** A saved offline checkpoint resumes for its own scope and is discarded for another. */
public class SyncCheckpointStoreTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void offlineProgressResumesOnlyForItsScope() throws Exception {
        File dir = folder.getRoot();
        SyncCheckpointStore store = new SyncCheckpointStore(dir, "account-a");
        // Saves three album ids, next album index 2, and a counts record whose third value is the
        // one read back as counts.photos.
        store.saveOffline(new String[]{"a1", "a2", "a3"}, 2, new SyncCheckpoint.Counts(2, 10, 8, 100L, 800L));

        SyncCheckpoint.Offline resumed = new SyncCheckpointStore(dir, "account-a").getOfflineCheckpoint();
        assertEquals(2, resumed.nextAlbum);
        assertEquals(8, resumed.counts.photos);

        assertNull(new SyncCheckpointStore(dir, "account-b").getOfflineCheckpoint());
        // The foreign scope discarded the file.
        assertNull(new SyncCheckpointStore(dir, "account-a").getOfflineCheckpoint());
    }
}
