package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.storage.Account;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import photoservice.PhotoServiceServer;
import unnamed.AppUtils2;

@RunWith(RobolectricTestRunner.class)
public class DreamServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @org.junit.Before
    public void freshAppState() {
        SelectAlbumActivityTest.freshAppState();
    }

    @Test
    public void screensaverStartsTheSlideshowOnTheChosenAlbum() throws Exception {
        File dir = folder.newFolder("dream");
        Application app = ApplicationProvider.getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("dreamscope", 1).putString("dreamAlbum", dir.getAbsolutePath()).apply();

        DreamService dream = Robolectric.buildService(DreamService.class).create().get();
        dream.onDreamingStarted();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("slideshow", false));
        assertTrue(started.getBooleanExtra("daydream", false));
        assertEquals(dir.getAbsolutePath(), ((SnapAlbum) started.getSerializableExtra("album")).get("path"));
    }

    @Test
    public void screensaverRunsTheSlideshowOfThePhotoServiceAccount() throws Exception {
        File root = folder.newFolder("drive");
        PhotoServiceServer.writeSamples(root);
        PhotoServiceServer server = new PhotoServiceServer(root, 0).start();
        try {
            Application app = ApplicationProvider.getApplicationContext();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("photoServiceUrl", server.getBaseUrl())
                    .putBoolean("graphapi", true).putString("slideshowInterval", "2").commit();
            AppUtils2.writeAccounts(app, new ArrayList(Arrays.asList(new Account(PhotoServiceServer.TEST_CODE))));

            DreamService dream = Robolectric.buildService(DreamService.class).create().get();
            dream.onDreamingStarted();
            GalleryActivity gallery = GalleryActivityTest.started(shadowOf(app).getNextStartedActivity());
            assertEquals(5, gallery.images.size());
            assertEquals("garden1.jpg", GalleryActivityTest.currentName(gallery));
            GalleryActivityTest.play(() -> !"garden1.jpg".equals(GalleryActivityTest.currentName(gallery)));
            assertEquals("garden2.jpg", GalleryActivityTest.currentName(gallery));
        } finally {
            server.stop();
        }
    }
}
