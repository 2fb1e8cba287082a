package com.bravazo.sharedlibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

import unnamed.LocalMediaContext;

/**
 * Without the media permission the device tab lists nothing; with it, and no "all storage" choice,
 * the only volume is chosen and its top folders are listed as a tree.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {
    @Test
    public void theOnlyVolumeListsItsTopFoldersOnlyWithPermission() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        FakeMediaStore.install();
        FakeMediaStore.addPhoto(app.getContentResolver(), "/storage/emulated/0/DCIM/Camera/a.jpg", 1500);
        FakeMediaStore.addPhoto(app.getContentResolver(), "/storage/emulated/0/DCIM/Camera/b.jpg", 1600);
        FakeMediaStore.addPhoto(app.getContentResolver(), "/storage/emulated/0/Pictures/Holiday/c.jpg", 1700);
        LocalMediaContext context = LocalMediaContext.create(2, app, LocalMediaContext.keyOf(app));
        assertEquals(0, LocalStorage.loadLocalAlbums(context).length());

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        JSONArray albums = LocalStorage.loadLocalAlbums(LocalMediaContext.create(2, app, LocalMediaContext.keyOf(app)));
        Set<String> titles = new TreeSet<>();
        for (int i = 0; i < albums.length(); i++) {
            titles.add(albums.getJSONObject(i).getString("title"));
            assertEquals(2, albums.getJSONObject(i).getInt("local_type"));
        }
        assertEquals(Set.of("DCIM", "Pictures"), titles);
    }
}
