/*
 * Opens the app's settings screens under Robolectric, often as the user reaches them from the
 * album list's menu, and checks that each choice is stored where the rest of the app reads it,
 * mostly in the default shared preferences. signedIn writes an account and first-run flags;
 * openFromAlbumList then builds the album list, invokes its settings item and builds
 * SettingsActivity from the intent started for a result; click presses a preference by key and
 * returns the activity it started. The image repository is reset before each test and the app
 * lock's static state is cleared after, since both outlive a single test in the shared JVM.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.sharedlibrary.KenBurnsConfig;
import com.bravazo.sharedlibrary.settings.KenBurnsSettingsActivity;
import com.bravazo.sharedlibrary.settings.SlideshowAnimationSettingsActivity;
import com.bravazo.sharedlibrary.settings.SlideshowLookSettingsTest;
import com.bravazo.sharedlibrary.settings.VideoSettingsActivity;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import photoservice.PhotoServiceServer;

import unnamed.AlertDialog2;
import unnamed.AppUtils2;
import unnamed.KenBurnsSettings;
import unnamed.LockScreenState;
import unnamed.SessionStore;
import unnamed.TimeoutStore;
import unnamed.OptionRow;
import unnamed.StartupInit;

/** The settings screens, opened from the album list's menu as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Used only by the starting-folder test, as the server's sample folder.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshProcess() {
        ImageRepository.resetInstance(); // the account's repository lives on in static state
    }

    @After
    public void lockOff() {
        // The lock state, PIN and timeout live in static fields; clearing them keeps a PIN set by
        // one test from locking the screens of later tests.
        LockScreenState.current.preferences = null;
        LockScreenState.current.locked = false;
        SessionStore.passcode = null;
        TimeoutStore.timeout = null;
    }

    /** A signed-in user of the photo service (the account's sign-in code), past the first-run notices. */
    static void signedIn(String code) throws Exception {
        // A single account is made from the given code and written as the whole account list,
        // replacing any earlier one.
        ArrayList<Account> accounts = new ArrayList<>();
        accounts.add(new Account(code));
        AppUtils2.writeAccounts(ApplicationProvider.getApplicationContext(), accounts);
        // commit writes the flags at once, before any activity is built.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putBoolean("graphapi", true).putBoolean("sideload_warning", true).commit();
    }

    /** The album list's settings item opens the main settings screen, as the user's menu does. */
    static SettingsActivity openFromAlbumList() throws Exception {
        signedIn("me");
        SelectAlbumActivity albums = Robolectric.buildActivity(SelectAlbumActivity.class).setup().get();
        // Runs the work the list posted while starting, before its menu is used.
        ShadowLooper.idleMainLooper();
        // The settings item is invoked by id; SettingsActivity is started for a result, so its
        // intent comes from the for-result queue.
        albums.onMenuItemSelected(R.id.menu_settings);
        Intent asked = Shadows.shadowOf(albums).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SettingsActivity.class, asked).setup().get();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polling is left to ThumbnailActivityTest.waitFor; the condition is then asserted here,
        // so a wait that ends without it fails with "timed out".
        ThumbnailActivityTest.waitFor(done);
        assertTrue("timed out", done.getAsBoolean());
    }

    static Intent click(android.preference.PreferenceActivity screen, String key) {
        // Passes the preference found by key to the screen's tree-click handler, as a tap on it
        // would.
        screen.onPreferenceTreeClick(screen.getPreferenceScreen(), screen.findPreference(key));
        // Returns the next started activity, or null if the click started none.
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theSlideshowTimerChosenInSettingsIsStoredForTheSlideshow() throws Exception {
        SettingsActivity settings = openFromAlbumList();
        Intent slideshow = click(settings, "slideshow");
        SettingsSlideshowActivity screen = Robolectric.buildActivity(SettingsSlideshowActivity.class, slideshow).setup().get();
        ListPreference timer = (ListPreference) screen.findPreference("slideshowInterval");
        // The summary before any change names the interval.
        assertEquals("10 seconds", timer.getSummary().toString());
        // setValue persists the chosen entry value, which the slideshow then reads under
        // slideshowInterval.
        timer.setValue("30");
        assertEquals("30", PreferenceManager.getDefaultSharedPreferences(screen).getString("slideshowInterval", null));
    }

    @Test
    public void choosingKenBurnsOffersItsMotionWhoseGentlePresetTheSlidesUse() {
        ActivityController<SettingsSlideshowActivity> controller = Robolectric.buildActivity(SettingsSlideshowActivity.class).setup();
        SettingsSlideshowActivity slideshow = controller.get();
        // Before Ken Burns is chosen the screen has no Ken Burns settings row.
        assertNull(slideshow.findPreference("kenBurnsSettings"));
        Preference transition = slideshow.findPreference("slideshowAnimation");
        transition.getOnPreferenceClickListener().onPreferenceClick(transition);
        SlideshowAnimationSettingsActivity transitions = Robolectric.buildActivity(SlideshowAnimationSettingsActivity.class, Shadows.shadowOf(slideshow).getNextStartedActivity()).setup().get();
        // The transition is picked by its shown name on the animation settings screen.
        SlideshowLookSettingsTest.pick(transitions, "Ken Burns");
        // Pausing and resuming makes the slideshow screen show the Ken Burns row for the new
        // transition.
        controller.pause().resume();
        Preference row = slideshow.findPreference("kenBurnsSettings");
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        Intent asked = Shadows.shadowOf(slideshow).getNextStartedActivity();
        KenBurnsSettingsActivity screen = Robolectric.buildActivity(KenBurnsSettingsActivity.class, asked).setup().get();
        // Clicks only the row whose group key is kenBurnsPreset and whose option value is gentle.
        for (Object each : screen.rows) {
            OptionRow option = (OptionRow) each;
            if (option.group.key.equals("kenBurnsPreset") && option.option.value.equals("gentle")) option.view.performClick();
        }
        // Loads the stored settings under the kenburns key, as the slides do.
        KenBurnsSettings motion = KenBurnsSettings.load(screen, "kenburns");
        // The gentle preset is zoom only, with a maximum scale of 1.15.
        assertEquals(KenBurnsConfig.Motion.ZOOM_ONLY, motion.motion);
        assertEquals(1.15f, motion.maxScale, 0.001f);
    }

    @Test
    public void aStartingFolderChosenInDisplaySettingsIsStoredForTheAlbumList() throws Exception {
        PhotoServiceServer.writeSamples(folder.getRoot());
        // The server is stopped in the finally block, so a failed assertion does not leave it
        // running.
        PhotoServiceServer server = new PhotoServiceServer(folder.getRoot(), 0).start();
        try {
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putString("photoServiceUrl", server.getBaseUrl()).commit();
            signedIn(PhotoServiceServer.TEST_CODE);
            StartupInit.init(ApplicationProvider.getApplicationContext()); // what the album list does first
            SettingsDisplayActivity display = Robolectric.buildActivity(SettingsDisplayActivity.class).setup().get();
            AlbumSelector selector = Robolectric.buildActivity(AlbumSelector.class, click(display, "startingFolder")).setup().get();
            GridView grid = (GridView) selector.findViewById(R.id.albumGrid);
            // A one-element array lets the lambda keep the position found.
            int[] holiday = {-1};
            await(() -> {
                // The adapter may still be null or empty while albums load, so each round checks
                // it and scans the whole grid again.
                for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++)
                    if ("Holiday".equals(((SnapImage) grid.getAdapter().getItem(i)).get("title"))) holiday[0] = i;
                return holiday[0] >= 0;
            });
            // The click is by position alone; no row view is passed.
            grid.performItemClick(null, holiday[0], holiday[0]);
            // Opening Holiday sets the selector's location and title to that folder.
            await(() -> "Holiday".equals(selector.locationTitle));
            // The freespace view confirms the folder and finishes the selector.
            selector.findViewById(R.id.freespace).performClick();
            assertTrue(selector.isFinishing());
            // The stored location is the selector's own, read with "/" as the default when nothing
            // was stored.
            assertEquals(selector.location, SDKHelper.getUserStringOrDefault(selector, "startingLocation", "/"));
            assertEquals("Holiday", SDKHelper.getUserStringOrDefault(selector, "startingLocationLabel", null));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theSlideshowClockSwitchIsStoredAndFreesTheDateRow() throws Exception {
        SettingsActivity settings = openFromAlbumList(); // its first run stores the clock off
        SettingsSlideshowDisplayActivity screen = Robolectric.buildActivity(SettingsSlideshowDisplayActivity.class, click(settings, "slideshowDisplay")).setup().get();
        // The date row is disabled while the clock is off.
        assertFalse(screen.rows.get("slideshowDate").container.isEnabled());
        // A click on the clock row's container toggles the switch and stores it.
        screen.rows.get("slideshowClock").container.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("slideshowClock", false));
        assertTrue(screen.rows.get("slideshowDate").container.isEnabled());
    }

    /** A place chosen for the slideshow's clock is stored as the position the slideshow's overlay lays out. */
    @Test
    public void theClockPlaceChosenInSlideshowDisplayIsAPositionTheOverlayKnows() {
        SettingsSlideshowDisplayActivity screen = Robolectric.buildActivity(SettingsSlideshowDisplayActivity.class).setup().get();
        // The clock place row opens a dialog that lists the places by name.
        screen.rows.get("slideshowClockLocation").container.performClick();
        ListView places = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < places.getCount(); i++)
            if ("Top right".equals(places.getItemAtPosition(i).toString())) places.performItemClick(null, i, i);
        // The stored value is top-right, the key the overlay uses, while the summary below shows
        // the name.
        assertEquals("top-right", PreferenceManager.getDefaultSharedPreferences(screen).getString("slideshowClockLocation", null));
        assertEquals("Top right", screen.rows.get("slideshowClockLocation").summary.getText().toString());
    }

    /** The date taken shown beside the time taken is that time's day, west of GMT too (the display preview's photo). */
    @Test
    public void theDateTakenIsTheDayOfTheTimeTakenShownBesideIt() {
        // The default zone is kept and set back in the finally block, so later tests in the same
        // JVM keep their zone.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
        try {
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                    .putBoolean("slideshowMetaDateTaken", true).putBoolean("slideshowMetaTimeTaken", true).commit();
            SettingsSlideshowDisplayActivity screen = Robolectric.buildActivity(SettingsSlideshowDisplayActivity.class).setup().get();
            // The preview's text is filled in by posted work, so the looper runs before it is
            // read.
            ShadowLooper.idleMainLooper();
            TextView taken = screen.overlayPreview.findViewById(R.id.meta_datetaken);
            // startsWith lets the rest of the text vary; the full text is the failure message.
            assertTrue(taken.getText().toString(), taken.getText().toString().startsWith("Jan 15, 2025 12:00"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void videoAutoPlaySwitchedOnInVideoSettingsIsStoredForTheAlbumList() throws Exception {
        SettingsActivity settings = openFromAlbumList();
        VideoSettingsActivity screen = Robolectric.buildActivity(VideoSettingsActivity.class, click(settings, "video")).setup().get();
        // The row is found by its shown title, read from the string resource.
        String title = screen.getString(R.string.Setting_AutoPlay);
        // shows searches each row's views for that exact text.
        for (View row : screen.rows)
            if (shows(row, title)) row.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("videoAutoPlay", false));
    }

    /** The subtitle language row offers the languages by name and stores the one picked for the player. */
    @Test
    public void aSubtitleLanguagePickedInVideoSettingsIsStored() {
        VideoSettingsActivity screen = Robolectric.buildActivity(VideoSettingsActivity.class).setup().get();
        for (View row : screen.rows)
            if (shows(row, "Preferred subtitle language")) row.performClick();
        // The language list is found by walking the dialog's window view tree.
        ListView languages = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < languages.getCount(); i++)
            if ("German".equals(languages.getItemAtPosition(i).toString())) languages.performItemClick(null, i, i);
        // German is stored as its language code.
        assertEquals("de", PreferenceManager.getDefaultSharedPreferences(screen).getString("videoPreferredSubtitleLanguage", null));
    }

    @Test
    public void thePinSetFromDisplaySettingsTurnsTheAppLockOn() throws Exception {
        SettingsDisplayActivity display = Robolectric.buildActivity(SettingsDisplayActivity.class).setup().get();
        Intent asked = click(display, "pin");
        SnapAppLockActivity lock = Robolectric.buildActivity(SnapAppLockActivity.class, asked).setup().get();
        // The PIN is given twice, as entry and as confirmation.
        lock.submit("1234");
        lock.submit("1234");
        // The lock screen's result code and data are handed back to the display settings as its
        // onActivityResult would get them.
        Shadows.shadowOf(display).receiveResult(asked, Shadows.shadowOf(lock).getResultCode(), Shadows.shadowOf(lock).getResultIntent());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(display).getBoolean("lock", false));
        assertTrue(((SwitchPreference) display.findPreference("pin")).isChecked());
    }

    @Test
    public void sleepIsRefusedWithoutABusinessPlan() {
        SettingsSlideshowActivity screen = Robolectric.buildActivity(SettingsSlideshowActivity.class).setup().get();
        SwitchPreference sleep = (SwitchPreference) screen.findPreference("sleep");
        sleep.setChecked(true); // the switch flips before the screen hears the click
        // The screen's handler refuses the click, returning false.
        assertFalse(screen.onPreferenceTreeClick(screen.getPreferenceScreen(), sleep));
        assertFalse(sleep.isChecked());
        // Read with true as the default, so this passes only if false was actually stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("sleep", true));
    }

    @Test
    public void clearingThePhotoCacheEmptiesItsFolder() throws Exception {
        // The photo cache is on (a first start with no photo folder yet turns it on).
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putBoolean("photo_storage_cache", true).commit();
        SettingsDisplayActivity display = Robolectric.buildActivity(SettingsDisplayActivity.class).setup().get();
        // A file is placed in the photo cache folder; the folder may not exist yet, so it is made
        // first.
        File cached = new File(SDKHelper.getPhotoCacheDirectory(display), "photo.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        // The clear row asks first; the confirmation is an AlertDialog2 whose positive button
        // clears.
        click(display, "clear_photo_cache");
        ((AlertDialog2) ShadowDialog.getLatestDialog()).getButton(AlertDialog2.BUTTON_POSITIVE).performClick();
        // Awaited, so the check holds whether the clearing runs at once or later.
        await(() -> !cached.exists());
    }

    /**
     * Depth-first search that returns the view itself when it is a ListView, else the first
     * ListView among its descendants, or null when there is none.
     */
    static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (listIn(((ViewGroup) view).getChildAt(i)) != null) return listIn(((ViewGroup) view).getChildAt(i));
        return null;
    }

    /**
     * True when the view or any descendant is a TextView whose text equals the given text exactly,
     * character for character.
     */
    static boolean shows(View view, String text) {
        // contentEquals compares the characters of the CharSequence, so styled text matches on its
        // characters alone.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
