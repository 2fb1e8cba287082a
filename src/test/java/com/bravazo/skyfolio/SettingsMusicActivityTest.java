/*
 * Drives the music settings screen through Robolectric. Switching the music source to "local" must
 * launch the shared folder browser for a result. Feeding a folder back as that browser's result
 * must then store both the source and the folder, and show the folder's name as the summary.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.bravazo.sharedlibrary.MusicFolderBrowserActivity;
import com.bravazo.sharedlibrary.MusicLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import unnamed.MusicUtils;

/**
 * Kept outside src/test/java until SettingsMusicActivity compiles (it waits on
 * BaseThemedPreferenceActivity: CrashlyticsReporter, IapManager, AppUtils2). Choosing the local
 * source asks for a folder; the folder chosen becomes the slideshow's music.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsMusicActivityTest {

    @Test
    public void choosingLocalMusicAsksForAFolderAndTheSlideshowPlaysFromIt() {
        // setup() runs create, start and resume, so the preferences are inflated before
        // findPreference looks them up.
        SettingsMusicActivity screen = Robolectric.buildActivity(SettingsMusicActivity.class).setup().get();
        assertEquals("Slideshow music", screen.getTitle().toString());
        // Calls the listener directly with the new value, as the preference framework would once
        // the user picks "local".
        screen.onPreferenceChange(screen.findPreference("slideshowMusicSource"), "local");
        // The recorded request is kept because receiveResult below matches its intent to the
        // pending request.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MusicFolderBrowserActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals("local", asked.intent.getStringExtra("musicSource"));

        Intent result = new Intent().putExtra("musicLocationResult",
                new MusicLocation("local", "media:external:Music/Holiday/", "Holiday", null, null, null));
        // Delivers the result through onActivityResult, which is where the screen stores the
        // chosen location.
        Shadows.shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, result);
        assertEquals("local", MusicUtils.resolveMusicSource(screen));
        // Only the first stored folder is checked, which is the folder id the result carried.
        assertEquals("media:external:Music/Holiday/", MusicUtils.getLocalFolders(screen).iterator().next());
        assertEquals("Holiday", screen.findPreference("musicFolder").getSummary().toString());
    }
}
