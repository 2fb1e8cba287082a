/*
 * Robolectric tests of the album list's local tab and of device albums built from FakeMediaStore
 * entries. The first test lists folders straight from the fake store. The others borrow
 * GalleryActivityTest's localAlbum, through a fresh instance that shares this class's temporary
 * folder, to open the "Holiday" album's thumbnails. From there they check the gallery's page
 * order, downloads, playing a video on swipe, and delete.
 */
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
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
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void localTabListsTheAlbumsOfMediaStorePhotos() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        FakeMediaStore.install();
        // Two photos in a Camera folder and one in Holiday, so two album titles are expected.
        FakeMediaStore.addPhoto(app.getContentResolver(), "/storage/emulated/0/DCIM/Camera/a.jpg", 1500);
        FakeMediaStore.addPhoto(app.getContentResolver(), "/storage/emulated/0/DCIM/Camera/b.jpg", 1600);
        FakeMediaStore.addPhoto(app.getContentResolver(), "/storage/emulated/0/Pictures/Holiday/c.jpg", 1700);
        // Without both media permissions the local tab would have no photos to read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // The same preferences that localAlbum sets: the local tab and its first-run flags.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("local_tab", LocalTabHelper.TYPE_LOCAL)
                .putBoolean("graphapi", true).putBoolean("sideload_warning", true).putBoolean("localAlwaysList", true).commit();
        AppUtils2.writeAccounts(app, new ArrayList<>(List.of(new Account("me"))));

        SelectAlbumActivity activity = Robolectric.buildActivity(SelectAlbumActivity.class).setup().get();
        // Polls for up to 60 s, stopping as soon as the adapter exists; any items it holds at that
        // moment are what gets checked.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && activity.getAdapter2() == null; ) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ListAdapter adapter = activity.getAdapter2();
        Set<String> titles = new TreeSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object title = ((SnapImage) adapter.getItem(i)).get("title");
            // Items without a title are left out of the comparison.
            if (title != null) titles.add((String) title);
        }
        // Set equality compares elements only, so the TreeSet matches Set.of.
        assertEquals(Set.of("Camera", "Holiday"), titles);
    }

    /** The thumbnails of the album list's device album Holiday (a.png, b.png, c.png, newest first). */
    ThumbnailActivity deviceAlbumThumbnails() throws Exception {
        // A fresh helper instance whose folder is this test's, so the album's files live under
        // this class's temporary root.
        GalleryActivityTest helper = new GalleryActivityTest();
        helper.folder = folder;
        android.content.Intent open = new android.content.Intent(ApplicationProvider.getApplicationContext(), ThumbnailActivity.class)
                .putExtra("account", new Account("me")).putExtra("album", helper.localAlbum("a.png", "b.png", "c.png"));
        ThumbnailActivity thumbnails = Robolectric.buildActivity(ThumbnailActivity.class, open).setup().get();
        android.widget.GridView grid = thumbnails.findViewById(R.id.gridImages);
        // Waits for all three device photos to appear in the grid.
        ThumbnailActivityTest.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        return thumbnails;
    }

    /** A device photo tapped in its album's thumbnails opens the gallery, which pages through the album in the thumbnails' order. */
    @Test
    public void galleryOfADeviceAlbumPagesInItsThumbnailsOrder() throws Exception {
        ThumbnailActivity thumbnails = deviceAlbumThumbnails();
        android.widget.GridView grid = thumbnails.findViewById(R.id.gridImages);
        // Tapping the first thumbnail opens the gallery at that photo.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The intent the thumbnails started is passed on to started.
        GalleryActivity gallery = GalleryActivityTest.started(shadowOf(thumbnails).getNextStartedActivity());
        for (int i = 0; i < 3; i++) {
            // Page i of the gallery must hold the same photo as thumbnail i.
            assertEquals(thumbnails.getImageAt(i).get("name"), GalleryActivityTest.name(gallery, i));
        }
        assertEquals(thumbnails.getImageAt(0).get("name"), GalleryActivityTest.currentName(gallery));
    }

    /** Device photos selected in the thumbnails and downloaded are copied into the app's Pictures folder. */
    @Test
    public void downloadOfSelectedDevicePhotosSavesCopies() throws Exception {
        ThumbnailActivity thumbnails = deviceAlbumThumbnails();
        android.widget.GridView grid = thumbnails.findViewById(R.id.gridImages);
        // Opens the context menu on the first thumbnail, then clicks position 1; the toast below
        // expects 2 saved photos, so both count as selected.
        grid.showContextMenuForChild(grid.getChildAt(0));
        grid.performItemClick(null, 1, 1);
        ThumbnailActivityTest.action(thumbnails, R.id.download);
        // The copy of b.png expected in the public Pictures directory.
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "SkyFolio/b.png");
        // The expected toast, formatted with a count of 2 and the folder holding the copies.
        String done = thumbnails.getString(R.string.photos_saved, 2, saved.getParent());
        ThumbnailActivityTest.waitFor(() -> done.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(done, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The copy must have the same byte length as the album's b.png.
        assertEquals(new java.io.File(folder.getRoot(), "Holiday/b.png").length(), saved.length());
    }

    /** With play-on-swipe on, a swipe in a device album's gallery onto its video plays the video from MediaStore. */
    @Test
    public void swipeOntoADeviceVideoPlaysIt() throws Exception {
        DeviceDecoders.register();
        GalleryActivityTest helper = new GalleryActivityTest();
        helper.folder = folder;
        // album() writes "clip.mp4" as a PNG, because only ".jpg" names get other content.
        com.bravazo.skyfolio.data.SnapAlbum album = helper.localAlbum("a.png", "clip.mp4");
        // Overwrites that PNG with a real sample video at the album's path.
        DeviceDecoders.sampleVideo(new java.io.File(folder.getRoot(), "Holiday/clip.mp4"));
        // The content uri the player intent is expected to carry as its url.
        android.net.Uri video = android.net.Uri.parse("content://media/external/video/media/2");
        // The poster frame the device's retriever reads from the video.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(ApplicationProvider.getApplicationContext(), video, 1,
                android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888));
        // Committed before the gallery starts, so it applies to this swipe.
        helper.prefs().edit().putBoolean("videoAutoPlayOnSwipe", true).commit();
        GalleryActivity gallery = GalleryActivityTest.started(GalleryActivityTest.intent(album, false));
        GalleryActivityTest.loaded(gallery);
        // Takes every pending started intent, so the next intent read is the one the swipe starts.
        while (shadowOf(gallery).getNextStartedActivity() != null) {
            // The album list's first-run screens.
        }
        // The same 280 px leftward drag over 110 ms that the gallery's swipe test uses.
        GalleryActivityTest.touch(gallery.pager, android.view.MotionEvent.ACTION_DOWN, 0, 300);
        for (int i = 1; i <= 10; i++) {
            GalleryActivityTest.touch(gallery.pager, android.view.MotionEvent.ACTION_MOVE, i * 10, 300 - i * 28);
        }
        GalleryActivityTest.touch(gallery.pager, android.view.MotionEvent.ACTION_UP, 110, 20);
        // peek leaves the intent in place, so it can still be read on the next line.
        GalleryActivityTest.play(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        android.content.Intent player = shadowOf(gallery).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video.toString(), player.getStringExtra("url"));
    }

    /** A device photo selected in the thumbnails and deleted leaves MediaStore and the album; the others stay. */
    @Test
    public void deleteOfASelectedDevicePhotoRemovesItAlone() throws Exception {
        ThumbnailActivity thumbnails = deviceAlbumThumbnails();
        android.widget.GridView grid = thumbnails.findViewById(R.id.gridImages);
        // The name is read before the delete, while the first thumbnail still holds it.
        Object deleted = thumbnails.getImageAt(0).get("name");
        grid.showContextMenuForChild(grid.getChildAt(0));
        ThumbnailActivityTest.action(thumbnails, R.id.delete);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the grid to drop to two photos.
        ThumbnailActivityTest.waitFor(() -> grid.getAdapter().getCount() == 2);
        Set<Object> left = new TreeSet<>(List.of(thumbnails.getImageAt(0).get("name"), thumbnails.getImageAt(1).get("name")));
        Set<Object> all = new TreeSet<>(List.of("a.png", "b.png", "c.png"));
        all.remove(deleted);
        // The two names left must be the three names minus the deleted one.
        assertEquals(all, left);
        // The fake store must now hold two rows; try-with-resources closes the cursor.
        try (android.database.Cursor rows = thumbnails.getContentResolver().query(android.provider.MediaStore.Files.getContentUri("external"), null, null, null, null)) {
            assertEquals(2, rows.getCount());
        }
    }
}
