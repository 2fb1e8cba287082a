/*
 * Opens CalibrateActivity the way a settings screen would, through CalibrateActivity.open and the
 * intent it starts. It then checks that DPAD-up presses grow the margin stored under "calibrate"
 * and the frame's left padding together, and that setMargin clamps values to the range 0 to
 * getMaxMargin().
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CalibrateActivityTest {

    @Test
    public void arrowsMoveTheFrameAndTheMarginStaysInRange() {
        // A plain Activity stands in as the caller, so open's started intent can be captured from
        // it.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        CalibrateActivity.open(settings);
        Intent started = Shadows.shadowOf(settings).getNextStartedActivity();
        CalibrateActivity activity = Robolectric.buildActivity(CalibrateActivity.class, started).setup().get();

        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        // Each press updates both the preference and the frame's left padding, so after two
        // presses both read 8.
        assertEquals(8, PreferenceManager.getDefaultSharedPreferences(activity).getInt("calibrate", -1));
        assertEquals(8, activity.frame.getPaddingLeft());

        // 100000 is above the maximum, so it is stored as getMaxMargin().
        activity.setMargin(100000);
        assertEquals(activity.getMaxMargin(), PreferenceManager.getDefaultSharedPreferences(activity).getInt("calibrate", -1));
        // A negative margin is stored as 0.
        activity.setMargin(-5);
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("calibrate", -1));
    }
}
