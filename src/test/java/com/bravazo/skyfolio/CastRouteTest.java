package com.bravazo.skyfolio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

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
    final PhotoServiceSlideshowTest photos = new PhotoServiceSlideshowTest();
    final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void stop() {
        AppState.destroyCast(app);
        photos.stopServer();
    }

    /** The TV's current photo, fetched over HTTP from the URL the app handed to it. */
    static byte[] served(CastDevice tv) throws Exception {
        try (InputStream in = new URL(tv.currentMedia().getContentId()).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void choosingACastRouteServesTheShownPhotoToTheTvUntilTheCastStops() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        photos.startServer();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("webServerHost", "127.0.0.1").putString("webServerPort", String.valueOf(port)).commit();
        // Routes are discovered only on an unmetered (Wi-Fi) network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        GalleryActivity gallery = photos.slideshow("Holiday");
        assertNull("no route chosen: no server", AppState.webServer);

        CastDevice tv = new CastDevice("tv-1", "Living room TV");
        MediaRouter router = MediaRouter.getInstance(app);
        router.addProvider(new CastDeviceProvider(app, AppState.CAST_APP_ID, tv));
        ShadowLooper.idleMainLooper();
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            if (route.getId().endsWith("tv-1")) {
                route.select();
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(tv.currentMedia().getContentId().startsWith("http://127.0.0.1:" + port + "/"));
        File root = new File(photos.root, "Holiday");
        assertArrayEquals(Files.readAllBytes(new File(root, "beach1.jpg").toPath()), served(tv));

        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<CastNotificationService> notice = Robolectric.buildService(CastNotificationService.class, started).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).size());

        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 300 && !tv.currentMedia().getContentId().contains("beach2"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("beach2.jpg", GalleryActivityTest.currentName(gallery));
        assertArrayEquals(Files.readAllBytes(new File(root, "beach2.jpg").toPath()), served(tv));

        // Going back to this device's own route ends the cast.
        router.getDefaultRoute().select();
        ShadowLooper.idleMainLooper();
        assertNull(AppState.webServer);
        assertEquals(CastNotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        notice.destroy();
        assertEquals(0, shadowOf(notifications).size());
    }
}
