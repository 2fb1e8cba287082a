package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.sharedlibrary.KenBurnsConfig;
import com.bravazo.sharedlibrary.settings.KenBurnsSettingsActivity;
import com.bravazo.skyfolio.storage.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import unnamed.AppUtils2;
import unnamed.KenBurnsSettings;
import unnamed.OptionRow;

/** The settings screens, opened from the album list's menu as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** The album list's settings item opens the main settings screen, as the user's menu does. */
    static SettingsActivity openFromAlbumList() throws Exception {
        ArrayList<Account> accounts = new ArrayList<>();
        accounts.add(new Account("me"));
        AppUtils2.writeAccounts(ApplicationProvider.getApplicationContext(), accounts);
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putBoolean("graphapi", true).putBoolean("sideload_warning", true).commit();
        SelectAlbumActivity albums = Robolectric.buildActivity(SelectAlbumActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        albums.onMenuItemSelected(R.id.menu_settings);
        Intent asked = Shadows.shadowOf(albums).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SettingsActivity.class, asked).setup().get();
    }

    static Intent click(android.preference.PreferenceActivity screen, String key) {
        screen.onPreferenceTreeClick(screen.getPreferenceScreen(), screen.findPreference(key));
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theSlideshowTimerChosenInSettingsIsTheGallerysInterval() throws Exception {
        SettingsActivity settings = openFromAlbumList();
        Intent slideshow = click(settings, "slideshow");
        SettingsSlideshowActivity screen = Robolectric.buildActivity(SettingsSlideshowActivity.class, slideshow).setup().get();
        ListPreference timer = (ListPreference) screen.findPreference("slideshowInterval");
        assertEquals("10 seconds", timer.getSummary().toString());
        timer.setValue("30");
        assertEquals("30", PreferenceManager.getDefaultSharedPreferences(screen).getString("slideshowInterval", null));
    }

    @Test
    public void aKenBurnsPresetChosenInSettingsSetsTheSlidesMotion() {
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putString("slideshowAnimation", "kenburns").commit();
        SettingsSlideshowActivity slideshow = Robolectric.buildActivity(SettingsSlideshowActivity.class).setup().get();
        Preference row = slideshow.findPreference("kenBurnsSettings");
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        Intent asked = Shadows.shadowOf(slideshow).getNextStartedActivity();
        KenBurnsSettingsActivity screen = Robolectric.buildActivity(KenBurnsSettingsActivity.class, asked).setup().get();
        for (Object each : screen.rows) {
            OptionRow option = (OptionRow) each;
            if (option.group.key.equals("kenBurnsPreset") && option.option.value.equals("gentle")) option.view.performClick();
        }
        KenBurnsSettings motion = KenBurnsSettings.load(screen, "kenburns");
        assertEquals(KenBurnsConfig.Motion.ZOOM_ONLY, motion.motion);
        assertEquals(1.15f, motion.maxScale, 0.001f);
    }
}
