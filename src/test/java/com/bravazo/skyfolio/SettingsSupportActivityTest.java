/*
 * Exercises the support settings screen. The tests cover the hidden advanced section that appears
 * after tapping the version entry, restoring the defaults through a confirmation dialog, the
 * support mail that carries the stored user id, the purchase help page, and the PIN lock that a
 * settings screen asks for when it comes back to the foreground. Each test builds a fresh
 * activity. Tests that depend on stored preferences or device features set them before building,
 * so the screen sees them when it is created.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AlertDialog2;
import unnamed.LockScreenState;

/** Kept outside src/test/java until BaseThemedPreferenceActivity and the support screen compile. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSupportActivityTest {

    /**
     * Nine taps leave the section hidden and the tenth adds it, so the threshold is exactly ten
     * taps.
     */
    @Test
    public void tenTapsOnTheVersionShowTheAdvancedSection() {
        SettingsSupportActivity support = Robolectric.buildActivity(SettingsSupportActivity.class).setup().get();
        for (int tap = 1; tap <= 9; tap++)
            support.onPreferenceTreeClick(support.getPreferenceScreen(), support.findPreference("version"));
        // A null result means the advanced entries are absent from the hierarchy, not merely
        // disabled.
        assertNull(support.findPreference("restoreDefaultSettings"));
        support.onPreferenceTreeClick(support.getPreferenceScreen(), support.findPreference("version"));
        assertNotNull(support.findPreference("restoreDefaultSettings"));
        assertNotNull(support.findPreference("level"));
    }

    /** Restoring the default settings leaves every settings screen able to open (the slideshow's refresh interval is a text value). */
    @Test
    public void theSlideshowSettingsOpenAfterTheDefaultsAreRestored() {
        SettingsSupportActivity support = Robolectric.buildActivity(SettingsSupportActivity.class).setup().get();
        // Ten taps reveal restoreDefaultSettings so that it can be clicked.
        for (int tap = 1; tap <= 10; tap++)
            support.onPreferenceTreeClick(support.getPreferenceScreen(), support.findPreference("version"));
        support.onPreferenceTreeClick(support.getPreferenceScreen(), support.findPreference("restoreDefaultSettings"));
        ((AlertDialog2) ShadowDialog.getLatestDialog()).getButton(AlertDialog2.BUTTON_POSITIVE).performClick();
        // Runs any work the restore posted to the main looper before another screen reads the
        // restored preferences.
        ShadowLooper.idleMainLooper();
        // Building this screen at all is part of the check: its setup must succeed on the restored
        // values. getValue then returns the stored string unchanged.
        SettingsSlideshowActivity slideshow = Robolectric.buildActivity(SettingsSlideshowActivity.class).setup().get();
        assertEquals("90000000", ((android.preference.ListPreference) slideshow.findPreference("slideshowRefresh")).getValue());
        // the upload settings too (the upload privacy is a text value)
        Robolectric.buildActivity(SettingsDownloadActivity.class, new android.content.Intent().putExtra("photoTransferSettingsMode", "upload")).setup();
    }

    /**
     * Declaring a touch screen must happen before the activity is built, because the mail path
     * depends on that feature.
     */
    @Test
    public void mailSupportComposesAMailCarryingTheSupportCode() {
        // A phone: on a TV (no touch screen) the app composes no mail.
        Shadows.shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).setSystemFeature("android.hardware.touchscreen", true);
        // commit() writes synchronously, so the id is stored before the screen builds its summary.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putString("crashlyticsUserId", "AB12").commit();
        SettingsSupportActivity support = Robolectric.buildActivity(SettingsSupportActivity.class).setup().get();
        assertTrue(support.findPreference("emailSupport").getSummary().toString().contains("AB12"));
        support.onPreferenceTreeClick(support.getPreferenceScreen(), support.findPreference("emailSupport"));
        // The started intent wraps the mail under EXTRA_INTENT, as a chooser intent does, so the
        // mail itself is unpacked from it.
        Intent mail = Shadows.shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The subject must end with the stored id "AB12".
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("AB12"));
    }

    /** "Restore a purchase" opens the support page where the receipt is sent. */
    @Test
    public void restoringAPurchaseOpensTheSupportPage() {
        // Needs the same touch screen feature as the mail test.
        Shadows.shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).setSystemFeature("android.hardware.touchscreen", true);
        SettingsSupportActivity support = Robolectric.buildActivity(SettingsSupportActivity.class).setup().get();
        support.onPreferenceTreeClick(support.getPreferenceScreen(), support.findPreference("purchase"));
        // Compares the whole data URI of the browser intent the screen started.
        assertEquals("https://www.vendor.example/contact", Shadows.shadowOf(support).getNextStartedActivity().getDataString());
    }

    @Test
    public void aSettingsScreenAsksForThePinOnReturn() {
        // Turns the lock on, stores the passcode as the hash of "1234" with an empty first
        // argument, and sets a zero timeout so that the return below needs no waiting.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putBoolean("lock", true).putString("PASSCODE", SnapAppLockActivity.hash("", "1234"))
                .putLong("TIMEOUT_MILLIS_PREFERENCE_KEY", 0L).commit();
        Application.enableLock(ApplicationProvider.getApplicationContext());
        ActivityController<SettingsSupportActivity> controller = Robolectric.buildActivity(SettingsSupportActivity.class).setup();
        // Stopping and then restarting the same controller mimics leaving the screen and coming
        // back to it.
        controller.pause().stop();
        controller.restart().start().resume();
        // The first activity started after the resume must be the lock screen, in unlock mode.
        Intent asked = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SnapAppLockActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(SnapAppLockActivity.TYPE_UNLOCK, asked.getIntExtra("type", -1));
        // LockScreenState.current is static, so its preferences are cleared to keep the lock from
        // carrying into later tests.
        LockScreenState.current.preferences = null;
    }
}
