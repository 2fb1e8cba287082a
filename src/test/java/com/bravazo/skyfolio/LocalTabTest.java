package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.sharedlibrary.FakeMediaStore;
import com.bravazo.sharedlibrary.LocalTabHelper;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.storage.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import unnamed.AppUtils2;

/** The album list's local tab lists one album per MediaStore folder. */
@RunWith(RobolectricTestRunner.class)
public class LocalTabTest {
    @Test
    public void localTabListsTheAlbumsOfMediaStorePhotos() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        FakeMediaStore.install();
        FakeMediaStore.addPhoto(app.getContentResolver(), "/storage/emulated/0/DCIM/Camera/a.jpg", 1500);
        FakeMediaStore.addPhoto(app.getContentResolver(), "/storage/emulated/0/DCIM/Camera/b.jpg", 1600);
        FakeMediaStore.addPhoto(app.getContentResolver(), "/storage/emulated/0/Pictures/Holiday/c.jpg", 1700);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("local_tab", LocalTabHelper.TYPE_LOCAL)
                .putBoolean("graphapi", true).putBoolean("sideload_warning", true).putBoolean("localAlwaysList", true).commit();
        AppUtils2.writeAccounts(app, new ArrayList<>(List.of(new Account("me"))));

        SelectAlbumActivity activity = Robolectric.buildActivity(SelectAlbumActivity.class).setup().get();
        for (int i = 0; i < 500 && activity.getAdapter2() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ListAdapter adapter = activity.getAdapter2();
        Set<String> titles = new TreeSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object title = ((SnapImage) adapter.getItem(i)).get("title");
            if (title != null) titles.add((String) title);
        }
        assertEquals(Set.of("Camera", "Holiday"), titles);
    }
}
