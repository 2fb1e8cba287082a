package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.skyfolio.data.SnapAlbum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DreamServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void screensaverStartsTheSlideshowOnTheChosenAlbum() throws Exception {
        File dir = folder.newFolder("dream");
        Application app = ApplicationProvider.getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("dreamscope", 1).putString("dreamAlbum", dir.getAbsolutePath()).apply();

        DreamService dream = Robolectric.buildService(DreamService.class).create().get();
        dream.onDreamingStarted();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("slideshow", false));
        assertTrue(started.getBooleanExtra("daydream", false));
        assertEquals(dir.getAbsolutePath(), ((SnapAlbum) started.getSerializableExtra("album")).get("path"));
    }
}
