/*
 * Follows a signed-in user from the album list's settings menu, through the settings and slideshow
 * settings screens, to the album choice, against a local photo-service server seeded with sample
 * albums. After one album is unticked and the choice is confirmed, the album list's slideshow menu
 * must open the gallery with only the remaining album's photos. Each test resets app state and
 * points the app at a fresh server, and the server is stopped afterwards.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.skyfolio.data.SnapImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import photoservice.PhotoServiceServer;
import unnamed.AlbumGridAdapter;

/** The slideshow settings' album choice, opened from the album list's settings as the user opens it. */
@RunWith(RobolectricTestRunner.class)
public class SlideshowAlbumsActivityTest {
    /**
     * Holds the server's sample files and is deleted after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private PhotoServiceServer server;

    @Before
    public void startServer() throws Exception {
        SelectAlbumActivityTest.freshAppState();
        PhotoServiceServer.writeSamples(folder.getRoot());
        // Port 0 lets the system choose a free port, and getBaseUrl reports the port actually
        // bound.
        server = new PhotoServiceServer(folder.getRoot(), 0).start();
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString("photoServiceUrl", server.getBaseUrl()).putBoolean("sideload_warning", true).commit();
    }

    @After
    public void stopServer() {
        // Stopping the server after each test keeps its port and threads from outliving the test.
        server.stop();
    }

    /** "Only the albums ticked below" with Garden unticked: the album list's slideshow plays Holiday's photos only. */
    @Test
    public void onlyTheTickedAlbumsPlayInTheSlideshow() throws Exception {
        SelectAlbumActivity list = SelectAlbumActivityTest.signedInList();
        list.onMenuItemSelected(R.id.menu_settings);
        // Reuses the intent the list started for a result, so the settings screen gets the same
        // extras the app would give it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        SettingsSlideshowActivity slideshow = Robolectric.buildActivity(SettingsSlideshowActivity.class, SettingsActivityTest.click(settings, "slideshow")).setup().get();
        SlideshowAlbumsActivity albums = Robolectric.buildActivity(SlideshowAlbumsActivity.class, SettingsActivityTest.click(slideshow, "slideshowAlbums")).setup().get();
        ListView choices = albums.listView;
        // Waits until the album grid adapter is in place and OK is enabled, meaning the albums
        // have loaded from the server.
        SelectAlbumActivityTest.await(() -> choices.getAdapter() instanceof AlbumGridAdapter && albums.findViewById(R.id.okButton).isEnabled());
        albums.findViewById(R.id.radioButtonAllAlbums).performClick();
        assertEquals("Garden", ((SnapImage) choices.getAdapter().getItem(0)).get("title"));
        // Clicking position 0, Garden, unticks it and leaves Holiday as the only ticked album.
        choices.performItemClick(null, 0, 0);
        albums.findViewById(R.id.okButton).performClick();
        // isFinishing shows that OK saved the choice and closed the screen.
        assertEquals(true, albums.isFinishing());

        // The test's own purchase: the slideshow starts only for an entitled user.
        PreferenceManager.getDefaultSharedPreferences(list).edit().putBoolean("entitlement_standard", true).commit();
        shadowOf(list).clickMenuItem(R.id.menu_slideshow);
        // Polls until the list has started the gallery, which it does only after loading the
        // chosen albums.
        SelectAlbumActivityTest.await(() -> SelectAlbumActivityTest.started(list, GalleryActivity.class) != null);
        List<Object> slides = new ArrayList<>();
        // GalleryActivity.pendingRestoreImages is static and holds the images handed to the
        // gallery, so their titles can be read here.
        for (Object slide : GalleryActivity.pendingRestoreImages) slides.add(((SnapImage) slide).get("title"));
        // Sorting by natural order makes the check independent of the order in which the server
        // lists the photos.
        slides.sort(null);
        assertEquals("[beach1.jpg, beach2.jpg, beach3.jpg]", slides.toString());
    }
}
