package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.storage.Account;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import photoservice.PhotoServiceServer;
import unnamed.OneDriveUtils;

/** The thumbnail grid of an album on the photo service's replacement server, and its actions. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailActivityTest {
    private PhotoServiceServer server;
    private File root;

    @Before
    public void startServer() throws Exception {
        root = Files.createTempDirectory("drive").toFile();
        PhotoServiceServer.writeSamples(root);
        server = new PhotoServiceServer(root, 0).start();
        Context context = ApplicationProvider.getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("photoServiceUrl", server.getBaseUrl()).putBoolean("graphapi", true).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the album as the album list does: its listing item as a SnapAlbum, with the account. */
    static ThumbnailActivity open(String folder) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        String id = Base64.getUrlEncoder().withoutPadding().encodeToString(folder.getBytes("UTF-8"));
        SnapImage item = OneDriveUtils.toSnapImage(context, new JSONObject("{\"id\":\"" + id + "\",\"name\":\"" + folder + "\",\"folder\":{\"childCount\":3}}"), 0, null);
        Intent intent = new Intent(context, ThumbnailActivity.class);
        intent.putExtra("account", new Account(PhotoServiceServer.TEST_CODE));
        intent.putExtra("album", item.toAlbum());
        ThumbnailActivity activity = Robolectric.buildActivity(ThumbnailActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gridImages);
        for (int i = 0; i < 250 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void albumShowsItsThumbnails() throws Exception {
        ThumbnailActivity activity = open("Holiday");
        GridView grid = activity.findViewById(R.id.gridImages);
        assertEquals(3, grid.getAdapter().getCount());
    }
}
