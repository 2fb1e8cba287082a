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
    @Test
    public void slideshowOfAPhotoServiceAlbumShowsItsPhotosInTurn() throws Exception {
        File root = Files.createTempDirectory("drive").toFile();
        PhotoServiceServer.writeSamples(root);
        PhotoServiceServer server = new PhotoServiceServer(root, 0).start();
        try {
            Context context = ApplicationProvider.getApplicationContext();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("photoServiceUrl", server.getBaseUrl())
                    .putBoolean("graphapi", true).putString("slideshowInterval", "2").commit();
            String id = Base64.getUrlEncoder().withoutPadding().encodeToString("Holiday".getBytes("UTF-8"));
            SnapImage item = OneDriveUtils.toSnapImage(context, new JSONObject("{\"id\":\"" + id + "\",\"name\":\"Holiday\",\"folder\":{\"childCount\":3}}"), 0, null);
            Account account = new Account(PhotoServiceServer.TEST_CODE);
            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            StartSlideshowTask task = new StartSlideshowTask(list, ImageRepository.getInstance(list, account), Arrays.asList(item.toAlbum()), true);
            task.execute();
            for (int i = 0; i < 300 && shadowOf(list).peekNextStartedActivity() == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            Intent intent = shadowOf(list).getNextStartedActivity();
            GalleryActivity gallery = GalleryActivityTest.started(intent);
            assertEquals("beach1.jpg", GalleryActivityTest.currentName(gallery));
            for (int i = 0; i < 600 && GalleryActivityTest.currentImageView(gallery).getDrawable() == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertNotNull(GalleryActivityTest.currentImageView(gallery).getDrawable());
            ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
            assertEquals("beach2.jpg", GalleryActivityTest.currentName(gallery));
        } finally {
            server.stop();
        }
    }
}
