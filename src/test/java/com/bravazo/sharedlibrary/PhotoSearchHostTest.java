package com.bravazo.sharedlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.bravazo.skyfolio.PhotoSearchHostActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.storage.Account;

import com.bravazo.skyfolio.GalleryActivity;

import unnamed.PhotoIndexRow;
import unnamed.PreparedPhotoSearchRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.bravazo.skyfolio.data.SnapImage;

/** The app's search screen finds scanned photos by file name and by place, and says when nothing matches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MetadataScanWorkerTest.DeviceGeocoder.class)
public class PhotoSearchHostTest {

    static List<String> search(PhotoSearchHostActivity screen, String query) throws Exception {
        long before = screen.searchId;
        screen.queryField.setText(query);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && (screen.searchId == before || screen.progressBar.getVisibility() == View.VISIBLE); ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        List<String> names = new ArrayList<>();
        for (Object row : screen.results) names.add(((PhotoIndexRow) row).filename);
        return names;
    }

    @org.junit.After
    public void searchSwitchOff() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("photo_index_search_actions", false));
        MetadataScanWorkerTest.searchSwitchOffAfter();
    }

    /** Scans beach.jpg (taken in Paris) and garden.jpg, then opens the search screen as the app does. */
    private static PhotoSearchHostActivity searchOverTwoScannedPhotos(Application app) throws Exception {
        MetadataScanWorkerTest.addExifPhoto(app, new File(app.getFilesDir(), "DCIM/Camera/beach.jpg"), "2021:07:14 10:30:00", 48.8584, 2.2945);
        MetadataScanWorkerTest.addExifPhoto(app, new File(app.getFilesDir(), "DCIM/Camera/garden.jpg"), "2020:05:01 09:00:00", 0, 0);
        MetadataScanWorkerTest.scheduleScanAndWait(app, 2);
        return Robolectric.buildActivity(PhotoSearchHostActivity.class,
                PhotoSearchActivity.createIntent(app, new Account("me"))).setup().get();
    }

    @Test
    public void searchFindsPhotosByNameAndPlace() throws Exception {
        Application app = MetadataScanWorkerTest.scanReadyApp();
        PhotoSearchHostActivity screen = searchOverTwoScannedPhotos(app);
        assertEquals(List.of("beach.jpg"), search(screen, "paris"));
        assertEquals(1, screen.resultsView.getAdapter().getCount());
        assertEquals(List.of("garden.jpg"), search(screen, "gard"));
        assertEquals(List.of(), search(screen, "london"));
        assertEquals(View.VISIBLE, screen.statusView.getVisibility());
        assertEquals(app.getString(R.string.photo_search_no_results), screen.statusView.getText().toString());
    }

    /** A long-press selects a result and shows the selection mode; its slideshow opens the gallery on the selected photo. */
    @Test
    public void longPressSelectsAndSlideshowShowsTheSelection() throws Exception {
        Application app = MetadataScanWorkerTest.scanReadyApp();
        PhotoSearchHostActivity screen = searchOverTwoScannedPhotos(app);
        assertEquals(2, search(screen, "jpg").size());

        screen.resultsView.getOnItemLongClickListener().onItemLongClick(screen.resultsView, null, 1, 0);
        assertEquals("1 selected", screen.actionMode.getSubtitle().toString());
        List selected = screen.getActionableItems();
        assertEquals(screen.adapter.getPhoto(1), ((PreparedPhotoSearchRow) selected.get(0)).index);

        screen.actionMode.getMenu().performIdentifierAction(1397050370, 0);
        assertNull(screen.actionMode);
        Intent started = null;
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && started == null; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(true, started.getBooleanExtra("slideshow", false));
        assertEquals(List.of(((PreparedPhotoSearchRow) selected.get(0)).image), GalleryActivity.pendingRestoreImages);
    }

    /** With the remote switch on, tapping a found photo opens the gallery on it over the photos found. */
    @Test
    public void tappingAPhotoOpensTheGalleryOnIt() throws Exception {
        Application app = MetadataScanWorkerTest.scanReadyApp();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("photo_index_search_actions", true));
        PhotoSearchHostActivity screen = searchOverTwoScannedPhotos(app);
        assertEquals(2, search(screen, "jpg").size());
        List rows = screen.adapter.getRows();

        screen.resultsView.performItemClick(null, 1, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(false, started.getBooleanExtra("slideshow", false));
        assertNotNull(started.getStringExtra("selectedImage"));
        assertEquals(((SnapImage) ((PreparedPhotoSearchRow) rows.get(1)).image).get("id"), started.getStringExtra("selectedImage"));
        assertEquals(List.of(((PreparedPhotoSearchRow) rows.get(0)).image, ((PreparedPhotoSearchRow) rows.get(1)).image), GalleryActivity.pendingRestoreImages);
    }
}
