package unnamed;

// Waits until AppState compiles (it extends LifecycleActivity, which waits on GalleryActivity,
// VideoActivity, SelectAlbumActivity, SDKHelper, MediaHelper, MultiModeHelper ...); then move it to
// src/test/java/unnamed/. Not yet run.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.mediarouter.media.MediaRouter;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastDeviceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CastRouteTest {
    /** A viewing screen built on the Cast base: it casts the photo it shows once casting is ready. */
    public static class Viewer extends AppState {
        SnapAlbum album;
        SnapImage shown;

        @Override
        public void onCastReady() {
            castPhoto(album, shown);
        }
    }

    @Test
    public void choosingACastRouteServesTheShownPhotoToTheTv() throws Exception {
        Context context = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("webServerHost", "127.0.0.1").putString("webServerPort", String.valueOf(port)).apply();
        // Route discovery is registered only on an unmetered (Wi-Fi) network.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        Viewer viewer = Robolectric.buildActivity(Viewer.class).setup().get();
        // TODO fill album/shown from the cache layout (.albumId/.imageId/<file>) as getPhotoUrl names it
        CastDevice tv = new CastDevice("tv-1", "Living room TV");
        MediaRouter router = MediaRouter.getInstance(context);
        router.addProvider(new CastDeviceProvider(context, AppState.CAST_APP_ID, tv));
        shadowOf(Looper.getMainLooper()).idle();
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            if (route.getId().endsWith("tv-1")) {
                route.select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        String url = tv.currentMedia().getContentId();
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("photo one", new String(in.readAllBytes(), "UTF-8"));
        }
        AppState.destroyCast(viewer);
        assertNull(AppState.webServer);
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).size());
    }
}
