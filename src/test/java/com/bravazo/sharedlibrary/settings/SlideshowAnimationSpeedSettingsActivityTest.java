/*
 * Opens the speed settings screen with a title extra and checks that value 100 is selected and
 * previewed at 600 ms. It then clicks the Slow row. The test checks that 150 is stored under
 * slideshowAnimationSpeed, the preview slows to 900 ms and the result is RESULT_OK.
 */
package com.bravazo.sharedlibrary.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.BaseSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SlideshowAnimationSpeedSettingsActivityTest {

    @Test
    public void pickingASpeedStoresItAndSlowsThePreview() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SlideshowAnimationSpeedSettingsActivity.class);
        intent.putExtra("com.bravazo.sharedlibrary.settings.TITLE", "Transition speed");
        SlideshowAnimationSpeedSettingsActivity activity = Robolectric.buildActivity(SlideshowAnimationSpeedSettingsActivity.class, intent).setup().get();

        assertEquals("100", activity.current);
        assertEquals(600L, activity.previewView.getTransitionMillis());
        BaseSettingsActivity.ChoiceRow slow = null;
        for (BaseSettingsActivity.ChoiceRow row : activity.rows) {
            // Only the row whose value is 100 has its radio button checked; every other row must
            // be unchecked.
            assertEquals(row.option.value.equals("100"), row.radioButton.isChecked());
            if (row.option.title.equals("Slow")) {
                slow = row;
            }
        }
        slow.view.performClick();

        assertEquals("150", PreferenceManager.getDefaultSharedPreferences(activity).getString("slideshowAnimationSpeed", null));
        assertTrue(slow.radioButton.isChecked());
        // The expected preview scales with the stored value: 600 ms at 100 and 900 ms at 150, both
        // six times the stored number.
        assertEquals(900L, activity.previewView.getTransitionMillis());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }
}
