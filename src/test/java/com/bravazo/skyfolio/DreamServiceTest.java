/*
 * Checks what the DreamService screensaver shows. onDreamingStarted starts a GalleryActivity
 * slideshow from the "dreamscope" and "dreamalbum" preferences and the accounts written with
 * AppUtils2, and GalleryActivityTest helpers run it. One test uses a device folder listed through
 * FakeMediaStore. Two use a PhotoServiceServer with sample albums and a signed-in account from
 * signedInToTheService. The last checks that the album picked in DreamSettingsActivity is the one
 * createSlideshowIntent puts in its "album" extra. freshAppState resets shared app state before
 * each test.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.sharedlibrary.FakeMediaStore;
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
import java.io.FileOutputStream;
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

    /** "Show this album or folder" on a folder of the device: its device album's pictures, read from the device. */
    @Test
    public void screensaverOnADeviceFolderShowsItsPictures() throws Exception {
        File dir = folder.newFolder("Holiday");
        Application app = ApplicationProvider.getApplicationContext();
        // Installs the media store so the photos added below answer the app's media queries.
        FakeMediaStore.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // Real 40x30 PNGs are written, so the gallery has decodable files to load.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            FakeMediaStore.addPhoto(app.getContentResolver(), new File(dir, name).getAbsolutePath(), 1500);
        }
        // Read-media permissions are granted so the app may query the device's pictures.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("dreamscope", 1).putString("dreamalbum", dir.getAbsolutePath()).apply();
        AppUtils2.writeAccounts(app, new ArrayList(Arrays.asList(new Account("me"))));

        DreamService dream = Robolectric.buildService(DreamService.class).create().get();
        dream.onDreamingStarted();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The started intent must carry both the slideshow and daydream flags.
        assertTrue(started.getBooleanExtra("slideshow", false) && started.getBooleanExtra("daydream", false));
        GalleryActivity gallery = GalleryActivityTest.started(started);
        // The folder's two files give the gallery two images.
        assertEquals(2, gallery.images.size());
        assertNotNull(GalleryActivityTest.loaded(gallery).getDrawable());
    }

    @Test
    public void screensaverRunsTheSlideshowOfThePhotoServiceAccount() throws Exception {
        PhotoServiceServer server = signedInToTheService();
        try {
            Application app = ApplicationProvider.getApplicationContext();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("slideshowInterval", "2").commit();

            DreamService dream = Robolectric.buildService(DreamService.class).create().get();
            dream.onDreamingStarted();
            GalleryActivity gallery = GalleryActivityTest.started(shadowOf(app).getNextStartedActivity());
            // The sample account's album gives five images, starting with garden1.jpg.
            assertEquals(5, gallery.images.size());
            assertEquals("garden1.jpg", GalleryActivityTest.currentName(gallery));
            // Plays until the current photo changes; the next one shown is garden2.jpg.
            GalleryActivityTest.play(() -> !"garden1.jpg".equals(GalleryActivityTest.currentName(gallery)));
            assertEquals("garden2.jpg", GalleryActivityTest.currentName(gallery));
        } finally {
            server.stop();
        }
    }

    /** The account's album picked in the screensaver's settings is the album the screensaver shows. */
    @Test
    public void theAlbumChosenInTheScreensaverSettingsIsTheOneItShows() throws Exception {
        PhotoServiceServer server = signedInToTheService();
        try {
            DreamSettingsActivity settings = Robolectric.buildActivity(DreamSettingsActivity.class).setup().get();
            settings.findViewById(R.id.dreamScopeAlbum).performClick();
            // The album list fills only after the account's albums load, so the wait is on the
            // adapter.
            SettingsActivityTest.await(() -> settings.albums.getAdapter() != null);
            int holiday = 0;
            while (!"Holiday".equals(((com.bravazo.skyfolio.data.SnapImage) settings.albums.getItemAtPosition(holiday)).get("title"))) holiday++;
            // The selection listener is called directly, as a user's pick would call it.
            settings.albums.getOnItemSelectedListener().onItemSelected(settings.albums, null, holiday, holiday);
            // A newly created service reads the choice, so the pick is kept beyond the settings
            // activity.
            Intent started = Robolectric.buildService(DreamService.class).create().get().createSlideshowIntent();
            Object shown = ((com.bravazo.skyfolio.data.SnapAlbum) started.getSerializableExtra("album")).get("id");
            // The album in the extra has the id of the item picked in settings.
            assertEquals(((com.bravazo.skyfolio.data.SnapImage) settings.albums.getItemAtPosition(holiday)).get("id"), shown);
        } finally {
            server.stop();
        }
    }

    /** The photo-service stand-in with its sample albums, and its user signed in. */
    PhotoServiceServer signedInToTheService() throws Exception {
        File root = folder.newFolder("drive");
        // writeSamples fills the root with sample albums; port 0 lets the server take any free
        // port.
        PhotoServiceServer.writeSamples(root);
        PhotoServiceServer server = new PhotoServiceServer(root, 0).start();
        Application app = ApplicationProvider.getApplicationContext();
        // The server's base URL replaces the service address, and "graphapi" is switched on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("photoServiceUrl", server.getBaseUrl()).putBoolean("graphapi", true).commit();
        AppUtils2.writeAccounts(app, new ArrayList(Arrays.asList(new Account(PhotoServiceServer.TEST_CODE))));
        // The caller stops the returned server in its finally block.
        return server;
    }
}
