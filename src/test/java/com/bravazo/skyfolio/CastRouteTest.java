/*
 * Casts a slideshow's photos to a CastDevice through the app's local web server.
 * PhotoServiceSlideshowTest supplies the photo server and the slideshow, and wifi marks the
 * network as connected Wi-Fi. Selecting the TV's MediaRouter route makes the app start
 * AppState.webServer, hand the TV a URL on the configured host and port, and start
 * CastNotificationService; selecting the default route undoes all three. served fetches whatever
 * URL the TV holds, so comparisons check the bytes actually served. After each test, stop tears
 * down the cast state, the provider and the photo server.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.media.MediaRouter;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastDeviceProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import unnamed.AppState;

/** Casting the photos of a slideshow to a (stand-in) TV through the local web server. */
@RunWith(RobolectricTestRunner.class)
public class CastRouteTest {
    /**
     * The other test class is used as an object for its photo server and slideshow helpers.
     */
    final PhotoServiceSlideshowTest photos = new PhotoServiceSlideshowTest();
    final Application app = ApplicationProvider.getApplicationContext();
    final CastDevice tv = new CastDevice("tv-1", "Living room TV");
    /**
     * The provider offers the tv device for the app's CAST_APP_ID.
     */
    final CastDeviceProvider provider = new CastDeviceProvider(app, AppState.CAST_APP_ID, tv);

    @After
    public void stop() {
        // AppState and the MediaRouter instance outlive a single test, so the cast and the
        // provider are removed here.
        AppState.destroyCast(app);
        MediaRouter.getInstance(app).removeProvider(provider);
        photos.stopServer();
    }

    /** Routes are discovered only on an unmetered (Wi-Fi) network. */
    void wifi() throws Exception {
        photos.startServer();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The TV's current photo, fetched over HTTP from the URL the app handed to it. */
    static byte[] served(CastDevice tv, String name) throws Exception {
        // Casting is asynchronous and the TV may still hold the previous photo, so this waits
        // until its content id names the expected image.
        ThumbnailActivityTest.waitFor(() -> tv.currentMedia() != null && tv.currentMedia().getContentId().contains(name));
        // The content id is the URL the app handed over, so opening it fetches the photo from the
        // app's server.
        try (InputStream in = new URL(tv.currentMedia().getContentId()).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void choosingACastRouteServesTheShownPhotoToTheTvUntilTheCastStops() throws Exception {
        int port;
        // Port 0 yields a free port; the socket is closed so the web server can take that port
        // from the preferences.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        wifi();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("webServerHost", "127.0.0.1").putString("webServerPort", String.valueOf(port)).commit();
        GalleryActivity gallery = photos.slideshow("Holiday");
        // Until a route is chosen, no web server is started.
        assertNull("no route chosen: no server", AppState.webServer);

        MediaRouter router = MediaRouter.getInstance(app);
        router.addProvider(provider);
        // Draining the looper lets the router register the provider's route before the routes are
        // listed.
        ShadowLooper.idleMainLooper();
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            // Only the route whose id ends with the device id "tv-1" is selected.
            if (route.getId().endsWith("tv-1")) {
                route.select();
            }
        }
        File root = new File(photos.root, "Holiday");
        assertArrayEquals(Files.readAllBytes(new File(root, "beach1.jpg").toPath()), served(tv, (String) gallery.currentImage.get("id")));
        // The URL uses the host and port stored in preferences.
        assertTrue(tv.currentMedia().getContentId().startsWith("http://127.0.0.1:" + port + "/"));

        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric records the service start without running it, so the service is built from
        // the recorded intent and given start id 1.
        ServiceController<CastNotificationService> notice = Robolectric.buildService(CastNotificationService.class, started).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals("Casting to Living room TV", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        // Waits until the slideshow has moved past beach1.jpg and the new photo's drawable has
        // loaded.
        GalleryActivityTest.play(() -> !"beach1.jpg".equals(GalleryActivityTest.currentName(gallery)) && gallery.getSelectedDrawable() != null);
        assertEquals("beach2.jpg", GalleryActivityTest.currentName(gallery));
        assertArrayEquals(Files.readAllBytes(new File(root, "beach2.jpg").toPath()), served(tv, (String) gallery.currentImage.get("id")));

        // Going back to this device's own route ends the cast.
        router.getDefaultRoute().select();
        // Draining the looper lets the route change reach the app.
        ShadowLooper.idleMainLooper();
        assertNull(AppState.webServer);
        assertEquals(CastNotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        notice.destroy();
        // Destroying the service removes its notification, leaving none.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void castButtonShowsOnlyOnceACastDeviceIsFound() throws Exception {
        wifi();
        ThumbnailActivity thumbnails = ThumbnailActivityTest.open("Holiday");
        // Gives discovery 100 ms with no provider, so the hidden button reflects a search that
        // found nothing.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Menu menu = ((Toolbar) thumbnails.findViewById(R.id.thumbnailLayoutHeader)).getMenu();
        assertFalse("no Cast device: no cast button", menu.findItem(R.id.media_route_menu_item).isVisible());

        // Once the provider adds a device, the same menu item becomes visible.
        MediaRouter.getInstance(app).addProvider(provider);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(menu.findItem(R.id.media_route_menu_item).isVisible());
    }
}
