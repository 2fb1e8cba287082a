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
    PhotoServiceServer server;
    File root;

    @Before
    public void startServer() throws Exception {
        SelectAlbumActivityTest.freshAppState();
        root = Files.createTempDirectory("drive").toFile();
        PhotoServiceServer.writeSamples(root);
        server = new PhotoServiceServer(root, 0).start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString("photoServiceUrl", server.getBaseUrl()).putBoolean("graphapi", true).putString("slideshowInterval", "2").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the album list's StartSlideshowTask on the folder and starts the gallery it opens. */
    GalleryActivity slideshow(String folder) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        String id = Base64.getUrlEncoder().withoutPadding().encodeToString(folder.getBytes("UTF-8"));
        SnapImage item = OneDriveUtils.toSnapImage(context, new JSONObject("{\"id\":\"" + id + "\",\"name\":\"" + folder + "\",\"folder\":{\"childCount\":3}}"), 0, null);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ImageRepository repository = ImageRepository.getInstance(list, new Account(PhotoServiceServer.TEST_CODE));
        new StartSlideshowTask(list, repository, Arrays.asList(item.toAlbum()), true).execute();
        SelectAlbumActivityTest.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        return GalleryActivityTest.started(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void slideshowOfAPhotoServiceAlbumShowsItsPhotosInTurn() throws Exception {
        GalleryActivity gallery = slideshow("Holiday");
        assertEquals("beach1.jpg", GalleryActivityTest.currentName(gallery));
        SelectAlbumActivityTest.await(() -> GalleryActivityTest.currentImageView(gallery).getDrawable() != null);
        assertNotNull(GalleryActivityTest.currentImageView(gallery).getDrawable());
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals("beach2.jpg", GalleryActivityTest.currentName(gallery));
    }

    @Test
    public void videoOfThePhotoServicePlaysFromItsDownloadAddress() throws Exception {
        new File(root, "Clips").mkdir();
        Files.write(new File(root, "Clips/clip.mp4").toPath(), new byte[64]);
        GalleryActivity gallery = slideshow("Clips");
        Intent[] play = new Intent[1];
        SelectAlbumActivityTest.await(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(gallery).getNextStartedActivityForResult();
            if (next != null) play[0] = next.intent;
            return play[0] != null && play[0].getComponent().getClassName().equals(VideoActivity.class.getName());
        });
        Intent video = play[0];
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/v1.0/me/drive/items/" + Base64.getUrlEncoder().withoutPadding()
                .encodeToString("Clips/clip.mp4".getBytes("UTF-8")) + "/content", video.getStringExtra("url"));
    }
}
