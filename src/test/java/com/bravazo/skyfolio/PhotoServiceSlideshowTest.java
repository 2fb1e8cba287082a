/*
 * Drives the gallery against a local PhotoServiceServer that serves sample folders from a
 * temporary directory, covering slideshows, date captions, the info panel, delete and search
 * results. Before each test the app state is reset, the server is started, and its base URL is
 * stored under "photoServiceUrl" with "graphapi" on; the server is stopped after the test.
 * folder() builds an album whose id is the folder path in unpadded URL-safe Base64, the same form
 * the server uses in item URLs. slideshow() runs StartSlideshowTask from a plain activity, waits
 * for the intent it starts and launches the GalleryActivity from it, and every wait polls a
 * condition through await or play.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import photoservice.PhotoServiceServer;
import unnamed.OneDriveUtils;

/** A slideshow of an album on the photo service's replacement server, started as the album list starts it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoServiceSlideshowTest {
    /**
     * Created fresh in startServer for each test; expected URLs are built from getBaseUrl, so they
     * follow whatever address it runs on.
     */
    PhotoServiceServer server;
    /**
     * The directory the server serves: tests add, retime or delete files under it, and the delete
     * test checks it directly afterward.
     */
    File root;

    @Before
    public void startServer() throws Exception {
        SelectAlbumActivityTest.freshAppState();
        root = Files.createTempDirectory("drive").toFile();
        // Holiday starts with three files, beach1.jpg first and then beach2.jpg, which the delete
        // test relies on when it expects two to remain.
        PhotoServiceServer.writeSamples(root);
        server = new PhotoServiceServer(root, 0).start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // commit writes synchronously, so the URL and interval are in place before any activity
        // reads them; the interval is stored as text, "2".
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString("photoServiceUrl", server.getBaseUrl()).putBoolean("graphapi", true).putString("slideshowInterval", "2").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The service's folder as the album list shows it. */
    static SnapImage folder(String folder) throws Exception {
        // Items are addressed by their path in unpadded URL-safe Base64, so the same path always
        // yields the same id.
        String id = Base64.getUrlEncoder().withoutPadding().encodeToString(folder.getBytes("UTF-8"));
        // The folder name is spliced raw into the JSON, so it must not contain quotes or
        // backslashes; childCount 3 is what makes the item a folder.
        return OneDriveUtils.toSnapImage(ApplicationProvider.getApplicationContext(), new JSONObject("{\"id\":\"" + id + "\",\"name\":\"" + folder + "\",\"folder\":{\"childCount\":3}}"), 0, null);
    }

    /** Runs the album list's StartSlideshowTask on the folder and starts the gallery it opens. */
    GalleryActivity slideshow(String folder) throws Exception {
        SnapImage item = folder(folder);
        // The launching context: whatever the task starts is read back from this activity's
        // shadow.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The same TEST_CODE account is put on the gallery intents in the other tests.
        ImageRepository repository = ImageRepository.getInstance(list, new Account(PhotoServiceServer.TEST_CODE));
        new StartSlideshowTask(list, repository, Arrays.asList(item.toAlbum()), true).execute();
        // The task finishes later, so this polls; peek leaves the intent queued for
        // getNextStartedActivity on the next line.
        SelectAlbumActivityTest.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        return GalleryActivityTest.started(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void slideshowOfAPhotoServiceAlbumShowsItsPhotosInTurn() throws Exception {
        GalleryActivity gallery = slideshow("Holiday");
        // Confirms that the gallery opened in slideshow mode.
        assertEquals(true, gallery.pager.getAdapter() instanceof com.bravazo.skyfolio.adapters.SlideshowGalleryPagerAdapter);
        assertEquals("beach1.jpg", GalleryActivityTest.currentName(gallery));
        // The image loads asynchronously, so this waits for the drawable before checking it.
        SelectAlbumActivityTest.await(() -> GalleryActivityTest.currentImageView(gallery).getDrawable() != null);
        assertNotNull(GalleryActivityTest.currentImageView(gallery).getDrawable());
        // Advances time until the page changes; the next photo in order is beach2.jpg.
        GalleryActivityTest.play(() -> !"beach1.jpg".equals(GalleryActivityTest.currentName(gallery)));
        assertEquals("beach2.jpg", GalleryActivityTest.currentName(gallery));
    }

    /** A video in a running slideshow plays from its download address; when it ends the slideshow goes on. */
    @Test
    public void videoInARunningSlideshowPlaysAndTheSlideshowGoesOn() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putBoolean("slideshowVideos", true).putString("slideshowInterval", "1").commit();
        // A 64-byte zero-filled clip; only the player intent is checked, so its content is never
        // decoded.
        Files.write(new File(root, "Holiday/clip.mp4").toPath(), new byte[64]);
        GalleryActivity gallery = slideshow("Holiday");
        // A one-element array so the lambda can keep the intent across polls, since a captured
        // local must be effectively final.
        Intent[] play = new Intent[1];
        GalleryActivityTest.play(() -> {
            // Each poll takes at most one for-result launch, and a non-null one replaces the kept
            // intent.
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(gallery).getNextStartedActivityForResult();
            if (next != null) play[0] = next.intent;
            return play[0] != null && play[0].getComponent().getClassName().equals(VideoActivity.class.getName());
        });
        assertEquals("clip.mp4", GalleryActivityTest.currentName(gallery));
        // The player receives the item's /content URL on the server, with the id encoded exactly
        // as folder() encodes it.
        assertEquals(server.getBaseUrl() + "/v1.0/me/drive/items/" + Base64.getUrlEncoder().withoutPadding()
                .encodeToString("Holiday/clip.mp4".getBytes("UTF-8")) + "/content", play[0].getStringExtra("url"));
        // The slideshow counts as running while the player is up.
        assertEquals(true, gallery.isSlideshowRunning());

        // The player covers the gallery at once, before its pager settles on the video's page,
        // until the video ends; the video plays once.
        GalleryActivityTest.lastController.pause().stop();
        // Hands the gallery RESULT_OK from the player, as happens when the video ends.
        shadowOf(gallery).receiveResult(play[0], Activity.RESULT_OK, null);
        // Brings the gallery back to the foreground, as on return from the player.
        GalleryActivityTest.lastController.restart().resume();
        GalleryActivityTest.play(() -> !"clip.mp4".equals(GalleryActivityTest.currentName(gallery)));
        // After clip.mp4 the slideshow wraps to beach1.jpg, so the clip was the last page.
        assertEquals("beach1.jpg", GalleryActivityTest.currentName(gallery));
        // Nothing else was launched, so the video played only once.
        assertEquals(null, shadowOf(gallery).getNextStartedActivityForResult());
    }

    /** With the "Date taken" caption on, each service photo shows its own date (its date_taken). */
    @Test
    public void slideshowWithTheDateCaptionShowsEachPhotosDate() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putBoolean("slideshowDateTaken", true).putString("slideshowInterval", "1")
                // captions these photos lack are hidden, not passed on as null
                .putBoolean("slideshowCaptions", true).putBoolean("slideshowLocation", true).commit();
        // The expected text uses the default locale's MEDIUM date format.
        java.text.DateFormat format = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
        // Two fixed instants given as epoch milliseconds, one for each photo.
        java.util.Date june = new java.util.Date(1623753000000L), march = new java.util.Date(1583064000000L);
        // The photo's date comes from the file's modification time, which the server is expected
        // to report as date_taken.
        new File(root, "Holiday/beach1.jpg").setLastModified(june.getTime());
        new File(root, "Holiday/beach2.jpg").setLastModified(march.getTime());
        GalleryActivity gallery = slideshow("Holiday");
        android.widget.TextView date = (android.widget.TextView) gallery.findViewById(R.id.dateView);
        // Waits until the first photo's caption has text.
        GalleryActivityTest.play(() -> date.length() > 0);
        assertEquals(format.format(june), date.getText().toString());
        // Waits and checks at once: it returns only when beach2.jpg is shown with march's date.
        GalleryActivityTest.play(() -> "beach2.jpg".equals(GalleryActivityTest.currentName(gallery)) && date.getText().toString().equals(format.format(march)));
    }

    /** The info panel of a GPS-tagged service photo shows its place from the exif facet and opens the map. */
    @Test
    public void infoPanelOfAServicePhotoShowsItsPlaceAndOpensTheMap() throws Exception {
        // Uses GalleryActivityTest's album helper to obtain lisbon.jpg; its TemporaryFolder is
        // pointed inside root and created by hand, because no JUnit rule runs on this instance.
        GalleryActivityTest pictures = new GalleryActivityTest();
        pictures.folder = new org.junit.rules.TemporaryFolder(root);
        pictures.folder.create();
        File lisbon = new File(root, "Lisbon/lisbon.jpg");
        lisbon.getParentFile().mkdirs();
        // Copies the helper's photo into the served Lisbon folder.
        Files.copy(new File(pictures.album("lisbon.jpg"), "lisbon.jpg").toPath(), lisbon.toPath());
        // Removes the helper's folder so that only Lisbon/lisbon.jpg is left under root.
        pictures.folder.delete();
        Intent open = GalleryActivityTest.intent(folder("Lisbon").toAlbum(), false);
        // The account makes the gallery load the album through the service.
        open.putExtra("account", new Account(PhotoServiceServer.TEST_CODE));
        GalleryActivity gallery = GalleryActivityTest.started(open);
        GalleryActivityTest.loaded(gallery);
        gallery.showInfo();
        android.widget.TextView place = gallery.infoPanel.panelView.findViewById(R.id.text_location);
        GalleryActivityTest.play(() -> place.length() > 0);
        // The location text must start with the expected coordinate prefix, which is read from the
        // photo's GPS data.
        assertEquals(true, place.getText().toString().startsWith("38.72"));
        android.view.View map = gallery.infoPanel.panelView.findViewById(R.id.label_map);
        // The map label gets its click listener only after loading, so this polls for it.
        GalleryActivityTest.play(map::hasOnClickListeners);
        map.performClick();
        assertEquals(com.bravazo.sharedlibrary.InfoMapActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    /** The photo menu's Delete removes a photo of the service on the server, and its page goes. */
    @Test
    public void deleteInTheGalleryRemovesThePhotoOnTheServer() throws Exception {
        Intent open = GalleryActivityTest.intent(folder("Holiday").toAlbum(), false);
        open.putExtra("account", new Account(PhotoServiceServer.TEST_CODE));
        GalleryActivity gallery = GalleryActivityTest.started(open);
        GalleryActivityTest.loaded(gallery);
        // Records the shown photo's name so its file can be checked after the delete.
        String name = GalleryActivityTest.currentName(gallery);
        // Delete asks for confirmation; the next line presses the positive button of the latest
        // dialog.
        gallery.handleMenuItem(R.id.menu_delete);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal is asynchronous, so this waits until two of the three pages remain.
        GalleryActivityTest.play(() -> gallery.images.size() == 2);
        // Checked on disk: the file is gone and two entries remain in Holiday.
        assertEquals(false, new File(root, "Holiday/" + name).exists());
        assertEquals(2, new File(root, "Holiday").list().length);
    }

    /** The album list's search opens its results' thumbnails; their Slideshow plays the photos found. */
    @Test
    public void slideshowOfSearchResultsShowsThePhotosFound() throws Exception {
        // A search album carries the "search" flag and uses "SEARCH" plus the query as both its id
        // and its path.
        SnapImage search = new com.bravazo.skyfolio.data.SnapAlbum(0); // as the album list's search button makes it
        search.setProperty(Boolean.TRUE, "search");
        search.setProperty("SEARCHbeach", "id");
        search.setProperty("SEARCHbeach", "path");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), ThumbnailActivity.class)
                .putExtra("account", new Account(PhotoServiceServer.TEST_CODE)).putExtra("album", search);
        ThumbnailActivity thumbnails = Robolectric.buildActivity(ThumbnailActivity.class, open).setup().get();
        android.widget.GridView grid = thumbnails.findViewById(R.id.gridImages);
        // Waits until the grid lists three results.
        SelectAlbumActivityTest.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        ThumbnailActivityTest.menu(thumbnails, R.id.actionbarSlideshow);
        // Taking the started intent right away assumes the menu action launches the gallery
        // synchronously.
        GalleryActivity gallery = GalleryActivityTest.started(shadowOf(thumbnails).getNextStartedActivity());
        assertEquals(3, gallery.images.size());
        // Waits until the first found photo has decoded.
        SelectAlbumActivityTest.await(() -> GalleryActivityTest.currentImageView(gallery).getDrawable() != null);
    }
}
