/*
 * Opens three BaseSettingsActivity screens the way the slideshow settings do, picks a row by its
 * title, and checks both the stored preference and the screen's preview. Each test also checks the
 * reading side: KenBurnsSettings for the stored transition and ViewPrefsCompat for whether a
 * background counts as dark.
 */
package com.bravazo.sharedlibrary.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BaseSettingsActivity;
import unnamed.KenBurnsSettings;
import unnamed.ViewPrefsCompat;

/** The shared slideshow-look screens, opened as the slideshow settings open them (title extra). */
@RunWith(RobolectricTestRunner.class)
public class SlideshowLookSettingsTest {

    /**
     * Builds the activity with the title extra the settings screens expect and runs it through
     * setup so its rows exist.
     */
    static <T extends BaseSettingsActivity> T open(Class<T> screen) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen);
        intent.putExtra("com.bravazo.sharedlibrary.settings.TITLE", "Look");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Clicks the first row whose option title equals the given text exactly, and fails the test if
     * no row matches rather than clicking nothing.
     */
    public static void pick(BaseSettingsActivity screen, String title) {
        for (BaseSettingsActivity.ChoiceRow row : screen.rows) {
            if (row.option.title.equals(title)) {
                row.view.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void choosingKenBurnsStoresTheTransitionTheSlideshowReads() {
        SlideshowAnimationSettingsActivity screen = open(SlideshowAnimationSettingsActivity.class);
        assertEquals("0", screen.current);
        pick(screen, "Ken Burns");
        String stored = PreferenceManager.getDefaultSharedPreferences(screen).getString("slideshowAnimation", null);
        // The stored string is checked through KenBurnsSettings rather than against a literal, so
        // the test holds for whatever value the screen stores for Ken Burns.
        assertTrue(KenBurnsSettings.isKenBurnsEffect(stored));
        assertTrue(screen.previewView.isKenBurns());
    }

    @Test
    public void aBlurredDarkBackgroundCountsAsDarkAndPlainBlurDoesNot() {
        SlideBackgroundSettingsActivity screen = open(SlideBackgroundSettingsActivity.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        // The preview's backdrop starts hidden and becomes visible once a blurred background is
        // chosen.
        assertEquals(View.INVISIBLE, screen.previewView.backdrop.getVisibility());
        pick(screen, "Blurred photo");
        // Plain blur is not dark even though it shows the backdrop; only the darkened choice,
        // stored as blur_dark, is.
        assertFalse(ViewPrefsCompat.isDarkBackground(prefs, false));
        assertEquals(View.VISIBLE, screen.previewView.backdrop.getVisibility());
        pick(screen, "Blurred photo, darkened");
        assertEquals("blur_dark", prefs.getString("slideBackground", null));
        assertTrue(ViewPrefsCompat.isDarkBackground(prefs, false));
    }

    @Test
    public void cropToFillStoresTheChosenRule() {
        CropToFillSettingsActivity screen = open(CropToFillSettingsActivity.class);
        pick(screen, "Always");
        assertEquals("always", PreferenceManager.getDefaultSharedPreferences(screen).getString("cropToFill", null));
        // The preview receives the same rule value that was stored in the preference.
        assertEquals("always", screen.previewView.settingValue);
    }
}
