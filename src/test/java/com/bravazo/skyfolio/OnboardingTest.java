/*
 * Runs a new user's first start. Before each test the app state is reset and sample photos are
 * written to a temporary folder served by a local PhotoServiceServer, whose URL is put in
 * preferences. After each test the server is stopped and the remote-config flags and the billing
 * manager's statics are reset, so later tests start clean. startOnboarding signs in through the
 * album list and builds the WizardActivity from the intent the list started for a result, and
 * finish hands the wizard's result back to the list so the list can act on it. The tests walk the
 * wizard's pages and check the saved preferences and results.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.sharedlibrary.WizardActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import photoservice.PhotoServiceServer;

/** A new user's first start: the album list opens the onboarding, whose choices the app then reads. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private PhotoServiceServer server;
    private SelectAlbumActivity list;
    private ShadowActivity.IntentForResult onboarding;

    @Before
    public void startServer() throws Exception {
        SelectAlbumActivityTest.freshAppState();
        PhotoServiceServer.writeSamples(folder.getRoot());
        // The server is started on port 0, and its base URL, read back afterwards, is what the app
        // is pointed at.
        server = new PhotoServiceServer(folder.getRoot(), 0).start();
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putString("photoServiceUrl", server.getBaseUrl()).putBoolean("sideload_warning", true).commit();
    }

    @After
    public void stopServer() {
        server.stop();
        // Both wizard flags go back to false, so a test that turned them on does not change the
        // next test's onboarding.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("wizard_trial", false, "wizard_paywall", false));
        // The paywall loaded the billing stand-in's offerings: later tests start without them.
        com.revenuecat.purchases.Purchases.resetForTest();
        // The product list and configured flag are static, so without this reset they would carry
        // over into the next test in the same process.
        unnamed.IapManager2.productsList = null;
        unnamed.IapManager2.purchasesConfigured = false;
    }

    /** Signs in on a fresh install; returns the onboarding the album list opened. */
    private WizardActivity startOnboarding() throws Exception {
        list = SelectAlbumActivityTest.signedInList();
        // Intents started for a result are popped until the WizardActivity one; the loop leaves
        // that entry in onboarding, whose intent finish reuses.
        while ((onboarding = shadowOf(list).getNextStartedActivityForResult()) != null && !onboarding.intent.getComponent().getClassName().equals(WizardActivity.class.getName())) {
        }
        // The onboarding is started with the page_jobs extra set.
        assertTrue(onboarding.intent.getBooleanExtra("page_jobs", false));
        return Robolectric.buildActivity(WizardActivity.class, onboarding.intent).setup().get();
    }

    /** The onboarding's result reaches the album list. */
    private void finish(WizardActivity wizard) {
        assertTrue(wizard.isFinishing());
        // receiveResult passes the wizard's result code and data to the list as its activity
        // result, matched by the original intent.
        shadowOf(list).receiveResult(onboarding.intent, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
    }

    private static void click(WizardActivity wizard, int id) {
        wizard.findViewById(id).performClick();
    }

    @Test
    public void aSlideshowJobLeadsThroughItsPagesAndTheGalleryReadsTheChosenInterval() throws Exception {
        WizardActivity wizard = startOnboarding();
        // The request code depends on the remote flags: 2221 here, and 2223 when wizard_trial and
        // wizard_paywall are on.
        assertEquals(2221, onboarding.requestCode);
        // Next stays disabled until a job is picked.
        assertFalse(wizard.nextButton.isEnabled());
        click(wizard, R.id.job_slideshow);
        click(wizard, R.id.wizard_next);
        click(wizard, R.id.job_slideshow_signage);
        click(wizard, R.id.wizard_next);
        assertEquals("page_slideshow", wizard.currentPage);
        click(wizard, R.id.slideshow_interval);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("5 seconds", wizard.slideshowBinding.intervalButton.getText().toString());
        click(wizard, R.id.wizard_next);
        click(wizard, R.id.wizard_next);
        assertEquals("page_photo_background", wizard.currentPage);
        click(wizard, R.id.background_blur);
        click(wizard, R.id.wizard_next);
        click(wizard, R.id.wizard_next);
        assertEquals("page_signage", wizard.currentPage);
        click(wizard, R.id.sleep_on);
        assertEquals(View.VISIBLE, wizard.signageBinding.container.getVisibility());
        click(wizard, R.id.sleep_start);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 22:30 is set; the hour is checked in preferences and the minutes only through ":30" in
        // the button text, so the check does not depend on the hour format.
        picker.updateTime(22, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(wizard.signageBinding.sleepStart.getText().toString().contains(":30"));
        click(wizard, R.id.wizard_next);
        assertEquals("page_start", wizard.currentPage);
        click(wizard, R.id.start_album_list);
        // The starting location is read right after the click, before the wizard finishes, so this
        // choice is saved as soon as it is made.
        assertEquals("ALBUMLIST", SDKHelper.getUserStringOrDefault(list, "startingLocation", null));
        click(wizard, R.id.wizard_next);
        finish(wizard);
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        assertTrue(shadowOf(wizard).getResultIntent().getBooleanExtra("reload_albums_after_wizard", false));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(wizard);
        // The preferences written along the way are the job, muted slideshow videos, the blur
        // background, and sleep with its start hour.
        assertEquals("slideshow_signage", prefs.getString("user_job", null));
        assertTrue(prefs.getBoolean("slideshowMuteVideos", false));
        assertEquals("blur", prefs.getString("slideBackground", null));
        assertTrue(prefs.getBoolean("sleep", false));
        assertEquals(22, prefs.getInt("sleepStartHour", 0));
        File album = folder.newFolder("album");
        try (FileOutputStream out = new FileOutputStream(new File(album, "a.png"))) {
            // A 40 by 30 PNG gives the new album folder an image for the gallery to open.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The 5-second choice reaches the gallery as 5000 ms.
        assertEquals(5000L, GalleryActivityTest.started(GalleryActivityTest.intent(album, false)).getInterval());
    }

    @Test
    public void withTheRemoteFlagsTheTrialPageEndsTheOnboardingAndThePaywallOpens() throws Exception {
        // With both flags on, the flow changes: after the job and background pages comes a trial
        // page, and the onboarding ends with the paywall.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("wizard_trial", true, "wizard_paywall", true));
        PaywallTest.online();
        WizardActivity wizard = startOnboarding();
        assertEquals(2223, onboarding.requestCode);
        click(wizard, R.id.job_browse);
        click(wizard, R.id.wizard_next);
        assertEquals("page_photo_background", wizard.currentPage);
        click(wizard, R.id.wizard_next);
        click(wizard, R.id.wizard_next);
        assertEquals("page_trial", wizard.currentPage);
        // The trial text has to equal the label supplied by the static WizardActivity.callbacks.
        assertEquals(WizardActivity.callbacks.getNextLabel(), ((TextView) wizard.findViewById(R.id.trial_text)).getText().toString());
        click(wizard, R.id.trial_button);
        finish(wizard);
        assertEquals("browse", PreferenceManager.getDefaultSharedPreferences(wizard).getString("user_job", null));
        // The list starts the paywall only after it gets the wizard's result, so the test waits
        // for an IAPActivity start instead of checking at once.
        SelectAlbumActivityTest.await(() -> SelectAlbumActivityTest.started(list, IAPActivity.class) != null);
    }

    @Test
    public void skipEndsTheOnboardingWithTheAlbumListsReload() throws Exception {
        WizardActivity wizard = startOnboarding();
        // Skip still returns RESULT_OK with the reload flag, but no user_job is written.
        click(wizard, R.id.wizard_skip);
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        assertTrue(shadowOf(wizard).getResultIntent().getBooleanExtra("reload_albums_after_wizard", false));
        assertEquals(null, PreferenceManager.getDefaultSharedPreferences(wizard).getString("user_job", null));
        finish(wizard);
    }
}
