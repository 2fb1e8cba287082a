/*
 * Fills FakeMediaStore through the content resolver, runs LoadLocalAlbumsTask, and collects the
 * albums it hands to its callback. The albums are expected once per folder, in the order the
 * assertion lists them. A photo at the storage root has a bucket id but no bucket display name,
 * and it must not stop the other albums from loading.
 */
package com.bravazo.sharedlibrary.tasks;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.sharedlibrary.FakeMediaStore;
import com.bravazo.sharedlibrary.LocalAlbum;
import com.bravazo.skyfolio.ThumbnailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Photos in MediaStore come back as one album per folder, however many photos each holds. */
@RunWith(RobolectricTestRunner.class)
public class LoadLocalAlbumsTaskTest {
    @Test
    public void photosAreListedAsTheirAlbums() throws Exception {
        // Installed before any insert so the rows land in the store the task later queries.
        FakeMediaStore.install();
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        FakeMediaStore.addPhoto(resolver, "/storage/emulated/0/DCIM/Camera/a.jpg", 1500);
        FakeMediaStore.addPhoto(resolver, "/storage/emulated/0/DCIM/Camera/b.jpg", 1600);
        FakeMediaStore.addPhoto(resolver, "/storage/emulated/0/Pictures/Holiday/c.jpg", 1700);

        List<LocalAlbum> found = loadAlbums();

        List<String> titles = new ArrayList<>();
        for (LocalAlbum album : found) {
            titles.add(album.title);
        }
        // The two Camera photos give one Camera album and the Holiday photo another, so three
        // photos yield two titles.
        assertEquals(List.of("Camera", "Holiday"), titles);
    }

    /** A photo at the storage root has no bucket display name; the other albums still come back. */
    @Test
    public void aPhotoAtTheStorageRootLeavesTheOtherAlbums() throws Exception {
        FakeMediaStore.install();
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        ContentValues root = new ContentValues();
        root.put(MediaStore.MediaColumns.DATA, "/storage/emulated/0/a.jpg");
        root.put(MediaStore.MediaColumns.BUCKET_ID, "1");
        root.put(MediaStore.MediaColumns.DATE_MODIFIED, 1400);
        // Inserted by hand with only path, bucket id and date, so the row has no bucket display
        // name.
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, root);
        FakeMediaStore.addPhoto(resolver, "/storage/emulated/0/DCIM/Camera/b.jpg", 1500);

        List<LocalAlbum> found = loadAlbums();

        assertEquals(1, found.size());
        assertEquals("Camera", found.get(0).title);
    }

    /** Runs the task as the app does and returns the albums it hands on. */
    private static List<LocalAlbum> loadAlbums() throws InterruptedException {
        List<LocalAlbum> found = new ArrayList<>();
        // The task delivers its albums through the callback, so found is filled by addAll and read
        // only after the status reaches FINISHED.
        GalleryBaseAsyncTask<?, ?, ?> task = new LoadLocalAlbumsTask(ApplicationProvider.getApplicationContext(), found::addAll).execute();
        ThumbnailActivityTest.waitFor(() -> task.getStatus() == GalleryBaseAsyncTask.Status.FINISHED);
        return found;
    }
}
